/*
 * Static time helpers: current epoch milliseconds, and a minute-precision date-time text.
 */
package com.calrator.enterprise.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** 当前时间戳(毫秒) */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /** 毫秒时间戳格式化为 yyyy-MM-dd HH:mm */
    public static String timeFormat(long time) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
