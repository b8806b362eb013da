package com.amap.api.navi;

// Stand-in for AMap's navigation view options (com.amap.api.navi, not served): keeps the tilt the
// caller sets; the stand-in view draws nothing with it.

public class AMapNaviViewOptions {
    private int tilt;

    public void setTilt(int tilt) {
        this.tilt = tilt;
    }

    public int getTilt() {
        return tilt;
    }
}
