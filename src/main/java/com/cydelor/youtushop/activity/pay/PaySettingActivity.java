package com.cydelor.youtushop.activity.pay;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.base.BaseActivity;

public class PaySettingActivity extends BaseActivity {

    @Bind(R.id.rl_setpay)
    RelativeLayout rlSetpay;
    @Bind(R.id.rl_modify)
    RelativeLayout rlModify;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pay_setting);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitleLeftIcon(R.drawable.ic_back);
        setTitleText("支付密码");
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.rl_setpay, R.id.rl_modify})
    public void onCLickAfterCheck(View view) {
        super.onCLickAfterCheck(view);
    }

}
