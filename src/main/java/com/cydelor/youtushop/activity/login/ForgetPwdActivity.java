/*
 * Resets a forgotten password by phone: the user enters a mobile number, requests an SMS code,
 * then submits that code with a new password. checkPhone and checkVerifyCode validate input
 * locally before calling getAuthCode or reset. A success from reset swaps step one for the step
 * three panel, where btnLogin closes the screen. After a code is sent, a background thread counts
 * seconds down to zero and posts to handler so the text changes happen on the main thread, then
 * the send link is enabled again. Back presses go through back(), which moves between panels by
 * their visibility.
 */
package com.cydelor.youtushop.activity.login;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.http.parsebean.ParseNormalBean;
import com.cydelor.youtushop.util.CommUtil;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdActivity extends BaseActivity {

    private EditText etPhone;
    private EditText etAuth;
    private TextView tvGetAuthCode;
    private Button btnNext;
    private EditText etPassword;
    private Button btnConfirm;
    private LinearLayout llStepOne;
    private LinearLayout llStepTwo;
    private LinearLayout llStepThree;
    private Button btnLogin;
    /**
     * The countdown is shared by the timer thread, which decrements it, and by handler, which
     * shows it and sets it back to 60 when the countdown ends.
     */
    private int seconds = 60;
    private ImageButton ibClearPhone;
    private ImageButton ibClearPwd;
    /**
     * Message 100 shows the remaining seconds in the send link. Message 101 restores its label,
     * enables it and resets seconds for the next request.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 100:
                    tvGetAuthCode.setText(String.format(getString(R.string.seconds), seconds + ""));
                    break;
                case 101:
                    tvGetAuthCode.setText(getString(R.string.get_auth_code));
                    tvGetAuthCode.setEnabled(true);
                    seconds = 60;
                    break;
            }
        }
    };

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_forget_pwd);
    }

    @Override
    protected void initViews() {
        setTitleText(getString(R.string.auth_phone));
        setTitleLeftIcon(R.drawable.ic_back);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etAuth = (EditText) findViewById(R.id.etAuth);
        tvGetAuthCode = (TextView) findViewById(R.id.tvGetAuthCode);
        btnNext = (Button) findViewById(R.id.btnNext);
        etPassword = (EditText) findViewById(R.id.etPassword);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        llStepOne = (LinearLayout) findViewById(R.id.llStepOne);
        llStepTwo = (LinearLayout) findViewById(R.id.llStepTwo);
        llStepThree = (LinearLayout) findViewById(R.id.llStepThree);
        ibClearPhone = (ImageButton) findViewById(R.id.ib_clear_phone);
        ibClearPwd = (ImageButton) findViewById(R.id.ib_clear_pwd);
        // Every listener here is the activity itself, and onCLickAfterCheck tells the views apart
        // by id. btnConfirm has no case of its own there.
        tvGetAuthCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        ibClearPhone.setOnClickListener(this);
        ibClearPwd.setOnClickListener(this);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the phone field has text, whitespace
                // included.
                if ("".equals(etPhone.getText().toString())) {
                    ibClearPhone.setVisibility(View.GONE);
                } else {
                    ibClearPhone.setVisibility(View.VISIBLE);
                }
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same rule applies to the password field and its clear button.
                if ("".equals(etPassword.getText().toString())) {
                    ibClearPwd.setVisibility(View.GONE);
                } else {
                    ibClearPwd.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCLickAfterCheck(View v) {
        super.onCLickAfterCheck(v);
        switch (v.getId()) {
            case R.id.ib_clear_phone:
                // setText("") also triggers afterTextChanged, which hides the button as well.
                etPhone.setText("");
                ibClearPhone.setVisibility(View.GONE);
                break;
            // Only the send link and btnNext start network work, and each validates its input
            // first.
            case R.id.tvGetAuthCode:
                checkPhone();
                break;
            case R.id.ib_clear_pwd:
                etPassword.setText("");
                ibClearPwd.setVisibility(View.GONE);
                break;
            case R.id.btnNext:
                checkVerifyCode();
                break;
            case R.id.btnLogin:
                this.finish();
                break;
        }
    }

    private void back() {
        // Step one or step three closes the screen, while step two returns to step one and
        // restores its title. If no panel is visible, nothing happens.
        if (llStepOne.getVisibility() == View.VISIBLE) {
            this.finish();
        } else if (llStepTwo.getVisibility() == View.VISIBLE) {
            llStepTwo.setVisibility(View.GONE);
            llStepOne.setVisibility(View.VISIBLE);
            setTitleText(getString(R.string.auth_phone));
        } else if (llStepThree.getVisibility() == View.VISIBLE) {
            this.finish();
        }
    }

    private void checkVerifyCode() {
        // Checks run in order and stop at the first failure with a toast: phone present, phone
        // format, code present, then new password length. Example: a trimmed password of 5
        // characters is rejected, 6 or 16 characters pass, and 17 is rejected.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            showToast(getString(R.string.please_input_register_phone));
            return;
        }
        if (!CommUtil.isMobileNO(etPhone.getText().toString())) {
            showToast(getString(R.string.phone_error));
            return;
        }

        if (TextUtils.isEmpty(etAuth.getText().toString().trim())) {
            showToast(getString(R.string.please_input_auth));
            return;
        }
        if (etPassword.getText().toString().trim().length() < 6 || etPassword.getText().toString().trim().length() > 16) {
            showToast(getString(R.string.please_input_6_between_16));
            return;
        }
        reset();
    }

    private void checkPhone() {
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            showToast(getString(R.string.please_input_register_phone));
            return;
        }
        if (!CommUtil.isMobileNO(etPhone.getText().toString())) {
            showToast(getString(R.string.phone_error));
            return;
        }
        // The countdown does not start here. It starts only after the SMS request succeeds, so a
        // failed send does not disable the link.
        getAuthCode();
    }

    private void getAuthCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", etPhone.getText().toString());
        HttpUtils.sendForgetPWDSMS(params, new FoaviJsonHttpResponseHandler<ParseNormalBean>(this, true, true) {
            @Override
            public void onSuccess(ParseNormalBean bean) {
                super.onSuccess(bean);
                showToast(R.string.send_sms_success);
                remainTime();
            }
        });

    }

    private void remainTime() {
        // Disabling the link first keeps a second tap from starting another countdown thread on
        // the same seconds counter.
        tvGetAuthCode.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each pass decrements before posting, so starting from 60 the link counts
                    // down to 0 about once a second, then message 101 restores it. The thread only
                    // posts messages, and all view updates run in handleMessage on the thread that
                    // created handler.
                    while (seconds > 0) {
                        seconds--;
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

    private void reset() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", etPhone.getText().toString());
        params.put("auth_code", etAuth.getText().toString());
        // The values go to the server untrimmed, exactly as typed.
        params.put("new_psw", etPassword.getText().toString());
        HttpUtils.findPassword(params, new FoaviJsonHttpResponseHandler<ParseNormalBean>(this, true, true) {
            @Override
            public void onSuccess(ParseNormalBean bean) {
                super.onSuccess(bean);
                // Success jumps from step one straight to step three, whose btnLogin just finishes
                // the activity.
                llStepThree.setVisibility(View.VISIBLE);
                llStepOne.setVisibility(View.GONE);
                setTitleText(getString(R.string.reset_pwd_success));
            }
        });
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
