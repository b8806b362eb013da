package com.amap.api.maps;

// Stand-in for AMap's camera move factory (com.amap.api.maps, not served): changeLatLng makes a move to
// a target that keeps the map's zoom and bearing.

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate(target);
    }
}
