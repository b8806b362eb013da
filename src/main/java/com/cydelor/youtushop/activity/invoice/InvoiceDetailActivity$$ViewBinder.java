/*
 * Wires InvoiceDetailActivity's views to its fields and its two buttons to its click handler,
 * working from the source object passed to bind. bind looks up each required id in source, casts
 * the view to the target field's type and stores it. It then attaches debouncing click listeners
 * to btnShare and btnViewDownload, and both forward to onCLickAfterCheck, which tells them apart
 * by view id. unbind reverses only the field assignments.
 */
package com.cydelor.youtushop.activity.invoice;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class InvoiceDetailActivity$$ViewBinder<T extends com.cydelor.youtushop.activity.invoice.InvoiceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each view is written to its field before the next
    // lookup replaces it.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so every one of these ids must exist in the bound layout; castView uses the same
    // string to label a failed cast.
    view = finder.findRequiredView(source, R.id.tvPaperType, "field 'tvPaperType'");
    target.tvPaperType = finder.castView(view, R.id.tvPaperType, "field 'tvPaperType'");
    view = finder.findRequiredView(source, R.id.tvPaperTime, "field 'tvPaperTime'");
    target.tvPaperTime = finder.castView(view, R.id.tvPaperTime, "field 'tvPaperTime'");
    view = finder.findRequiredView(source, R.id.tvRiseNum, "field 'tvRiseNum'");
    target.tvRiseNum = finder.castView(view, R.id.tvRiseNum, "field 'tvRiseNum'");
    view = finder.findRequiredView(source, R.id.tvSale, "field 'tvSale'");
    target.tvSale = finder.castView(view, R.id.tvSale, "field 'tvSale'");
    view = finder.findRequiredView(source, R.id.tvSaleAddress, "field 'tvSaleAddress'");
    target.tvSaleAddress = finder.castView(view, R.id.tvSaleAddress, "field 'tvSaleAddress'");
    view = finder.findRequiredView(source, R.id.tvBuyer, "field 'tvBuyer'");
    target.tvBuyer = finder.castView(view, R.id.tvBuyer, "field 'tvBuyer'");
    view = finder.findRequiredView(source, R.id.tvBuyType, "field 'tvBuyType'");
    target.tvBuyType = finder.castView(view, R.id.tvBuyType, "field 'tvBuyType'");
    view = finder.findRequiredView(source, R.id.tvPaperCode, "field 'tvPaperCode'");
    target.tvPaperCode = finder.castView(view, R.id.tvPaperCode, "field 'tvPaperCode'");
    view = finder.findRequiredView(source, R.id.tvPaperNum, "field 'tvPaperNum'");
    target.tvPaperNum = finder.castView(view, R.id.tvPaperNum, "field 'tvPaperNum'");
    view = finder.findRequiredView(source, R.id.tvTotalMoney, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tvTotalMoney, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.tvRiseMoney, "field 'tvRiseMoney'");
    target.tvRiseMoney = finder.castView(view, R.id.tvRiseMoney, "field 'tvRiseMoney'");
    view = finder.findRequiredView(source, R.id.tvBuyerNum, "field 'tvBuyerNum'");
    target.tvBuyerNum = finder.castView(view, R.id.tvBuyerNum, "field 'tvBuyerNum'");
    // The button views are not stored on the target. They only receive listeners, and both buttons
    // call the same handler.
    view = finder.findRequiredView(source, R.id.btnShare, "method 'onCLickAfterCheck'");
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before calling
    // doClick, so a burst of taps reaches the handler once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onCLickAfterCheck(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnViewDownload, "method 'onCLickAfterCheck'");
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

  /**
   * Only the twelve TextView fields are cleared; the click listeners attached in bind stay on the
   * button views.
   */
  @Override
  public void unbind(T target) {
    target.tvPaperType = null;
    target.tvPaperTime = null;
    target.tvRiseNum = null;
    target.tvSale = null;
    target.tvSaleAddress = null;
    target.tvBuyer = null;
    target.tvBuyType = null;
    target.tvPaperCode = null;
    target.tvPaperNum = null;
    target.tvTotalMoney = null;
    target.tvRiseMoney = null;
    target.tvBuyerNum = null;
  }
}
