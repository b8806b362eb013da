package com.amap.api.navi;

// Stand-in for AMap's navigation kind (com.amap.api.navi, not served): the one kind the callers ask for.

public enum AmapNaviType {
    DRIVER
}
