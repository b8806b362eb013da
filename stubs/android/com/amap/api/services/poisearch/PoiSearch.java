package com.amap.api.services.poisearch;

// Stand-in for AMap's place search (com.amap.api.services.poisearch, a map service, not served): finds
// nothing. searchPOIAsyn() posts to the main thread a call of the listener set at that time with an
// empty PoiResult for the current query and code 1000 (answered).

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.Collections;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    /** A keyword search: keyword, place type and city, page size and page number. */
    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize;
        private int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public String getQueryString() {
            return keyword;
        }

        public String getCity() {
            return city;
        }
    }

    /** The code of an answered search. */
    public static final int CODE_ANSWERED = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnPoiSearchListener listener;
    private volatile Query query;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void searchPOIAsyn() {
        final Query asked = query;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnPoiSearchListener current = listener;
                if (current != null) {
                    current.onPoiSearched(new PoiResult(asked, Collections.<PoiItem>emptyList()), CODE_ANSWERED);
                }
            }
        });
    }
}
