package com.cydelor.youtushop.util;

import android.content.Context;

/**
 * 通用工具
 */
public class CommonUtils {

    private static final String SP_NAME = "utoo";

    /** 读取保存的字符串，没有时为空串 */
    public static String getSharedPreferences(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
