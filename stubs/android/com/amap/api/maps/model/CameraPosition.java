package com.amap.api.maps.model;

// Stand-in for AMap's camera position (com.amap.api.maps.model, not served): where the stand-in map
// looks (target), at what zoom and bearing.

public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
    }
}
