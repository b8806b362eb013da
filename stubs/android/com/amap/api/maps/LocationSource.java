package com.amap.api.maps;

// Stand-in for AMap's location source (com.amap.api.maps, not served): the interface a caller
// implements to feed the map's "my location" dot. The stand-in map draws no dot and no caller hands a
// source to the map, so nothing here calls activate or deactivate.

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
