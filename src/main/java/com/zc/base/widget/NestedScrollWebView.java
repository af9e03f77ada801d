package com.zc.base.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * A WebView that offers its vertical drags to the scrolling parents first (the hall's collapsing
 * bar), and a pull down past the page's top too, so the bar opens again.
 */
public class NestedScrollWebView extends WebView {
    private final int[] consumed = new int[2];
    private final int[] offset = new int[2];
    private int lastY, nestedOffsetY;

    public NestedScrollWebView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // y on the screen: the view itself moves while the bar collapses or opens
        int y = (int) ev.getY() + nestedOffsetY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts with no offset.
                nestedOffsetY = 0;
                lastY = (int) ev.getY();
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive dy means the finger moved up.
                int dy = lastY - y;
                // The parents take their share first, for example collapsing the bar. The page
                // keeps what is left, and the view's own shift is added to the offset.
                if (dispatchNestedPreScroll(0, dy, consumed, offset)) {
                    dy -= consumed[1];
                    nestedOffsetY += offset[1];
                }
                // When the page is already at its top, a pull down is offered to the parents as
                // unconsumed scroll, which lets the bar open again.
                if (dy < 0 && !canScrollVertically(-1) && dispatchNestedScroll(0, 0, 0, dy, offset)) {
                    nestedOffsetY += offset[1];
                }
                lastY = y;
                break;
            default:
                // Every other action, UP and CANCEL included, ends the nested scroll.
                stopNestedScroll();
        }
        // The WebView still handles every event itself.
        return super.onTouchEvent(ev);
    }
}
