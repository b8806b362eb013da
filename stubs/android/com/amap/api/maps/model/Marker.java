package com.amap.api.maps.model;

// Stand-in for AMap's marker (com.amap.api.maps.model, not served): made by AMap.addMarker, it keeps
// its position, icon and the object the caller attaches. showInfoWindow() asks the map's
// InfoWindowAdapter for the window's view (getInfoWindow, else getInfoContents) and keeps it
// (getInfoWindowView()) as shown; the stand-in map draws neither the marker nor the window.
// setPositionByPixels keeps the screen point it is pinned to; remove() takes it off the map's markers.

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private volatile Object object;
    private volatile boolean infoWindowShown;
    private volatile View infoWindowView;
    private volatile Point pixelPosition;
    private volatile boolean removed;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void showInfoWindow() {
        View view = null;
        AMap.InfoWindowAdapter adapter = map == null ? null : map.getInfoWindowAdapter();
        if (adapter != null) {
            view = adapter.getInfoWindow(this);
            if (view == null) {
                view = adapter.getInfoContents(this);
            }
        }
        infoWindowView = view;
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        infoWindowView = null;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** The view the map's InfoWindowAdapter gave for the shown window (not drawn), or null. */
    public View getInfoWindowView() {
        return infoWindowView;
    }

    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Pins the marker to a point of the map view's screen. */
    public void setPositionByPixels(int x, int y) {
        pixelPosition = new Point(x, y);
    }

    /** The screen point set by setPositionByPixels, or null. */
    public Point getPositionByPixels() {
        return pixelPosition;
    }
}
