/*
 * Searches places by keyword within one city and returns the chosen place's coordinates to the
 * caller. Each edit of the search box starts an asynchronous POI query. Its results arrive in
 * onPoiSearched, are copied into PoiEntry objects in resultList, and are shown through
 * resultAdapter. Tapping a row sets RESULT_OK with latitude and longitude extras and finishes.
 * Emptying the box, by typing or with the clear icon, hides the clear icon and empties the list.
 */
package com.cydelor.youtushop.activity.fuel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.MapSearchResultAdapter;

import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.utils.DisplayUtils;
import com.cydelor.youtushop.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MapSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    @Bind(R.id.imgBack)
    public ImageView imgBack;
    @Bind(R.id.etSearch)
    public EditText etSearch;
    @Bind(R.id.searchListView)
    public ListView searchListView;
    @Bind(R.id.statubar)
    public View statubar;
    @Bind(R.id.iv_clear)
    public ImageView ivClear;

    public String keyword;
    /**
     * Default search city. initData replaces it with the "city" extra when that extra is
     * non-empty.
     */
    public String city = "成都";
    public PoiSearch poiSearch;
    /**
     * Passed to resultAdapter and only ever cleared and refilled in place, never reassigned.
     */
    public List<PoiEntry> resultList = new ArrayList<>();
    public MapSearchResultAdapter resultAdapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_map_search);
        ButterKnife.bind(this);

        // extend the placeholder view by the status bar height
        int statusBarHeight = DisplayUtils.getStatusBarHeight((Context) this);
        // The cast assumes statubar sits in a LinearLayout. Adding to the current height keeps
        // whatever height the layout already gives it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statubar.getLayoutParams();
        layoutParams.height += statusBarHeight;
        statubar.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getStringExtra("city"))) {
                city = intent.getStringExtra("city");
            }
        }
        // No query is set at construction; each text change sets its own query before searching.
        poiSearch = new PoiSearch(this, null);
        poiSearch.setOnPoiSearchListener(this);
        resultAdapter = new MapSearchResultAdapter(MapSearchActivity.this, resultList);
        searchListView.setAdapter(resultAdapter);
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Coordinates are read from resultList at the tapped position and returned as
                // double extras.
                intent.putExtra("latitude", resultList.get(position).getLatitude2());
                intent.putExtra("longitude", resultList.get(position).getLongitude2());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change with text searches the whole current text again, asking for page 1
                // with 20 results in the current city.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                    PoiSearch.Query query = new PoiSearch.Query(s.toString(), "", city);
                    query.setPageSize(20);
                    query.setPageNum(1);
                    poiSearch.setQuery(query);
                    poiSearch.searchPOIAsyn();
                } else {
                    ivClear.setVisibility(View.GONE);
                    resultList.clear();
                    resultAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initTitle() {
        // Hides the soft keyboard for the search box when the title area is set up.
        closeKeyboard(etSearch);
    }

    @OnClick({R.id.imgBack, R.id.iv_clear})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.iv_clear:
                etSearch.setText("");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listener so that a search finishing after destruction does not call back
        // into this activity.
        poiSearch.setOnPoiSearchListener(null);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result or null POI list leaves the previous rows in place. Otherwise the list is
        // rebuilt from scratch, skipping items whose title is empty.
        if (poiResult != null) {
            if (poiResult.getPois() != null) {
                resultList.clear();
                for (PoiItem poiItem : poiResult.getPois()) {
                    if (!TextUtils.isEmpty(poiItem.getTitle())) {
                        PoiEntry poiEntry = new PoiEntry();
                        poiEntry.setTitle(poiItem.getTitle());
                        // Joins the province, city, area name and snippet with no separator,
                        // passing each part through StringUtil.nullToEmpty first.
                        poiEntry.setAddress(StringUtil.nullToEmpty(poiItem.getProvinceName())
                                + StringUtil.nullToEmpty(poiItem.getCityName())
                                + StringUtil.nullToEmpty(poiItem.getAdName())
                                + StringUtil.nullToEmpty(poiItem.getSnippet()));
                        poiEntry.setLatitude(poiItem.getLatLonPoint().getLatitude());
                        poiEntry.setLongitude(poiItem.getLatLonPoint().getLongitude());
                        resultList.add(poiEntry);
                    }
                }
                resultAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * One search row: a title and joined address for display, and coordinates that are handed back
     * on tap through getLatitude2 and getLongitude2.
     */
    public class PoiEntry {
        public String title;
        public String address;
        public double latitude;
        public double longitude;

        public String getAddress() {
            return address;
        }

        public String getTitle() {
            return title;
        }

        public double getLatitude2() {
            return latitude;
        }

        public double getLongitude2() {
            return longitude;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }

}
