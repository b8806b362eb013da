/*
 * Lists the offline stores of one shop, fetched from the server with the store id passed as the
 * "id" extra. The list field is shared with OfflineStoreListAdapter, so the response handler
 * refills it in place and notifies the adapter. When launched with the boolean "choose" extra,
 * tapping a row returns that store's id, name, phone numbers and address to the caller as an OK
 * result and closes the screen; otherwise taps do nothing.
 */
package com.cydelor.youtushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.OfflineStoreListAdapter;
import com.cydelor.youtushop.bean.OfflineStoreListBean;
import com.cydelor.youtushop.bean.OfflineStoreListDataBean;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 线下门店列表
 */
public class OfflineStoreListActivity extends BaseActivity {

    /**
     * STATUS names the boolean extra that turns on pick mode, and the STORE_ constants name the
     * result extras set on a pick; the store id itself goes back under "id".
     */
    public static final String STATUS = "choose";
    public static final String STORE_NAME = "store_name";
    public static final String STORE_TEL = "store_tel";
    public static final String STORE_MOBILE = "store_mobile";
    public static final String STORE_ADDRESS = "store_address";
    private final String mPageName = "OfflineStoreListActivity";
    private TextView tvTitle;
    private Button btnBack;
    private ListView listView;
    private OfflineStoreListAdapter adapter;
    private boolean isChoose = false;
    /**
     * Handed to the adapter once in initViews, so it must be changed in place rather than replaced
     * for the adapter to show new rows.
     */
    private List<OfflineStoreListDataBean> list = new ArrayList<OfflineStoreListDataBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_store_list);
        // initViews creates the adapter before initValues can start the request whose handler
        // calls adapter.notifyDataSetChanged.
        initViews();
        initValues();
    }

    private void initViews() {
        btnBack = (Button) findViewById(R.id.btnBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.offline_store_list));
        listView = (ListView) findViewById(R.id.listView);
        adapter = new OfflineStoreListAdapter(mContext, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A tap does something only in pick mode, and position is used directly as an
                // index into list.
                if (isChoose) {
                    Intent intent = new Intent();
                    intent.putExtra("id", list.get(position).getPhysical_id());
                    intent.putExtra(STORE_NAME, list.get(position).getPhysical_name());
                    intent.putExtra(STORE_TEL, list.get(position).getPhysical_tel());
                    intent.putExtra(STORE_MOBILE, list.get(position).getPhysical_mobile());
                    intent.putExtra(STORE_ADDRESS, list.get(position).getPhysical_address());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        btnBack.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnBack:
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    private void initValues() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is absent, which leaves the list view-only.
            isChoose = intent.getBooleanExtra(STATUS, false);
            if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
                getData(intent.getStringExtra("id"));
            }
        }
    }

    private void getData(String storeId) {
        if (!TextUtils.isEmpty(storeId)) {
            RequestParams params = new RequestParams();
            params.put("key", CommonUtils.getSharedPreferences(mContext, getString(R.string.key)));
            params.put("store_id", storeId);

            final AsyncHttpRequest client = new AsyncHttpRequest(mContext);
            client.showProgressDialog();
            client.post("Shop/Store/physical", params,
                    new TextHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              String responseString) {
                            client.closeProgressDialog();
                            try {
                                if (!HttpRequestResult.isError(responseString)) {
                                    OfflineStoreListBean bean = JSONObject.parseObject(responseString, OfflineStoreListBean.class);
                                    // A missing or empty data array leaves the current rows in
                                    // place, while a non-empty one replaces all of them.
                                    if (bean != null && bean.getDatas() != null && bean.getDatas().size() > 0) {
                                        // Clearing and then adding keeps the same list object the
                                        // adapter holds, so notifyDataSetChanged is enough to
                                        // redraw.
                                        list.clear();
                                        list.addAll(bean.getDatas());
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonUtils.showToast(mContext,
                                        getString(R.string.server_error));
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            client.closeProgressDialog();
                            HttpRequestResult.onError(mContext, statusCode,
                                    responseString, throwable);
                        }
                    });
        }
    }
}
