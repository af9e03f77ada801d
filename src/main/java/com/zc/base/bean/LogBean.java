/*
 * Pairs a log message with its time of day, formatted once in the constructor as a 24-hour
 * HH:mm:ss string.
 */
package com.zc.base.bean;

import java.text.SimpleDateFormat;

public class LogBean {
    public String mTime;
    public String mLog;

    public LogBean(long time, String log) {
        mTime = new SimpleDateFormat("HH:mm:ss").format(time);
        mLog = log;
    }
}
