package com.zc.base.utils;

import android.app.Activity;
import android.content.Intent;

import com.zc.base.ui.home.MainActivity;
import com.zc.base.ui.login.activity.WechatLoginActivity;

/**
 * Where the start and login screens lead: without a login to the login screen, with one to the
 * hall.
 */
public class ActivityUtils {

    /**
     * Opens the login screen; the calling activity is not finished and stays below it.
     */
    public static void startMain(Activity activity) {
        activity.startActivity(new Intent(activity, WechatLoginActivity.class));
    }

    /**
     * Opens the hall; the caller stays on the back stack.
     */
    public static void startSwitchAccount(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    public static void finishActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
