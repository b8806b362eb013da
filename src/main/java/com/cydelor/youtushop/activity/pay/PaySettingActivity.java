/*
 * Offers two rows that both open SetPayPwdActivity. They differ only in the PWD_STATUS extra,
 * which selects set mode for one row and change mode for the other.
 */
package com.cydelor.youtushop.activity.pay;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.SetPayPwdActivity;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.utils.CommonUtils;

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

    /**
     * Nothing is loaded here; the screen shows only its two fixed rows.
     */
    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.rl_setpay, R.id.rl_modify})
    public void onCLickAfterCheck(View view) {
        super.onCLickAfterCheck(view);
        // The id check limits the call to the two bound rows. rl_setpay passes PWD_SET and
        // rl_modify passes PWD_ALTER through CommonUtils.changeActivity.
        if (view.getId() == R.id.rl_setpay || view.getId() == R.id.rl_modify) {
            CommonUtils.changeActivity(this, SetPayPwdActivity.class, SetPayPwdActivity.PWD_STATUS,
                    view.getId() == R.id.rl_setpay ? SetPayPwdActivity.PWD_SET : SetPayPwdActivity.PWD_ALTER);
        }
    }

}
