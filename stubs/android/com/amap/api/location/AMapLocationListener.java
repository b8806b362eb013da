package com.amap.api.location;

// Stand-in for AMap's location listener (com.amap.api.location, not served): called by
// AMapLocationClient, on the main thread, with the device's fixed test point.

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
