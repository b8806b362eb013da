package com.amap.api.navi;

// Stand-in for AMap's navigation controller (com.amap.api.navi, not served), the type of
// NaviBaseActivity's naviController: there is no navigation engine here, so no route is calculated
// (calculateDriveRoute answers false), navigation never starts (startNavi answers false), nothing
// calls back, and strategyConvert answers strategy 0.

import android.content.Context;

import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

public class AMapNavi {

    public AMapNavi(Context context) {
    }

    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
            boolean prioritiseHighway, boolean multipleRoute) {
        // Ignores every flag; AMap derives the strategy from them.
        return 0;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
            int strategy) {
        return false;
    }

    public boolean startNavi(int naviType) {
        return false;
    }
}
