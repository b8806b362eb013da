package com.amap.api.navi;

// Stand-in for AMap's navigation page kind (com.amap.api.navi, not served): the one page the callers open.

public enum AmapPageType {
    NAVI
}
