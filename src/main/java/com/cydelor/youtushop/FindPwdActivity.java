/*
 * Runs a three-page password-reset flow inside one activity: the user passes a locally generated
 * captcha, receives an SMS code, then sets a new password. Pages are LinearLayouts whose
 * visibility is swapped, so the back button and back key work out the current page from which
 * layout is visible. The first page's checks trigger the SMS request and start a 60-second resend
 * countdown. That countdown runs on a background thread and posts ticks to a main-thread Handler
 * through the shared `seconds` field. The SMS code is only sent to the server together with the
 * new password on the final submit.
 */
package com.cydelor.youtushop;

import android.app.Activity;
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
import com.cydelor.youtushop.bean.ErrorBean1;
import com.cydelor.youtushop.bean.SMSBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Random;

import org.apache.http.Header;

/**
 * 找回密码
 * 
 */
public class FindPwdActivity extends Activity {
	private Button btnBack = null;
	private TextView tvTitle = null;
	private LinearLayout layoutFirst = null;
	private EditText etPhone = null;
	private EditText etAuthCode = null;
	private TextView tvRandom = null;
	private Button btnFirstNext = null;
	private LinearLayout layoutSecond = null;
	private TextView tvSecondPhone = null;
	private EditText etSecondAuthCode = null;
	private Button btnReSend = null;
	private Button btnSecondNext = null;
	/**
	 * The third page; if neither of the first two layouts is visible, the back handlers treat this
	 * one as current.
	 */
	private LinearLayout layoutThird = null;
	private EditText etPassword = null;
	private EditText etRepwd = null;
	private Button btnComplete = null;

	/**
	 * Holds the captcha shown in tvRandom; checkFirst compares the user's entry against it
	 * ignoring case, and tapping tvRandom replaces it.
	 */
	private String randomCode = "";
	private String[] randomString = { "0", "1", "2", "3", "4", "5", "6", "7",
			"8", "9", "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
			"Z" };
	/**
	 * Remaining countdown seconds, written by the countdown thread and read and reset by the
	 * handler, so it is shared across threads.
	 */
	private int seconds = 60;

	/**
	 * 创建Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pwd);
		// 将本类压入到组件管理器
		ComponentsManager.getComponentManager().pushComponent(this);
		initViews();
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		btnBack = (Button) this.findViewById(R.id.btnBack);
		tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		tvTitle.setText(this.getString(R.string.find_pwd));
		layoutFirst = (LinearLayout) this.findViewById(R.id.layoutFirst);
		etPhone = (EditText) this.findViewById(R.id.etPhone);
		etAuthCode = (EditText) this.findViewById(R.id.etAuthCode);
		tvRandom = (TextView) this.findViewById(R.id.tvRandom);
		btnFirstNext = (Button) this.findViewById(R.id.btnFirstNext);
		layoutSecond = (LinearLayout) this.findViewById(R.id.layoutSecond);
		tvSecondPhone = (TextView) this.findViewById(R.id.tvSecondPhone);
		etSecondAuthCode = (EditText) this.findViewById(R.id.etSecondAuthCode);
		btnReSend = (Button) this.findViewById(R.id.btnReSend);
		btnSecondNext = (Button) this.findViewById(R.id.btnSecondNext);
		layoutThird = (LinearLayout) this.findViewById(R.id.layoutThird);
		etPassword = (EditText) this.findViewById(R.id.etPassword);
		etRepwd = (EditText) this.findViewById(R.id.etRepwd);
		btnComplete = (Button) this.findViewById(R.id.btnComplete);

		// A captcha exists from the start, so checkFirst always has a value to compare against.
		randomCode = this.getRandomString();
		tvRandom.setText(randomCode);

		btnBack.setOnClickListener(listener);
		tvRandom.setOnClickListener(listener);
		btnFirstNext.setOnClickListener(listener);
		btnReSend.setOnClickListener(listener);
		btnSecondNext.setOnClickListener(listener);
		btnComplete.setOnClickListener(listener);
	}

	/**
	 * 获取验证码
	 */
	private String getRandomString() {
		String str = "";
		Random random = new Random();
		// Builds a five-character code; each character is drawn independently, so repeats are
		// possible.
		for (int i = 0; i < 5; i++) {
			int index = random.nextInt(randomString.length - 1);
			str += randomString[index];
		}
		return str;
	}

	/**
	 * 格式化手机号
	 */
	private String getPone(String phone) {
		// Null, empty or shorter-than-11 input is returned unchanged, which keeps the substring
		// calls below in range.
		if (TextUtils.isEmpty(phone) || phone.length() < 11) {
			return phone;
		}
		// Masks the middle four digits, e.g. "12345678901" becomes "123" + "****" + "8901" =
		// "123****8901"; characters past the eleventh are dropped.
		return phone.substring(0, 3) + "****" + phone.substring(7, 11);
	}

	/**
	 * 检查第一页输入的值
	 */
	private void checkFirst() {
		if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
			CommonUtils.showToast(this,
					this.getString(R.string.please_input_phone));
			return;
		}
		// Allows an optional leading 0, then a prefix of 13x, 147, 15x other than 154, 177 or 18x,
		// then exactly eight more digits.
		if (!CommonUtils.validInput(etPhone.getText().toString().trim(),
				"^0{0,1}(13[0-9]|14[7]|15[^4]|17[7]|18[0-9])[0-9]{8}$")) {
			CommonUtils.showToast(this, this.getString(R.string.phone_error));
			return;
		}
		if (TextUtils.isEmpty(etAuthCode.getText().toString().trim())) {
			CommonUtils.showToast(this,
					this.getString(R.string.please_input_auth_code));
			return;
		}
		// Both sides are lowercased, so typing "ab12c" matches a displayed "AB12C".
		if (!etAuthCode.getText().toString().trim().toLowerCase()
				.equals(randomCode.toLowerCase())) {
			CommonUtils.showToast(this, this.getString(R.string.auth_code_error));
			return;
		}
		// The SMS request is only sent; the page switch below goes ahead without waiting for the
		// server's answer.
		this.getAuthCode();
		layoutFirst.setVisibility(View.GONE);
		layoutSecond.setVisibility(View.VISIBLE);
		tvSecondPhone.setText(String.format(
				this.getString(R.string.auth_code_phone_hint),
				getPone(etPhone.getText().toString().trim())));
		// Starts the resend countdown at once; the call from the success callback is then ignored
		// by the guard in remainTime while the button stays disabled.
		this.remainTime();
	}

	/**
	 * 获取短信验证码
	 */
	private void getAuthCode() {
		RequestParams params = new RequestParams();
		params.put("mobile", etPhone.getText().toString().trim());
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.clearCookie();
		client.addCookie();
		client.post("index.php?act=index&op=sendcode", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						client.closeProgressDialog();
						try {
							SMSBean bean = JSONObject.parseObject(
									responseString, SMSBean.class);
							if (bean != null) {
								// The countdown is started on any SUCCESS code, and the toast then
								// depends on the returned datas string.
								if (HttpRequestResult.SUCCESS == bean.getCode()) {
									remainTime();
									if ("ture".equals(bean.getDatas())) {
										CommonUtils
												.showToast(
														FindPwdActivity.this,
														FindPwdActivity.this
																.getString(R.string.auth_code_success));
									} else {
										CommonUtils
												.showToast(
														FindPwdActivity.this,
														FindPwdActivity.this
																.getString(R.string.auth_code_fail));
									}
								} else {
									CommonUtils
											.showToast(
													FindPwdActivity.this,
													FindPwdActivity.this
															.getString(R.string.auth_code_fail));
								}
							} else {
								CommonUtils
										.showToast(
												FindPwdActivity.this,
												FindPwdActivity.this
														.getString(R.string.server_error));
							}
						} catch (Exception e) {
							CommonUtils.showToast(FindPwdActivity.this,
									FindPwdActivity.this
											.getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						client.closeProgressDialog();
						HttpRequestResult.onError(FindPwdActivity.this,
								statusCode, responseString, throwable);
					}
				});
	}

	/**
	 * 重新获取验证码倒计时
	 */
	private void remainTime() {
		// A disabled resend button means a countdown is already running, so a second thread is
		// never started while it is disabled.
		if (!btnReSend.isEnabled()) {
			return;
		}
		btnReSend.setEnabled(false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Decrements before posting, so with seconds at 60 the first tick shows 59 and
					// the last shows 0, about one second apart.
					while (seconds > 0) {
						seconds--;
						handler.sendEmptyMessage(100);
						Thread.sleep(1000);
					}
					// Posted once the loop ends, so the button is unlocked by the handler. If
					// sleep is interrupted, this is skipped and the button stays disabled.
					handler.sendEmptyMessage(101);
				} catch (Exception e) {
				}
			}
		}).start();
	}

	/**
	 * 更新秒数
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 100:
				btnReSend.setText(String.format(
						FindPwdActivity.this.getString(R.string.seconds),
						seconds + ""));
				break;

			case 101:
				btnReSend.setText(FindPwdActivity.this
						.getString(R.string.resend_auth_code));
				btnReSend.setEnabled(true);
				// Resets for the next countdown; this must happen here, after the loop has ended,
				// or the running thread would keep counting.
				seconds = 60;
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 检测第二页填写数据
	 */
	private void checkSecond() {
		// Only checks that something was entered; the code itself is checked by the server when
		// submit sends it.
		if (TextUtils.isEmpty(etSecondAuthCode.getText().toString().trim())) {
			CommonUtils.showToast(this,
					this.getString(R.string.please_input_sms_code));
			return;
		}
		layoutSecond.setVisibility(View.GONE);
		layoutThird.setVisibility(View.VISIBLE);
	}

	/**
	 * 检测第三页填写数据
	 */
	private void checkThird() {
		if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
			CommonUtils.showToast(this, this.getString(R.string.new_pwd_hint));
			return;
		}
		if (TextUtils.isEmpty(etRepwd.getText().toString().trim())) {
			CommonUtils
					.showToast(this, this.getString(R.string.reinput_pwd_1));
			return;
		}
		// The comparison uses trimmed text, which is also what submit sends.
		if (!etPassword.getText().toString().trim()
				.equals(etRepwd.getText().toString().trim())) {
			CommonUtils.showToast(this, this.getString(R.string.repwd_hint));
			return;
		}
		this.submit();
	}

	/**
	 * 提交新密码
	 */
	private void submit() {
		RequestParams params = new RequestParams();
		// The phone number is read again from the first page's field, so the new password is tied
		// to the number the SMS went to.
		params.put("mobile", etPhone.getText().toString().trim());
		params.put("new_password", etPassword.getText().toString().trim());
		params.put("code", etSecondAuthCode.getText().toString().trim());
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.addCookie();
		client.post("index.php?act=index&op=forget_password", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						client.closeProgressDialog();
						try {
							// On an error response, a toast appears only if the server supplied a
							// message; otherwise nothing is shown and the user stays on the third
							// page.
							if (HttpRequestResult.isError(responseString)) {
								ErrorBean1 error = JSONObject.parseObject(
										responseString,
										ErrorBean1.class);
								if (error != null
										&& error.getDatas() != null
										&& !TextUtils.isEmpty(error.getDatas()
												.getError())) {
									CommonUtils.showToast(FindPwdActivity.this,
											error.getDatas().getError());
								}
							} else {
								// On success the user goes to login, and finishing this activity
								// keeps it out of the back stack.
								CommonUtils.changeActivity(FindPwdActivity.this,
										LoginActivity.class);
								FindPwdActivity.this.finish();
							}
						} catch (Exception e) {
							CommonUtils.showToast(
									FindPwdActivity.this,
									FindPwdActivity.this
											.getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						client.closeProgressDialog();
						HttpRequestResult.onError(FindPwdActivity.this,
								statusCode, responseString, throwable);
					}
				});
	}

	/**
	 * 点击事件
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 隐藏输入法
			CommonUtils.hiddenKeyBoard(FindPwdActivity.this);

			switch (v.getId()) {
			case R.id.tvRandom:
				randomCode = getRandomString();
				tvRandom.setText(randomCode);
				break;

			case R.id.btnFirstNext:
				checkFirst();
				break;

			case R.id.btnReSend:
				// Resending repeats all first-page checks, so the captcha entered earlier must
				// still match; it then re-requests the SMS, resets the page visibility and tries
				// to start the countdown.
				checkFirst();
				break;

			case R.id.btnSecondNext:
				checkSecond();
				break;

			case R.id.btnComplete:
				checkThird();
				break;

			case R.id.btnBack:
				// Steps back one page rather than leaving, except on the first page, where the
				// activity finishes.
				if (layoutFirst.getVisibility() == View.VISIBLE) {
					FindPwdActivity.this.finish();
				} else if (layoutSecond.getVisibility() == View.VISIBLE) {
					layoutSecond.setVisibility(View.GONE);
					layoutFirst.setVisibility(View.VISIBLE);
				} else {
					layoutThird.setVisibility(View.GONE);
					layoutSecond.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 监听后退按钮
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Mirrors btnBack. Returning true consumes the key, so the system's default finish does
		// not run on later pages.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (layoutFirst.getVisibility() == View.VISIBLE) {
				FindPwdActivity.this.finish();
			} else if (layoutSecond.getVisibility() == View.VISIBLE) {
				layoutSecond.setVisibility(View.GONE);
				layoutFirst.setVisibility(View.VISIBLE);
			} else {
				layoutThird.setVisibility(View.GONE);
				layoutSecond.setVisibility(View.VISIBLE);
			}
			// 拦截后退按钮点击事件
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
