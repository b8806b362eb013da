package com.amap.api.maps;

// Stand-in for AMap's projection (com.amap.api.maps, not served): places a coordinate on the map view's
// screen, plainly: the camera target is the view's centre, 256 * 2^zoom pixels for 360 degrees, both
// ways alike.

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double pixelsPerDegree = 256 * Math.pow(2, camera.zoom) / 360.0;
        MapView view = map.getMapView();
        double x = view.getWidth() / 2.0 + (latLng.longitude - camera.target.longitude) * pixelsPerDegree;
        double y = view.getHeight() / 2.0 - (latLng.latitude - camera.target.latitude) * pixelsPerDegree;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }
}
