/*
 * Process-wide mutable state shared across screens: screen size, cart and points figures, emoji
 * list, server version, latest location and the cloud card page.
 */
package com.cydelor.youtushop.utils;

import android.content.res.Resources;

import com.amap.api.location.AMapLocation;
import com.cydelor.youtushop.bean.ChatMsgIconBean;

import java.util.List;

/**
 * 全局常量和运行时数据
 */
public class ConstantUtils {

	/** 屏幕宽高（像素） */
	public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
	/**
	 * Both sizes are first read from system resources when the class loads; DisplayUtils.init
	 * later overwrites them from a context.
	 */
	public static int srceenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

	/** 购物车商品数量 */
	public static int goodsCount;

	/** 本应用的版本名 */
	public static String curVersionName;

	/** 推送的注册 id */
	public static String registerId;

	/** 积分和代金券数量（文字），是否已取过积分、购物车数量 */
	public static String JIFEN;
	public static String DISCOUNT;
	public static boolean isGetJifen;
	public static boolean isGetShopCar;

	/** 聊天表情 */
	public static List<ChatMsgIconBean> emojiList;

	/** 服务器上的新版本 */
	public static String versionCode;
	public static String versionName;

	/** 当前定位：经纬度、省市，最近一次定位结果 */
	public static Double latitude;
	public static Double longitude;
	public static String province;
	public static String city;
	/**
	 * Latitude and longitude are boxed, and null means no location fix yet, which hasLocation
	 * checks.
	 */
	public static AMapLocation lastLocation;

	/** 云闪付卡的页面，未设置时用默认页面 */
	public static String cpsUrl;

	/**
	 * Both coordinates have to be set; initNavi uses this to decide whether to start locating.
	 */
	public static boolean hasLocation() {
		return latitude != null && longitude != null;
	}
}
