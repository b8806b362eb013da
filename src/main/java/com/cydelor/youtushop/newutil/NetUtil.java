/*
 * Checks whether a Wi-Fi or a mobile data network is available, using the application context's
 * ConnectivityManager. Each method returns false when the device has no network of that type.
 */
package com.cydelor.youtushop.newutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cydelor.youtushop.MyApplication;

public class NetUtil {

	public static boolean isWifiConnected(){
		ConnectivityManager mConnectivityManager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mWiFiNetworkInfo != null) {
			// isAvailable reports whether that network type could be used, not that it is the
			// active connection.
			return mWiFiNetworkInfo.isAvailable();
		}
		return false;
	}

	 public static boolean isMobileConnected() {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
	      NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	      if (mWiFiNetworkInfo != null) {
	          return mWiFiNetworkInfo.isAvailable();
	      }
	      return false;
	 } 
}
