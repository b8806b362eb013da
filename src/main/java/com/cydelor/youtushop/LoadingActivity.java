/*
 * Entry screen that prepares shared app state. It then either shows a five-page intro with
 * register, login and skip buttons or, for a logged-in member, moves to the main screen after two
 * seconds. onCreate fills ConstantUtils with the version name, screen size and emoji list, opens
 * the database, asks for the cart count, and starts push setup and JPushService. A page listener
 * redraws the page dots on each swipe. Back must be pressed twice within three seconds to close
 * every registered screen and end the process.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.adapter.LoadingAdapter;
import com.cydelor.youtushop.bean.ChatMsgIconBean;
import com.cydelor.youtushop.bean.DataStringBean;
import com.cydelor.youtushop.component.CheckVersonUpdate;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.sqlite.SQLite;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 程序入口
 * 
 */
public class LoadingActivity extends Activity {

	private Button btnRegister = null;
	private Button btnLogin = null;
	/**
	 * Time in ms of the last back press that showed the exit hint; 0 until the first press.
	 */
	private long exit = 0;
	private LinearLayout llBottom = null;
	private TextView tvSkip = null;

	private ViewPager viewPager = null;
	/**
	 * Intro page views in page order; addPoint also uses this list for the page count.
	 */
	private List<View> list = new ArrayList<View>();
	private LoadingAdapter adapter = null;
	private LinearLayout llPoints = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		ComponentsManager.getComponentManager().pushComponent(this);
		ConstantUtils.curVersionName = CommonUtils.getVersionName(this);
		getScreen();
		// initViews also runs isLogin, so the login check and the two-second redirect timer start
		// here, before the rest of the setup below.
		initViews();
		initChatMsgIcon();
		SQLite.initDatabase(LoadingActivity.this);
		// Requests the count only if it has not been fetched yet and a member key is stored.
		getShopCarNum(this);
		
		// The push SDK is initialised before JPushService starts, because that service asks it for
		// the registration ID.
		JPushInterface.init(this);
		Intent alarmIntent = new Intent(this, JPushService.class);
		startService(alarmIntent);
		
	}

	private void initViews() {
		llPoints = (LinearLayout) findViewById(R.id.llPoints);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tvSkip = (TextView) findViewById(R.id.tvSkip);
		llBottom = (LinearLayout) findViewById(R.id.llBottom);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnLogin = (Button) findViewById(R.id.btnLogin);

		list.add(getLayoutInflater().inflate(R.layout.view_1, null));
		list.add(getLayoutInflater().inflate(R.layout.view_2, null));
		list.add(getLayoutInflater().inflate(R.layout.view_3, null));
		list.add(getLayoutInflater().inflate(R.layout.view_4, null));
		list.add(getLayoutInflater().inflate(R.layout.view_5, null));
		adapter = new LoadingAdapter(list);
		viewPager.setAdapter(adapter);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Redraws the dot row for the newly selected page.
				addPoint(list, position);
			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		btnRegister.setOnClickListener(listener);
		btnLogin.setOnClickListener(listener);
		tvSkip.setOnClickListener(listener);
		isLogin();
		// Draws the dots for the first page before any swipe happens.
		addPoint(list, 0);
	}

	/**
	 * Rebuilds the dot row with one ImageView per page: the current page gets a page-specific icon
	 * and the rest are gray. Only positions 0 to 3 have a coloured icon. On the last page nothing
	 * is added, so the row stays empty. For example, with 5 pages and position 2, dot 2 uses
	 * icon_point_2 and dots 0, 1, 3 and 4 are gray; at position 4 the row is cleared.
	 */
	private void addPoint(List<View> array, int position) {
		if (llPoints != null) {
			llPoints.removeAllViews();
		}
		if (array != null && array.size() > 0
				&& position != array.size() - 1) {
			for (int i = 0; i < array.size(); i++) {
				ImageView imgView = getImageView();
				if (i == position) {
					if (position == 0) {
						imgView.setBackgroundResource(R.drawable.icon_point_0);
					} else if (1 == position) {
						imgView.setBackgroundResource(R.drawable.icon_point_1);
					} else if (2 == position) {
						imgView.setBackgroundResource(R.drawable.icon_point_2);
					} else if (3 == position) {
						imgView.setBackgroundResource(R.drawable.icon_point_3);
					}
				} else {
					imgView.setBackgroundResource(R.drawable.icon_goods_point_gray);
				}
				llPoints.addView(imgView);
			}
		}
	}

	/**
	 * 得到视图
	 * 
	 * @return
	 */
	private ImageView getImageView() {
		ImageView imgView = new ImageView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The margin is in pixels and spaces each dot from the one before it.
		params.leftMargin = 10;
		imgView.setLayoutParams(params);
		return imgView;
	}

	/**
	 * 是否已经登录 用于自动登录
	 */
	private void isLogin() {
		// A logged-in member skips the intro. The bottom buttons and the skip link are hidden, and
		// a thread waits 2000 ms before posting message 2. The version check runs only when no
		// member is logged in.
		if (CommonUtils.isLogin(LoadingActivity.this)) {
			llBottom.setVisibility(View.GONE);
			tvSkip.setVisibility(View.GONE);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(2000);
						mHandler.sendEmptyMessage(2);
					} catch (Exception e) {
						// Message 2 is still sent if the sleep is interrupted, so the redirect
						// happens anyway.
						mHandler.sendEmptyMessage(2);
					}
				}
			}).start();
		} else {
			new CheckVersonUpdate(LoadingActivity.this, false);
		}
	}

	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 2:
				// Finishing after starting MainActivity removes this screen, so back does not
				// return to the intro.
				CommonUtils.changeActivity(LoadingActivity.this,
						MainActivity.class);
				finish();
				break;
			}
		}

	};

	/**
	 * 单击事件
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnRegister:
				CommonUtils.changeActivity(LoadingActivity.this,
						RegisterActivity.class);
				break;
			case R.id.btnLogin:
				// Only this button passes the isLoading=true extra to LoginActivity.
				CommonUtils.changeActivity(LoadingActivity.this,
						LoginActivity.class, "isLoading", "true");
				break;
			case R.id.tvSkip:
				// Unlike the timed redirect, skip opens MainActivity without finishing this
				// screen.
				CommonUtils.changeActivity(LoadingActivity.this,
						MainActivity.class);
				break;
			}
		}
	};

	/**
	 * 进入事件
	 * 
	 * @param v
	 */
	public void onClickIn(View v) {
		// Only btnIn is handled; it opens LoginActivity without the isLoading extra.
		switch (v.getId()) {
		case R.id.btnIn:
			CommonUtils.changeActivity(LoadingActivity.this,
					LoginActivity.class);
			break;

		}
	}

	/**
	 * 初始化表情
	 */
	private void initChatMsgIcon() {
		// Replaces the shared emoji list with 68 entries named e000 to e067, each with its name in
		// brackets as the text. For example, index 5 gives the name e005 and the text [e005].
		ConstantUtils.emojiList = new ArrayList<ChatMsgIconBean>();
		for (int i = 0; i < 68; i++) {
			ChatMsgIconBean emojiBean = new ChatMsgIconBean();
			emojiBean.setName(("e" + getImageName(i + "")));
			emojiBean.setText(("[e" + getImageName(i + "") + "]"));
			ConstantUtils.emojiList.add(emojiBean);
		}
	}

	/**
	 * 获取表情的名字
	 * 
	 * @return
	 */
	private String getImageName(String i) {
		// Pads a number string with leading zeros to three digits: "7" becomes "007" and "42"
		// becomes "042". Three-digit input passes unchanged, and null or longer input gives an
		// empty string.
		if (i == null) {
			i = "";
		} else if (i.length() == 1) {
			i = "00" + i;
		} else if (i.length() == 2) {
			i = "0" + i;
		} else if (i.length() == 3) {

		} else {
			i = "";
		}
		return i;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// JPush is told when this screen resumes and pauses, and the current registration ID is
		// printed to standard output.
		JPushInterface.onResume(this);
		String JPushId = JPushInterface.getRegistrationID(this);
		System.out.println("JPushId------>" + JPushId);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * 获取屏幕的宽高
	 */
	@SuppressWarnings("deprecation")
	private void getScreen() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width and height in pixels are kept in ConstantUtils for other code to read.
		ConstantUtils.screenWidth = dm.widthPixels;
		ConstantUtils.srceenHeight = dm.heightPixels;
	}

	/**
	 * Handles back on key release and returns true, so the default back action, which would finish
	 * the screen, does not run.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
			exitSystem();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 退出系统
	 */
	private void exitSystem() {
		// Example: a first press at 10000 ms stores exit and shows the hint. A second press at
		// 12500 ms (2500 ≤ 3000) pops every registered component and calls System.exit(0). A
		// second press at 14000 ms is too late and becomes the new first press.
		long time = System.currentTimeMillis();
		if (exit > 0) {
			if (time - exit <= 3000) {
				ComponentsManager.getComponentManager().popAllComponent();
				System.exit(0);
			} else {
				exit = time;
				CommonUtils.showToast(LoadingActivity.this,
						getString(R.string.press_once_exit_system));
			}
		} else {
			exit = time;
			CommonUtils.showToast(LoadingActivity.this,
					getString(R.string.press_once_exit_system));
		}
	}

	/**
	 * 获取购物车中的 的商品个数
	 */
	public static void getShopCarNum(final Context context) {
		// Static, so any Context can call it; the result is kept in ConstantUtils.goodsCount.
		final String key = CommonUtils.getSharedPreferences(context,
				context.getString(R.string.key));
		// Skipped when the count was already fetched or no member key is stored.
		if(!ConstantUtils.isGetShopCar && !TextUtils.isEmpty(key)){
		RequestParams params = new RequestParams();
		params.put("key", key);
		AsyncHttpRequest client = new AsyncHttpRequest(context);
		client.post("index.php?act=member_cart&op=cart_count", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode,
							org.apache.http.Header[] headers, String response) {
						try {
							if (!HttpRequestResult.isError(response)) {
								DataStringBean bean = JSONObject.parseObject(
										response, DataStringBean.class);
								if(bean != null && !TextUtils.isEmpty(bean.getDatas())){
									// datas holds the count as text. A non-numeric value throws
									// here and is swallowed, which leaves isGetShopCar false so a
									// later call tries again.
									ConstantUtils.goodsCount = Integer.valueOf(bean.getDatas());
									ConstantUtils.isGetShopCar = true;
								}
							}
						} catch (Exception e) {
						}
					}

					// A failure changes nothing, so the next call with a stored key requests
					// again.
					@Override
					public void onFailure(int statusCode,
							org.apache.http.Header[] headers, String response,
							Throwable error) {

					}
				});
		}
	}

}
