package com.amap.api.services.poisearch;

// Stand-in for AMap's place search result (com.amap.api.services.poisearch, not served): the query and
// the places found; the stand-in PoiSearch always finds none.

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
    private final PoiSearch.Query query;
    private final List<PoiItem> pois;

    PoiResult(PoiSearch.Query query, List<PoiItem> pois) {
        this.query = query;
        this.pois = new ArrayList<PoiItem>(pois);
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
