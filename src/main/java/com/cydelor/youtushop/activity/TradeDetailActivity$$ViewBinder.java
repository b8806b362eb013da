/*
 * Binds the views of TradeDetailActivity for the ButterKnife library. bind looks up each required
 * view in the source by id and casts it into the matching field of the target. unbind clears those
 * same 22 fields, so the activity keeps no references to views after unbinding.
 */
package com.cydelor.youtushop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

/**
 * The generic bound lets one binder serve TradeDetailActivity and any subclass; the fields are
 * assigned directly, so they must not be private in the activity.
 */
public class TradeDetailActivity$$ViewBinder<T extends TradeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of steps finds one view and then casts it; the quoted text only names the field in
   * the error ButterKnife raises when a required view is missing or has the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it only carries each found view to the cast that follows it.
    View view;
    // The lookups from here to layoutDetail0 fill the goods-order pane: store, price, goods,
    // address, shipping state, payment state, date, pay way and the four reference numbers.
    view = finder.findRequiredView(source, R.id.tv_oil_name, "field 'tvOilName'");
    target.tvOilName = finder.castView(view, R.id.tv_oil_name, "field 'tvOilName'");
    view = finder.findRequiredView(source, R.id.tv_price0, "field 'tvPrice0'");
    target.tvPrice0 = finder.castView(view, R.id.tv_price0, "field 'tvPrice0'");
    view = finder.findRequiredView(source, R.id.tv_goods_des, "field 'tvGoodsDes'");
    target.tvGoodsDes = finder.castView(view, R.id.tv_goods_des, "field 'tvGoodsDes'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_logistics_status, "field 'tvLogisticsStatus'");
    target.tvLogisticsStatus = finder.castView(view, R.id.tv_logistics_status, "field 'tvLogisticsStatus'");
    view = finder.findRequiredView(source, R.id.tv_cur_status0, "field 'tvCurStatus0'");
    target.tvCurStatus0 = finder.castView(view, R.id.tv_cur_status0, "field 'tvCurStatus0'");
    view = finder.findRequiredView(source, R.id.tv_date0, "field 'tvDate0'");
    target.tvDate0 = finder.castView(view, R.id.tv_date0, "field 'tvDate0'");
    view = finder.findRequiredView(source, R.id.tv_payway0, "field 'tvPayway0'");
    target.tvPayway0 = finder.castView(view, R.id.tv_payway0, "field 'tvPayway0'");
    view = finder.findRequiredView(source, R.id.tv_order_number0, "field 'tvOrderNumber0'");
    target.tvOrderNumber0 = finder.castView(view, R.id.tv_order_number0, "field 'tvOrderNumber0'");
    view = finder.findRequiredView(source, R.id.tv_trade_number, "field 'tvTradeNumber'");
    target.tvTradeNumber = finder.castView(view, R.id.tv_trade_number, "field 'tvTradeNumber'");
    view = finder.findRequiredView(source, R.id.tv_series_number, "field 'tvSeriesNumber'");
    target.tvSeriesNumber = finder.castView(view, R.id.tv_series_number, "field 'tvSeriesNumber'");
    view = finder.findRequiredView(source, R.id.tv_shop_number, "field 'tvShopNumber'");
    target.tvShopNumber = finder.castView(view, R.id.tv_shop_number, "field 'tvShopNumber'");
    // layoutDetail0 is the container whose visibility TradeDetailActivity switches on for the
    // goods-order case.
    view = finder.findRequiredView(source, R.id.layout_detail0, "field 'layoutDetail0'");
    target.layoutDetail0 = finder.castView(view, R.id.layout_detail0, "field 'layoutDetail0'");
    // The lookups from here to layoutDetail1 fill the second pane: avatar, name, price,
    // description, status, date, pay way and order number.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price1, "field 'tvPrice1'");
    target.tvPrice1 = finder.castView(view, R.id.tv_price1, "field 'tvPrice1'");
    view = finder.findRequiredView(source, R.id.tv_recharge_des, "field 'tvRechargeDes'");
    target.tvRechargeDes = finder.castView(view, R.id.tv_recharge_des, "field 'tvRechargeDes'");
    view = finder.findRequiredView(source, R.id.tv_cur_status1, "field 'tvCurStatus1'");
    target.tvCurStatus1 = finder.castView(view, R.id.tv_cur_status1, "field 'tvCurStatus1'");
    view = finder.findRequiredView(source, R.id.tv_date1, "field 'tvDate1'");
    target.tvDate1 = finder.castView(view, R.id.tv_date1, "field 'tvDate1'");
    view = finder.findRequiredView(source, R.id.tv_payway1, "field 'tvPayway1'");
    target.tvPayway1 = finder.castView(view, R.id.tv_payway1, "field 'tvPayway1'");
    view = finder.findRequiredView(source, R.id.tv_order_number1, "field 'tvOrderNumber1'");
    target.tvOrderNumber1 = finder.castView(view, R.id.tv_order_number1, "field 'tvOrderNumber1'");
    // layoutDetail1 is the container shown for every record type other than "2" when it carries
    // common data.
    view = finder.findRequiredView(source, R.id.layout_detail1, "field 'layoutDetail1'");
    target.layoutDetail1 = finder.castView(view, R.id.layout_detail1, "field 'layoutDetail1'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so that no view outlives the layout
   * it came from.
   */
  @Override public void unbind(T target) {
    target.tvOilName = null;
    target.tvPrice0 = null;
    target.tvGoodsDes = null;
    target.tvAddress = null;
    target.tvLogisticsStatus = null;
    target.tvCurStatus0 = null;
    target.tvDate0 = null;
    target.tvPayway0 = null;
    target.tvOrderNumber0 = null;
    target.tvTradeNumber = null;
    target.tvSeriesNumber = null;
    target.tvShopNumber = null;
    target.layoutDetail0 = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvPrice1 = null;
    target.tvRechargeDes = null;
    target.tvCurStatus1 = null;
    target.tvDate1 = null;
    target.tvPayway1 = null;
    target.tvOrderNumber1 = null;
    target.layoutDetail1 = null;
  }
}
