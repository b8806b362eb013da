/*
 * Builds the system settings screen and routes each row's tap to navigation, a local push toggle,
 * or a confirm popup. The current cache size is measured on a background thread and posted to a
 * main-thread Handler, which writes it into tvCache. showPopupWindow opens a confirm popup with
 * state 0 for clearing the cache or LOGOUT (1) for signing out. On confirm, its callback either
 * clears the cache and shows "0M", or wipes shared preferences, closes every tracked page and
 * opens the login screen.
 */
package com.cydelor.youtushop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.component.AsyncClearCache;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.component.PopupWindowViewLogout;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.DataCleanManager;
import com.cydelor.youtushop.activity.login.LoginActivity;
import com.cydelor.youtushop.AboutActivity;

/**
 * 系统设置页面
 * 
 * */
public class SystemSettingActivity extends BaseActivity {
	/**
	 * Root layout of this screen, passed to PopupWindowViewLogout each time a confirm popup is
	 * built.
	 */
	private LinearLayout layout;
	// 返回按钮
	private Button btnBack;
	// 标题
	private TextView tvTitle;
	// 修改密码
	private RelativeLayout rlAlterPwd;
	// 清除缓存
	private RelativeLayout rlCache;
	// 当前缓存大小
	private TextView tvCache;
	// 接受通知
	private ImageView imgCheck;
	// 意见反馈
	private RelativeLayout rlFeedback;
	// 关于
	private RelativeLayout rlAbout;
	// 安全退出
	private Button btnLogout;
	
	private final String mPageName="SystemSettingActivity";
	
	/**
	 * Serves two roles: the Message.what code the Handler uses for a cache-size result, and the
	 * popup state for clearing the cache (both compared as 0).
	 */
	private final int CLEAR_CACHE=0;
	
	/**
	 * Popup state sent by the logout button; the confirm callback compares its state with this
	 * value to choose the sign-out path.
	 */
	private final int LOGOUT=1;
	
	// 是否接收消息推送
	private boolean isChecked = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_setting);
		// Must run after initViews, because the cache-size result is written into tvCache, which
		// initViews looks up.
		initViews();
		getCacheSize();
	}

	private void initViews() {
		layout=(LinearLayout) findViewById(R.id.layout);
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.system_set));
		rlAlterPwd = (RelativeLayout) findViewById(R.id.rlAlterPwd);
		rlCache = (RelativeLayout) findViewById(R.id.rlCache);
		tvCache = (TextView) findViewById(R.id.tvCache);
		imgCheck = (ImageView) findViewById(R.id.imgCheck);
		rlFeedback = (RelativeLayout) findViewById(R.id.rlFeedback);
		rlAbout = (RelativeLayout) findViewById(R.id.rlAbout);
		btnLogout = (Button) findViewById(R.id.btnLogout);
		
		btnBack.setOnClickListener(listener);
		rlAlterPwd.setOnClickListener(listener);
		rlCache.setOnClickListener(listener);
		imgCheck.setOnClickListener(listener);
		rlFeedback.setOnClickListener(listener);
		rlAbout.setOnClickListener(listener);
		btnLogout.setOnClickListener(listener);
	}
	
	//获得缓存大小
	private void  getCacheSize(){
		// Measuring the cache directory can be slow, so it runs off the main thread; any exception
		// is only printed, and tvCache keeps its layout text.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String cacheSize=DataCleanManager.getCacheSize(getCacheDir());
					Message msg=new Message();
					// A what of 0 matches CLEAR_CACHE, the only case handleMessage acts on.
					msg.what=0;
					msg.obj=cacheSize;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * One listener for all seven clickable views, dispatched by view id.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 返回按钮
			case R.id.btnBack:
				finish();
				break;
			// 修改密码
			case R.id.rlAlterPwd:
				CommonUtils.changeActivity(mContext,
						AlterLoginPwdActivity.class);
				break;
			// 清除缓存
			case R.id.rlCache:
				showPopupWindow(0, getString(R.string.clear_all_cache));
				break;
			// 接收消息推送
			case R.id.imgCheck:
				// Flips the flag and the image's selected state together, so the drawable's
				// selected/unselected look always matches isChecked.
				if (isChecked) {
					isChecked = false;
					imgCheck.setSelected(false);
				} else {
					isChecked = true;
					imgCheck.setSelected(true);
				}
				break;
			// 意见反馈
			case R.id.rlFeedback:
				CommonUtils
						.changeActivity(mContext, FeedbackActivity.class);
				break;
			// 关于优途
			case R.id.rlAbout:
				CommonUtils.changeActivity(mContext,
						AboutActivity.class);
				break;
			// 安全退出
			case R.id.btnLogout:
				showPopupWindow(1,getString(R.string.is_logout_current));
				break;
			}
		}
	};
	/**
	 * Created during field initialisation on the main thread, so the no-argument Handler is tied
	 * to the main looper, and handleMessage may touch views safely.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch (msg.what) {
			case CLEAR_CACHE:
				String cacheSize=(String) msg.obj;
				tvCache.setText(cacheSize);
				break;

			default:
				break;
			}
		};
	};
	
	//弹出窗口
	private void showPopupWindow(int state,String title) {
		PopupWindowViewLogout pop=new PopupWindowViewLogout(this, layout, new PopupWindowViewLogout.OnPopConfrimListener() {
			@Override
			public void handler(int state) {
				// State 0 clears the cache asynchronously and then sets the label to "0M" whatever
				// the result flag says; state LOGOUT clears saved user data, pops all components,
				// then starts LoginActivity.
				if (state==0) {
					//清除全部缓存
					new AsyncClearCache(mContext, new AsyncClearCache.OnClearCacheListener() {
						@Override
						public void handler(boolean result) {
								tvCache.setText("0M");
						}
					}).execute();
				}else if (LOGOUT==state) {
					//清除用户信息
					CommonUtils.clearSharedPreferences(mContext);
					//关闭所有页面
					ComponentsManager.getComponentManager().popAllComponent();
					//跳转至登录页面
					CommonUtils.changeActivity(mContext, LoginActivity.class);
				}
			}
		});
		// Title and state are applied after the popup is constructed; the state given here is what
		// the buttons above use to choose the action.
		pop.setTitle(title);
		pop.setState(state);
	}

}
