/*
 * Binds the single name text view of an invoice-header row to
 * ChooseMyInvoiceHeaderAdapter.ViewHolder, failing when the layout lacks tvName, and clears it
 * again on unbind.
 */
package com.cydelor.youtushop.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class ChooseMyInvoiceHeaderAdapter$ViewHolder$$ViewBinder<T extends ChooseMyInvoiceHeaderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
  }
}
