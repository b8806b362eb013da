/*
 * Connects ChooseInvoiceOrderActivity's public view fields to its layout and sends their clicks to
 * one handler. bind finds each view by id with findRequiredView and casts it to the field's type
 * with castView. For the four clickable views (title-right text, tvAll, tvTime, btnConfirm) it
 * also attaches a listener that forwards to onCLickAfterCheck. unbind later clears the fields.
 * bind has to run before the activity touches any of these fields.
 */
package com.cydelor.youtushop.activity.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;

public class ChooseInvoiceOrderActivity$$ViewBinder<T extends com.cydelor.youtushop.activity.invoice.ChooseInvoiceOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each id names the field, and the method where there is one, so that a
   * failed lookup or cast can report which binding broke; findRequiredView raises an error for an
   * absent id rather than handing back null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_right_text, "field 'tvTitleRightText' and method 'onCLickAfterCheck'");
    target.tvTitleRightText = finder.castView(view, R.id.tv_title_right_text, "field 'tvTitleRightText'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier
    // debounced click is still pending, so a quick double tap runs onCLickAfterCheck once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onCLickAfterCheck(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'onCLickAfterCheck'");
    target.tvAll = finder.castView(view, R.id.tvAll, "field 'tvAll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onCLickAfterCheck(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onCLickAfterCheck'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onCLickAfterCheck(v);
        }
      });
    // These views get no click handler, so the found View is cast straight into the field without
    // being kept in the local variable.
    target.invoiceListView = finder.castView((View) finder.findRequiredView(source, R.id.invoiceListView, "field 'invoiceListView'"), R.id.invoiceListView, "field 'invoiceListView'");
    target.tvTotalPaper = finder.castView((View) finder.findRequiredView(source, R.id.tvTotalPaper, "field 'tvTotalPaper'"), R.id.tvTotalPaper, "field 'tvTotalPaper'");
    target.tvTotalMoney = finder.castView((View) finder.findRequiredView(source, R.id.tvTotalMoney, "field 'tvTotalMoney'"), R.id.tvTotalMoney, "field 'tvTotalMoney'");
    target.llPaper = finder.castView((View) finder.findRequiredView(source, R.id.llPaper, "field 'llPaper'"), R.id.llPaper, "field 'llPaper'");
    view = finder.findRequiredView(source, 2131296346, "field 'btnConfirm' and method 'onCLickAfterCheck'");
    target.btnConfirm = finder.castView(view, 2131296346, "field 'btnConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onCLickAfterCheck(v);
        }
      });
    target.rlChoose = finder.castView((View) finder.findRequiredView(source, R.id.rlChoose, "field 'rlChoose'"), R.id.rlChoose, "field 'rlChoose'");
    target.llNoDate = finder.castView((View) finder.findRequiredView(source, R.id.llNoDate, "field 'llNoDate'"), R.id.llNoDate, "field 'llNoDate'");
    target.rlListView = finder.castView((View) finder.findRequiredView(source, R.id.rlListView, "field 'rlListView'"), R.id.rlListView, "field 'rlListView'");
  }

  /**
   * Nulls each of the eleven fields that bind assigned; the click listeners set in bind stay on
   * the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvTitleRightText = null;
    target.tvAll = null;
    target.tvTime = null;
    target.invoiceListView = null;
    target.tvTotalPaper = null;
    target.tvTotalMoney = null;
    target.llPaper = null;
    target.btnConfirm = null;
    target.rlChoose = null;
    target.llNoDate = null;
    target.rlListView = null;
  }
}
