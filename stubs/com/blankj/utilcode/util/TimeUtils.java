// Stand-in for the utilcode library's TimeUtils: the current time and time spans.
package com.blankj.utilcode.util;

public final class TimeUtils {

    private TimeUtils() {
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    /** Whole units (unit given in milliseconds, e.g. 86400000 for days) between millis and now. */
    public static long getTimeSpanByNow(long millis, int unit) {
        return Math.abs(getNowMills() - millis) / unit;
    }
}
