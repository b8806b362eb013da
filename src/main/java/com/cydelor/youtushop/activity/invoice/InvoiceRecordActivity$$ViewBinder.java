/*
 * Finds each view the invoice record screen needs by resource id and stores it in the matching
 * field of the target activity. It also routes taps on tvAll and tvTime to the activity's
 * onCLickAfterCheck. unbind clears those same five fields, so the activity stops pointing at the
 * views.
 */
package com.cydelor.youtushop.activity.invoice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;

public class InvoiceRecordActivity$$ViewBinder<T extends InvoiceRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and the description string is
    // only used in that error message.
    view = finder.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'onCLickAfterCheck'");
    target.tvAll = finder.castView(view, R.id.tvAll, "field 'tvAll'");
    // A debouncing listener drops a second tap that arrives before the first has been dispatched,
    // so a fast double tap calls onCLickAfterCheck once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickAfterCheck(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onCLickAfterCheck'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickAfterCheck(p0);
      }
    });
    // These three views are only stored in fields; no click handling is attached to them.
    target.recordListView = finder.castView(finder.findRequiredView(source, R.id.recordListView, "field 'recordListView'"), R.id.recordListView, "field 'recordListView'");
    target.rlChoose = finder.castView(finder.findRequiredView(source, R.id.rlChoose, "field 'rlChoose'"), R.id.rlChoose, "field 'rlChoose'");
    target.llNoDate = finder.castView(finder.findRequiredView(source, R.id.llNoDate, "field 'llNoDate'"), R.id.llNoDate, "field 'llNoDate'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.tvAll = null;
    target.tvTime = null;
    target.recordListView = null;
    target.rlChoose = null;
    target.llNoDate = null;
  }
}
