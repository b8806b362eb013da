package com.amap.api.navi;

// Stand-in for AMap's navigation view listener (com.amap.api.navi, not served): what an activity hands
// to AMapNaviView.setAMapNaviViewListener. The stand-in view never calls it, and no caller's code
// shows its methods, so it declares none.

public interface AMapNaviViewListener {
}
