/*
 * Turns raw touch events on any view it is attached to into single-tap and double-tap callbacks.
 * Subclasses receive these by overriding the two empty hooks. Each onTouch records the touched
 * view and then passes the event to the shared GestureDetector.
 */
package com.zc.base.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener implements View.OnTouchListener {

    private GestureDetector gestureDetector;
    /**
     * Set on every onTouch call so that onDoubleTap can report the view the gesture happened on.
     */
    private View lastTouchedView;

    public GestureTouchListener(Context context) {
        gestureDetector = new GestureDetector(context,  new TapGestureListener());
    }

    private final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down claims the gesture. If it returned false, onTouch would
            // report the down as unhandled, the view would receive no further events, and no tap
            // would be detected.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onViewDoubleTap(lastTouchedView, e);
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            onSingleTap();
            return super.onSingleTapUp(e);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        lastTouchedView = v;
        return gestureDetector.onTouchEvent(event);
    }

    public void onViewDoubleTap(View view, MotionEvent ev) {
    }

    public void onSingleTap() {
    }
}
