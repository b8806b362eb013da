/*
 * Runs the phone-number registration screen and its third-party login shortcut. After onCreate
 * builds the layout, one shared click listener dispatches by view id: a phone check leads to an
 * SMS code request, input checks lead to a register request, and the QQ or WeChat buttons lead to
 * LoginApi and then submitThirdLogin. A successful code request starts a background countdown
 * thread. That thread shares the seconds field with the main-thread handler and reports through
 * messages 0x64 and 0x65. Each successful login path saves the returned user data via CommonUtils,
 * opens MainActivity and finishes this activity.
 */
package com.cydelor.youtushop;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.bean.ErrorBean;
import com.cydelor.youtushop.bean.ErrorBean1;
import com.cydelor.youtushop.bean.LoginBean;
import com.cydelor.youtushop.bean.SMSBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.threadlogin.LoginApi;
import com.cydelor.youtushop.threadlogin.OnLoginListener;
import com.cydelor.youtushop.threadlogin.UserInfo;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 注册界面
 */
public class RegisterActivity extends Activity {
	//输入账号
	private EditText etAccount = null;
	//获取验证码
	private Button btnSendAuthCode = null;
	//输入验证码
	private EditText etAuthCode = null;
	//输入密码
	private EditText etPassword = null;
	//密码可见性
	private Button btnEye = null;
	//注册
	private Button btnRegister = null;
	//立即登录
	private TextView tvLogin = null;
	//QQ登录
	private TextView tvQQ = null;
	//微信登录
	private TextView tvWechat = null;
	
	//动画效果
	private TextView tvLine1 = null;
	/**
	 * Together with tvLine1, these views only serve as lines whose width startAnimation grows.
	 */
	private TextView tvLine2 = null;
	private TextView tvLine3 = null;
	
	//初始化验证码显示时间
	private int seconds = 60;
	//密码是否可见
	private boolean isVis = false;
	
	/**
	 * 重写onCreate方法，初始化布局
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		//push组件
		ComponentsManager.getComponentManager().pushComponent(this);
		//初始化布局
		initViews();
		//启动动画
		startAnimation();
	}
	
	/**
	 * 初始化布局
	 */
	private void initViews() {
		//初始化EditTxet，账号输入
		etAccount = (EditText) findViewById(R.id.etAccount);
		//初始化Button，获取验证码
		btnSendAuthCode = (Button) findViewById(R.id.btnSendAuthCode);
		//初始化EditTxet，验证码输入
		etAuthCode = (EditText) findViewById(R.id.etAuthCode);
		//初始化EditTxet，密码输入
		etPassword = (EditText) findViewById(R.id.etPassword);
		//初始化Button，密码可见按钮
		btnEye = (Button) findViewById(R.id.btnEye);
		//初始化Button，注册按钮
		btnRegister = (Button) findViewById(R.id.btnRegister);
		//初始化TextView，立即登录
		tvLogin = (TextView) findViewById(R.id.tvLogin);
		//初始化TextView，QQ登录
		tvQQ = (TextView) findViewById(R.id.tvQQ);
		//初始化TextView，微信登录
		tvWechat = (TextView) findViewById(R.id.tvWechat);
		//初始化TextView，动画效果
		tvLine1 = (TextView) findViewById(R.id.tvLine1);
		tvLine2 = (TextView) findViewById(R.id.tvLine2);
		tvLine3 = (TextView) findViewById(R.id.tvLine3);
		//事件监听
		btnSendAuthCode.setOnClickListener(listener);
		// All six clickable views share the single listener field, which switches on the view id,
		// so a new clickable view needs both a setOnClickListener call here and a case there.
		btnEye.setOnClickListener(listener);
		btnRegister.setOnClickListener(listener);
		tvLogin.setOnClickListener(listener);
		tvQQ.setOnClickListener(listener);
		tvWechat.setOnClickListener(listener);
		//账号输入框焦点监听
		etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText et;
				String hint;
				// On focus the current hint is stashed in the view's tag and then cleared. On blur
				// it is read back from the tag, so the tag must not be reused for anything else on
				// these fields.
				if(hasFocus) {
					et = (EditText) v;
					hint = et.getHint().toString();
					et.setTag(hint);
					et.setHint("");
				} else {
					et = (EditText) v;
					// The tag is always set on the earlier focus gain, since a field cannot lose
					// focus without first having gained it.
					hint = et.getTag().toString();
					et.setHint(hint);
				}
			}
		});
		//验证码输入框焦点监听
		etAuthCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			// Same hint stash-and-restore as the account field, applied to the code field.
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText et;
				String hint;
				if(hasFocus) {
					et = (EditText) v;
					hint = et.getHint().toString();
					et.setTag(hint);
					et.setHint("");
				} else {
					et = (EditText) v;
					hint = et.getTag().toString();
					et.setHint(hint);
				}
			}
		});
		//密码输入框焦点监听
		etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			// Same hint stash-and-restore, applied to the password field.
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText et;
				String hint;
				if(hasFocus) {
					et = (EditText) v;
					hint = et.getHint().toString();
					et.setTag(hint);
					et.setHint("");
				} else {
					et = (EditText) v;
					hint = et.getTag().toString();
					et.setHint(hint);
				}
			}
		});
	}
	
	/**
	 * 启动动画
	 */
	private void startAnimation() {
		// The target width is the screen width minus 60dp converted to pixels. For example, if
		// ConstantUtils.screenWidth is 1080 and dip2px turns 60dp into 180px, each line animates
		// to 900px. ofInt with a single value starts from the view's current width, and each line
		// grows over 1000 ms.
		int width = ConstantUtils.screenWidth - CommonUtils.dip2px(this, 60);
		//启动线条显示动画
		ObjectAnimator.ofInt(tvLine1, "width", width).setDuration(1000).start();
		ObjectAnimator.ofInt(tvLine2, "width", width).setDuration(1000).start();
		ObjectAnimator.ofInt(tvLine3, "width", width).setDuration(1000).start();
	}
	
	/**
	 * 事件监听
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			//隐藏输入法
			CommonUtils.hiddenKeyBoard(RegisterActivity.this);
			// The keyboard is hidden before dispatch, so this happens on every handled click, the
			// eye toggle included.
			switch (v.getId()) {
			case R.id.btnSendAuthCode://获取验证码
				checkPhone();
				break;
			case R.id.btnEye://密码可见
				// isVis tracks which transformation is active, so each tap swaps between masked
				// and plain password text.
				if(isVis) {
					isVis = false;
					etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				} else {
					isVis = true;
					etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				break;
			case R.id.btnRegister://注册
				checkInput();
				break;
			case R.id.tvQQ://QQ登录
				//执行第三方登录
				thirdLogin("QQ");
				break;
			case R.id.tvWechat://微信登录
				//执行第三方登录
				thirdLogin("Wechat");
				break;
			case R.id.tvLogin://立即登录
				// This activity is finished after LoginActivity is started, so the back button
				// does not return here.
				CommonUtils.changeActivity(RegisterActivity.this, LoginActivity.class);
				finish();
				break;
			}
		}
	};
	
	/**
	 * 校验手机号码的正确性
	 */
	private void checkPhone() {
		// Both rejection branches must pass before a code is requested. The regex allows an
		// optional leading 0, then 13x, 147, 15 followed by any character except 4, 177 or 18x,
		// then exactly eight digits. For example, 13812345678 is accepted and 12812345678 is
		// rejected.
		if(TextUtils.isEmpty(etAccount.getText().toString().trim())) {
			CommonUtils.showToast(RegisterActivity.this, getString(R.string.please_input_phone));
		} else if(!CommonUtils.validInput(etAccount.getText().toString().trim(), "^0{0,1}(13[0-9]|14[7]|15[^4]|17[7]|18[0-9])[0-9]{8}$")) {
			//需要验证电话的正确性，通过正则表达式校验
			CommonUtils.showToast(RegisterActivity.this, getString(R.string.phone_error));
		} else {
			//获取验证码
			getAuthCode();
		}
	}
	
	/**
	 * 校验用户信息输入
	 */
	private void checkInput() {
		//校验默认
		if(TextUtils.isEmpty(etAccount.getText().toString().trim())) {
			CommonUtils.showToast(RegisterActivity.this, getString(R.string.please_input_phone));
		} else if(!CommonUtils.validInput(etAccount.getText().toString().trim(), "^0{0,1}(13[0-9]|14[7]|15[^4]|17[7]|18[0-9])[0-9]{8}$")) {
			//需要验证电话的正确性，通过正则表达式校验
			CommonUtils.showToast(RegisterActivity.this, getString(R.string.phone_error));
		} else if(TextUtils.isEmpty(etAuthCode.getText().toString().trim())) {
			CommonUtils.showToast(RegisterActivity.this, getString(R.string.please_input_auth_code));
		} else if(etPassword.getText().toString().trim().length() < 6 || etPassword.getText().toString().trim().length() > 16) {
			// Reached when the trimmed password is shorter than 6 or longer than 16 characters. A
			// 5-character password lands here, and lengths 6 through 16 inclusive go on to
			// register(). The phone checks run again here, so registration does not depend on a
			// prior code request.
			CommonUtils.showToast(RegisterActivity.this, getString(R.string.please_input_pwd_6));
		} else {
			//注册
			register();
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void getAuthCode() {
		//请求参数
		RequestParams params = new RequestParams();
		//手机号
		params.put("mobile", etAccount.getText().toString().trim());
		//异步请求
		AsyncHttpRequest client = new AsyncHttpRequest(RegisterActivity.this);
		// A new client and dialog are created per request. Each callback below closes the dialog
		// before doing anything else.
		client.showProgressDialog();
		client.clearCookie();
		client.addCookie();
		// The path is relative and the mobile number is the only parameter.
		client.post("index.php?act=login&op=sendcode", params, new TextHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				client.closeProgressDialog();
				//错误处理
				HttpRequestResult.onError(RegisterActivity.this, statusCode, responseString, throwable);
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				client.closeProgressDialog();
				try {
					//解析数据
					SMSBean sms = JSONObject.parseObject(responseString, SMSBean.class);
					if(sms != null) {
						// The countdown starts whenever the response code equals SUCCESS. The
						// datas field then only decides which toast is shown. Unparseable JSON
						// falls into the catch and shows the server-busy toast.
						if(HttpRequestResult.SUCCESS == sms.getCode()) {
							//发送短信验证码成功，开始计时
							remainTime();
							//判断短信发送结果
							if("ture".equals(sms.getDatas())) {
								//成功
								CommonUtils.showToast(RegisterActivity.this, getString(R.string.auth_code_success));
							} else {
								//失败
								CommonUtils.showToast(RegisterActivity.this, getString(R.string.auth_code_fail));
							}
						} else {
							//发送短信验证码失败
							CommonUtils.showToast(RegisterActivity.this, getString(R.string.auth_code_fail));
						}
					} else {
						//系统繁忙
						CommonUtils.showToast(RegisterActivity.this, getString(R.string.server_error));
					}
				} catch(Exception e) {
					//系统繁忙
					CommonUtils.showToast(RegisterActivity.this, getString(R.string.server_error));
				}
			}
		});
	}
	
	/**
	 * 开始计时
	 */
	private void remainTime() {
		// The button stays disabled until the handler receives 0x65, which blocks repeated code
		// requests during the countdown.
		btnSendAuthCode.setEnabled(false);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Each pass decrements the shared seconds field, then posts 0x64, then sleeps
					// one second. Starting from 60, the handler normally shows 59 down to 0, about
					// one per second. The handler reads the field when it runs, not when the
					// message is sent.
					while(seconds > 0) {
						seconds --;
						handler.sendEmptyMessage(0x64);//显示时间
						Thread.sleep(1000);
					}
					// Sent once the loop ends. If the sleep is interrupted, the empty catch skips
					// this message and the button stays disabled.
					handler.sendEmptyMessage(0x65);//显示文本
				} catch (Exception e) {
					
				}
			}
		}).start();
	}
	
	/**
	 * 注册
	 */
	private void register() {
		//请求参数
		RequestParams params = new RequestParams();
		//手机号
		params.put("mobile", etAccount.getText().toString().trim());
		//密码
		params.put("password", etPassword.getText().toString().trim());
		//手机验证码
		params.put("code", etAuthCode.getText().toString().trim());
		//设备号
		params.put("member_push", ConstantUtils.registerId);
		//异步请求
		AsyncHttpRequest client = new AsyncHttpRequest(RegisterActivity.this);
		client.showProgressDialog();
		client.addCookie();
		// Sends the trimmed mobile, password and code, plus ConstantUtils.registerId as
		// member_push. Unlike getAuthCode, this request only adds cookies and does not clear them
		// first.
		client.post("index.php?act=login&op=register", params, new TextHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				client.closeProgressDialog();
				//错误处理
				HttpRequestResult.onError(RegisterActivity.this, statusCode, responseString, throwable);
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				client.closeProgressDialog();
				try {
					//判断数据，解析错误
					if(HttpRequestResult.isError(responseString)) {
						// An error response is parsed as ErrorBean. Its message is toasted only
						// when datas and its error text are both present and non-empty. Otherwise
						// the method returns without any toast.
						ErrorBean error = JSONObject.parseObject(responseString, ErrorBean.class);
						if(error.getDatas() != null && error.getDatas().getError() != null && !TextUtils.isEmpty(error.getDatas().getError())) {
							CommonUtils.showToast(RegisterActivity.this, error.getDatas().getError());
						}
						return;
					}
					//解析数据
					LoginBean loginBean = JSONObject.parseObject(responseString, LoginBean.class);
					// Missing datas is treated as a server error, so saveUserInfo is only called
					// with a non-null value.
					if(loginBean == null || loginBean.getDatas() == null) {
						//系统繁忙
						CommonUtils.showToast(RegisterActivity.this, getString(R.string.server_error));
						return;
					}
					//清除旧信息
					CommonUtils.clearSharedPreferences(RegisterActivity.this);
					//保存用户信息
					CommonUtils.saveUserInfo(RegisterActivity.this, loginBean.getDatas());
					//进入主界面
					CommonUtils.changeActivity(RegisterActivity.this, MainActivity.class);
					//获取积分
					LoginActivity.getJifen(RegisterActivity.this);
					// Stored preferences are cleared before the new user is saved, so no values
					// from a previous account remain. The finish comes after MainActivity is
					// started and the points fetch is issued.
					finish();
				} catch(Exception e) {
					//系统繁忙
					CommonUtils.showToast(RegisterActivity.this, getString(R.string.server_error));
				}
			}
		});
	}
	
	/**
	 * 执行第三方登录
	 * @param platformName
	 */
	private void thirdLogin(String platformName) {
		//实例化API接口对象
		LoginApi api = new LoginApi();
		//设置模拟登陆的平台
		api.setPlatform(platformName);
		//设置登录的回调监听
		api.setOnLoginListener(new OnLoginListener() {
			
			@Override
			public boolean onRegister(UserInfo info) {
				// Returning true from onRegister accepts every platform user without any extra
				// step here.
				return true;
			}
			
			@Override
			public boolean onLogin(Platform plat, HashMap<String, Object> res) {
				// These lines print the platform's stored account fields to standard output before
				// the submit.
				System.out.println("UserGender-->"+plat.getDb().getUserGender());
				System.out.println("UserIcon-->"+plat.getDb().getUserIcon());
				System.out.println("UserId-->"+plat.getDb().getUserId());
				System.out.println("UserName-->"+plat.getDb().getUserName());
				System.out.println("ExpiresIn-->"+plat.getDb().getExpiresIn());
				System.out.println("ExpiresTime-->"+plat.getDb().getExpiresTime());
				System.out.println("PlatformVersion-->"+plat.getDb().getPlatformVersion());
				System.out.println("PlatformNname-->"+plat.getDb().getPlatformNname());
				
				if(plat != null) {
					// Only a non-null platform is handed to the server submit. The returned true
					// reports the login as handled to LoginApi.
					submitThirdLogin(plat);
				}
				
				return true;
			}
		});
		//执行登录操作
		api.login(RegisterActivity.this);
	}
	
	/**
	 * 提交第三方数据
	 */
	private void submitThirdLogin(Platform plat) {
		// Sends the platform's nickname, avatar and token. The from value is "qq" when the
		// platform name is exactly "QQ" and "wx" for any other name.
		if (plat != null) {
			// 请求参数
			RequestParams params = new RequestParams();
			//昵称
			String nickname = plat.getDb().getUserName();
			//头像地址
			String avatar = plat.getDb().getUserIcon();
			//用户唯一标识
			String accesskey = plat.getDb().getToken();
			//来源 QQ或者微信，转化成服务端使用的from参数
			String sfrom = "QQ".equals(plat.getName()) ? "qq" : "wx";
			//昵称
			params.put("nickname", nickname);
			//头像
			params.put("avatar", avatar);
			//用户标识
			params.put("accesskey", accesskey);
			//从哪里
			params.put("from", sfrom);
			// 异步请求
			AsyncHttpRequest client = new AsyncHttpRequest(RegisterActivity.this);
			client.showProgressDialog();
			// Same per-request client and dialog pattern as register, with no cookie calls.
			client.post("index.php?act=login&op=exlogin", params, new TextHttpResponseHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString,Throwable error) {
					client.closeProgressDialog();
					HttpRequestResult.onError(RegisterActivity.this, statusCode, responseString, error);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					client.closeProgressDialog();
					try {
						// Here the error fallback differs from register: when no error text is
						// present, the server-busy toast is shown instead of nothing.
						if (HttpRequestResult.isError(responseString)) {
							ErrorBean1 error = JSONObject.parseObject(responseString, ErrorBean1.class);
							if (error != null && error.getDatas() != null
									&& !TextUtils.isEmpty(error.getDatas().getError())) {
								CommonUtils.showToast(RegisterActivity.this, error.getDatas().getError());
							} else {
								CommonUtils.showToast(RegisterActivity.this, getString(R.string.server_error));
							}
						} else {
							// A plain substring test on the raw JSON for a datas value of 0
							// decides that the account still needs a phone binding. No parsing
							// happens on this branch.
							if (responseString.contains("\"datas\":0")) {
								// The platform is handed over through a static field, set before
								// the binding screen starts so that it is available there. On this
								// branch the current activity is not finished.
								BindingPhoneActivity.plat = plat;
								// 进入绑定手机页面
								CommonUtils.changeActivity(RegisterActivity.this, BindingPhoneActivity.class);
							} else {
								// A non-zero datas value is parsed as a login. Unlike register,
								// the stored preferences are not cleared before saving here, and
								// the cart count is requested before MainActivity is started.
								LoginBean loginBean = JSONObject.parseObject(responseString, LoginBean.class);
								if (loginBean == null || loginBean.getDatas() == null) {
									CommonUtils.showToast(RegisterActivity.this, getString(R.string.server_error));
									return;
								}
								LoadingActivity.getShopCarNum(RegisterActivity.this);
								CommonUtils.changeActivity(RegisterActivity.this, MainActivity.class);
								// 保存用户信息
								CommonUtils.saveUserInfo(RegisterActivity.this, loginBean.getDatas());
								// 获取积分
								LoginActivity.getJifen(RegisterActivity.this);
								finish();
							}
						}
					} catch (Exception e) {
						CommonUtils.showToast(RegisterActivity.this, getString(R.string.server_error));
					}
				}
			});
		}
	}
	
	/**
	 * 创建Handler，处理事件
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread the handler was created on, the main thread, so these are the
			// only places the countdown touches the button.
			switch (msg.what) {
			case 0x64://计时中
				// Formats the seconds field into the R.string.seconds template via String.format.
				btnSendAuthCode.setText(String.format(getString(R.string.seconds), seconds + ""));
				break;
			case 0x65://计时完成
				btnSendAuthCode.setText(getString(R.string.get_auth_code));
				btnSendAuthCode.setEnabled(true);
				// Resetting to 60 here, after the loop has ended, lets the next successful code
				// request start a full countdown.
				seconds = 60;
				break;
			}
		};
	};
}
