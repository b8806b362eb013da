package com.amap.api.navi.model;

// Stand-in for AMap's navigation location (com.amap.api.navi.model, not served): the argument type of
// INaviInfoCallback.onLocationChange, which nothing calls here (no navigation engine); the callers read
// nothing from it.

public class AMapNaviLocation {
}
