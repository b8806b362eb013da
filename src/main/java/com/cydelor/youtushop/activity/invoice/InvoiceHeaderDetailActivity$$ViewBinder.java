/*
 * Connects InvoiceHeaderDetailActivity's container layout and six TextViews to its fields, and
 * routes btnEdit and btnDel clicks to its onCLickAfterCheck. bind looks up each id in source,
 * casts the view and assigns it in turn, and unbind clears those same seven fields.
 */
package com.cydelor.youtushop.activity.invoice;

import android.view.View;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class InvoiceHeaderDetailActivity$$ViewBinder<T extends com.cydelor.youtushop.activity.invoice.InvoiceHeaderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if an id is missing from source. layout is
    // stored because the activity passes it to its confirm dialog.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tvCompany, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tvCompany, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.tvRiseNum, "field 'tvRiseNum'");
    target.tvRiseNum = finder.castView(view, R.id.tvRiseNum, "field 'tvRiseNum'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvBank, "field 'tvBank'");
    target.tvBank = finder.castView(view, R.id.tvBank, "field 'tvBank'");
    view = finder.findRequiredView(source, R.id.tvBankNum, "field 'tvBankNum'");
    target.tvBankNum = finder.castView(view, R.id.tvBankNum, "field 'tvBankNum'");
    // Edit and delete get separate debouncing listeners that call one handler, and the handler
    // switches on the clicked view's id.
    view = finder.findRequiredView(source, R.id.btnEdit, "method 'onCLickAfterCheck'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onCLickAfterCheck(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnDel, "method 'onCLickAfterCheck'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onCLickAfterCheck(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners stay on the two buttons.
    target.layout = null;
    target.tvCompany = null;
    target.tvRiseNum = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.tvBank = null;
    target.tvBankNum = null;
  }
}
