/*
 * Formats ride time stamps and compares today's local date with fixed days.
 */
package com.tordevia.pzh.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    // 乘车时间 yyyyMMddHHmmss 显示为 yyyy-MM-dd HH:mm:ss; 其他格式原样显示
    public static String getDate(String time) {
        try {
            // A fourteen-digit stamp gains dashes, a space and colons; input that fails to parse
            // is returned unchanged.
            Date date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(time);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    public static String getYearMonthDay() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    // 答题活动 2023-09-21 至 2023-09-23
    public static boolean isBefore230921() {
        // Fixed-width yyyyMMdd digit strings sort in the same order as the days they encode, so
        // compareTo acts as a date comparison.
        return getYearMonthDay().compareTo("20230921") < 0;
    }

    public static boolean isBig230923() {
        return getYearMonthDay().compareTo("20230923") > 0;
    }
}
