/*
 * Registration screen that sends a verification SMS, counts down before another SMS can be
 * requested, and registers the account. initData loads an image verification code into
 * imgVerification, and tapping the image loads a new one. Every click arrives in onCLickAfterCheck
 * and is routed by view id. A successful SMS send starts a 60-second countdown held in cTimer,
 * which remainTime replaces and onDestroy cancels. A successful registration passes the phone and
 * password to LoginActivity, whose onNewIntent logs in with them, and then this screen finishes.
 */
package com.cydelor.youtushop.activity.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.CompanyBuyActivity;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.http.parsebean.ParseNormalBean;
import com.cydelor.youtushop.util.CommUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity{
	/**
	 * 毫秒
	 */
	private final static int MAX_SECOND = 60 * 1000;
	private EditText etPhone;
	private EditText etAuth;
	private TextView tvGetAuthCode;
	private EditText etPassword;
	private EditText etInviteCode;
	private Button btnRegister;
	private TextView tvLogin;
	/**
	 * At most one countdown exists at a time, because remainTime cancels the old one before
	 * creating a new one.
	 */
	private CountDownTimer cTimer;
	private LinearLayout llCompanyBuy;
	private EditText etHcode;
	private ImageView imgVerification;
	private TextView tvSwitch;
	private String statementContent;
	private ImageButton ibClearPhone;
	private ImageButton ibClearPwd;
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_register);
	}
	@Override
	protected void initViews() {
		setTitleText(R.string.register);
		setTitleLeftIcon(R.drawable.ic_back);
		etPhone = (EditText) findViewById(R.id.etPhone);
		etAuth = (EditText) findViewById(R.id.etAuth);
		tvGetAuthCode = (TextView) findViewById(R.id.tvGetAuthCode);

		etPassword = (EditText) findViewById(R.id.etPassword);
		etInviteCode = (EditText) findViewById(R.id.etInviteCode);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		tvLogin = (TextView) findViewById(R.id.tvLogin);
		llCompanyBuy = (LinearLayout) findViewById(R.id.llCompanyBuy);
		etHcode = (EditText) findViewById(R.id.et_hcode);
		imgVerification = (ImageView) findViewById(R.id.img_verification);
		tvSwitch = (TextView)findViewById(R.id.tv_switch_hcode);
		ibClearPhone= (ImageButton) findViewById(R.id.ib_clear_phone);
		ibClearPwd= (ImageButton) findViewById(R.id.ib_clear_pwd);
		// The activity itself listens on each of these views, and their ids are the cases handled
		// in onCLickAfterCheck.
		tvGetAuthCode.setOnClickListener(this);
		imgVerification.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		tvLogin.setOnClickListener(this);
		llCompanyBuy.setOnClickListener(this);
		ibClearPhone.setOnClickListener(this);
		ibClearPwd.setOnClickListener(this);
		findViewById(R.id.tv_rule).setOnClickListener(this);

		etPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same rule as on the login screen: the clear button shows only while the field
				// holds text.
				if ("".equals(etPhone.getText().toString())) {
					ibClearPhone.setVisibility(View.GONE);
				} else {
					ibClearPhone.setVisibility(View.VISIBLE);
				}
			}
		});
		etPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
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

		getImageVerification();


	}

	private void getImageVerification(){
		Map<String,String>params = new HashMap<>();
		params.put("vtype", "app");
		// rmd is the current time in milliseconds, so each request, including a reload after
		// tapping the image, carries different parameters.
		params.put("rmd", Long.toString(System.currentTimeMillis()));
		// imgVerification is handed to HttpUtils along with the request, as the view for the
		// verification image.
		HttpUtils.getVerificationCode(params,imgVerification);
	}


	/**
	 * Returns null when bytes is null and decodes without options when opts is null. BitmapFactory
	 * also returns null for bytes it cannot decode.
	 */
	public static Bitmap getPicFromBytes(byte[] bytes,
			BitmapFactory.Options opts) {
		if (bytes != null) {
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		}
		return null;
	}

	@Override
	public void onCLickAfterCheck(View v) {
		super.onCLickAfterCheck(v);
		switch (v.getId()) {
		case R.id.ib_clear_phone:
			etPhone.setText("");
			ibClearPhone.setVisibility(View.GONE);
			break;
		case R.id.tvGetAuthCode:
			checkPhone();
			break;
		case R.id.ib_clear_pwd:
			etPassword.setText("");
			ibClearPwd.setVisibility(View.GONE);
			break;
		case R.id.img_verification:
			getImageVerification();
			break;
		case R.id.tv_rule:
			gotoService();
			break;
		case R.id.btnRegister:
			checkInput();
			break;
		case R.id.tvLogin:
			// Only closes this screen, returning to whatever launched it.
			finish();
			break;
		case R.id.llCompanyBuy:
			gotoActivity(CompanyBuyActivity.class, null);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so onTick no longer writes to tvGetAuthCode after the screen is
		// destroyed.
		cancelTimer();
	}

	private void cancelTimer() {
		// cTimer stays null until the first successful SMS send, so both callers must tolerate
		// that.
		if (null != cTimer) {
			cTimer.cancel();
		}
	}


	/**
	 * 去用户服务协议
	 */
	private void gotoService() {
		CommUtil.gotoWebView(this,"http://m.shop.example/tmpl/member/document.html");
	}

	/**
	 * 去获取短信验证码
	 */
	private void checkPhone() {
		// Emptiness is checked before format, so an empty field gets its own message instead of
		// the format error.
		if (TextUtils.isEmpty(etPhone.getText().toString())) { //手机号码为空
			showToast(getString(R.string.please_input_phone));
		} else if(!CommUtil.isMobileNO(etPhone.getText().toString())) { //手机号码错误
			showToast(getString(R.string.phone_error));
		}else {
			getAuthCode();
		}
	}

	/**
	 * 去获取短信验证码
	 */
	private void getAuthCode() {
		Map<String, String> params = new HashMap<>();
		params.put("mobile", etPhone.getText().toString());
		HttpUtils.sendRegisterSMS(params,
				new FoaviJsonHttpResponseHandler<ParseNormalBean>(this, true, true) {

					@Override
					public void onSuccess(ParseNormalBean bean) {
						super.onSuccess(bean);
						showToast(R.string.send_sms_success);
						// The countdown starts only after the server accepts the request. A failed
						// send leaves the button enabled for a retry.
						remainTime();
					}
				});
	}
	/**
	 * 倒计时
	 */
	private void remainTime() {
		// Disabled for the whole countdown so no new SMS can be requested. onFinish restores the
		// label and enables it again.
		tvGetAuthCode.setEnabled(false);
		cancelTimer();
		cTimer = new CountDownTimer(MAX_SECOND, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division floors the seconds, so 59400 ms shows as 59.
				tvGetAuthCode.setText(getString(R.string.seconds, millisUntilFinished / 1000 + ""));
			}

			@Override
			public void onFinish() {
				tvGetAuthCode.setText(getString(R.string.get_auth_code));
				tvGetAuthCode.setEnabled(true);
			}
		};
		cTimer.start();
	}


	/**
	 * Checks run in order: phone present, phone format, SMS code present, then password length
	 * 6–16 on the untrimmed text. A 5-character password is rejected, and any failure stops with a
	 * toast.
	 */
	private void checkInput() {
		if(TextUtils.isEmpty(etPhone.getText().toString())){//手机号码为空
			showToast(R.string.please_input_phone);
			return;
		}
		if(!CommUtil.isMobileNO(etPhone.getText().toString())){//手机号码错误
			showToast(R.string.phone_error);
			return;

		}
		if (TextUtils.isEmpty(etAuth.getText().toString())){
			showToast(R.string.please_input_sms_auth_code);
			return;
		}
		if(etPassword.getText().toString().length()<6||etPassword.getText().toString().length()>16){
			showToast(R.string.please_input_6_between_16);
			return;

		}
		register();
	}

	/**
	 * 注册
	 */
	private void register() {
		// Phone and password are kept final and untrimmed for the callback, which forwards them to
		// LoginActivity.
		final String phone = etPhone.getText().toString();
		final String pwd = etPassword.getText().toString();
		Map<String, String> params = new HashMap<>();
		params.put("code", etAuth.getText().toString());
		params.put("member_mobile", phone);
		params.put("password", pwd);
		HttpUtils.register(params,
				new FoaviJsonHttpResponseHandler<ParseNormalBean>(this, true, true) {
					@Override
					public void onSuccess(ParseNormalBean bean) {
						super.onSuccess(bean);
						// These keys match what LoginActivity.onNewIntent reads. Both values
						// passed validation as non-empty, so it logs in with them straight away.
						Bundle bdl = new Bundle();
						bdl.putString("INTENT_PHONE", phone);
						bdl.putString("INTENT_PASSWORD", pwd);
						gotoActivity(LoginActivity.class, bdl);
						finish();
						showToast(R.string.register_success);
					}
				});
	}




}
