/*
 * Subclasses the AMap route screen only to track its live instance, which is set after the
 * parent's onCreate and cleared after the parent's onDestroy.
 */
package com.cydelor.youtushop.activity.fuel;

import android.os.Bundle;

import com.amap.api.navi.AmapRouteActivity;

/**
 * 高德路线规划与导航界面，打开后记在 instance 里，以便导航结束时由调用的界面关闭
 */
public class CustomAmapRouteActivity extends AmapRouteActivity {

    /**
     * 当前打开的导航界面，关闭后为空
     */
    public static CustomAmapRouteActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
