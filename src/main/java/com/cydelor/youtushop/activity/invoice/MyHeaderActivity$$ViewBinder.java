/*
 * Finds the invoice header screen's views by resource id and stores them in the target activity's
 * fields. It sends taps on btnAddNewHeader, closeImg and the title bar's left icon to
 * onCLickAfterCheck through debouncing listeners. unbind nulls the eight stored fields.
 */
package com.cydelor.youtushop.activity.invoice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;

public class MyHeaderActivity$$ViewBinder<T extends MyHeaderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error if an id is absent from the layout; the
    // description text appears only in that error.
    target.llNoDate = finder.castView(finder.findRequiredView(source, R.id.llNoDate, "field 'llNoDate'"), R.id.llNoDate, "field 'llNoDate'");
    target.headerListView = finder.castView(finder.findRequiredView(source, R.id.headerListView, "field 'headerListView'"), R.id.headerListView, "field 'headerListView'");
    view = finder.findRequiredView(source, R.id.btnAddNewHeader, "field 'btnAddNewHeader' and method 'onCLickAfterCheck'");
    target.btnAddNewHeader = finder.castView(view, R.id.btnAddNewHeader, "field 'btnAddNewHeader'");
    // The debouncing listener ignores a tap that lands before the previous one has been
    // dispatched, so one quick double tap reaches onCLickAfterCheck only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickAfterCheck(p0);
      }
    });
    target.invoiceTitleTv = finder.castView(finder.findRequiredView(source, R.id.invoiceTitleTv, "field 'invoiceTitleTv'"), R.id.invoiceTitleTv, "field 'invoiceTitleTv'");
    target.invoiceContentTv = finder.castView(finder.findRequiredView(source, R.id.invoiceContentTv, "field 'invoiceContentTv'"), R.id.invoiceContentTv, "field 'invoiceContentTv'");
    view = finder.findRequiredView(source, R.id.closeImg, "field 'closeImg' and method 'onCLickAfterCheck'");
    target.closeImg = finder.castView(view, R.id.closeImg, "field 'closeImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickAfterCheck(p0);
      }
    });
    // invoiceLayout is the overlay that MyHeaderActivity shows and hides, and invoiceContentLayout
    // is the box inside it whose size the activity sets at runtime.
    target.invoiceLayout = finder.castView(finder.findRequiredView(source, R.id.invoiceLayout, "field 'invoiceLayout'"), R.id.invoiceLayout, "field 'invoiceLayout'");
    target.invoiceContentLayout = finder.castView(finder.findRequiredView(source, R.id.invoiceContentLayout, "field 'invoiceContentLayout'"), R.id.invoiceContentLayout, "field 'invoiceContentLayout'");
    // The left title icon gets only a click listener and no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.iv_title_left_icon, "method 'onCLickAfterCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickAfterCheck(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields leaves the click listeners attached to the views.
    target.llNoDate = null;
    target.headerListView = null;
    target.btnAddNewHeader = null;
    target.invoiceTitleTv = null;
    target.invoiceContentTv = null;
    target.closeImg = null;
    target.invoiceLayout = null;
    target.invoiceContentLayout = null;
  }
}
