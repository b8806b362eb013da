/*
 * Copies the activity's voucher list and its empty-state layout out of the inflated content view
 * into the activity's fields, and sets both fields back to null in unbind.
 */
package com.cydelor.youtushop.activity.discount;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.xlistview.XListView;

// Generated code from Butter Knife. Do not modify!
public class StoreDiscount2Activity$$ViewBinder<T extends com.cydelor.youtushop.activity.discount.StoreDiscount2Activity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field name, if the layout lacks the id, so
    // activity_store_discount2 must contain both lv_data and rl_nodata.
    view = finder.findRequiredView(source, R.id.lv_data, "field 'lvData'");
    target.lvData = finder.castView(view, R.id.lv_data, "field 'lvData'");
    view = finder.findRequiredView(source, R.id.rl_nodata, "field 'rlNodata'");
    target.rlNodata = finder.castView(view, R.id.rl_nodata, "field 'rlNodata'");
  }

  @Override public void unbind(T target) {
    target.lvData = null;
    target.rlNodata = null;
  }
}
