package com.cydelor.youtushop.util;

/**
 * 字符串工具
 */
public class StringUtil {

    /** 字符串长度，汉字等非ASCII字符算两个 */
    public static int getLength(String str) {
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) > 127 ? 2 : 1;
        }
        return length;
    }
}
