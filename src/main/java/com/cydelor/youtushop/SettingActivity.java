/*
 * Runs the settings screen. onCreate wires the views and starts a background thread that measures
 * the cache directory and posts the size to the handler. Each onResume refreshes the login or exit
 * label, and compares the numeric server version in ConstantUtils with the app's own version code
 * to show a red dot and enable updating. The clear-cache and logout actions both go through a
 * confirmation popup whose state value selects the action. Logout clears stored preferences and
 * resets several static flags on other classes before opening LoginActivity.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelor.youtushop.component.AsyncClearCache;
import com.cydelor.youtushop.component.CheckVersonUpdate;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.component.PopupWindowViewLogout;
import com.cydelor.youtushop.fragment.MyFragment;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.cydelor.youtushop.utils.DataCleanManager;

/**
 * 系统设置界面
 */
public class SettingActivity extends Activity {
	/**
	 * Public static flag, set true only on confirmed logout and never reset in this class, so
	 * other screens can read it afterwards.
	 */
	public static boolean isLogout = false;
	//返回按钮
	private Button btnBack = null;
	//标题
	private TextView tvTitle = null;
	//问题反馈
	private RelativeLayout rlIssueBack = null;
	//清除缓存
	private RelativeLayout rlClearCache = null;
	//显示缓存大小
	private TextView tvCache = null;
	//版本更新
	private RelativeLayout rlVersionUpdate = null;
	//红点
	private TextView tvRed = null;
	//版本号
	private TextView tvVersion = null;
	//关于YouTu
	private RelativeLayout rlAbout = null;
	//客服电话
	private RelativeLayout rlTouchService = null;
	//退出当前帐号
	private TextView tvExit = null;
	/**
	 * Passed to the popup as its view argument. No other use appears here.
	 */
	private LinearLayout layout = null;
	
	//弹窗及消息的状态
	private final int CLEAR_CACHE = 0;
	/**
	 * CLEAR_CACHE, value 0, serves both as a popup state and as the handler message code. LOGOUT,
	 * value 1, is used only as a popup state.
	 */
	private final int LOGOUT = 1;
	/**
	 * Set true only in checkUpdate and never set back to false, so once an update is seen the row
	 * stays active for this activity instance.
	 */
	private boolean isUpdate = false;
	
	/**
	 * 重写onCreate方法，初始化布局
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are bound before getCacheSize, because the handler writes to tvCache when the size
		// message arrives.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ComponentsManager.getComponentManager().pushComponent(this);
		//初始化布局
		initViews();
		//获取缓存的大小
		getCacheSize();
	}
	
	/**
	 * 初始化布局
	 */
	private void initViews() {
		layout = (LinearLayout) findViewById(R.id.layout);
		//初始化Button，返回
		btnBack = (Button) findViewById(R.id.btnBack);
		//初始化TextView，标题
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		//设置标题为"设置"
		tvTitle.setText(getString(R.string.setting));
		//初始化RelativeLayout，问题反馈
		rlIssueBack = (RelativeLayout) findViewById(R.id.rlIssueBack);
		//初始化RelativeLayout，清除缓存
		rlClearCache = (RelativeLayout) findViewById(R.id.rlClearCache);
		//初始化TextView，显示缓存大小
		tvCache = (TextView) findViewById(R.id.tvCache);
		//初始化RelativeLayout，版本更新
		rlVersionUpdate = (RelativeLayout) findViewById(R.id.rlVersionUpdate);
		//初始化TextView，红点
		tvRed = (TextView) findViewById(R.id.tvRed);
		//初始化TextView，版本号
		tvVersion = (TextView) findViewById(R.id.tvVersion);
		//初始化RelativeLayout，关于YouTu
		rlAbout = (RelativeLayout) findViewById(R.id.rlAbout);
		//初始化RelativeLayout，客服电话
		rlTouchService = (RelativeLayout) findViewById(R.id.rlTouchService);
		//初始化TextView，退出当前帐号
		tvExit = (TextView) findViewById(R.id.tvExit);
		//事件监听
		btnBack.setOnClickListener(listener);
		rlIssueBack.setOnClickListener(listener);
		rlClearCache.setOnClickListener(listener);
		rlVersionUpdate.setOnClickListener(listener);
		rlAbout.setOnClickListener(listener);
		rlTouchService.setOnClickListener(listener);
		tvExit.setOnClickListener(listener);
	}
	
	/**
	 * 初始化值
	 */
	private void initValues() {
		//判断用户登录状态
		if(CommonUtils.isLogin(SettingActivity.this)) {
			tvExit.setText(getString(R.string.exit));
		} else {
			tvExit.setText(getString(R.string.login));
		}
	}
	
	/**
	 * 获取系统缓存大小
	 */
	private void getCacheSize() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The size is computed off the main thread and handed over as msg.obj. On an
				// exception, only a stack trace is printed and the cache label is not updated.
				try {
					//获取缓存大小
					String cacheSize = DataCleanManager.getCacheSize(getCacheDir());
					//初始化消息对象
					Message msg = new Message();
					msg.what = CLEAR_CACHE;
					msg.obj = cacheSize;
					//向主线程发送消息
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * 事件监听
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack://返回
				finish();
				break;
			case R.id.rlIssueBack://问题反馈
				// Feedback requires a login. Otherwise a toast is shown and LoginActivity is
				// opened, while this screen stays on the back stack.
				if(CommonUtils.isLogin(SettingActivity.this)) {
					CommonUtils.changeActivity(SettingActivity.this, IssueBackActivity.class);
				} else {
					CommonUtils.showToast(SettingActivity.this, getString(R.string.no_login));
					CommonUtils.changeActivity(SettingActivity.this, LoginActivity.class);
				}
				break;
			case R.id.rlClearCache://清除缓存，弹出PopupWindow
				showPopupWindow(CLEAR_CACHE, getString(R.string.clear_all_cache));
				break;
			case R.id.rlVersionUpdate://版本更新
				// A tap does nothing until checkUpdate has found a newer server version code.
				if(isUpdate) {
					//执行版本更新操作
					new CheckVersonUpdate(SettingActivity.this, true);
				}
				break;
			case R.id.rlAbout://关于YouTu
				CommonUtils.changeActivity(SettingActivity.this, AboutActivity.class);
				break;
			case R.id.rlTouchService://客服电话
				CommonUtils.changeActivity(SettingActivity.this, TouchServiceActivity.class);
				break;
			case R.id.tvExit://退出当前账号
				// The same view acts as logout when logged in and as a login shortcut when logged
				// out, matching the label that initValues sets.
				if(CommonUtils.isLogin(SettingActivity.this)) {
					//弹出PopupWindow，提示是否退出当前账户
					showPopupWindow(LOGOUT, getString(R.string.is_logout_current));
				} else {
					CommonUtils.changeActivity(SettingActivity.this, LoginActivity.class);
				}
				break;
			}
		}
	};
	
	/**
	 * 弹出PopupWindow
	 */
	private void showPopupWindow(int state, String title) {
		// A new popup is built for each tap, and its callback receives the state back. Title and
		// state are set after construction.
		PopupWindowViewLogout pop = new PopupWindowViewLogout(SettingActivity.this, layout, new PopupWindowViewLogout.OnPopConfrimListener() {
			
			@Override
			public void handler(int state) {
				if(state == CLEAR_CACHE) {
					new AsyncClearCache(SettingActivity.this, new AsyncClearCache.OnClearCacheListener() {
						
						@Override
						public void handler(boolean result) {
							// After clearing, the label is set to 0M whatever boolean the clear
							// task reports.
							tvCache.setText(String.format(getString(R.string.cache_size), "0M"));
						}
					}).execute();
				} else if(LOGOUT == state) {
					//退出当前账号
					CommonUtils.clearSharedPreferences(SettingActivity.this);
					//清除本地购买商品的数量
					ConstantUtils.goodsCount = 0;
					//购物车的商品改成本地方式
					ConstantUtils.isGetShopCar = false;
					//个人信息中头像改为默认头像
					MyAccountActivity.isAlterHead = true;
					// Resets the static flags that other screens read, so that after logout they
					// reload their data, switch the cart to local mode and refetch member info and
					// points.
					MainActivity.isReload = true;
					//个人界面重新获取信息
					MyFragment.isGetMemberInfo = false;
					//获取积分状态改为false
					ConstantUtils.isGetJifen = false;
					//改为退出状态
					isLogout = true;
					// Passes the extra isLogout="true" to LoginActivity alongside the static flag.
					CommonUtils.changeActivity(SettingActivity.this, LoginActivity.class, "isLogout", "true");
				}
			}
		});
		pop.setTitle(title);
		pop.setState(state);
	}
	
	/**
	 * 重写onResume()方法，初始化值
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Running this on every resume lets the label and the update indicator follow login or
		// version changes made on other screens.
		initValues();
		//检查版本
		checkUpdate();
	}
	
	/**
	 * 检查更新
	 */
	private void checkUpdate() {
		//获取当前版本号
		int currentCode = CommonUtils.getVersionCode(this);
		//判断服务端的版本号是否有效
		if(!TextUtils.isEmpty(ConstantUtils.versionCode)) {
			//处理服务端版本号
			int serverCode = Integer.valueOf(ConstantUtils.versionCode);
			//判断版本号是否需要更新
			if(serverCode > currentCode) {
				// Example: if the server code is "12" and the installed code is 11, the red dot is
				// shown along with the server's version name, falling back to the local name when
				// that is empty. An equal or lower server code shows the local name only. The
				// server value must parse as an integer.
				isUpdate = true;
				tvRed.setVisibility(View.VISIBLE);
				//判断服务端返回的版本名称是否有效
				if(!TextUtils.isEmpty(ConstantUtils.versionName)) {
					tvVersion.setText(String.format(getString(R.string.version_f), ConstantUtils.versionName));
				} else {
					tvVersion.setText(String.format(getString(R.string.version_f), CommonUtils.getVersionName(this)));
				}
			} else {
				//设置当前版本名称
				tvVersion.setText(String.format(getString(R.string.version_f), CommonUtils.getVersionName(this)));
			}
		} else {
			//设置当前版本名称
			tvVersion.setText(String.format(getString(R.string.version_f), CommonUtils.getVersionName(this)));
		}
	}
	
	/**
	 * 创建Handler，处理解析结果
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case CLEAR_CACHE:
				// msg.obj always holds the String built in getCacheSize, which is inserted into
				// the cache_size template.
				String cacheSize = (String) msg.obj;
				tvCache.setText(String.format(getString(R.string.cache_size), cacheSize));
				break;
			}
		}
	};
}
