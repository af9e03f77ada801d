package com.zc.base.utils;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 2.625 is 7.875, which gives 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no such dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** How far right a reward icon flies from the middle of the screen to the top corner. */
    public static float getTranslateX(Context context) {
        // Half the width: 1080 gives 540.
        return getScreenWidth(context) / 2f;
    }

    /** How far up a reward icon flies from the middle of the screen to the top corner. */
    public static float getTranslateY(Context context) {
        // Half the height: 1920 gives 960.
        return getScreenHeight(context) / 2f;
    }
}
