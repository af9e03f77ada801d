/*
 * Throttles input: a touch down or Enter key down within 500 ms of the last accepted one is
 * reported as too frequent. Both checks share one static timestamp, so touches and key presses
 * throttle each other across every caller.
 */
package com.zc.base.ui;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class TouchDebouncer {

	private final static org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(TouchDebouncer.class);
	/**
	 * -1 means no event has been accepted yet. Otherwise the value is SystemClock.elapsedRealtime
	 * milliseconds.
	 */
	private static long lastEventTime = -1;

	final static boolean isTooFrequentTouch(MotionEvent event, View parent) {
		// Only ACTION_DOWN events are checked.
		if (event.getAction() != MotionEvent.ACTION_DOWN)
			return false;

		// The timestamp is not updated on a rejection, so the window runs from the last accepted
		// event. For example, after a down accepted at 10000 ms, a down at 10300 is rejected and a
		// down at 10600 passes.
		if (lastEventTime != -1 && SystemClock.elapsedRealtime() - lastEventTime < 500) {
			logger.warn("too many touch events " + parent + " " + event.getAction());
			return true;
		}

		lastEventTime = SystemClock.elapsedRealtime();

		return false;
	}

	final static boolean isTooFrequentKey(KeyEvent event, View parent) {
		// Only ACTION_DOWN events of the enter key are checked.
		if (event.getAction() != KeyEvent.ACTION_DOWN)
			return false;
		// Only the Enter key is throttled; every other key passes through.
		if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER)
			return false;

		if (lastEventTime != -1 && SystemClock.elapsedRealtime() - lastEventTime < 500) {
			logger.warn("too many key events " + parent + " " + event.getAction());
			return true;
		}

		lastEventTime = SystemClock.elapsedRealtime();

		return false;
	}
}
