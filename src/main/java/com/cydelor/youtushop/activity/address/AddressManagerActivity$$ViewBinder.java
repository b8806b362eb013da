/*
 * Binds AddressManagerActivity's new-address row, address list and empty-state layout to the
 * target's fields by id. Debounced clicks on the new-address row are routed to onCLickAfterCheck.
 * unbind clears the same three fields so the activity no longer holds those views.
 */
package com.cydelor.youtushop.activity.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;

public class AddressManagerActivity$$ViewBinder<T extends AddressManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.llayout_new_address, "field 'llayoutNewAddress' and method 'onCLickAfterCheck'");
    target.llayoutNewAddress = finder.castView(view, R.id.llayout_new_address, "field 'llayoutNewAddress'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled in the same frame.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onCLickAfterCheck(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_data, "field 'lvData'");
    target.lvData = finder.castView(view, R.id.lv_data, "field 'lvData'");
    view = finder.findRequiredView(source, R.id.rlNoAddress, "field 'rlNoAddress'");
    target.rlNoAddress = finder.castView(view, R.id.rlNoAddress, "field 'rlNoAddress'");
  }

  @Override
  public void unbind(T target) {
    target.llayoutNewAddress = null;
    target.lvData = null;
    target.rlNoAddress = null;
  }
}
