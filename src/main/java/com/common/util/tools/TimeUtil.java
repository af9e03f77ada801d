/*
 * Date helpers: whole seconds between two dates, and the current local time formatted as text.
 */
package com.common.util.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /** Seconds from earlier to later. */
    public static long difference(Date later, Date earlier) {
        // Integer division truncates toward zero, so 2999 ms gives 2 and -1500 ms gives -1.
        return (later.getTime() - earlier.getTime()) / 1000;
    }

    /**
     * A new formatter on each call keeps SimpleDateFormat instances from being shared between
     * threads.
     */
    public static String timestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
