/*
 * Wires the payment screen's layout to its activity. bind looks up each of sixteen views by id in
 * the source, casts it to the field's declared type and stores it on the target, and unbind clears
 * those same sixteen fields. The three payment-method rows and the pay button also get a
 * debouncing click listener that forwards to the target's onCLickAfterCheck, so all four clicks
 * share one handler that switches on the view id. bind must run after the layout has been set,
 * since every lookup is required.
 */
package com.cydelor.youtushop.activity.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;

public class PayOrderActivity$$ViewBinder<T extends PayOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the description string when the id is not
    // in the layout, so a missing view stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.imgUtoo, "field 'imgUtoo'");
    target.imgUtoo = finder.castView(view, R.id.imgUtoo, "field 'imgUtoo'");
    view = finder.findRequiredView(source, R.id.tvUtooMoney, "field 'tvUtooMoney'");
    target.tvUtooMoney = finder.castView(view, R.id.tvUtooMoney, "field 'tvUtooMoney'");
    view = finder.findRequiredView(source, R.id.tvChooseUtoo, "field 'tvChooseUtoo'");
    target.tvChooseUtoo = finder.castView(view, R.id.tvChooseUtoo, "field 'tvChooseUtoo'");
    // The description names both the field and the method because this row is stored as a field
    // and also used as a click target.
    view = finder.findRequiredView(source, R.id.rlUtoo, "field 'rlUtoo' and method 'onCLickAfterCheck'");
    target.rlUtoo = finder.castView(view, R.id.rlUtoo, "field 'rlUtoo'");
    // The listener is attached to the found view rather than the cast field, and it captures
    // target, so the click reaches the activity instance passed to bind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCLickAfterCheck(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgAlipay, "field 'imgAlipay'");
    target.imgAlipay = finder.castView(view, R.id.imgAlipay, "field 'imgAlipay'");
    view = finder.findRequiredView(source, R.id.tvChooseAlipay, "field 'tvChooseAlipay'");
    target.tvChooseAlipay = finder.castView(view, R.id.tvChooseAlipay, "field 'tvChooseAlipay'");
    view = finder.findRequiredView(source, R.id.rlAlipay, "field 'rlAlipay' and method 'onCLickAfterCheck'");
    target.rlAlipay = finder.castView(view, R.id.rlAlipay, "field 'rlAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCLickAfterCheck(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgWx, "field 'imgWx'");
    target.imgWx = finder.castView(view, R.id.imgWx, "field 'imgWx'");
    view = finder.findRequiredView(source, R.id.tvChooseWx, "field 'tvChooseWx'");
    target.tvChooseWx = finder.castView(view, R.id.tvChooseWx, "field 'tvChooseWx'");
    view = finder.findRequiredView(source, R.id.rlWxPay, "field 'rlWxPay' and method 'onCLickAfterCheck'");
    target.rlWxPay = finder.castView(view, R.id.rlWxPay, "field 'rlWxPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCLickAfterCheck(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPayText, "field 'tvPayText'");
    target.tvPayText = finder.castView(view, R.id.tvPayText, "field 'tvPayText'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.llPayMoney, "field 'llPayMoney'");
    target.llPayMoney = finder.castView(view, R.id.llPayMoney, "field 'llPayMoney'");
    view = finder.findRequiredView(source, R.id.btnGoPay, "field 'btnGoPay' and method 'onCLickAfterCheck'");
    target.btnGoPay = finder.castView(view, R.id.btnGoPay, "field 'btnGoPay'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, so a quick double tap does not call startPay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCLickAfterCheck(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlBottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rlBottom, "field 'rlBottom'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
  }

  /**
   * Only the fields are nulled. The click listeners set in bind stay on their views and still hold
   * a reference to the target.
   */
  @Override public void unbind(T target) {
    target.imgUtoo = null;
    target.tvUtooMoney = null;
    target.tvChooseUtoo = null;
    target.rlUtoo = null;
    target.imgAlipay = null;
    target.tvChooseAlipay = null;
    target.rlAlipay = null;
    target.imgWx = null;
    target.tvChooseWx = null;
    target.rlWxPay = null;
    target.tvPayText = null;
    target.tvPrice = null;
    target.llPayMoney = null;
    target.btnGoPay = null;
    target.rlBottom = null;
    target.layout = null;
  }
}
