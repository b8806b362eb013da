/*
 * Keeps an AMap location client running inside a started service. onCreate builds the options,
 * attaches the listener, starts continuous locating and turns on background locating with a
 * notification from createNotification. Each successful fix with both coordinates at least 1
 * overwrites the shared fields in ConstantUtils and sends a broadcast with broadcastAction. A
 * LocationEvent is posted on the default EventBus, and the anchor moved, only when the fix lies
 * more than 500 (as returned by MapUtils.calculateDistance) from the anchor kept in lastLongitude
 * and lastLatitude. onDestroy stops and releases the client.
 */
package com.cydelor.youtushop.server;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cydelor.youtushop.R;

import android.support.annotation.Nullable;

import com.cydelor.youtushop.event.LocationEvent;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.cydelor.youtushop.util.MapUtils;
import com.cydelor.youtushop.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 后台定位服务
 */

public class LocationServer extends Service {
    // 用于接收定位更新的广播名称
    public static final String broadcastAction = "com.cydelor.youtushop.server.LocationServer";
    /**
     * Name shown for the notification channel created on API 26 and later; the channel id itself
     * is the package name.
     */
    public static final String channelName = "BackgroundLocation";
    // 定位服务
    public AMapLocationClient locationClient = null;
    // 定位参数
    public AMapLocationClientOption clientOption;
    /**
     * Anchor for the distance check; 0 means not yet set, so the first accepted fix becomes the
     * anchor.
     */
    public double lastLongitude = 0D;
    public double lastLatitude = 0D;
    // 通知管理者，android 8.0以上用于创建通知渠道
    public NotificationManager notificationManager = null;
    /**
     * Guards createNotificationChannel so the channel is created at most once per service
     * instance.
     */
    public boolean channelCreated = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; any bind request reaches this and throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        locationClient = new AMapLocationClient(getApplicationContext());
        clientOption = createLocationOption();
        // Options and listener are attached before startLocation so that the first fix already
        // uses them.
        locationClient.setLocationOption(clientOption);
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation(); // 开始定位
        /*
          通过前台服务通知开启后台定位
         */
        locationClient.enableBackgroundLocation(2001, createNotification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onCreate runs once per instance, so repeated startService calls only reach here and
        // never create a second client.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs only if the client exists and is started; background locating is turned
        // off before locating is stopped and the client released.
        if (null != locationClient && locationClient.isStarted()) {
            locationClient.disableBackgroundLocation(true);
            locationClient.stopLocation();
            locationClient.onDestroy(); //销毁掉本地定位服务
        }
        stopSelf(); //停掉后台服务
    }

    /**
     * Called for every fix, about every 2000 ms as set in createLocationOption.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                // Error code 0 marks success; any other code is only logged, leaving shared fields
                // and anchors unchanged.
                if (aMapLocation.getErrorCode() == 0) {
                    // Fixes with latitude or longitude below 1 are dropped before anything is
                    // stored; a fix at 0,0, for example, returns here.
                    if (aMapLocation.getLatitude() < 1 || aMapLocation.getLongitude() < 1) {
                        return;
                    }
                    //保存最新的定位信息
                    ConstantUtils.lastLocation = aMapLocation;
                    // Shared fields are overwritten on every accepted fix, whether or not the 500
                    // threshold is crossed.
                    ConstantUtils.city = aMapLocation.getCity();
                    ConstantUtils.province = aMapLocation.getProvince();
                    ConstantUtils.latitude = aMapLocation.getLatitude();
                    ConstantUtils.longitude = aMapLocation.getLongitude();
                    // The broadcast carries no extras; receivers read the location from
                    // ConstantUtils.
                    broadcastUpdate(LocationServer.this);
                    // On the first accepted fix both anchors are 0, so they take this fix's
                    // coordinates and the distance below is 0, posting no event.
                    if (lastLongitude == 0) {
                        lastLongitude = aMapLocation.getLongitude();
                    }
                    if (lastLatitude == 0) {
                        lastLatitude = aMapLocation.getLatitude();
                    }
                    //每500米刷新一次
                    double distance = MapUtils.calculateDistance(lastLongitude, lastLatitude, aMapLocation.getLongitude(), aMapLocation.getLatitude());
                    // Distance is measured from the last posting point, not the previous fix:
                    // fixes 300 and 450 from anchor A post nothing, while one 520 from A posts
                    // SUCCESS and becomes the new anchor.
                    if (distance > 500) {
                        lastLongitude = aMapLocation.getLongitude();
                        lastLatitude = aMapLocation.getLatitude();
                        EventBus.getDefault().post(new LocationEvent(LocationEvent.State.SUCCESS));
                    }
                } else {
                    //定位失败时，输出错误码和错误信息
                    LogUtils.logWithTag("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };


    /**
     * High-accuracy mode without GPS first, a 30 s network timeout, a continuous fix every 2000
     * ms, and addresses included so getCity and getProvince are filled; Wi-Fi scan and cache are
     * on.
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        option.setHttpTimeOut(30000);
        option.setInterval(2000);
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        // setLocationProtocol is static, so it sets the protocol for all AMap clients in the
        // process, not only this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);
        option.setWifiScan(true);
        option.setLocationCacheEnable(true);
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return option;
    }

    /**
     * Sends only the action, with no location data.
     */
    private void sendLocationBroadcast() {
        Intent intentLocation = new Intent(LocationServer.broadcastAction);
        sendBroadcast(intentLocation);
    }

    @SuppressLint("NewApi")
    private Notification createNotification() {
        Notification.Builder builder;
        Notification notification;
        // API 26 and later need a channel for notifications; older versions use the builder
        // without one.
        if (Build.VERSION.SDK_INT >= 26) {
            if (null == notificationManager) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String channelId = getPackageName();
            if (!channelCreated) {
                // 创建一个NotificationChannel
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        LocationServer.channelName, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(false);
                notificationChannel.setShowBadge(false);
                notificationManager.createNotificationChannel(notificationChannel);
                channelCreated = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle("示例应用")
                .setContentText("正在后台运行").setWhen(System.currentTimeMillis());
        // build() exists from API 16; below that getNotification gives the same result.
        if (Build.VERSION.SDK_INT >= 16) {
            notification = builder.build();
        } else {
            return builder.getNotification();
        }
        return notification;
    }

    /**
     * Static entry the listener uses to send the broadcast through the enclosing service instance.
     */
    public static void broadcastUpdate(LocationServer server) {
        server.sendLocationBroadcast();
    }

}
