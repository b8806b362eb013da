/*
 * Change-password screen that checks three input fields and sends the old and new password through
 * HttpUtils.modifyPassword. On success it shows a toast and closes. The confirm button is the only
 * control handled here, and it is routed through the activity's own onClick.
 */
package com.cydelor.youtushop.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.newhttp.bean.NormalBean;
import com.cydelor.youtushop.newhttp.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.newutil.CommUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改登陆密码
 */
public class AlterLoginPwdActivity extends com.cydelor.youtushop.base.BaseActivity {

    /**
     * The bound fields are not private because the generated binder assigns them directly.
     */
    @Bind(R.id.etOldPwd)
    EditText etOldPwd;

    @Bind(R.id.etNewPwd)
    EditText etNewPwd;

    @Bind(R.id.etReNewPwd)
    EditText etReNewPwd;

    @Bind(R.id.btnConfirm)
    Button btnConfirm;

    private final String mPageName = "AccountBalanceActivity";


    /**
     * Checks stop at the first failure and show one toast. Emptiness is tested on trimmed text,
     * but the match test and the submitted values use the raw text, so "abc " and "abc" count as
     * different.
     */
    private void checkInput() {
        if (TextUtils.isEmpty(etOldPwd.getText().toString().trim())) {
            showToast(R.string.please_input_old_pwd);
        } else if (TextUtils.isEmpty(etNewPwd.getText().toString().trim())) {
            showToast(R.string.please_input_new_pwd);
        } else if (TextUtils.isEmpty(etReNewPwd.getText().toString().trim())) {
            showToast(R.string.please_input_renew_pwd);
        } else if (!CommUtil.equals(etNewPwd.getText().toString(), etReNewPwd.getText().toString())) {
            showToast(R.string.between_pwd_different);
        } else {
            submit();
        }
    }

    private void submit() {
        Map<String, String> map = new HashMap<>();
        map.put("oldPwd", etOldPwd.getText().toString());
        map.put("newPwd", etNewPwd.getText().toString());

        // Only onSuccess is overridden; every other outcome uses the handler class's own
        // behaviour.
        HttpUtils.modifyPassword(map, new FoaviJsonHttpResponseHandler<NormalBean>(this, true, true) {
            @Override
            public void onSuccess(NormalBean normalBean) {
                super.onSuccess(normalBean);
                showToast("修改成功");
                finish();
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_alter_login_pwd);
        // Binding must follow setContentView so the ids resolve, and must precede initData, which
        // uses btnConfirm.
        ButterKnife.bind(this);      // 绑定butterKnife
    }

    @Override
    protected void initViews() {
        setTitleText(R.string.alter_login_pwd);
        setTitleLeftIcon(R.drawable.ic_back);
    }

    @Override
    protected void initData() {
        // The activity itself is the listener; its onClick calls the base class first and then
        // handles btnConfirm.
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnConfirm:
                checkInput();
                break;
        }
    }
}
