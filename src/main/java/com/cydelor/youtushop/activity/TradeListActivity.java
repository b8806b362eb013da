/*
 * Shows a pull-to-refresh list of trade records fetched from the server and opens a detail screen
 * for a tapped record. initViews sets up the list, adapter and click handler, then initData makes
 * the first request. requestData sends the page index held in tradeBean; a successful response
 * becomes the new tradeBean and its datas go to the adapter. A refresh resets tradeBean before
 * requesting again.
 */
package com.cydelor.youtushop.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.TradeListAdapter;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.newhttp.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.newhttp.parsebean.ParseErrorBean;
import com.cydelor.youtushop.newhttp.parsebean.ParseTradeBean;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.xlistview.XListView;

import java.util.HashMap;
import java.util.List;

public class TradeListActivity extends com.cydelor.youtushop.base.BaseActivity {

    @Bind(R.id.listView)
    XListView listView;

    private final String mPageName = "TradeListActivity";

    private TradeListAdapter adapter;

    /**
     * Holds the last successful response and supplies the page index for the next request.
     */
    private ParseTradeBean tradeBean = new ParseTradeBean();

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_trade_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitleText(R.string.trade_list);
        setTitleLeftIcon(R.drawable.ic_back);

        listView.setPullRefreshEnable(true);
        // Load-more stays off, so the empty onLoadMore is never needed and only refresh triggers a
        // fetch.
        listView.setPullLoadEnable(false);
        listView.setRefreshTime();

        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh(int PageIndex) {
                // A fresh bean resets the page index to ParseTradeBean's starting value.
                tradeBean = new ParseTradeBean();
                requestData();
            }

            @Override
            public void onLoadMore(int PageIndex) {

            }
        }, 0);

        // Starts without data until the first response arrives.
        adapter = new TradeListAdapter(this, null);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                String itemid = adapter.getItem(position - 1).getRecords_id();

                // Passes the record id to the detail screen under the key "id".
                CommonUtils.changeActivity(TradeListActivity.this, TradeDetailActivity.class, "id", itemid);
            }
        });
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("source", "1");
        map.put("pages", tradeBean.getPageIndex() + "");

        HttpUtils.tradeList(map, new FoaviJsonHttpResponseHandler<ParseTradeBean>(this, false, true) {
            @Override
            public void onSuccess(ParseTradeBean message) {
                super.onSuccess(message);
                // Stores one past the requested page; for example, requesting page 1 leaves 2 for
                // the next request.
                message.setPageIndex(tradeBean.getPageIndex()+1);
                tradeBean = message;
                listView.stopRefresh();
                adapter.updateData((List) message.getDatas());
            }

            @Override
            public void onFailure(ParseErrorBean bean) {
                super.onFailure(bean);
                // The failure path also stops the refresh indicator so it does not keep spinning.
                listView.stopRefresh();
            }

        });
    }
}
