/*
 * Login screen that checks a phone and password, sends them to the server and stores the session
 * on success. A successful login sets the JPush alias and tags and saves the key, phone, user id
 * and LoginBean in SettingSP and UserDataSP. It then starts JPushService and finishes. Depending
 * on justFinish, it either opens MainActivity with the saved position or broadcasts cart and order
 * refreshes. The QQ and WeChat buttons show a shared progress dialog and request platform info
 * through UMShareAPI. onActivityResult must pass results on to UMShareAPI for those requests to
 * complete. onNewIntent accepts a phone and password from RegisterActivity and logs in without
 * further input.
 */
package com.cydelor.youtushop.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.CompanyBuyActivity;
import com.cydelor.youtushop.activity.main.MainActivity;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.data.SettingSP;
import com.cydelor.youtushop.data.UserDataSP;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.bean.LoginBean;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.http.parsebean.ParseLoginBean;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.util.DialogUtil;
import com.cydelor.youtushop.server.JPushService;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LoginActivity extends BaseActivity {
	/**
	 * Bundle key that the launching screen sets to true when it only needs the login to happen. A
	 * successful login then sends refresh broadcasts and closes, instead of opening MainActivity.
	 */
	public static final String ACTION_JUST_FINISH = "ACTION_JUST_FINISH";
	@Bind(R.id.etPhone)
	EditText etPhone;
	@Bind(R.id.etPassword)
	EditText etPassword;
	@Bind(R.id.btnLogin)
	Button btnLogin;
	@Bind(R.id.tvNoAccount)
	TextView tvNoAccount;
	@Bind(R.id.tvRegister)
	TextView tvRegister;
	@Bind(R.id.llCompanyBuy)
	LinearLayout llCompanyBuy;
	@Bind(R.id.llForgetPwd)
	LinearLayout llForgetPwd;
	@Bind(R.id.ib_clear_phone)
	ImageButton ibClearPhone;
	@Bind(R.id.ib_clear_pwd)
	ImageButton ibClearPwd;

	private boolean justFinish;
	/**
	 * Tab position handed back to MainActivity after login. The -1 start value is replaced in
	 * initData before any login can complete.
	 */
	private int position = -1;
	/**
	 * Progress dialog shared by the QQ and WeChat flows. It is dismissed on error, on cancel and
	 * in onPause, but onComplete leaves it showing.
	 */
	private ProgressDialog qqWaiting;


	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_login);
		// Must follow setContentView so the @Bind ids resolve inside the inflated layout.
		// initViews relies on these fields already being set.
		ButterKnife.bind(this);
	}

	@Override
	protected void initViews() {
		// 监听手机号码输入框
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
				// The field's current text is read, not s. The clear button is visible only while
				// the field holds text.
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
		// Both values come from the launching bundle and decide where onSuccess sends the user.
		justFinish = getBundleExtra().getBoolean(ACTION_JUST_FINISH);
		position = getBundleExtra().getInt("INTENT_POSITION");
		qqWaiting = DialogUtil.createProgressDialog(this);
	}


	@OnClick({ R.id.tvRegister, R.id.llForgetPwd, R.id.iv_qq_login,
			R.id.iv_wx_login, R.id.btnLogin, R.id.llCompanyBuy,
			R.id.ib_clear_phone, R.id.ib_clear_pwd })
	@Override
	public void onCLickAfterCheck(View view) {
		super.onCLickAfterCheck(view);
		switch (view.getId()) {
		case R.id.ib_clear_phone:
			// setText("") already triggers afterTextChanged, which hides the button. The explicit
			// GONE gives the same result.
			etPhone.setText("");
			ibClearPhone.setVisibility(View.GONE);
			break;
		case R.id.ib_clear_pwd:
			etPassword.setText("");
			ibClearPwd.setVisibility(View.GONE);
			break;
		case R.id.btnLogin:
			checkInput();
			break;
		case R.id.tvRegister:
			gotoActivity(RegisterActivity.class, null);
			break;
		case R.id.llForgetPwd:
			gotoActivity(ForgetPwdActivity.class, null);
			break;
		case R.id.iv_qq_login:
			loginQQ();
			break;
		case R.id.iv_wx_login:
			loginWeiXin();
			break;
		case R.id.llCompanyBuy:
			gotoActivity(CompanyBuyActivity.class, null);
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order and the first failure shows a toast and stops. The phone is checked
	 * trimmed. The password is checked untrimmed here, while login() trims it before sending.
	 */
	private void checkInput() {
		if (!CommUtil.checkAccount(etPhone.getText().toString().trim())) {
			showToast(R.string.please_input_phone);
			return;
		}
		if (!CommUtil.checkPassword(etPassword.getText().toString())) {
			showToast(R.string.please_input_6_between_16);
			return;
		}
		login();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the waiting dialog whenever the screen loses the foreground, whatever state the QQ
		// or WeChat request is in.
		qqWaiting.dismiss();
	}

	/**
	 * qq登录
	 */

	private void loginQQ() {
		if (!CommUtil.isQQClientAvailable()) {
			showToast(R.string.pls_install_qq);
			return;
		}
		qqWaiting.show();
		final UMShareAPI mShareAPI = UMShareAPI.get(this);
		mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA share_media) {
			}

			@Override
			public void onComplete(SHARE_MEDIA share_media, int i,
					Map<String, String> map) {
				// The returned platform data is only shown as a toast. No server login follows
				// from this callback.
				showToast(map.toString());
			}

			@Override
			public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
				qqWaiting.dismiss();
				showToast(throwable.getMessage());
			}

			@Override
			public void onCancel(SHARE_MEDIA share_media, int i) {
				qqWaiting.dismiss();
			}
		});

	}

	/**
	 * 微信登录
	 */
	private void loginWeiXin() {
		if (!CommUtil.isWeixinAvilible()) {
			showToast(R.string.pls_install_weixin);
			return;
		}
		qqWaiting.show();
		final UMShareAPI mShareAPI = UMShareAPI.get(this);
		mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA share_media) {
			}

			@Override
			public void onComplete(SHARE_MEDIA share_media, int i,
					Map<String, String> map) {
				showToast(map.toString());
			}

			@Override
			public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
				qqWaiting.dismiss();
				showToast(throwable.getMessage());
			}

			@Override
			public void onCancel(SHARE_MEDIA share_media, int i) {
				qqWaiting.dismiss();
			}
		});

	}

	private void login() {
		HttpUtils.resetCookie();
		Map<String, String> params = new HashMap<>();
		// Trimmed phone kept final for the callback, where it becomes both the JPush alias and the
		// stored login_phone.
		final String phone = etPhone.getText().toString().trim();
		params.put("username", phone);
		params.put("password", etPassword.getText().toString().trim());
		params.put("client", "android");
		HttpUtils.login(params,
				new FoaviJsonHttpResponseHandler<ParseLoginBean>(this, true, true) {
					@Override
					public void onSuccess(ParseLoginBean bean) {
						super.onSuccess(bean);
						LoginBean bean2 = bean.getDatas();
						JPushInterface.setAlias(LoginActivity.this, phone, null);
						Set<String> set = new HashSet<>();
						// The server sends tags as one comma-separated string, and duplicates
						// collapse in the set, so "a,b,a" becomes {a, b}. A null or empty string
						// leaves the set empty, and the empty set is still sent.
						if (!CommUtil.isEmpty(bean2.getTags())) {
							String tags[] = bean2.getTags().split(",");
							if (!CommUtil.isEmpty(tags)) {
								for (String string : tags) {
									set.add(string);
								}
							}
						}
						JPushInterface.setTags(LoginActivity.this, 0, set);
						SettingSP.getInstance().putString(
								"key",
								bean2.getKey() == null ? "" : bean2.getKey());
						SettingSP.getInstance().putString("login_phone", phone);
						SettingSP.getInstance().putString("userid", bean2.getUserid());
						// The key, phone and user id are written before the service starts. The
						// LoginBean saves that follow come after it.
						startService(new Intent(LoginActivity.this, JPushService.class));
						SettingSP.getInstance().saveLoginBean(bean2);
						UserDataSP.getInstance().saveLoginBean(bean2);
						// When justFinish is false, MainActivity opens with the position received
						// at launch. Otherwise the cart and order list are told to refresh and the
						// previous screen shows again.
						if (!justFinish) {
							Bundle bundle = new Bundle();
							bundle.putInt("INTENT_POSITION", position);
							gotoActivity(MainActivity.class, bundle);
						} else {
							CommUtil.sendLocalBroadcast("ACTION_REFRESH_SHOP_CART");
							CommUtil.sendLocalBroadcast("ACTION_REFRESH_ORDER_LIST");
						}
						// Runs in both branches. The overridden finish also closes the keyboard.
						finish();
					}
				});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// RegisterActivity puts INTENT_PHONE and INTENT_PASSWORD in its bundle after a successful
		// registration. Intents without the bundle are ignored.
		Bundle bdl = intent.getBundleExtra("INTENT_BUNDLE");
		if (null != bdl) {
			String phone = bdl.getString("INTENT_PHONE");
			String password = bdl.getString("INTENT_PASSWORD");
			etPhone.setText(phone);
			etPassword.setText(password);
			// Logs in only when both values are non-empty. checkInput's format checks are not
			// applied on this path.
			if (!CommUtil.isEmpty(phone) && !CommUtil.isEmpty(password)) {
				login();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Lets UMShareAPI receive the platform's result so it can call the UMAuthListener set in
		// loginQQ or loginWeiXin.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		super.finish();
		// Hides the soft keyboard tied to the password field after finishing, on every exit path
		// that calls finish.
		closeKeyboard(etPassword);
	}

}
