/*
 * Binds the two rows of the payment-password settings screen to fields on the activity, and sends
 * their clicks through debouncing listeners to onCLickAfterCheck. unbind clears both fields but
 * leaves the listeners on the views.
 */
package com.cydelor.youtushop.activity.pay;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;

public class PaySettingActivity$$ViewBinder<T extends PaySettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails with an error that includes this description if rl_setpay is not in the
    // layout.
    view = finder.findRequiredView(source, R.id.rl_setpay, "field 'rlSetpay' and method 'onCLickAfterCheck'");
    target.rlSetpay = finder.castView(view, R.id.rl_setpay, "field 'rlSetpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCLickAfterCheck(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_modify, "field 'rlModify' and method 'onCLickAfterCheck'");
    target.rlModify = finder.castView(view, R.id.rl_modify, "field 'rlModify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCLickAfterCheck(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rlSetpay = null;
    target.rlModify = null;
  }
}
