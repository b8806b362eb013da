package com.cydelor.youtushop.utils;

import android.content.res.Resources;

/**
 * 全局常量和运行时数据
 */
public class ConstantUtils {

	/** 屏幕宽高（像素） */
	public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
	public static int srceenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

	/** 购物车商品数量 */
	public static int goodsCount;

	/** 服务器上的新版本 */
	public static String versionCode;
	public static String versionName;
}
