/*
 * Binds the payment-success screen's views into its activity: the coupon list, the complete button
 * and the amount text are looked up by id, cast to the field types and stored on the target. Both
 * the complete button and the "go to my orders" link call the target's onCLickAfterCheck through
 * ButterKnife's debouncing listener, which drops rapid repeat taps. unbind clears only the three
 * fields.
 */
package com.cydelor.youtushop.activity.pay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.xlistview.XListView;

public class PaySuccessActivity$$ViewBinder<T extends PaySuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout lacks the id, so every
        // id bound here must exist in activity_pay_success.
        view = (View) finder.findRequiredView(source, R.id.lv_data, "field 'lvData'");
        target.lvData = (XListView) finder.castView(view, R.id.lv_data, "field 'lvData'");
        view = (View) finder.findRequiredView(source, R.id.bt_complete, "field 'btComplete' and method 'onCLickAfterCheck'");
        target.btComplete = (Button) finder.castView(view, R.id.bt_complete, "field 'btComplete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLickAfterCheck(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = (TextView) finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        // The same local view is reused for the order link, which gets only a click listener and
        // no field, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.goto_myorder, "method 'onCLickAfterCheck'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLickAfterCheck(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.lvData = null;
        target.btComplete = null;
        target.tvMoney = null;
    }
}
