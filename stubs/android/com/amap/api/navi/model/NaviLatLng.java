package com.amap.api.navi.model;

// Stand-in for AMap's navigation coordinate (com.amap.api.navi.model, not served): a latitude and a
// longitude.

public class NaviLatLng {
    private final double latitude;
    private final double longitude;

    public NaviLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
