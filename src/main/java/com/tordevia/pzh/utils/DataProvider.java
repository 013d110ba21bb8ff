/*
 * Generates clock labels at a fixed step from midnight; the count is 1440 / stepMinutes rounded
 * down, so step 7 gives 205 labels ending at 23:48, and step 0 throws ArithmeticException.
 */
package com.tordevia.pzh.utils;

import java.util.Locale;

public class DataProvider {

    // 一天内每 stepMinutes 分钟一个时间, 如 "00:00", "00:30" ... "23:30"
    public static String[] getTimePeriod(int stepMinutes) {
        String[] times = new String[24 * 60 / stepMinutes];
        for (int i = 0; i < times.length; i++) {
            int m = i * stepMinutes;
            times[i] = String.format(Locale.CHINA, "%02d:%02d", m / 60, m % 60);
        }
        return times;
    }
}
