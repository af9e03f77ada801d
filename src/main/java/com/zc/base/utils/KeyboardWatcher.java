package com.zc.base.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, from how much of the root view stays visible: the
 * keyboard counts as shown while more than a quarter of the root is covered.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View root;
    private OnKeyboardListener listener;
    private boolean shown;

    public KeyboardWatcher(View root) {
        this.root = root;
        // Registered on construction, so the first layout pass already checks the keyboard.
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getRootView().getHeight();
        // For example, a root 2000 px high with 1200 px visible has 800 px covered, which is more
        // than 500, so the keyboard counts as shown.
        boolean nowShown = height - visible.height() > height / 4;
        // Only a change is reported. With no listener the state is not updated, so the first
        // change after setListener is still reported.
        if (nowShown == shown || listener == null) return;
        shown = nowShown;
        if (shown) listener.onKeyboardShown(visible.height());
        else listener.onKeyboardHidden();
    }

    public interface OnKeyboardListener {
        void onKeyboardShown(int visibleHeight);

        void onKeyboardHidden();
    }
}
