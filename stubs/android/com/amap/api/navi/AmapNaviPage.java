package com.amap.api.navi;

// Stand-in for AMap's navigation pages (com.amap.api.navi, not served): there is no navigation engine
// here, so showRouteActivity opens nothing and calls back nothing, and exitRouteActivity has nothing
// to close.

import android.content.Context;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private AmapNaviPage() {
    }

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback,
            Class<?> routeActivity) {
    }

    public void exitRouteActivity() {
    }
}
