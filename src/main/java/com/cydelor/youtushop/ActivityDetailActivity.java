/*
 * Shows the detail page of one welfare item, identified by the "id" string extra in the launching
 * intent, next to a shopping cart button with a count badge. onCreate binds the views and, when an
 * id is present, POSTs it as wf_id to the welfare detail endpoint, then renders the returned
 * wf_detail HTML in a WebView. The badge is refreshed in onResume from the shared
 * ConstantUtils.goodsCount, so it reflects changes made on other screens each time this one
 * returns to the foreground. Tapping the cart opens the cart when logged in and the login screen
 * otherwise.
 */
package com.cydelor.youtushop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.bean.WelfareDetailBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.cydelor.youtushop.activity.ShopCarActivity;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 福利社详情
 * 
 */
public class ActivityDetailActivity extends Activity {
	private Button btnBack = null;
	private TextView tvTitle = null;
	private WebView webView = null;
	private Button btnShopCar = null;
	private TextView tvShopCar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_detail);
		// Registers this activity with ComponentsManager before the views are bound.
		ComponentsManager.getComponentManager().pushComponent(this);
		initViews();
		// Must run after initViews, because the response handler writes into webView.
		initValues();
	}

	/**
	 * 控件的绑定及初始化
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.fulishe));
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		btnShopCar = (Button) findViewById(R.id.btnShopCar);
		tvShopCar = (TextView) findViewById(R.id.tvShopCar);
		btnBack.setOnClickListener(listener);
		btnShopCar.setOnClickListener(listener);
	}

	/**
	 * 初始化数值
	 */
	private void initValues() {
		Intent intent = getIntent();
		// With no intent or an empty id, no request is made and the page stays blank.
		if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("id"))) {
			getData(intent.getStringExtra("id"));
		}
	}

	/**
	 * 控件点击事件
	 */
	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				ActivityDetailActivity.this.finish();
				break;
			case R.id.btnShopCar:
				// The login check happens at tap time, so a user who logs in later gets the cart
				// on the next tap.
				if (CommonUtils.isLogin(ActivityDetailActivity.this)) {
					CommonUtils.changeActivity(ActivityDetailActivity.this,
							ShopCarActivity.class);
				} else {
					CommonUtils.changeActivity(ActivityDetailActivity.this,
							LoginActivity.class);
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Done here rather than in onCreate so the count is read again after returning from the
		// cart or login screen.
		setShopCar();
	}

	/**
	 * 设置购物车
	 */
	private void setShopCar() {
		if (CommonUtils.isLogin(this)) {
			// The count comes from a static shared field, not from the server.
			int count = ConstantUtils.goodsCount;
			if (count > 0) {
				tvShopCar.setVisibility(View.VISIBLE);
				// Concatenating with "" turns the int into its decimal text, so 3 becomes "3".
				tvShopCar.setText(count + "");
			} else {
				// A zero or negative count hides the badge instead of showing "0".
				tvShopCar.setVisibility(View.GONE);
			}
		} else {
			tvShopCar.setVisibility(View.GONE);
		}
	}

	/**
	 * 联网获取数据
	 * 
	 * @param value
	 *            福利社的id
	 */
	private void getData(String value) {
		RequestParams params = new RequestParams();
		params.put("wf_id", value);
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("index.php?act=welfare&op=detail", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						client.closeProgressDialog();
						try {
							if (!HttpRequestResult.isError(responseString)) {
								WelfareDetailBean result = JSONObject
										.parseObject(responseString,
												WelfareDetailBean.class);
								// Each level is checked because datas or wf_detail can be absent;
								// in either case nothing is shown and no message appears.
								if (result != null
										&& result.getDatas() != null
										&& !TextUtils.isEmpty(result.getDatas()
												.getWf_detail())) {
									webView.loadDataWithBaseURL(null, result.getDatas()
											.getWf_detail(),
											"text/html", "UTF-8", null);
								}
							}
						} catch (Exception e) {
							// Parse or load failures surface only as a generic server error toast.
							CommonUtils.showToast(ActivityDetailActivity.this,
									getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						client.closeProgressDialog();
						HttpRequestResult.onError(ActivityDetailActivity.this,
								statusCode, responseString, throwable);
					}
				});
	}
}
