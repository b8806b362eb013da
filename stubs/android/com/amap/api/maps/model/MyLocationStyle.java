package com.amap.api.maps.model;

// Stand-in for AMap's "my location" style (com.amap.api.maps.model, not served): keeps the type the
// caller sets; the stand-in map draws no location dot.

public class MyLocationStyle {
    private int myLocationType;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
