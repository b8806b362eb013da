/*
 * Looks up each view that NewAddressActivity uses by its resource ID, casts it to the field's type
 * and stores it on the activity. It also wires two views to the activity's click handler. bind
 * must run after the layout has been set so the lookups can succeed. unbind clears the same fields
 * so the activity no longer holds its views.
 */
package com.cydelor.youtushop.activity.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;

public class NewAddressActivity$$ViewBinder<T extends NewAddressActivity> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted description if the ID is absent from the layout.
    // castView fails with it if the view has a different type. A renamed or retyped layout view
    // therefore stops binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tvChooseCity, "field 'tvChooseCity' and method 'onCLickAfterCheck'");
    target.tvChooseCity = finder.castView(view, R.id.tvChooseCity, "field 'tvChooseCity'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap reaches onCLickAfterCheck once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCLickAfterCheck(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgArrow, "field 'imgArrow'");
    target.imgArrow = finder.castView(view, R.id.imgArrow, "field 'imgArrow'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.etAddress, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.etAddress, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.tv_default_address, "field 'tvDefaultAddress'");
    target.tvDefaultAddress = finder.castView(view, R.id.tv_default_address, "field 'tvDefaultAddress'");
    // The default-address row is looked up only for its click listener and has no field, which is
    // why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.llayout_default_address, "method 'onCLickAfterCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCLickAfterCheck(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.etName = null;
    target.tvPhone = null;
    target.etPhone = null;
    target.tvCity = null;
    target.tvChooseCity = null;
    target.imgArrow = null;
    target.tvAddress = null;
    target.etAddress = null;
    target.tvDefaultAddress = null;
  }
}
