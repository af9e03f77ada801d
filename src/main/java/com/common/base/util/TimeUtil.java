/*
 * Returns the current local time as text by delegating to the tools TimeUtil.
 */
package com.common.base.util;

public class TimeUtil {

    public static String currentTime() {
        return com.common.util.tools.TimeUtil.timestamp();
    }
}
