package com.zc.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

/**
 * A dialog showing the given layout in the middle of the screen, with the given theme.
 */
public class CenteredDialog extends Dialog {

  public CenteredDialog(Context context, int layoutRes, int styleRes) {
    super(context, styleRes);
    setContentView(layoutRes);
    getWindow().setGravity(Gravity.CENTER);
  }
}
