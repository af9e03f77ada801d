/*
 * String.valueOf turns a missing message into "null" rather than passing null.
 */
package com.zennetro.three.common;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
