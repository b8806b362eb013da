/*
 * Shows the sign-in screen and logs the user in either with account and password or through a
 * third-party platform, posting to the server through AsyncHttpRequest. A click on the login
 * button runs checkInput, which calls login only when both fields are non-blank. A click on QQ or
 * Wechat runs thirdLogin, whose listener passes the authorised Platform to submitThirdLogin. Both
 * success paths end the same way: fetch the cart count, open MainActivity, save the returned user
 * data, start getJifen to fetch and store points, and finish this screen. The back key goes to
 * exitSystem, which quits only on a second press within three seconds.
 */
package com.cydelor.youtushop;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.bean.ErrorBean1;
import com.cydelor.youtushop.bean.LoginBean;
import com.cydelor.youtushop.bean.LoginErrorBean;
import com.cydelor.youtushop.bean.MyJifenBean;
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
 * 登录页面
 */
public class LoginActivity extends Activity{
    /**
     * Passed to LoginApi.setPlatform and compared with Platform.getName() in submitThirdLogin to
     * choose "qq" over "wx", so it must equal the name the platform reports back.
     */
    public static final String QQ = "QQ"; // 第三方登陆：QQ
	public static final String WECHAT = "Wechat"; // 第三方登陆:微信
    
	private EditText etAccount = null;
	private EditText etPassword = null;
	private Button btnLogin = null;
	private TextView tvRegister = null;
	private TextView tvForgetPwd = null;
	private TextView tvQQ = null;
	private TextView tvWechat = null;
	private TextView tvLine1 = null;
	private TextView tvLine2 = null;
	/** 是否正在加载 */
	private boolean isLoading = false;
	/**
	 * Time in milliseconds of the last back press that showed the exit prompt; 0 means no press
	 * yet.
	 */
	private long exit = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Registering here lets exitSystem's popAllComponent close this screen along with the
		// others.
		ComponentsManager.getComponentManager().pushComponent(this);
		initValues();
		initViews();
		// Runs after initViews because it animates tvLine1 and tvLine2, which are looked up there.
		startAnimation();
	}

	/**
	 * 初始化变量
	 */
	private void initValues(){
		Intent intent = getIntent();
		// isLoading becomes true only when the extra is exactly "true"; a missing extra or any
		// other value leaves it false.
		if(intent != null && !TextUtils.isEmpty(intent.getStringExtra("isLoading")) && "true".equals(intent.getStringExtra("isLoading"))){
			isLoading = true;
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews(){
		etAccount = (EditText) findViewById(R.id.etAccount);
		etPassword = (EditText) findViewById(R.id.etPassword);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		tvRegister = (TextView) findViewById(R.id.tvRegister);
		tvForgetPwd = (TextView) findViewById(R.id.tvForgetPwd);
		tvQQ = (TextView) findViewById(R.id.tvQQ);
		tvWechat = (TextView) findViewById(R.id.tvWechat);
		tvLine1 = (TextView) findViewById(R.id.tvLine1);
		tvLine2 = (TextView) findViewById(R.id.tvLine2);
		
		btnLogin.setOnClickListener(listener);
		tvRegister.setOnClickListener(listener);
		tvForgetPwd.setOnClickListener(listener);
		tvQQ.setOnClickListener(listener);
		tvWechat.setOnClickListener(listener);
		
		// On focus the hint is moved into the view's tag and cleared; on blur it is read back from
		// the tag. The blur branch relies on the tag set by an earlier focus gain.
		etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText editText = (EditText) v;
				String text;
				if(hasFocus){
					text = editText.getHint().toString();
					editText.setTag(text);
					editText.setHint("");
				} else {
					text = editText.getTag().toString();
					editText.setHint(text);
				}
			}
		});		
		// Same hint hiding as the account field.
		etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText editText = (EditText) v;
				String text;
				if(hasFocus){
					text = editText.getHint().toString();
					editText.setTag(text);
					editText.setHint("");
				} else {
					text = editText.getTag().toString();
					editText.setHint(text);
				}
			}
		});	
		
	}
	
	/**
	 * 动画
	 */
	private void startAnimation(){
		// Target width is the screen width minus 60dp; for example, a 1080 px screen where dip2px
		// gives 180 px yields 900 px.
		int width = ConstantUtils.screenWidth - CommonUtils.dip2px(this, 60);
		// With a single value, ObjectAnimator takes the start from getWidth and animates to the
		// target through setWidth over 1000 ms.
		ObjectAnimator.ofInt(tvLine1, "width", new int[] { width }).setDuration(1000).start();
		ObjectAnimator.ofInt(tvLine2, "width", new int[] { width }).setDuration(1000).start();
	}
	
	/**
	 * 查检输入信息
	 */
	private void checkInput(){
		// Text is trimmed first, so a field holding only spaces counts as empty. The account is
		// checked first, so at most one toast appears per click.
		if(TextUtils.isEmpty(etAccount.getText().toString().trim())){
			CommonUtils.showToast(this, getString(R.string.please_input_phone));
		} else if(TextUtils.isEmpty(etPassword.getText().toString().trim())){
			CommonUtils.showToast(this, getString(R.string.please_input_password));
		} else {
			login();
		}
	}
	
	/**
	 * 登陆
	 */
	private void login(){
		// Both fields are sent trimmed, and member_push carries the id held in
		// ConstantUtils.registerId.
		RequestParams params = new RequestParams();
		params.put("username", etAccount.getText().toString().trim());
		params.put("password", etPassword.getText().toString().trim());
		params.put("client", "android");
		params.put("member_push", ConstantUtils.registerId);
		
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		// The dialog opens before the post, and both callbacks close it before doing anything
		// else.
		client.showProgressDialog();
		client.post("index.php?act=login", params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				client.closeProgressDialog();
				try {
					// For an error-shaped reply, a toast appears only when datas.error is
					// non-empty; otherwise the reply is dropped without a message.
					if(HttpRequestResult.isError(responseString)){
					    LoginErrorBean json = JSONObject.parseObject(responseString, LoginErrorBean.class);
					    if(json.getDatas() != null && !TextUtils.isEmpty(json.getDatas().getError())){
					        CommonUtils.showToast(LoginActivity.this, json.getDatas().getError());
					    }
					} else {
					    // Called before the reply is parsed, so it runs even when datas turns out
					    // to be null.
					    LoadingActivity.getShopCarNum(LoginActivity.this);
					    LoginBean loginBean = JSONObject.parseObject(responseString, LoginBean.class);
					    if(loginBean != null && loginBean.getDatas() != null){
	                        CommonUtils.changeActivity(LoginActivity.this, MainActivity.class);
	                        CommonUtils.saveUserInfo(LoginActivity.this, loginBean.getDatas());
	                        // getJifen is called after saveUserInfo; it reads the R.string.key
	                        // preference when it builds its request.
	                        LoginActivity.getJifen(LoginActivity.this);
	                        finish();
					    } else {
					        CommonUtils.showToast(LoginActivity.this, getString(R.string.server_error));
					    }
					    
					}
				} catch (Exception e) {
					CommonUtils.showToast(LoginActivity.this, getString(R.string.server_error));
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				client.closeProgressDialog();
				// Transport and HTTP failures are reported through HttpRequestResult.onError.
				HttpRequestResult.onError(LoginActivity.this, statusCode, responseString, throwable);
			}
		});
	}
	
    /**
     * Static so any screen can call it with just a Context. It posts the stored key to my_asset
     * and, when a non-empty point value comes back, sets ConstantUtils.isGetJifen and stores the
     * value under R.string.jifen. No dialog is shown, and error replies, exceptions and failures
     * are all silent, leaving any earlier stored value as it was.
     */
    public static void getJifen(final Context context){
	    RequestParams params = new RequestParams();
	    params.put("key", CommonUtils.getSharedPreferences(context, context.getString(R.string.key)));
	    
	    AsyncHttpRequest client = new AsyncHttpRequest(context);
	    client.post("index.php?act=member_index&op=my_asset", params, new TextHttpResponseHandler() {
	        @Override
	        public void onSuccess(int statusCode, Header[] headers, String responseString) {
	            try {
	                if(!HttpRequestResult.isError(responseString)){ 
	                    MyJifenBean jifenBean = JSONObject.parseObject(responseString, MyJifenBean.class);
	                    if(jifenBean != null && jifenBean.getDatas() != null && !TextUtils.isEmpty(jifenBean.getDatas().getPoint())){
	                        ConstantUtils.isGetJifen = true;
	                        CommonUtils.saveSharedPreferences(context, context.getString(R.string.jifen), jifenBean.getDatas().getPoint());
	                    }
	                }
				} catch (Exception e) {
				}
	        }
	        @Override
	        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {}
	           
	    });
	}
	
	
	/******************************************* 监听 *********************************************/
	
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    // The keyboard is hidden before every click action, including clicks on unlisted ids.
		    CommonUtils.hiddenKeyBoard(LoginActivity.this);
			switch (v.getId()) {
			case R.id.btnLogin: // 登录
			    checkInput();
				break;
			case R.id.tvRegister: // 注册
			    CommonUtils.changeActivity(LoginActivity.this, RegisterActivity.class);
				break;
			case R.id.tvForgetPwd: // 找回密码
			    CommonUtils.changeActivity(LoginActivity.this, FindPwdActivity.class);
				break;
			case R.id.tvQQ: // 腾讯qq
			    thirdLogin(QQ);
				break;
			case R.id.tvWechat: // 微信
			    thirdLogin(WECHAT);
				break;
			default:break;
			}
		}
	};
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning true consumes the back key here, so super.onKeyUp never sees it.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			exitSystem();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * 是否要退出程序
	 */
	private void exitSystem() {
		// Example: a first press at 10000 ms stores 10000 and shows the prompt; a press at 12500
		// ms (2500 ≤ 3000) closes everything and exits; a press at 14000 ms instead would store
		// 14000 and prompt again.
		long time = System.currentTimeMillis();
		if (exit > 0) {
			if ((time - exit) <= 3000) {
				// Registered screens are popped before System.exit ends the process.
				ComponentsManager.getComponentManager().popAllComponent();
				System.exit(0);
			} else {
				exit = time;
				CommonUtils.showToast(this, getString(R.string.press_once_exit_system));
			}
		} else {
			exit = time;
			CommonUtils.showToast(this, getString(R.string.press_once_exit_system));
		}
	}
	
	/**
	 * 第三方登陆接口
	 */
	private void thirdLogin(String platform){
		// A new LoginApi is built on every click; its listener forwards only a non-null Platform,
		// and both callbacks return true.
		LoginApi api = new LoginApi();
		api.setPlatform(platform);
		api.setOnLoginListener(new OnLoginListener() {
			@Override
			public boolean onLogin(Platform plat, HashMap<String, Object> res) {
				if(plat != null){
					submitThirdLogin(plat);
				}
				return true;
			}
			@Override
			public boolean onRegister(UserInfo info) {
				return true;
			}
		});
		api.login(this);
	}
	
	/**
     * 提交第三方登陆接口
     */
    private void submitThirdLogin(final Platform plat){
        // Nickname, avatar and token come from the platform's stored user data; "from" is "qq"
        // only when the platform name equals QQ, otherwise "wx".
        if (plat != null) {
            RequestParams params = new RequestParams();
            params.put("nickname", plat.getDb().getUserName()); // 昵称
            params.put("avatar", plat.getDb().getUserIcon()); // 头像
            params.put("accesskey", plat.getDb().getToken()); // 登陆唯一编号
            params.put("from", QQ.equals(plat.getName()) ? "qq" : "wx");
            final AsyncHttpRequest client = new AsyncHttpRequest(this);
            client.showProgressDialog();
            client.post("index.php?act=login&op=exlogin", params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    client.closeProgressDialog();
                    try {
                        if (HttpRequestResult.isError(responseString)) {
                            ErrorBean1 errorBean1 = JSONObject.parseObject(responseString, ErrorBean1.class);
                            if(errorBean1 != null && errorBean1.getDatas() != null && !TextUtils.isEmpty(errorBean1.getDatas().getError())){
                                CommonUtils.showToast(LoginActivity.this, errorBean1.getDatas().getError());
                            } else {
                                CommonUtils.showToast(LoginActivity.this, getString(R.string.server_error));
                            }
                        }  else if(responseString.contains("\"datas\":0")){ // 没有绑定
                            BindingPhoneActivity.plat = plat;
                            CommonUtils.changeActivity(LoginActivity.this, BindingPhoneActivity.class);
                        } else {
                            LoginBean loginBean = JSONObject.parseObject(responseString, LoginBean.class);
                            if(loginBean != null && loginBean.getDatas() != null){
                                // Unlike in login, the cart count is fetched only after datas has
                                // been confirmed non-null.
                                LoadingActivity.getShopCarNum(LoginActivity.this);
                                CommonUtils.changeActivity(LoginActivity.this, MainActivity.class);
                                CommonUtils.saveUserInfo(LoginActivity.this, loginBean.getDatas());
                                LoginActivity.getJifen(LoginActivity.this);
                                finish();
                            } else {
                                CommonUtils.showToast(LoginActivity.this, getString(R.string.server_error));
                            }
                        }
                    } catch (Exception e) {
                        CommonUtils.showToast(LoginActivity.this, getString(R.string.server_error));
                    }
                }
                
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    client.closeProgressDialog();
                    HttpRequestResult.onError(LoginActivity.this, statusCode, responseString, throwable);
                }
            });
        }
    }
	
}
