/*
 * Text helpers: display length, two-colour HTML text, null-to-empty, URL and email checks.
 */
package com.cydelor.youtushop.util;

import android.text.Html;
import android.text.Spanned;

/**
 * 字符串工具
 */
public class StringUtil {

    /** 字符串长度，汉字等非ASCII字符算两个 */
    public static int getLength(String str) {
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            // Any char above 127 counts as two, so "ab中" has length 4; a null string throws.
            length += str.charAt(i) > 127 ? 2 : 1;
        }
        return length;
    }

    /** 两段文字，各用一种颜色（如 #FF0000） */
    public static Spanned formatStringColor2(String text1, String color1, String text2, String color2) {
        return Html.fromHtml("<font color='" + color1 + "'>" + text1 + "</font><font color='" + color2 + "'>" + text2 + "</font>");
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /** 是否为网址 */
    public static boolean isUrl(String str) {
        return str != null && str.matches("(?i)(https?://|www\\.)\\S+");
    }

    /** 是否为邮箱地址（与修改邮箱界面的规则同） */
    public static boolean isEmail(String str) {
        return str != null && str.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}");
    }
}
