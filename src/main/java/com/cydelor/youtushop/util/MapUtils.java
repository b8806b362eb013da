/*
 * Map helpers. They cover the station marker image, station tag labels, great-circle distance, and
 * routing launches for three external map apps; every launch goes through openMap, which checks
 * that an app can handle the URI first.
 */
package com.cydelor.youtushop.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydelor.youtushop.MyApplication;

import java.util.List;

/**
 * 地图：标记图片、站点标签、两点距离、用手机上的地图应用导航
 */
public class MapUtils {

    /** 加油站标记的图片，未设置时用默认图片 */
    public static Bitmap markerBitmap;

    /**
     * The last argument turns on bilinear filtering, which gives a smoother result when scaling.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** 站点的标签逐个显示在 layout 中 */
    public static void addTagViews(Context context, ViewGroup layout, List<?> tags) {
        // Each tag is shown through String.valueOf, so a null tag appears as "null"; existing
        // children of layout are kept.
        for (Object tag : tags) {
            TextView tv = new TextView(context);
            tv.setText(String.valueOf(tag));
            tv.setPadding(8, 2, 8, 2);
            layout.addView(tv);
        }
    }

    /** 两点间的距离（米） */
    public static double calculateDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        // Haversine formula on a sphere whose radius is 6378137 m.
        double lat1 = Math.toRadians(latitude1);
        double lat2 = Math.toRadians(latitude2);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(longitude2 - longitude1) / 2), 2);
        // Worked case: a one-degree latitude difference at the same longitude gives
        // 2·6378137·asin(sin(0.5°)), about 111319 m.
        return 2 * 6378137.0 * Math.asin(Math.sqrt(a));
    }

    /**
     * Coordinates are put into the URI as plain latitude,longitude with coord_type gcj02, together
     * with a driving mode.
     */
    public static void openBaiduMap(double latitude, double longitude, String name) {
        openMap("baidumap://map/direction?destination=latlng:" + latitude + "," + longitude + "|name:" + name
                + "&coord_type=gcj02&mode=driving");
    }

    public static void openGaodeMap(double latitude, double longitude, String name) {
        openMap("androidamap://route?sourceApplication=youtushop&dlat=" + latitude + "&dlon=" + longitude
                + "&dname=" + name + "&dev=0&t=0");
    }

    public static void openTencentMap(double latitude, double longitude, String name) {
        openMap("qqmap://map/routeplan?type=drive&to=" + name + "&tocoord=" + latitude + "," + longitude);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
     * context, not from an activity.
     */
    private static void openMap(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app resolves the URI, a toast is shown instead of starting it.
        if (CommUtil.isIntentAvailable(MyApplication.getInstance(), intent)) {
            MyApplication.getInstance().startActivity(intent);
        } else {
            MyApplication.showToast("没有安装该地图");
        }
    }
}
