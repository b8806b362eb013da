package com.amap.api.location;

// Stand-in for AMap's location client (com.amap.api.location), which is not served (a device): the
// device stands at a fixed test point, latitude 31.2220, longitude 121.5440 (上海市浦东新区), city and
// province "上海市", error code 0. Each startLocation() posts one location to the listener on the main
// thread (never synchronously inside startLocation); stopLocation() and onDestroy() cancel a location
// not yet delivered. The options are kept but change nothing; background location shows nothing.

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    static final double LATITUDE = 31.2220;
    static final double LONGITUDE = 121.5440;
    static final String PROVINCE = "上海市";
    static final String CITY = "上海市";
    static final String ADDRESS = "上海市浦东新区世纪大道";
    static final String POI_NAME = "世纪大道";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile AMapLocationListener listener;
    private volatile AMapLocationClientOption option;
    private volatile boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            AMapLocationListener current = listener;
            if (started && current != null) {
                current.onLocationChanged(new AMapLocation(LATITUDE, LONGITUDE, PROVINCE, CITY, ADDRESS,
                        POI_NAME, ""));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        mainHandler.removeCallbacks(deliver);
        mainHandler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** Keeps locating in the background under a notification: nothing to show here. */
    public void enableBackgroundLocation(int notificationId, Notification notification) {
    }

    public void disableBackgroundLocation(boolean removeNotification) {
    }
}
