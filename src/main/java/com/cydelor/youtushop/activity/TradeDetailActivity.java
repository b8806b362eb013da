/*
 * Loads one trade record by the id passed in the intent and shows it in one of two panes. When the
 * record's type is "2", the goods-order pane layoutDetail0 is filled from the order and common
 * data. For any other type, the second pane layoutDetail1 is filled from the common data, but only
 * if that data is present. Both panes map the coded state and payment type strings to Chinese
 * labels, and a code with no matching case leaves the label as the layout set it.
 */
package com.cydelor.youtushop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.newhttp.bean.TradeDetailBean;
import com.cydelor.youtushop.newhttp.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.newhttp.parsebean.ParseTradeDetailBean;
import com.cydelor.youtushop.newutil.CommUtil;
import com.cydelor.youtushop.util.DateUtils;
import com.cydelor.youtushop.newutil.ImageUtil;

import java.util.HashMap;

/**
 * Views are injected by TradeDetailActivity$$ViewBinder, which writes the fields directly, so they
 * stay package-visible.
 */
public class TradeDetailActivity extends com.cydelor.youtushop.base.BaseActivity {

    @Bind(R.id.tv_oil_name)
    TextView tvOilName;
    @Bind(R.id.tv_price0)
    TextView tvPrice0;
    @Bind(R.id.tv_goods_des)
    TextView tvGoodsDes;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_logistics_status)
    TextView tvLogisticsStatus;
    @Bind(R.id.tv_cur_status0)
    TextView tvCurStatus0;
    @Bind(R.id.tv_date0)
    TextView tvDate0;
    @Bind(R.id.tv_payway0)
    TextView tvPayway0;
    @Bind(R.id.tv_order_number0)
    TextView tvOrderNumber0;
    @Bind(R.id.tv_trade_number)
    TextView tvTradeNumber;
    @Bind(R.id.tv_series_number)
    TextView tvSeriesNumber;
    @Bind(R.id.tv_shop_number)
    TextView tvShopNumber;
    @Bind(R.id.layout_detail0)
    LinearLayout layoutDetail0;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_price1)
    TextView tvPrice1;
    @Bind(R.id.tv_recharge_des)
    TextView tvRechargeDes;
    @Bind(R.id.tv_cur_status1)
    TextView tvCurStatus1;
    @Bind(R.id.tv_date1)
    TextView tvDate1;
    @Bind(R.id.tv_payway1)
    TextView tvPayway1;
    @Bind(R.id.tv_order_number1)
    TextView tvOrderNumber1;
    @Bind(R.id.layout_detail1)
    LinearLayout layoutDetail1;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_trade_detail);
        // Binding must come after setContentView, because the views are looked up in the layout
        // just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitleText("交易详情");
        setTitleLeftIcon(R.drawable.ic_back);
    }

    @Override
    protected void initData() {
        HashMap<String, String> map = new HashMap<>();
        // The "id" extra holds the records id of the tapped row, put there by TradeListActivity.
        map.put("records_id", getIntent().getStringExtra("id"));

        HttpUtils.tradeDetail(map, new FoaviJsonHttpResponseHandler<ParseTradeDetailBean>(this, true, true) {
            @Override
            public void onSuccess(ParseTradeDetailBean bean) {
                super.onSuccess(bean);
                // The response wraps the record in getDatas(); common and order are its two parts,
                // and each branch below reads a different mix of them.
                TradeDetailBean datasBean = bean.getDatas();
                TradeDetailBean.TradeCommon common = datasBean.getCommon();
                TradeDetailBean.TradeOrder order = datasBean.getOrder();
                // Only one pane is made visible by this code; the type decides which. For example,
                // type "2" shows layoutDetail0, and "1" shows layoutDetail1.
                if (!CommUtil.equals(datasBean.getType(), "2")) {
                    // With no common data, nothing is filled and neither pane is made visible for
                    // this type.
                    if (common != null) {
                        layoutDetail1.setVisibility(View.VISIBLE);

                        ImageUtil.displayImage(common.getMember_avatar(), ivAvatar);
                        tvName.setText(common.getReciver_name());

                        // State codes: "1" unpaid, "2" paid, "3" cancelled; any other value leaves
                        // tvCurStatus1 unchanged.
                        switch (datasBean.getState()) {
                            case "1"://未支付
                                tvCurStatus1.setText("未支付");
                                break;
                            case "2"://支付成功
                                tvCurStatus1.setText("支付成功");
                                break;
                            case "3"://取消
                                tvCurStatus1.setText("取消");
                                break;
                        }

                        // Payment type is first mapped to an index. For example, "2" gives 1,
                        // which the next switch shows as 微信; an unknown code stays -1 and matches
                        // no case.
                        int index = -1;
                        switch (datasBean.getPayment_type()) {
                            case "1":
                                index = 0;
                                break;
                            case "2":
                                index = 1;
                                break;
                            case "3":
                                index = 2;
                                break;
                        }

                        switch (index) {
                            case 0:
                                tvPayway1.setText("优途钱包");
                                break;
                            case 1:
                                tvPayway1.setText("微信");
                                break;
                            case 2:
                                tvPayway1.setText("支付宝");
                                break;
                        }

                        // The raw created value is formatted by DateUtils into a year-to-minute
                        // date string.
                        tvDate1.setText(DateUtils.convertDateyyyyMMddHHmm(datasBean.getCreated()));
                        tvOrderNumber1.setText(datasBean.getOrder_sn());
                    }
                } else {
                    // Goods-order branch: store and goods names come from the order part, while
                    // the address comes from common and is set only when common exists.
                    layoutDetail0.setVisibility(View.VISIBLE);
                    tvOilName.setText(order.getStore_name());

                    tvGoodsDes.setText(order.getGoods_name());

                    if (common != null) {
                        tvAddress.setText(common.getReciver_info().getAddress());
                    }

                    // Order state codes map to shipping labels. For example, "25" shows 待自提
                    // (awaiting self-pickup) and "40" shows 已收货 (received); other codes leave the
                    // text unchanged.
                    switch (order.getOrder_state()) {
                        case "0":
                            tvLogisticsStatus.setText("已取消");
                            break;
                        case "10":
                            tvLogisticsStatus.setText("未付款");
                            break;
                        case "20":
                            tvLogisticsStatus.setText("已付款");
                            break;
                        case "25":
                            tvLogisticsStatus.setText("待自提");
                            break;
                        case "30":
                            tvLogisticsStatus.setText("已发货");
                            break;
                        case "40":
                            tvLogisticsStatus.setText("已收货");
                            break;
                    }

                    // Same state mapping as the other pane, written to this pane's status view.
                    switch (datasBean.getState()) {
                        case "1"://未支付
                            tvCurStatus0.setText("未支付");
                            break;
                        case "2"://支付成功
                            tvCurStatus0.setText("支付成功");
                            break;
                        case "3"://取消
                            tvCurStatus0.setText("取消");
                            break;
                    }

                    tvDate0.setText(DateUtils.convertDateyyyyMMddHHmm(datasBean.getCreated()));

                    // Same two-step payment mapping as the other pane, here writing tvPayway0.
                    int index = -1;
                    switch (datasBean.getPayment_type()) {
                        case "1":
                            index = 0;
                            break;
                        case "2":
                            index = 1;
                            break;
                        case "3":
                            index = 2;
                            break;
                    }

                    switch (index) {
                        case 0:
                            tvPayway0.setText("优途钱包");
                            break;
                        case 1:
                            tvPayway0.setText("微信");
                            break;
                        case 2:
                            tvPayway0.setText("支付宝");
                            break;
                    }

                    // The order number comes from the record itself, while the trade, series and
                    // shop numbers come from the order part's pay_sn, trade_no and shipping_code.
                    tvOrderNumber0.setText(datasBean.getOrder_sn());
                    tvTradeNumber.setText(order.getPay_sn());

                    tvSeriesNumber.setText(order.getTrade_no());
                    tvShopNumber.setText(order.getShipping_code());
                }
            }
        });
    }
}
