package com.zc.base.widget;

import android.content.Context;
import android.view.Gravity;

import com.zc.base.widget.dialog.LoadingDialog;

/**
 * A LoadingDialog with the given layout in the middle of the screen, with the given theme.
 */
public class CenteredDialog extends LoadingDialog {

  public CenteredDialog(Context context, int layoutRes, int styleRes) {
    // LoadingDialog takes the theme before the layout, the reverse of this constructor's order.
    super(context, styleRes, layoutRes);
    getWindow().setGravity(Gravity.CENTER);
  }
}
