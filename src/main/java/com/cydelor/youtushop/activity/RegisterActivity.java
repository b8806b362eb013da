/*
 * Registers a new account by phone number. The user first requests an SMS verification code, then
 * submits phone, code and password to the server. checkPhone and checkInput validate the fields
 * locally and only then call getAuthCode or register, which post through AsyncHttpRequest and show
 * the response's datas.error text when it is present. A successful code request disables the code
 * button and starts a background countdown thread that sends messages to handler, which updates
 * the label on the main thread. A successful registration saves the phone number and swaps the
 * form for a success panel.
 */
package com.cydelor.youtushop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

public class RegisterActivity extends BaseActivity {
	private final String mPageName = "RegisterActivity"; 
	private Button btnBack, btnRegister, btnLogin; 
	private TextView tvTitle, tvGetAuthCode, tvLogin;
	private EditText etPhone, etAuth, etPassword, etInviteCode;
	/**
	 * llContent holds the form and llSuccess the panel shown after registering; register hides the
	 * first and shows the second.
	 */
	private LinearLayout llCompanyBuy, llContent, llSuccess;

	/**
	 * 倒计时
	 */
	private int seconds = 60;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		initViews();
	}
	
	private void initViews() {
		llContent = (LinearLayout) findViewById(R.id.llContent);
		llSuccess = (LinearLayout) findViewById(R.id.llSuccess);
		
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.register));
		etPhone = (EditText) findViewById(R.id.etPhone);
		etAuth = (EditText) findViewById(R.id.etAuth);
		tvGetAuthCode = (TextView) findViewById(R.id.tvGetAuthCode);
		etPassword = (EditText) findViewById(R.id.etPassword);
		etInviteCode = (EditText) findViewById(R.id.etInviteCode);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		tvLogin = (TextView) findViewById(R.id.tvLogin);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		llCompanyBuy = (LinearLayout) findViewById(R.id.llCompanyBuy);
		
		btnBack.setOnClickListener(listener);
		tvGetAuthCode.setOnClickListener(listener);
		btnRegister.setOnClickListener(listener);
		tvLogin.setOnClickListener(listener);
		btnLogin.setOnClickListener(listener);
		llCompanyBuy.setOnClickListener(listener);
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
				
			case R.id.tvGetAuthCode:
				checkPhone();
				break;
				
			// Both login links only close this screen.
			case R.id.tvLogin:
			case R.id.btnLogin:
				finish();
				break;
				
			case R.id.llCompanyBuy:
				CommonUtils.changeActivity(mContext, CompanyBuyActivity.class);
				break;

			case R.id.btnRegister:
				checkInput();
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * 检查手机号是否正确
	 */
	private void checkPhone() {
		// The trimmed input must be non-empty and must match the pattern. The pattern is an
		// optional leading 0, then a prefix of 13x, 14x, 15 followed by any character but 4, 17x
		// or 18x, then eight digits. For example, 13812345678 passes and 12812345678 fails on its
		// prefix.
		if (TextUtils.isEmpty(etPhone.getText().toString().trim())) { // 请输入手机号
			CommonUtils.showToast(this, getString(R.string.please_input_phone));
		} else if (!CommonUtils.validInput(etPhone.getText().toString().trim(),
				"^0{0,1}(13[0-9]|14[0-9]|15[^4]|17[0-9]|18[0-9])[0-9]{8}$")) { // 手机号输入不合法
			CommonUtils.showToast(this, getString(R.string.phone_error));
		} else { // 手机号检查通过
			getAuthCode();
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void getAuthCode() {
		RequestParams params = new RequestParams();
		params.put("mobile", etPhone.getText().toString().trim());
		
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		// Cookies are cleared and then added for the code request; register calls addCookie
		// without the clear.
		client.clearCookie();
		client.addCookie();
		client.post("member/Index/sendCode", params, new TextHttpResponseHandler() {
		    @Override
		    public void onSuccess(int statusCode, Header[] headers, String responseString) {
		    	client.closeProgressDialog();
		        try {
		        	ErrorBean errorBean;
		        	// An error response shows the server's datas.error text when it is non-empty,
		        	// otherwise a generic failure message. The countdown starts only on success.
		        	if (HttpRequestResult.isError(responseString)) { // 获取失败
		        		errorBean = JSONObject.parseObject(responseString, ErrorBean.class);
		        		if (errorBean != null && errorBean.getDatas() != null
		        				&& !TextUtils.isEmpty(errorBean.getDatas().getError())) {
		        			CommonUtils.showToast(mContext, errorBean.getDatas().getError());
		        		} else {
		        			CommonUtils.showToast(mContext, getString(R.string.auth_code_fail));
		        		}
		        	} else { // 获取成功
		        		CommonUtils.showToast(mContext, getString(R.string.auth_code_success));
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
	
	/**
	 * Disables the code button and runs a countdown thread. Each loop decrements seconds, sends
	 * message 100 and sleeps one second, so from 60 the label shows 59, 58 … 0 over about a
	 * minute, after which message 101 restores the button. The field seconds is written by this
	 * thread and reset by handler on the main thread. Because the button stays disabled until
	 * then, a second countdown cannot be started from it while one runs.
	 */
	private void remainTime() {
		tvGetAuthCode.setEnabled(false);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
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
	
	/**
	 * Created during construction on the main thread, so its messages are handled there and may
	 * touch views. Message 100 writes the remaining seconds into the label format. Message 101
	 * resets the label, re-enables the button and sets seconds back to 60 for the next request.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				tvGetAuthCode.setText(String.format(getString(R.string.seconds), seconds + ""));
				break;

			case 101:
				tvGetAuthCode.setText(getString(R.string.get_auth_code));
				tvGetAuthCode.setEnabled(true);
				seconds = 60;
				break;
				
			default:
				break;
			}
		};
	};
	
	/**
	 * Checks the fields in order and stops at the first failure: phone present, phone matching the
	 * same pattern as checkPhone, code present, and trimmed password length from 6 to 16. For
	 * example, a 5-character password is rejected and a 16-character one passes.
	 */
	private void checkInput() {
		if (TextUtils.isEmpty(etPhone.getText().toString().trim())) { // 请输入手机号码
			CommonUtils.showToast(this, getString(R.string.please_input_phone));
		} else if (!CommonUtils.validInput(etPhone.getText().toString().trim(),
				"^0{0,1}(13[0-9]|14[0-9]|15[^4]|17[0-9]|18[0-9])[0-9]{8}$")) { // 手机号输入不合法
			CommonUtils.showToast(this, getString(R.string.phone_error));
		} else if (TextUtils.isEmpty(etAuth.getText().toString().trim())) { // 请输入验证码
			CommonUtils.showToast(this, getString(R.string.please_input_auth));
		} else if (etPassword.getText().toString().trim().length() < 6
				|| etPassword.getText().toString().trim().length() > 16) {
			CommonUtils.showToast(this, getString(R.string.please_input_6_between_16));
		} else {
			register();
		}
	}
	
	/**
	 * 注册
	 */
	private void register() {
		RequestParams params = new RequestParams();
		params.put("mobile", etPhone.getText().toString().trim());
		// Phone, password and code are all sent trimmed, matching how checkInput validated them.
		params.put("password", etPassword.getText().toString().trim());
		params.put("code", etAuth.getText().toString().trim());
		
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.addCookie();
		client.post("member/Index/register", params, new TextHttpResponseHandler() {
		    @Override
		    public void onSuccess(int statusCode, Header[] headers, String responseString) {
		    	client.closeProgressDialog();
		        try {
		        	ErrorBean errorBean;
		        	if (HttpRequestResult.isError(responseString)) { // 注册失败
		        		errorBean = JSONObject.parseObject(responseString, ErrorBean.class);
		        		if (errorBean != null && errorBean.getDatas() != null
		        				&& !TextUtils.isEmpty(errorBean.getDatas().getError())) {
		        			CommonUtils.showToast(mContext, errorBean.getDatas().getError());
		        		} else {
		        			CommonUtils.showToast(mContext, getString(R.string.server_error));
		        		}
		        	} else { // 注册成功
		        		// On success the phone number is stored under the login_phone preference
		        		// and the form is replaced by the success panel, whose login button closes
		        		// this screen.
		        		CommonUtils.saveSharedPreferences(mContext, getString(R.string.login_phone), 
		        				etPhone.getText().toString().trim());
		        		llContent.setVisibility(View.GONE);
		        		llSuccess.setVisibility(View.VISIBLE);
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
}
