package com.amap.api.maps;

// Stand-in for AMap's map (com.amap.api.maps, a renderer, not served): draws nothing, keeps the state
// the caller sets (styles, zoom bounds, camera, markers, listeners) and calls the listeners where the
// app relies on them:
// - the map-loaded listener once, when the MapView is first attached (posted to the view);
// - animateCamera moves the camera at once and then posts onCameraChange and onCameraChangeFinish to
//   the main thread;
// - a marker's showInfoWindow asks the InfoWindowAdapter for its window (see Marker).
// Nobody taps a map that draws nothing: a test taps it through clickMarker(marker) and clickMap(latLng),
// which call the registered click listeners; getMarkers() lists the markers added and not removed.
// The camera starts at (0, 0), zoom 10, bearing 0.

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<Marker> markers = new ArrayList<Marker>();

    private volatile CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10, 0);
    private volatile float minZoomLevel = Float.NaN;
    private volatile float maxZoomLevel = Float.NaN;
    private volatile MyLocationStyle myLocationStyle;
    private volatile InfoWindowAdapter infoWindowAdapter;
    private volatile OnMapClickListener onMapClickListener;
    private volatile OnMapLoadedListener onMapLoadedListener;
    private volatile OnCameraChangeListener onCameraChangeListener;
    private volatile OnMarkerClickListener onMarkerClickListener;
    private boolean loadPosted;
    private boolean loaded;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    MapView getMapView() {
        return mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMaxZoomLevel(float level) {
        this.maxZoomLevel = level;
    }

    public void setMinZoomLevel(float level) {
        this.minZoomLevel = level;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    /** The map "loads" once, when its view is first attached: then the listener is called. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.onMapLoadedListener = listener;
        synchronized (this) {
            if (loadPosted) {
                return;
            }
            loadPosted = true;
        }
        mapView.post(new Runnable() {
            @Override
            public void run() {
                OnMapLoadedListener current;
                synchronized (AMap.this) {
                    if (loaded) {
                        return;
                    }
                    loaded = true;
                    current = onMapLoadedListener;
                }
                if (current != null) {
                    current.onMapLoaded();
                }
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void animateCamera(CameraUpdate update) {
        CameraUpdate.Delegate move = update.getCameraUpdateFactoryDelegate();
        CameraPosition current = camera;
        LatLng target = move.target != null ? move.target : current.target;
        float zoom = Float.isNaN(move.zoom) ? current.zoom : move.zoom;
        if (!Float.isNaN(maxZoomLevel) && zoom > maxZoomLevel) {
            zoom = maxZoomLevel;
        }
        if (!Float.isNaN(minZoomLevel) && zoom < minZoomLevel) {
            zoom = minZoomLevel;
        }
        float bearing = Float.isNaN(move.bearing) ? current.bearing : move.bearing;
        final CameraPosition moved = new CameraPosition(target, zoom, bearing);
        camera = moved;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnCameraChangeListener listener = onCameraChangeListener;
                if (listener != null) {
                    listener.onCameraChange(moved);
                    listener.onCameraChangeFinish(moved);
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        synchronized (markers) {
            markers.add(marker);
        }
        return marker;
    }

    /** The markers added and not removed, oldest first. */
    public List<Marker> getMarkers() {
        List<Marker> shown = new ArrayList<Marker>();
        synchronized (markers) {
            for (Marker marker : markers) {
                if (!marker.isRemoved()) {
                    shown.add(marker);
                }
            }
        }
        return shown;
    }

    /** A tap on a marker: calls the marker click listener; false when there is none. */
    public boolean clickMarker(Marker marker) {
        OnMarkerClickListener listener = onMarkerClickListener;
        return listener != null && listener.onMarkerClick(marker);
    }

    /** A tap on the map at latLng: calls the map click listener, if any. */
    public void clickMap(LatLng latLng) {
        OnMapClickListener listener = onMapClickListener;
        if (listener != null) {
            listener.onMapClick(latLng);
        }
    }
}
