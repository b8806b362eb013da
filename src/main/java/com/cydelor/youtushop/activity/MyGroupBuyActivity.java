/*
 * Lists the user's group-buy orders under a header that shows a hint and the order count, and
 * reloads them when the list is pulled down. initContentView binds listView with ButterKnife, and
 * initViews needs it to add the header, the adapter and the click handler. initData and onRefresh
 * both call requestData. Its success callback stores the parsed response in orderBean, pushes the
 * list into the adapter and writes the count into the header. Item clicks read back from orderBean
 * to open the result screen of the chosen promotion.
 */
package com.cydelor.youtushop.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.MyGroupBuyAdapter;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.newhttp.bean.GroupOrderBuyBean;
import com.cydelor.youtushop.newhttp.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.newhttp.parsebean.ParseErrorBean;
import com.cydelor.youtushop.newhttp.parsebean.ParseGroupOrderBuyBean;
import com.cydelor.youtushop.util.StringUtil;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.xlistview.XListView;

import java.util.HashMap;

/**
 * 我的拼购列表
 */
public class MyGroupBuyActivity extends com.cydelor.youtushop.base.BaseActivity implements XListView.IXListViewListener{

    @Bind(R.id.listView)
    XListView listView;

    private final String mPageName = MyGroupBuyActivity.class.getName();

    private MyGroupBuyAdapter adapter;
    /**
     * Last successful response. It is null until the first request succeeds, and the click handler
     * checks for that before indexing.
     */
    private ParseGroupOrderBuyBean orderBean;
    /**
     * Inflated once in initViews; requestData's callback looks up tv_count inside it to show the
     * total.
     */
    private View headerView;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_group_buy);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitleText(R.string.my_group_buy);
        setTitleLeftIcon(R.drawable.ic_back);
        setTitleRightText(R.string.group_buy_rule);

        // Passing listView as parent with attachToRoot false gives the header list layout params
        // without attaching it; addHeaderView then adds it.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_group_buy_header, listView,false);
        listView.addHeaderView(headerView);
        // Load-more is off, so every reload of the whole list goes through onRefresh.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setRefreshTime();
        listView.setXListViewListener(this,0);

        adapter = new MyGroupBuyAdapter(this,null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count header rows. Two rows come before the data here, one more than
                // in NearDiscountActivity because of headerView, so position 2 maps to list index
                // 0.
                int index = position - 2;
                // Clicks on the headers, before any data has arrived, or past the end of the list
                // are ignored.
                if (orderBean == null || orderBean.getDatas() == null
                        || ((GroupOrderBuyBean)orderBean.getDatas()).getList() == null
                        || index < 0 || index >= ((GroupOrderBuyBean)orderBean.getDatas()).getList().size()) {
                    return;
                }
                GroupOrderBuyBean.GroupOrderBuyInfoBean bean = ((GroupOrderBuyBean)orderBean.getDatas()).getList().get(index);
                CommonUtils.changeActivity(MyGroupBuyActivity.this, GroupBuyResultActivity.class,
                        "activity_id",bean.getPromotion_id(),"status","my_group_buy");
            }
        });

        TextView tvHint = (TextView)headerView.findViewById(R.id.tv_hint);
        tvHint.setText(StringUtil.formatStringColor2("温馨提示：","#FF0000",
                "只保留最近3个月的拼购信息，更多可查看您的订单列表","#999999"));
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData(){
        HttpUtils.groupList(new HashMap<>(),new FoaviJsonHttpResponseHandler<ParseGroupOrderBuyBean>(this,false,true){
            @Override
            public void onSuccess(ParseGroupOrderBuyBean bean) {
                super.onSuccess(bean);
                // The refresh is stopped in both callbacks so a pull-refresh ends whatever the
                // outcome.
                listView.stopRefresh();
                orderBean = bean;
                adapter.updateData(bean.getDatas().getList());
                TextView tvCount = (TextView)headerView.findViewById(R.id.tv_count);
                // The count comes from the response, not from the list size, and gets the 件
                // suffix; for example 3 becomes "3件".
                tvCount.setText(bean.getDatas().getCount()+"件");
            }

            @Override
            public void onFailure(ParseErrorBean bean) {
                super.onFailure(bean);
                listView.stopRefresh();
            }
        });
    }

    @Override
    protected void titleRightIconClick() {
        super.titleRightIconClick();
        CommonUtils.changeActivity(this, GroupBuyRuleActivity.class);
    }


    @Override
    public void onRefresh(int id) {
        // A refresh refetches everything with the same empty parameter map.
        requestData();
    }

    @Override
    public void onLoadMore(int id) {

    }
}
