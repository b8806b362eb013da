/*
 * Lets the user pick a place and returns it to the caller. The top row shows the current place,
 * and typing runs an AMap POI search whose titles fill a list. Tapping either one calls select,
 * which sets result code 200 with the extras adname, la and lo and then finishes. Search results
 * arrive asynchronously through onPoiSearched, which rebuilds the list through show.
 */
package com.cydelor.youtushop.app2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.app2.base.LightBaseActivity;
import com.cydelor.youtushop.utils.ConstantUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * app2 首页选择地址：当前位置或搜索到的地点。选中后返回 resultCode 200，带地点名 adname 和经纬度 la、lo。
 */
public class SelectAddressActivity extends LightBaseActivity implements PoiSearch.OnPoiSearchListener {

    private PoiSearch poiSearch;
    /**
     * Kept in step with adapter: item i in the adapter is the title of pois[i]. show is the only
     * place that fills both, so a clicked position maps to the right PoiItem.
     */
    private final List<PoiItem> pois = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app2_activity_select_address);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvCurrent = (TextView) findViewById(R.id.tvCurrent);
        // The extra key is spelled "defualtAddr", and callers must use that exact spelling. When
        // the extra is empty, the name falls back to the last location's POI name.
        String current = getIntent().getStringExtra("defualtAddr");
        if (TextUtils.isEmpty(current) && ConstantUtils.lastLocation != null) {
            current = ConstantUtils.lastLocation.getPoiName();
        }
        tvCurrent.setText(current);
        // A final copy so the anonymous click listener can capture it.
        final String currentName = current;
        tvCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping does nothing until a location is known. The coordinates come from
                // ConstantUtils, while the name may come from the intent extra.
                if (ConstantUtils.hasLocation()) {
                    select(currentName, ConstantUtils.latitude, ConstantUtils.longitude);
                }
            }
        });

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView lvResult = (ListView) findViewById(R.id.lvResult);
        lvResult.setAdapter(adapter);
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiItem poi = pois.get(position);
                select(poi.getTitle(), poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
            }
        });

        // Created with a null query. A new query is set on every keystroke.
        poiSearch = new PoiSearch(this, null);
        poiSearch.setOnPoiSearchListener(this);
        ((EditText) findViewById(R.id.etSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change starts a new asynchronous search without waiting for earlier
                // ones, and each result that arrives replaces the list.
                if (s.length() > 0) {
                    // Keyword, an empty type, and the known city, or an empty string when no city
                    // is set.
                    PoiSearch.Query query = new PoiSearch.Query(s.toString(), "",
                            ConstantUtils.city == null ? "" : ConstantUtils.city);
                    // Only the first page of 20 results is requested.
                    query.setPageSize(20);
                    query.setPageNum(1);
                    poiSearch.setQuery(query);
                    poiSearch.searchPOIAsyn();
                } else {
                    // Empty text clears both lists without running a search.
                    show(new ArrayList<PoiItem>());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener so a search finishing after destroy does not call show on this
        // activity.
        poiSearch.setOnPoiSearchListener(null);
    }

    private void select(String name, double latitude, double longitude) {
        Intent data = new Intent();
        data.putExtra("adname", name);
        data.putExtra("la", latitude);
        data.putExtra("lo", longitude);
        // Callers read la and lo as doubles and adname as a string when resultCode is 200.
        setResult(200, data);
        finish();
    }

    private void show(List<PoiItem> items) {
        pois.clear();
        adapter.clear();
        for (PoiItem item : items) {
            // Items with empty titles are skipped in both lists together, keeping the two aligned.
            if (!TextUtils.isEmpty(item.getTitle())) {
                pois.add(item);
                adapter.add(item.getTitle());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // A null result or null POI list leaves the current list as it is. The result code is not
        // checked.
        if (poiResult != null && poiResult.getPois() != null) {
            show(poiResult.getPois());
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }
}
