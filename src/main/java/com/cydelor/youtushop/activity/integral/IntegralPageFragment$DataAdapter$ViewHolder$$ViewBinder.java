/*
 * Binds the five TextViews of one list row to a ViewHolder: bind finds each by id inside the row
 * view and casts it to the field's type, and unbind nulls them. The quoted field names only label
 * the error raised when a required view is missing.
 */
package com.cydelor.youtushop.activity.integral;

import android.view.View;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class IntegralPageFragment$DataAdapter$ViewHolder$$ViewBinder<T extends IntegralPageFragment.DataAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'");
    target.tvIntegral = finder.castView(view, R.id.tv_integral, "field 'tvIntegral'");
  }

  /**
   * Clearing the fields lets the holder drop its references to a discarded row.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvDes = null;
    target.tvNumber = null;
    target.tvDate = null;
    target.tvIntegral = null;
  }
}
