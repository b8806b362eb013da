/*
 * Thin wrappers around LogUtil.d; logWithTag prefixes the message with the tag and a colon.
 */
package com.cydelor.youtushop.utils;

import com.cydelor.youtushop.util.LogUtil;

/**
 * 日志
 */
public class LogUtils {

	public static void log(String msg) {
		LogUtil.d(msg);
	}

	public static void logWithTag(String tag, String msg) {
		LogUtil.d(tag + ": " + msg);
	}
}
