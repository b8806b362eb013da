/*
 * Finds the invoice preview screen's views by resource id and stores them in the target activity's
 * fields. It attaches debouncing click listeners to btnShare and btnDownload that call
 * onCLickAfterCheck. unbind clears the four stored fields.
 */
package com.cydelor.youtushop.activity.invoice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;

public class PreviewInvoiceActivity$$ViewBinder<T extends PreviewInvoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming this description if the id is absent from the
    // layout.
    target.webView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'onCLickAfterCheck'");
    target.btnShare = finder.castView(view, R.id.btnShare, "field 'btnShare'");
    // A tap arriving before the previous one has been dispatched is dropped, so a quick double tap
    // on share runs it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickAfterCheck(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnDownload, "field 'btnDownload' and method 'onCLickAfterCheck'");
    target.btnDownload = finder.castView(view, R.id.btnDownload, "field 'btnDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickAfterCheck(p0);
      }
    });
    // llLoading is the overlay that the activity hides when its page-loaded event arrives.
    target.llLoading = finder.castView(finder.findRequiredView(source, R.id.llLoading, "field 'llLoading'"), R.id.llLoading, "field 'llLoading'");
  }

  @Override
  public void unbind(T target) {
    // Only references are cleared; the listeners remain on the buttons.
    target.webView = null;
    target.btnShare = null;
    target.btnDownload = null;
    target.llLoading = null;
  }
}
