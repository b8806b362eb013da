/*
 * Hosts an OrderDiscountFragment in rl_container and passes the caller's INTENT_DATA extra on to
 * it under the same key, so all voucher loading happens in the fragment and initData has nothing
 * to do.
 */
package com.cydelor.youtushop.activity.discount;

import android.os.Bundle;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.base.BaseActivity;

public class UseDiscount2Activity extends BaseActivity {


    private OrderDiscountFragment fgtUsing;


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_use_discount2);
    }

    @Override
    protected void initViews() {
        setTitleText(R.string.comm_voucher_title);
        setTitleLeftIcon(R.drawable.ic_back);
        fgtUsing = new OrderDiscountFragment();
        Bundle bdl = new Bundle();
        bdl.putSerializable("INTENT_DATA", getBundleExtra().getSerializable("INTENT_DATA"));
        fgtUsing.setArguments(bdl);
        // replace removes any fragment already in rl_container before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_container, fgtUsing).commit();
    }

    @Override
    protected void initData() {
    }


}
