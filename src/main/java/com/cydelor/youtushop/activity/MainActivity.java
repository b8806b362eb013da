/*
 * Hosts the app's main screen: four tab fragments share one container, and a tab is chosen by a
 * button click, by a numeric "position" string extra read in onResume, or by the order callback.
 * Each route sets index and calls switchTab, which hides the current fragment, adds the target on
 * first use, shows it and moves the button highlight. The static currentTabIndex keeps the visible
 * tab. On creation it also registers a receiver that opens PushOrderActivity for order broadcasts,
 * requests a popup ad and starts a version check.
 */
package com.cydelor.youtushop.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.IndexAdBean;
import com.cydelor.youtushop.bean.IndexAdDataBean;
import com.cydelor.youtushop.component.CheckVersonUpdate;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.component.OnMainFragmentListener;
import com.cydelor.youtushop.component.PopupWindowViewIndexAd;
import com.cydelor.youtushop.fragment.IndexFragment;
import com.cydelor.youtushop.fragment.MeFragment;
import com.cydelor.youtushop.fragment.OrderFragment;
import com.cydelor.youtushop.fragment.ShopCarFragment;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class MainActivity extends BaseActivity implements OnMainFragmentListener {
	public static final String POSITION = "position";
	public static final int POSITION_INDEX = 0;
	public static final int POSITION_SHOPCAR = 1;
	public static final int POSITION_ORDER = 2;
	public static final int POSITION_ME = 3;
	private final String mPageName = "MainActivity";
	private RelativeLayout mainLayout;
	private Button[] tabs;
	private ShopCarFragment shopCarFragment;
	private MeFragment meFragment;
	private OrderFragment orderFragment;
	private Fragment[] fragments;
	private IndexFragment indexFramgent;
	/**
	 * Static, so it outlives this activity instance, but initViews resets it to the index tab
	 * whenever the activity is created.
	 */
	public static int currentTabIndex = 0;
	public static boolean isFirst = true;
	/**
	 * Requested tab; switchTab compares it with currentTabIndex and then copies it there.
	 */
	private int index = POSITION_INDEX;
	/**
	 * Time of the last counted back press in milliseconds; 0 means none yet.
	 */
	private long exit = 0;
	private MessageReceiver mMessageReceiver;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_main);
		initViews();
		registerMessageReceiver();
		getAd();
		new CheckVersonUpdate(mContext, false);
	}

	private void initViews() {
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		// Button positions match the fragments array and the POSITION_* constants, so one index
		// selects both.
		tabs = new Button[4];
		tabs[0] = (Button) findViewById(R.id.btnTabIndex);
		tabs[1] = (Button) findViewById(R.id.btnTabShopCar);
		tabs[2] = (Button) findViewById(R.id.btnTabOrder);
		tabs[3] = (Button) findViewById(R.id.btnTabMe);

		// 把第一个tab设为选中状态
		tabs[0].setSelected(true);
		currentTabIndex = POSITION_INDEX;
		indexFramgent = new IndexFragment();
		shopCarFragment = new ShopCarFragment();
		orderFragment = new OrderFragment();
		meFragment = new MeFragment();

		// Only the index fragment is attached now; the others are added by switchTab the first
		// time they are shown.
		fragments = new Fragment[] { indexFramgent, shopCarFragment, orderFragment, meFragment };
		// 添加显示第一个fragment
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, indexFramgent)
				.show(indexFramgent).commit();
	}

	/**
	 * An id not in the switch leaves index unchanged, so switchTab only re-highlights the current
	 * tab.
	 */
	public void onTabClicked(View view) {
		switch (view.getId()) {
		case R.id.btnTabIndex:
			index = 0;
			break;
		case R.id.btnTabShopCar:
			index = 1;
			break;
		case R.id.btnTabOrder:
			index = 2;
			break;
		case R.id.btnTabMe:
			index = 3;
			break;
		}
		switchTab();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		if (intent != null) {
			// The extra must be a decimal string from "0" to "3" so it parses and indexes the
			// arrays. It is removed afterwards so that a later resume of the same intent does not
			// switch tabs again.
			if (!TextUtils.isEmpty(intent.getStringExtra(POSITION))) {
				index = Integer.valueOf(intent.getStringExtra(POSITION));
				switchTab();
				getIntent().removeExtra(POSITION);
			}
		}

	}

	private void switchTab() {
		// Selecting the visible tab skips the transaction but still refreshes the buttons. The
		// isAdded check keeps a fragment from being added twice.
		if (currentTabIndex != index) {
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			if (!fragments[index].isAdded()) {
				trx.add(R.id.fragment_container, fragments[index]);
			}
			trx.show(fragments[index]).commit();
		}
		for (Button btn : tabs) {
			btn.setSelected(false);
		}
		tabs[index].setSelected(true);
		currentTabIndex = index;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean b = false;
		// Back exits only from the index tab; on the other tabs the event goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && index == POSITION_INDEX) {
			exitSystem();
			b = true;
		} else {
			b = super.onKeyUp(keyCode, event);
		}

		return b;
	}

	/**
	 * Two presses within 3000 ms exit. The first press at 10000 stores it and shows a toast. A
	 * press at 12000 (difference 2000) clears the component stack and ends the process. A press at
	 * 14000 instead (difference 4000) restarts the window with a new toast.
	 */
	private void exitSystem() {
		long time = System.currentTimeMillis();
		if (exit > 0) {
			if (time - exit <= 3000) {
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

	@Override
	public void order(int position) {
		// The position reaches OrderFragment only if it is already attached when switchTab
		// returns.
		index = MainActivity.POSITION_ORDER;
		switchTab();
		if (orderFragment != null && orderFragment.isAdded()) {
			orderFragment.setPosition(position);
		}
	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.cydelor.youtushop.MyReceiver.BROADCAST_ACTION");
		// From API 33 on, a runtime receiver must declare whether it is exported.
		// RECEIVER_NOT_EXPORTED takes only broadcasts sent from inside this app.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mMessageReceiver, filter);
		}
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if ("com.cydelor.youtushop.MyReceiver.BROADCAST_ACTION".equals(intent.getAction())) {
					String messge = intent.getStringExtra("message");
					String content = intent.getStringExtra("content");

					// Only message "order" with non-empty content opens PushOrderActivity, passing
					// that content. Any exception is printed and the broadcast is otherwise
					// ignored.
					if (!TextUtils.isEmpty(messge) && "order".equals(messge)) {
						if (!TextUtils.isEmpty(content)) {
							CommonUtils.changeActivity(MainActivity.this, PushOrderActivity.class, "content", content);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Balances the registration made in onCreate.
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	private void getAd() {
		RequestParams params = new RequestParams();
		// Sends the saved key to the popup endpoint. A failed request, an error result or a parse
		// error shows nothing. A popup appears only when the parsed bean carries data.
		params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.post("Shop/Index/popup", params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				client.closeProgressDialog();
				try {
					if (!HttpRequestResult.isError(responseString)) {
						IndexAdBean bean = JSONObject.parseObject(responseString, IndexAdBean.class);
						if (bean != null && bean.getDatas() != null) {
							setData(bean.getDatas());
						}
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}
		});
	}

	private void setData(final IndexAdDataBean bean) {
		// Both an image and a popup type are needed before anything is shown.
		if (bean != null && !TextUtils.isEmpty(bean.getImage()) && !TextUtils.isEmpty(bean.getPopup_type())) {
			PopupWindowViewIndexAd pop = new PopupWindowViewIndexAd(mContext, mainLayout,
					new PopupWindowViewIndexAd.OnClickIndexAdListener() {

						@Override
						public void result(int resultCode) {
							// Only result code 1 acts. Type "0" opens goods detail with the goods
							// id, "2" opens the URL with the key added in WebViewActivity, and "1"
							// opens the raw URL in a browser. Other types do nothing.
							if (1 == resultCode) {
								String type = bean.getPopup_type();
								if ("0".equals(type)) {
									CommonUtils.changeActivity(mContext, GoodsDetailActivity.class, "id",
											bean.getGoods_id());
								} else if ("2".equals(type)) {
									String url = CommonUtils.addKeyForUrl(mContext, bean.getUrl());
									if (!TextUtils.isEmpty(url)) {
										CommonUtils.changeActivity(mContext, WebViewActivity.class, "url", url);
									}
								} else if ("1".equals(type)) {
									String url = bean.getUrl();
									if (!TextUtils.isEmpty(url)) {
										CommonUtils.loadUrlForBrowser(mContext, bean.getUrl());
									}
								}
							}
						}
					});
			pop.showPopupWindow(bean.getImage());
		}
	}
}
