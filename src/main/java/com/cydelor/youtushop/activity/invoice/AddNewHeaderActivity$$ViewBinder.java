/*
 * Fills the invoice-header form's fields on the activity from the inflated layout and connects the
 * save button. bind finds each required view by ID, casts it to the declared field type and stores
 * it. The save button gets a debouncing listener that passes the clicked view to
 * onCLickAfterCheck. unbind nulls all ten fields. rb2 is bound only as a field; the radio group's
 * change listener is set by the activity itself.
 */
package com.cydelor.youtushop.activity.invoice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;

public class AddNewHeaderActivity$$ViewBinder<T extends AddNewHeaderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the ID, so every view bound here must exist in
    // the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.etCompany, "field 'etCompany'");
    target.etCompany = finder.castView(view, R.id.etCompany, "field 'etCompany'");
    view = finder.findRequiredView(source, R.id.tvPoint, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tvPoint, "field 'tvPoint'");
    view = finder.findRequiredView(source, R.id.etRiseNum, "field 'etRiseNum'");
    target.etRiseNum = finder.castView(view, R.id.etRiseNum, "field 'etRiseNum'");
    view = finder.findRequiredView(source, R.id.etAddress, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.etAddress, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etBank, "field 'etBank'");
    target.etBank = finder.castView(view, R.id.etBank, "field 'etBank'");
    view = finder.findRequiredView(source, R.id.etBankNum, "field 'etBankNum'");
    target.etBankNum = finder.castView(view, R.id.etBankNum, "field 'etBankNum'");
    view = finder.findRequiredView(source, R.id.btnConfirmSave, "field 'btnConfirmSave' and method 'onCLickAfterCheck'");
    target.btnConfirmSave = finder.castView(view, R.id.btnConfirmSave, "field 'btnConfirmSave'");
    // After a click, the debouncing listener ignores further clicks until it re-enables itself,
    // which limits duplicate save requests from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickAfterCheck(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
  }

  /**
   * Clears every reference bind set, so the activity no longer keeps the views alive.
   */
  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.etCompany = null;
    target.tvPoint = null;
    target.etRiseNum = null;
    target.etAddress = null;
    target.etPhone = null;
    target.etBank = null;
    target.etBankNum = null;
    target.btnConfirmSave = null;
    target.rb2 = null;
  }
}
