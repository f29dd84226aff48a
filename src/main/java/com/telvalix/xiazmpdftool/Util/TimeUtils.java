/*
 * Formats epoch milliseconds, or the current clock, as yyyy-MM-dd HH:mm:ss text in the default
 * time zone and locale, building a new formatter on each call.
 */
package com.telvalix.xiazmpdftool.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentTime() {
        return getTime(System.currentTimeMillis());
    }

    public static String getTime(long millis) {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date(millis));
    }
}
