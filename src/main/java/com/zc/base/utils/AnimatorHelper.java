/*
 * Shared helper that gives each bound view its own looping bounce handle. The handle's animator
 * scales the view's width and height from 1 to 1.2 and back, and start and stop run and end that
 * loop.
 */
package com.zc.base.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * A looping bounce (the view swells and shrinks back) that a handle starts and stops.
 */
public class AnimatorHelper {
    private static final AnimatorHelper INSTANCE = new AnimatorHelper();

    public static AnimatorHelper getInstance() {
        return INSTANCE;
    }

    public AnimatorHandle bind(View view) {
        return new AnimatorHandle(view);
    }

    public static class AnimatorHandle {
        private final View view;
        private final ObjectAnimator animator;

        AnimatorHandle(View view) {
            this.view = view;
            animator = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f), PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f));
            // Each direction takes 230 ms and the loop reverses forever, so one swell and shrink
            // takes 460 ms.
            animator.setDuration(230);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }

        public void start() {
            animator.start();
        }

        public void stop() {
            // Cancelling leaves the view at whatever scale it had reached, so both scales are set
            // back to 1.
            animator.cancel();
            view.setScaleX(1f);
            view.setScaleY(1f);
        }
    }
}
