/*
 * Runs a three-step password reset within one screen, showing one of three layouts at a time:
 * phone and verification code, new password, and the success step. Requesting a code posts the
 * phone number and, on success, starts a 60-second countdown. A worker thread runs the countdown
 * and reports each tick to a Handler that updates the code link. Checking the code and setting the
 * password each post to the server and move to the next layout only on a non-error reply. The code
 * request calls clearCookie then addCookie on its client, while the two later requests only call
 * addCookie. Both the back button and the Back key step backward one layout rather than leaving at
 * once.
 */
package com.cydelor.youtushop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.ErrorBean;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 忘记密码
 */

public class ForgetPwdActivity extends BaseActivity {
    private final String mPageName = "ForgetPwdActivity";
    private EditText etPhone, etAuth, etPassword;
    private Button btnBack, btnNext, btnConfirm, btnLogin;
    private LinearLayout llStepOne, llStepTwo, llStepThree;
    private TextView tvGetAuthCode, tvTitle;
    /**
     * Countdown value shared by the worker thread, which decrements it, and the Handler, which
     * displays it and resets it to 60.
     */
    private int seconds = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        initViews();
    }

    private void initViews() {
        btnBack = (Button) this.findViewById(R.id.btnBack);
        tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        tvTitle.setText(this.getString(R.string.auth_phone));
        etPhone = (EditText) this.findViewById(R.id.etPhone);
        etAuth = (EditText) this.findViewById(R.id.etAuth);
        tvGetAuthCode = (TextView) this.findViewById(R.id.tvGetAuthCode);
        btnNext = (Button) this.findViewById(R.id.btnNext);
        etPassword = (EditText) this.findViewById(R.id.etPassword);
        btnConfirm = (Button) this.findViewById(R.id.btnConfirm);
        btnLogin = (Button) this.findViewById(R.id.btnLogin);

        llStepOne = (LinearLayout) this.findViewById(R.id.llStepOne);
        llStepTwo = (LinearLayout) this.findViewById(R.id.llStepTwo);
        llStepThree = (LinearLayout) this.findViewById(R.id.llStepThree);

        btnBack.setOnClickListener(listener);
        tvGetAuthCode.setOnClickListener(listener);
        btnNext.setOnClickListener(listener);
        btnConfirm.setOnClickListener(listener);
        btnLogin.setOnClickListener(listener);
    }

    /**
     * One listener serves all five clickable views and dispatches on the view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnBack:
                    back();
                    break;
                case R.id.tvGetAuthCode:
                    checkPhone();
                    break;
                case R.id.btnNext:
                    checkStepOne();
                    break;
                case R.id.btnConfirm:
                    checkStepTwo();
                    break;
                case R.id.btnLogin:
                    ForgetPwdActivity.this.finish();
                    break;
            }

        }
    };

    /**
     * Finds the current step from whichever layout is visible and shows the previous one with its
     * title. From the first step the activity finishes.
     */
    private void back() {
        if (llStepOne.getVisibility() == View.VISIBLE) {
            ForgetPwdActivity.this.finish();
        } else if (llStepTwo.getVisibility() == View.VISIBLE) {
            llStepTwo.setVisibility(View.GONE);
            llStepOne.setVisibility(View.VISIBLE);
            tvTitle.setText(this.getString(R.string.auth_phone));
        } else if (llStepThree.getVisibility() == View.VISIBLE) {
            llStepThree.setVisibility(View.GONE);
            llStepTwo.setVisibility(View.VISIBLE);
            tvTitle.setText(this.getString(R.string.reset_pwd));
        }
    }

    private void checkStepOne() {
        // Checks run in order: phone empty, phone pattern, code empty. The first failure shows its
        // toast and stops, and only full success calls stepOne.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            CommonUtils.showToast(ForgetPwdActivity.this, getString(R.string.please_input_register_phone));
        } else {
            // The pattern allows an optional leading 0, then 13, 14, 15, 17 or 18, where 15 must
            // not be followed by 4, then eight digits. For example, 13800000000 passes and
            // 15400000000 fails.
            if (!CommonUtils.validInput(etPhone.getText().toString().trim(), "^0{0,1}(13[0-9]|14[0-9]|15[^4]|17[0-9]|18[0-9])[0-9]{8}$")) {
                CommonUtils.showToast(ForgetPwdActivity.this, getString(R.string.phone_error));
            } else {
                if (TextUtils.isEmpty(etAuth.getText().toString().trim())) {
                    CommonUtils.showToast(ForgetPwdActivity.this, getString(R.string.please_input_auth));
                } else {
                    stepOne();
                }
            }
        }
    }

    private void checkPhone() {
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            CommonUtils.showToast(ForgetPwdActivity.this, getString(R.string.please_input_register_phone));
        } else {
            if (!CommonUtils.validInput(etPhone.getText().toString().trim(), "^0{0,1}(13[0-9]|14[0-9]|15[^4]|17[0-9]|18[0-9])[0-9]{8}$")) {
                CommonUtils.showToast(ForgetPwdActivity.this, getString(R.string.phone_error));
            } else {
                getAuthCode();
            }
        }
    }

    private void getAuthCode() {
        final RequestParams params = new RequestParams();
        params.put("mobile", etPhone.getText().toString().trim());

        final AsyncHttpRequest client = new AsyncHttpRequest(this);
        client.showProgressDialog();
        client.clearCookie();
        client.addCookie();

        client.post("member/ResetPwd/sendCode", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                client.closeProgressDialog();
                try {
                    // A reply can arrive through onSuccess and still be an error, as isError
                    // decides. The server's datas.error message is shown when present, otherwise a
                    // generic failure text.
                    if (HttpRequestResult.isError(responseString)) {
                        ErrorBean error = JSONObject.parseObject(responseString, ErrorBean.class);
                        if (error != null && error.getDatas() != null && !TextUtils.isEmpty(error.getDatas().getError())) {
                            CommonUtils.showToast(mContext, error.getDatas().getError());
                        } else {
                            CommonUtils.showToast(mContext, getString(R.string.auth_code_fail));
                        }
                    } else {
                        CommonUtils.showToast(mContext, getString(R.string.auth_code_success));
                        // The countdown starts only when the server reports success, so a failed
                        // send leaves the link clickable.
                        remainTime();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                client.closeProgressDialog();
                HttpRequestResult.onError(mContext, statusCode, responseString, throwable);
            }
        });
    }

    private void remainTime() {
        // Disabling the link stops a second countdown thread from starting while one runs. Message
        // 101 enables it again.
        tvGetAuthCode.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Starting from 60, the loop posts 60 ticks that display 59 down to 0, one per
                    // second. It then posts 101 roughly 60 seconds after the start.
                    while (seconds > 0) {
                        seconds--;
                        // The worker thread never touches views itself. Text changes happen in
                        // handleMessage on the thread that created the Handler.
                        handler.sendEmptyMessage(100);

                        Thread.sleep(1000);
                    }
                    handler.sendEmptyMessage(101);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 100: countdown tick, 101: countdown finished
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    tvGetAuthCode.setText(String.format(getString(R.string.seconds), seconds + ""));
                    break;
                case 101:
                    tvGetAuthCode.setText(getString(R.string.get_auth_code));
                    tvGetAuthCode.setEnabled(true);
                    // Resetting here makes the next code request count down from 60 again.
                    seconds = 60;
                    break;
            }
        }
    };

    private void stepOne() {
        final RequestParams params = new RequestParams();
        // Only the code is posted; the phone number is not part of this request.
        params.put("code", etAuth.getText().toString().trim());
        final AsyncHttpRequest client = new AsyncHttpRequest(this);
        client.showProgressDialog();
        client.addCookie();
        client.post("member/ResetPwd/checkCode", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                client.closeProgressDialog();
                try {
                    if (HttpRequestResult.isError(responseString)) {
                        ErrorBean errorBean = JSONObject.parseObject(responseString, ErrorBean.class);
                        if (errorBean != null && errorBean.getDatas() != null && !TextUtils.isEmpty(errorBean.getDatas().getError())) {
                            CommonUtils.showToast(mContext, errorBean.getDatas().getError());
                        } else {
                            CommonUtils.showToast(mContext, getString(R.string.server_error));
                        }
                    } else {
                        // The screen moves to the password step only on a non-error reply.
                        llStepOne.setVisibility(View.GONE);
                        llStepTwo.setVisibility(View.VISIBLE);
                        tvTitle.setText(getString(R.string.reset_pwd));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                client.closeProgressDialog();
                HttpRequestResult.onError(mContext, statusCode, responseString, throwable);
            }
        });
    }

    private void checkStepTwo() {
        // Length is measured after trimming, and 6 to 16 characters inclusive pass. For example, 5
        // or 17 characters show the range toast.
        if (etPassword.getText().toString().trim().length() < 6 || etPassword.getText().toString().trim().length() > 16) {
            CommonUtils.showToast(ForgetPwdActivity.this, getString(R.string.please_input_6_between_16));
        } else {
            reset();
        }
    }

    private void reset() {
        RequestParams params = new RequestParams();
        // The trimmed password is sent, so leading or trailing spaces are not part of it.
        params.put("pwd", etPassword.getText().toString().trim());
        final AsyncHttpRequest client = new AsyncHttpRequest(this);
        client.showProgressDialog();
        client.addCookie();
        client.post("member/ResetPwd/resetPwd", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                client.closeProgressDialog();
                try {
                    if (HttpRequestResult.isError(responseString)) {
                        ErrorBean errorBean = JSONObject.parseObject(responseString, ErrorBean.class);
                        if (errorBean != null && errorBean.getDatas() != null && !TextUtils.isEmpty(errorBean.getDatas().getError())) {
                            CommonUtils.showToast(mContext, errorBean.getDatas().getError());
                        } else {
                            CommonUtils.showToast(mContext, getString(R.string.server_error));
                        }
                    } else {
                        // Success step; its login button only finishes this activity.
                        llStepTwo.setVisibility(View.GONE);
                        llStepThree.setVisibility(View.VISIBLE);
                        tvTitle.setText(getString(R.string.reset_pwd_success));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                client.closeProgressDialog();
                HttpRequestResult.onError(mContext, statusCode, responseString, throwable);
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                return true;
        }
        // Every other key gets the default handling.
        return super.onKeyUp(keyCode, event);
    }
}
