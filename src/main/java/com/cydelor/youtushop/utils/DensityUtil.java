/*
 * Converts dp to pixels through CommonUtils.dip2px.
 */
package com.cydelor.youtushop.utils;

import android.content.Context;

/**
 * dp 与像素的换算
 */
public class DensityUtil {

	public static int dpToPx(Context context, float dp) {
		return CommonUtils.dip2px(context, dp);
	}
}
