/*
 * Presents a full-screen phone and password form, checks that both fields are non-blank after
 * trimming, and posts them to the "member/Login/index" endpoint. One shared click listener sends
 * the login button to validation and the register, company-buy and forgot-password controls to
 * their own screens. On a good reply the phone is saved to shared preferences, the user info is
 * stored, JPushService is started and MainActivity opens on its index tab before this screen
 * finishes. Error replies show the server's own message, or a generic server-error toast. onResume
 * refills the phone field from the saved value.
 */
package com.cydelor.youtushop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.ErrorBean;
import com.cydelor.youtushop.bean.LoginBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.server.JPushService;
import com.cydelor.youtushop.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class LoginActivity extends Activity {
	private Context mContext;
	private final String mPageName = "LoginActivity";
	private EditText etPhone;
	private EditText etPassword;
	private Button btnLogin;
	private TextView tvRegister;
	private LinearLayout llForgetPwd;
	private LinearLayout llCompanyBuy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_login);
		// Registers with ComponentsManager; MainActivity's exit path calls popAllComponent on the
		// same manager.
		ComponentsManager.getComponentManager().pushComponent(this);
		// Kept so the anonymous listener and HTTP callbacks can reach this activity as a Context.
		mContext = this;
		initViews();
	}

	private void initViews() {
		etPhone = (EditText) findViewById(R.id.etPhone);
		etPassword = (EditText) findViewById(R.id.etPassword);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		tvRegister = (TextView) findViewById(R.id.tvRegister);
		llForgetPwd = (LinearLayout) findViewById(R.id.llForgetPwd);
		llCompanyBuy = (LinearLayout) findViewById(R.id.llCompanyBuy);

		btnLogin.setOnClickListener(listener);
		tvRegister.setOnClickListener(listener);
		llForgetPwd.setOnClickListener(listener);
		llCompanyBuy.setOnClickListener(listener);
	}

	/**
	 * Dispatches on view id; any id not listed falls to default and is ignored.
	 */
	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnLogin:
				checkInput();
				break;
			case R.id.tvRegister:
				CommonUtils.changeActivity(mContext, RegisterActivity.class);
				break;
			case R.id.llCompanyBuy:
				CommonUtils.changeActivity(mContext, CompanyBuyActivity.class);
				break;
			case R.id.llForgetPwd:
				CommonUtils.changeActivity(mContext, ForgetPwdActivity.class);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Both fields are trimmed first, so whitespace-only input counts as empty. The phone is
	 * checked first, so each click shows at most one toast: if both are blank, only the phone
	 * prompt appears.
	 */
	private void checkInput() {
		if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
			CommonUtils.showToast(this, getString(R.string.please_input_phone));
		} else if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
			CommonUtils.showToast(this, getString(R.string.please_input_password));
		} else {
			login();
		}
	}

	private void login() {
		RequestParams params = new RequestParams();
		params.put("mobile", etPhone.getText().toString().trim());
		params.put("pwd", etPassword.getText().toString().trim());
		// Final so both callbacks can close the progress dialog this client opens.
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("member/Login/index", params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// Closed before parsing, so the dialog goes away even if parsing throws.
				client.closeProgressDialog();
				try {
					if (HttpRequestResult.isError(responseString)) {
						ErrorBean error = JSONObject.parseObject(responseString, ErrorBean.class);
						// Each level is null-checked, so an error body without a message falls
						// through to the generic server-error toast.
						if (error != null && error.getDatas() != null && !TextUtils.isEmpty(error.getDatas().getError())) {
							CommonUtils.showToast(mContext, error.getDatas().getError());
						} else {
							CommonUtils.showToast(mContext, getString(R.string.server_error));
						}
					} else {
						// The phone is saved before LoginBean is parsed, so it is stored even when
						// the body then yields no data.
						CommonUtils.saveSharedPreferences(mContext, mContext.getString(R.string.login_phone), etPhone
								.getText().toString().trim());
						LoginBean bean = JSONObject.parseObject(responseString, LoginBean.class);
						if (bean != null && bean.getDatas() != null) {
							// The service is started and the user info saved before MainActivity
							// opens. POSITION is sent as the string "0", which
							// MainActivity.onResume parses with Integer.valueOf.
							startService(new Intent(mContext, JPushService.class));
							CommonUtils.saveUserInfo(mContext, bean.getDatas());
							CommonUtils.changeActivity(mContext, MainActivity.class, MainActivity.POSITION,
									MainActivity.POSITION_INDEX + "");
							// Finishing takes the login screen off the back stack, so Back from
							// MainActivity does not return here.
							finish();
						} else {
							CommonUtils.showToast(mContext, getString(R.string.server_error));
						}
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
	protected void onResume() {
		super.onResume();
		// Runs each time the screen returns, so a stored phone overwrites the field. If nothing is
		// stored, the typed text stays.
		String phone = CommonUtils.getSharedPreferences(this, getString(R.string.login_phone));
		if (!TextUtils.isEmpty(phone)) {
			etPhone.setText(phone);
		}
	}

}
