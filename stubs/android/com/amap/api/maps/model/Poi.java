package com.amap.api.maps.model;

// Stand-in for AMap's place (com.amap.api.maps.model, not served): a name, a coordinate and a place id,
// as the callers hand them to navigation (AmapNaviParams).

public class Poi {
    private final String name;
    private final LatLng coordinate;
    private final String poiId;

    public Poi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }

    public String getName() {
        return name;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }

    public String getPoiId() {
        return poiId;
    }
}
