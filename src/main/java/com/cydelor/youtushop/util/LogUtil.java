/*
 * Writes debug logs under one fixed tag, and only when the application's debug flag is set.
 */
package com.cydelor.youtushop.util;

import android.util.Log;

import com.cydelor.youtushop.MyApplication;

/**
 * 日志，只在调试版输出
 */
public class LogUtil {

    private static final String TAG = "youtushop";

    public static void d(String msg) {
        if (MyApplication.IS_DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
