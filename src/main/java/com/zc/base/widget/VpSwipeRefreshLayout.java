/*
 * Decides once per gesture whether the refresh layout may take the touch. While a move stays
 * within the touch slop or goes more down than across, SwipeRefreshLayout's own interception
 * decides. Once it goes sideways past the slop, interception is refused until the gesture ends, so
 * the children keep the events.
 */
package com.zc.base.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pull-to-refresh that leaves a sideways drag to the pager inside it.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX, startY;
    private boolean pagerDragging;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                pagerDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The flag stays set until the next down or any action other than a move, so a
                // drag that later turns vertical still stays with the pager; e.g. dx 30 px and dy
                // 10 px with a slop of 16 px sets it.
                if (pagerDragging) return false;
                float dx = Math.abs(ev.getX() - startX), dy = Math.abs(ev.getY() - startY);
                if (dx > touchSlop && dx > dy) {
                    pagerDragging = true;
                    return false;
                }
                break;
            default:
                pagerDragging = false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
