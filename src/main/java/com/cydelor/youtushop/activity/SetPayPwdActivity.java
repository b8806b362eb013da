/*
 * Handles the first step of setting, changing or recovering a payment password: it sends a
 * verification code by SMS to the logged-in phone and checks the code the user types. onCreate
 * reads the status extra to pick the title, loads the stored login phone and then calls sendSMS at
 * once. Tapping the verify button runs checkInput, which calls checkCode only when the code is
 * non-empty. When the server accepts the code, the activity opens SetPayPwdStep2Activity with the
 * same status and registers this page through addStack.
 */
package com.cydelor.youtushop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class SetPayPwdActivity extends BaseActivity {

	private final String mPageName = "SetPayPwdActivity";
	
	/**
	 * This is the intent extra key under which the caller passes one of PWD_SET, PWD_ALTER or
	 * PWD_FIND. The same value is forwarded to the next step.
	 */
	public static final String PWD_STATUS = "status";
	/** 0：表示设置支付密码。 */
	public static final String PWD_SET = "0";
	/** 1：表示修改支付密码  */
	public static final String PWD_ALTER = "1";
	/** 2：表示找回支付密码  */
	public static final String PWD_FIND = "2";
	
	private Button btnBack;;
	private TextView tvTitle;
	private TextView tvPhone;
	private EditText etAuthCode;
	private Button btnAuth;
	private String phone;
	/** status:0：表示设置支付密码。<br/>1：表示修改支付密码。<br/>2：表示找回支付密码。 */
	private String status = PWD_SET;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pay_pwd);
		
		initViews();
		initValues();
		
		sendSMS();
	}

	private void initViews() {
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvPhone = (TextView) findViewById(R.id.tvPhone);
		etAuthCode = (EditText) findViewById(R.id.etAuthCode);
		btnAuth = (Button) findViewById(R.id.btnAuth);

		btnBack.setOnClickListener(listener);
		btnAuth.setOnClickListener(listener);
	}

	private void initValues() {
		// This overwrites the default. getStringExtra returns null when the extra is absent, and
		// then no title is set and null is forwarded to step two. A value outside the three
		// constants also leaves the title unchanged.
		status = getIntent().getStringExtra(PWD_STATUS);
		if (!TextUtils.isEmpty(status)) {
			if (PWD_SET.equals(status)) {
				tvTitle.setText(getString(R.string.pay_pwd_set));
			} else if (PWD_ALTER.equals(status)) {
				tvTitle.setText(getString(R.string.pay_pwd_alter));
			} else if (PWD_FIND.equals(status)) {
				tvTitle.setText(getString(R.string.pay_pwd_find));
			}
		}
		phone = CommonUtils.getSharedPreferences(mContext,
				getString(R.string.login_phone));
		// Without a stored phone, the prompt keeps its layout text and sendSMS sends nothing.
		if (!TextUtils.isEmpty(phone)) {
			tvPhone.setText(String.format(
					getString(R.string.send_sms_phone_prompt), getPhone(phone)));
		}
	}
	
	/**
	 * Masks the middle four digits of an 11-character number, so "12345678901" becomes
	 * "123****8901". Any other length returns an empty string, and the prompt then shows no
	 * number.
	 */
	private String getPhone(String phone) {
		String result = "";
		if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
			result = phone.substring(0, 3) + "****"
					+ phone.substring(7, phone.length());
		}
		return result;
	}
	
	private void sendSMS() {
		if (!TextUtils.isEmpty(phone)) {
			RequestParams params = new RequestParams();
			params.put("key", CommonUtils.getSharedPreferences(mContext, getString(R.string.key)));
			params.put("mobile", phone);
			final AsyncHttpRequest client = new AsyncHttpRequest(mContext);
			client.showProgressDialog();
			// Cookies are cleared and added again before the code is requested. checkCode adds
			// cookies without clearing them first.
			client.clearCookie();
			client.addCookie();
			client.post("member/PayPwd/sendCode", params, new TextHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, String result) {
					client.closeProgressDialog();
					try {
						// isError marks a refusal in a successful HTTP response. The error text
						// from the ErrorBean datas is shown, or the generic code-failure text when
						// that is missing.
						if (HttpRequestResult.isError(result)) {
							ErrorBean bean = JSONObject.parseObject(result, ErrorBean.class);
							if(bean != null && bean.getDatas() != null && !TextUtils.isEmpty(bean.getDatas().getError())) {
								CommonUtils.showToast(mContext, bean.getDatas().getError());
							} else {
								CommonUtils.showToast(mContext, getString(R.string.auth_code_fail));
							}
						} else {
							CommonUtils.showToast(mContext, getString(R.string.auth_code_success));
						}
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtils.showToast(mContext, getString(R.string.server_error));
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String result, Throwable error) {
					client.closeProgressDialog();
					HttpRequestResult.onError(mContext, statusCode, result, error);
				}
			});
		}
	}

	private void checkInput() {
		// The input is trimmed, so input that is only whitespace counts as empty and sends no
		// request.
		String authCode = etAuthCode.getText().toString().trim();
		if (TextUtils.isEmpty(authCode)) {
			CommonUtils.showToast(mContext,
					getString(R.string.please_input_sms_auth_code));
			return;
		}
		checkCode();
	}
	
	/**检查验证码是否正确*/
	private void checkCode() {
		// Posts the stored key, the phone the code was sent to and the trimmed code, which is read
		// again from the input field.
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(mContext, getString(R.string.key)));
		params.put("mobile", phone);
		params.put("code", etAuthCode.getText().toString().trim());
		final AsyncHttpRequest client = new AsyncHttpRequest(mContext);
		client.showProgressDialog();
		client.addCookie();
		client.post("member/PayPwd/checkCode", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String result) {
				client.closeProgressDialog();
				try {
					// A rejected code shows the server's error text, or the server error string
					// when no text is present.
					if (HttpRequestResult.isError(result)) {
						ErrorBean bean = JSONObject.parseObject(result, ErrorBean.class);
						if(bean != null && bean.getDatas() != null && !TextUtils.isEmpty(bean.getDatas().getError())) {
							CommonUtils.showToast(mContext, bean.getDatas().getError());
						} else {
							CommonUtils.showToast(mContext, getString(R.string.server_error));
						}
					} else {
						// On acceptance, status is forwarded so step two knows which of the three
						// flows it serves, and addStack receives this page's name.
						CommonUtils.changeActivity(mContext,
								SetPayPwdStep2Activity.class, PWD_STATUS, status);
						SetPayPwdStep2Activity.addStack(mContext, mPageName);
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtils.showToast(mContext, getString(R.string.server_error));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String result, Throwable error) {
				client.closeProgressDialog();
				// Reporting of failed requests is left to HttpRequestResult.onError, after the
				// progress dialog is closed.
				HttpRequestResult.onError(mContext, statusCode, result, error);
			}
		});
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.btnBack:
				finish();
				break;
			case R.id.btnAuth:
				checkInput();
				break;
			default:
				break;
			}
		}
	};
}
