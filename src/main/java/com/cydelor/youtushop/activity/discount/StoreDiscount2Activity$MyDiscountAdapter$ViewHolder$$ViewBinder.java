/*
 * Finds each of the sixteen views of one voucher row inside the row view passed as source and
 * stores it on the row holder, then sets those fields back to null in unbind. bind and unbind
 * cover the same fields in the same order, so a field added to the holder has to be added to both
 * methods, and the row layout must contain every id listed.
 */
package com.cydelor.youtushop.activity.discount;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

// Generated code from Butter Knife. Do not modify!
public class StoreDiscount2Activity$MyDiscountAdapter$ViewHolder$$ViewBinder<T extends com.cydelor.youtushop.activity.discount.StoreDiscount2Activity.MyDiscountAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The holder's constructor reaches this through ButterKnife.bind before it registers its click
   * listener, so every field is set before the row is drawn or clicked.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first looks the id up, failing with the quoted field name if the row layout lacks
    // it, then casts the view to the field's declared type, so a layout widget of another type
    // fails here rather than later.
    view = finder.findRequiredView(source, R.id.iv_left_bg, "field 'ivLeftBg'");
    target.ivLeftBg = finder.castView(view, R.id.iv_left_bg, "field 'ivLeftBg'");
    view = finder.findRequiredView(source, R.id.tv_price_flag, "field 'tvPriceFlag'");
    target.tvPriceFlag = finder.castView(view, R.id.tv_price_flag, "field 'tvPriceFlag'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.iv_right_bg, "field 'ivRightBg'");
    target.ivRightBg = finder.castView(view, R.id.iv_right_bg, "field 'ivRightBg'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    // rlItem and ivNetBg are alternatives: the holder shows the drawn card when a voucher has no
    // custom image and the network image when it has one, hiding the other.
    view = finder.findRequiredView(source, R.id.rlItem, "field 'rlItem'");
    target.rlItem = finder.castView(view, R.id.rlItem, "field 'rlItem'");
    view = finder.findRequiredView(source, R.id.iv_net_bg, "field 'ivNetBg'");
    target.ivNetBg = finder.castView(view, R.id.iv_net_bg, "field 'ivNetBg'");
    // lvLayoutItem is the holder's click target, so it must be found before the constructor
    // attaches the listener to it.
    view = finder.findRequiredView(source, R.id.lv_layout_item, "field 'lvLayoutItem'");
    target.lvLayoutItem = finder.castView(view, R.id.lv_layout_item, "field 'lvLayoutItem'");
    // The tv_ticket_* views carry the text the holder fills for each voucher: amount, spending
    // threshold, voucher label, title, goods scope and expiry.
    view = finder.findRequiredView(source, R.id.tv_ticket_price, "field 'tv_ticket_price'");
    target.tv_ticket_price = finder.castView(view, R.id.tv_ticket_price, "field 'tv_ticket_price'");
    view = finder.findRequiredView(source, R.id.tv_ticket_rule, "field 'tv_ticket_rule'");
    target.tv_ticket_rule = finder.castView(view, R.id.tv_ticket_rule, "field 'tv_ticket_rule'");
    view = finder.findRequiredView(source, R.id.tv_ticket_type, "field 'tv_ticket_type'");
    target.tv_ticket_type = finder.castView(view, R.id.tv_ticket_type, "field 'tv_ticket_type'");
    view = finder.findRequiredView(source, R.id.tv_ticket_name, "field 'tv_ticket_name'");
    target.tv_ticket_name = finder.castView(view, R.id.tv_ticket_name, "field 'tv_ticket_name'");
    view = finder.findRequiredView(source, R.id.tv_ticket_goods_type, "field 'tv_ticket_goods_type'");
    target.tv_ticket_goods_type = finder.castView(view, R.id.tv_ticket_goods_type, "field 'tv_ticket_goods_type'");
    view = finder.findRequiredView(source, R.id.tv_ticket_time, "field 'tv_ticket_time'");
    target.tv_ticket_time = finder.castView(view, R.id.tv_ticket_time, "field 'tv_ticket_time'");
  }

  /**
   * Only the holder's references are cleared; the views themselves stay in the row.
   */
  @Override public void unbind(T target) {
    target.ivLeftBg = null;
    target.tvPriceFlag = null;
    target.tvPrice = null;
    target.tvName = null;
    target.tvDate = null;
    target.ivRightBg = null;
    target.ivStatus = null;
    target.rlItem = null;
    target.ivNetBg = null;
    target.lvLayoutItem = null;
    target.tv_ticket_price = null;
    target.tv_ticket_rule = null;
    target.tv_ticket_type = null;
    target.tv_ticket_name = null;
    target.tv_ticket_goods_type = null;
    target.tv_ticket_time = null;
  }
}
