/*
 * Reports whether the device's location service is on. init must run first to store the
 * application context, which every getStatus call then uses to ask LocationManager about its
 * providers.
 */
package com.cydelor.youtushop.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * 位置服务的状态：init 记下应用的 Context，getStatus 读取系统的位置服务（GPS 或网络定位）是否开启
 */
public class LocationUtils {

	/** 位置服务已开启 */
	public static final int STATUS_ON = 0;
	/** 位置服务未开启（高德定位的错误码 12） */
	public static final int STATUS_OFF = 12;

	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/** STATUS_ON 或 STATUS_OFF */
	public static int getStatus() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Either the GPS or the network provider being enabled counts as on, and a missing
		// LocationManager counts as off.
		boolean on = lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
		return on ? STATUS_ON : STATUS_OFF;
	}
}
