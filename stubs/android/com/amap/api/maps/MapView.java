package com.amap.api.maps;

// Stand-in for AMap's map view (com.amap.api.maps, a renderer, not served): an empty FrameLayout that
// can be inflated from XML; it draws no map, and its lifecycle calls (onCreate, onResume, onPause,
// onDestroy, onSaveInstanceState) do nothing. getMap() gives its one AMap, which keeps the map's state.

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public synchronized AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
