package com.amap.api.maps.model;

// Stand-in for AMap's marker image factory (com.amap.api.maps.model, not served): wraps a bitmap or a
// resource id in a BitmapDescriptor; nothing is decoded or drawn.

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }
}
