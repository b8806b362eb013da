/*
 * Lists nearby shops and opens a shop's detail screen when one is tapped. The list field is shared
 * with NearShopAdapter. getData replaces its contents after a successful response and notifies the
 * adapter, and the click handler reads the shop id from it. getData runs at creation and again on
 * each pull-to-refresh. It posts the stored key, shows a progress dialog, and closes the dialog
 * and the refresh state in both callbacks.
 */
package com.cydelor.youtushop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.NearShopAdapter;
import com.cydelor.youtushop.bean.NearShopBean;
import com.cydelor.youtushop.bean.NearShopDataBean;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.xlistview.XListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 附近优惠Activity
 *
 */
public class NearDiscountActivity extends BaseActivity implements
        XListView.IXListViewListener {
    private final String mPageName = NearDiscountActivity.class
            .getSimpleName();
    private Button btnBack;// 返回
    private TextView tvTitle;// 标题
    private XListView listView;

    private NearShopAdapter adapter;
    /**
     * The adapter shows this same instance. It is changed in place rather than replaced so the
     * adapter keeps seeing the current data.
     */
    private List<NearShopDataBean> list = new ArrayList<NearShopDataBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_discount);
        initViews();
        getData();
    }

    private void initViews() {
        btnBack = (Button) findViewById(R.id.btnBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.near_discount));
        listView = (XListView) findViewById(R.id.listView);
        // Load-more is off, so only onRefresh triggers new requests.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setRefreshTime();
        listView.setXListViewListener(this, 0);
        adapter = new NearShopAdapter(NearDiscountActivity.this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position is shifted by one because the first row is not a shop, so position 1
                // maps to list.get(0).
                CommonUtils.changeActivity(mContext,
                        NearShopDetailActivity.class, "id", list.get(position - 1)
                                .getId());
            }
        });
        btnBack.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnBack:
                    // 返回
                    NearDiscountActivity.this.finish();
                    break;
            }
        }
    };

    @Override
    public void onRefresh(int id) {
        getData();
    }

    @Override
    public void onLoadMore(int id) {
    }

    /**
     * 获取门店列表数据
     */
    private void getData() {
        RequestParams params = new RequestParams();
        // The request sends only the key read from shared preferences under the R.string.key name.
        params.put("key", CommonUtils.getSharedPreferences(this,
                getString(R.string.key)));
        final AsyncHttpRequest client = new AsyncHttpRequest(this);
        client.showProgressDialog();
        client.post("member/Nearby/index", params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String response) {
                // The dialog and the refresh are ended before parsing, so a parse failure cannot
                // leave them open.
                client.closeProgressDialog();
                listView.stopRefresh();
                try {
                    // Responses that HttpRequestResult.isError flags are skipped; all others are
                    // parsed with fastjson into NearShopBean.
                    if (!HttpRequestResult.isError(response)) {
                        NearShopBean bean = JSONObject.parseObject(response,
                                NearShopBean.class);
                        // An empty or missing data array keeps the current list, so a refresh with
                        // no results still shows the previous shops.
                        if (bean != null && bean.getDatas() != null
                                && bean.getDatas().size() > 0) {
                            list.clear();
                            list.addAll(bean.getDatas());
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or updating is logged and shown as a
                    // server-error toast.
                    e.printStackTrace();
                    CommonUtils.showToast(mContext,
                            getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String response, Throwable error) {
                client.closeProgressDialog();
                listView.stopRefresh();
                // Network and HTTP failures are reported through HttpRequestResult.onError.
                HttpRequestResult.onError(mContext, statusCode, response, error);
            }
        });
    }

}
