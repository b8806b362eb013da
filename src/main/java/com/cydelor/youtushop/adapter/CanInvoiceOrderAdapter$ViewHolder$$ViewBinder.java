/*
 * Binds the five views of an invoice-order list row to CanInvoiceOrderAdapter.ViewHolder. bind
 * finds each required id and casts it to the holder field's type, failing with the quoted field
 * name when the row layout lacks it, and unbind sets the same five fields back to null.
 */
package com.cydelor.youtushop.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class CanInvoiceOrderAdapter$ViewHolder$$ViewBinder<T extends CanInvoiceOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgChoose, "field 'imgChoose'");
    target.imgChoose = finder.castView(view, R.id.imgChoose, "field 'imgChoose'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvStation, "field 'tvStation'");
    target.tvStation = finder.castView(view, R.id.tvStation, "field 'tvStation'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvMoney, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tvMoney, "field 'tvMoney'");
  }

  @Override public void unbind(T target) {
    target.imgChoose = null;
    target.tvTitle = null;
    target.tvStation = null;
    target.tvTime = null;
    target.tvMoney = null;
  }
}
