package com.cydelor.youtushop.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cydelor.youtushop.MyApplication;

/**
 * Network checks that use the application context, so no caller Context is needed.
 */
public class NetUtil {

    /**
     * Check the network connection is WiFi state
     *
     * @return if returns true that is connected else not connected
     */
    public static boolean isWifiConnected() {
        // isAvailable reports that the network could be used, not that a connection is
        // established.
        boolean isWifiAvailabled = false;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = mConnectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo returns null when the device has no such network type. The method then
        // reports false.
        if (mWiFiNetworkInfo != null) {
            isWifiAvailabled = mWiFiNetworkInfo.isAvailable();
        }
        return isWifiAvailabled;
    }

    /**
     * Check the network connection is Mobile state
     *
     * @return if returns true that is connected else not connected
     */
    public static boolean isMobileConnected() {
        boolean isMobileAvailabled = false;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = mConnectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mWiFiNetworkInfo != null) {
            isMobileAvailabled = mWiFiNetworkInfo.isAvailable();
        }
        return isMobileAvailabled;
    }
}
