/*
 * Connects the views of the confirm screen to ConfirmActivity's public fields through ButterKnife.
 * bind looks up each id in source and casts the view into the matching target field. It also
 * routes taps on the pay button and the station row to onCLickAfterCheck. unbind clears the same
 * seven fields, so target must not use them afterwards.
 */
package com.cydelor.youtushop.activity.fuel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;

public class ConfirmActivity$$ViewBinder<T extends com.cydelor.youtushop.activity.fuel.ConfirmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent, so every id here must
   * exist in the layout the target has already inflated.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvOilName, "field 'tvOilName'");
    target.tvOilName = finder.castView(view, R.id.tvOilName, "field 'tvOilName'");
    view = finder.findRequiredView(source, R.id.tvOilAddress, "field 'tvOilAddress'");
    target.tvOilAddress = finder.castView(view, R.id.tvOilAddress, "field 'tvOilAddress'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.tvGoPay, "field 'tvGoPay' and method 'onCLickAfterCheck'");
    target.tvGoPay = finder.castView(view, R.id.tvGoPay, "field 'tvGoPay'");
    // The debouncing listener drops taps that repeat in quick succession, so a double tap reaches
    // onCLickAfterCheck once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCLickAfterCheck(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llStation, "field 'llStation' and method 'onCLickAfterCheck'");
    target.llStation = finder.castView(view, R.id.llStation, "field 'llStation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCLickAfterCheck(v);
      }
    });
    view = finder.findRequiredView(source, 2131297119, "field 'tagLayout'");
    target.tagLayout = finder.castView(view, 2131297119, "field 'tagLayout'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.tvOilName = null;
    target.tvOilAddress = null;
    target.gridView = null;
    target.tvGoPay = null;
    target.llStation = null;
    target.tagLayout = null;
    target.webView = null;
  }
}
