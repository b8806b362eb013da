/*
 * Shows the activity_my_money layout; onCreate is the only override and only sets the content
 * view.
 */
package com.cydelor.youtushop.activity;

import android.os.Bundle;

import com.cydelor.youtushop.R;

public class MyMoneyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_money);
    }

}
