package com.amap.api.maps;

// Stand-in for AMap's camera move (com.amap.api.maps, not served): made by CameraUpdateFactory; its
// delegate holds the target and the zoom and bearing the caller may set on it (NaN: keep the map's).
// AMap.animateCamera applies it.

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {

    /** The move's fields, open to the caller as the real delegate's are. */
    public static class Delegate {
        public LatLng target;
        public float zoom = Float.NaN;
        public float bearing = Float.NaN;
    }

    private final Delegate delegate = new Delegate();

    CameraUpdate(LatLng target) {
        delegate.target = target;
    }

    public Delegate getCameraUpdateFactoryDelegate() {
        return delegate;
    }
}
