/*
 * Turns timestamps in seconds or milliseconds into text in the given pattern, using the China
 * locale.
 */
package com.cydelor.youtushop.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

    /**
     * 时间戳按格式转成文字，时间戳不大于0时返回空串
     *
     * @param format   格式，如 yyyy-MM-dd
     * @param time     时间戳
     * @param isMillis true:毫秒 false:秒(服务器返回的时间戳)
     */
    public static String convertDate(String format, long time, boolean isMillis) {
        if (time <= 0) {
            return "";
        }
        // Server times are seconds: 1500000000 becomes 1500000000000 ms before formatting.
        long millis = isMillis ? time : time * 1000;
        // A fresh formatter on each call means no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }

    /** 服务器的秒时间戳按格式转成文字 */
    public static String convertDate(String format, long time) {
        return convertDate(format, time, false);
    }

    /** 服务器的秒时间戳转成 yyyy-MM-dd HH:mm */
    public static String convertDateyyyyMMddHHmm(long time) {
        return convertDate("yyyy-MM-dd HH:mm", time, false);
    }

    /** 当前时间的时、分、秒、毫秒 */
    public static String[] milli() {
        // Yields four strings, e.g. ["09", "05", "07", "042"] for 09:05:07.042.
        return new SimpleDateFormat("HH:mm:ss:SSS", Locale.CHINA).format(new Date()).split(":");
    }
}
