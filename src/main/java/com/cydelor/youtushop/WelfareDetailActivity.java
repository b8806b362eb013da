/*
 * Shows one welfare item and lets a logged-in user claim it. The "id" extra drives a detail
 * request: its image goes into the header view through Glide and its HTML detail goes into a web
 * view. The "isGet" extra decides whether the claim button is active, and an inactive button is
 * greyed out. Both claiming and the cart button send users who are not logged in to the login
 * screen, and the cart badge is refreshed from the shared goods count on every resume.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.bean.DataStringBean;
import com.cydelor.youtushop.bean.ErrorBean1;
import com.cydelor.youtushop.bean.WelfareDetailBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.cydelor.youtushop.activity.ShopCarActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

// 福利舍详情
public class WelfareDetailActivity extends Activity {
	private Button btnBack = null, btnShopCar = null, btnGet = null;
	private TextView tvTitle = null, tvName = null, tvAddress = null, tvPhone = null, tvTime = null, tvContent = null;
	private ImageView imgView = null;
	/**
	 * True only when the "isGet" extra is exactly "true"; any other value, or none, leaves the
	 * claim button inert.
	 */
	private boolean isGet = false;
	/**
	 * Empty until the intent supplies an id; the claim request sends whatever value is stored
	 * here.
	 */
	private String id = "";
	private WebView webView = null;
	private TextView tvShopCar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fuli_detail);
		ComponentsManager.getComponentManager().pushComponent(this);
		initViews();
		initValues();

	}

	private void initViews() {
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.fulishe));
		btnShopCar = (Button) findViewById(R.id.btnShopCar);
		tvName = (TextView) findViewById(R.id.tvName);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		tvPhone = (TextView) findViewById(R.id.tvPhone);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvContent = (TextView) findViewById(R.id.tvContent);
		btnGet = (Button) findViewById(R.id.btnGet);
		imgView = (ImageView) findViewById(R.id.imgView);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		tvShopCar = (TextView) findViewById(R.id.tvShopCar);

		btnBack.setOnClickListener(listener);
		btnShopCar.setOnClickListener(listener);
		btnGet.setOnClickListener(listener);
	}

	private void initValues() {
		Intent intent = getIntent();
		if (intent != null) {
			if (!TextUtils.isEmpty(intent.getStringExtra("isGet"))) {
				// A value such as "TRUE" or "yes" leaves the flag false.
				if ("true".equals(intent.getStringExtra("isGet"))) {
					isGet = true;
				}
			}
			if (!isGet) {
				// Only the colour changes. The button still receives clicks, and onClick checks
				// the flag instead.
				btnGet.setBackgroundColor(getResources().getColor(R.color.alter_person_data_text));
			}
			if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
				id = intent.getStringExtra("id");
				getData(id);
			}
		}
	}

	private android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnGet:
				// Taps are ignored while the flag is false. A logged-in user triggers the claim,
				// and anyone else is sent to login.
				if (isGet) {
					if (CommonUtils.isLogin(WelfareDetailActivity.this)) {
						// 领取福利
						getWelfare();
					} else {
						CommonUtils.changeActivity(WelfareDetailActivity.this, LoginActivity.class);
					}
				}
				break;
			case R.id.btnBack:
				finish();
				break;
			case R.id.btnShopCar:
				// 购物车
				if (CommonUtils.isLogin(WelfareDetailActivity.this)) {
					CommonUtils.changeActivity(WelfareDetailActivity.this, ShopCarActivity.class);
				} else {
					CommonUtils.changeActivity(WelfareDetailActivity.this, LoginActivity.class);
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
		// Runs each time the screen comes back to the front, so the badge follows the current
		// value of the shared goods count.
		setShopCar();
	}

	// 设置购物车
	private void setShopCar() {
		if (CommonUtils.isLogin(this)) {
			int count = ConstantUtils.goodsCount;
			// For example, a count of 3 shows "3", while zero or a negative count hides the badge.
			// A logged-out user never sees it.
			if (count > 0) {
				tvShopCar.setVisibility(View.VISIBLE);
				tvShopCar.setText(count + "");
			} else {
				tvShopCar.setVisibility(View.GONE);
			}
		} else {
			tvShopCar.setVisibility(View.GONE);
		}
	}

	private void getWelfare() {
		RequestParams params = new RequestParams();
		// The claim needs both the stored login key and the item id.
		params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
		params.put("wf_id", id);
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("index.php?act=welfare&op=receive", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				client.closeProgressDialog();
				try {
					// Both branches end in a toast: an error reply shows the server's error text
					// and a success reply shows the data string the server returns. If that text
					// is empty, no toast appears.
					if (HttpRequestResult.isError(response)) {
						ErrorBean1 errorBean = JSONObject.parseObject(response, ErrorBean1.class);
						if (errorBean != null && errorBean.getDatas() != null
								&& !TextUtils.isEmpty(errorBean.getDatas().getError())) {
							CommonUtils.showToast(WelfareDetailActivity.this, errorBean.getDatas().getError());
						}
					} else {
						DataStringBean dataBean = JSONObject.parseObject(response, DataStringBean.class);
						if (dataBean != null && !TextUtils.isEmpty(dataBean.getDatas())) {
							CommonUtils.showToast(WelfareDetailActivity.this, dataBean.getDatas());
						}
					}
				} catch (Exception e) {
					CommonUtils.showToast(WelfareDetailActivity.this, getString(R.string.server_error));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
				client.closeProgressDialog();
				HttpRequestResult.onError(WelfareDetailActivity.this, statusCode, response, error);
			}
		});
	}

	// 福利详情接口
	private void getData(String id) {
		RequestParams params = new RequestParams();
		params.put("wf_id", id);

		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("index.php?act=welfare&op=detail", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				client.closeProgressDialog();
				try {
					// The image and the HTML detail are applied independently, so one can appear
					// without the other. An error reply shows nothing.
					if (!HttpRequestResult.isError(response)) {
						WelfareDetailBean dataBean = JSONObject.parseObject(response, WelfareDetailBean.class);
						if (dataBean != null && dataBean.getDatas() != null) {
							if (!TextUtils.isEmpty(dataBean.getDatas().getWf_image())) {
								download(imgView, dataBean.getDatas().getWf_image());
							}
							if (!TextUtils.isEmpty(dataBean.getDatas().getWf_detail())) {
								// A null base URL leaves relative links in the detail HTML with no
								// page address to resolve against.
								webView.loadDataWithBaseURL(null, dataBean.getDatas().getWf_detail(), "text/html", "UTF-8", null);
							}
						}
					}
				} catch (Exception e) {
					// Any exception while parsing the reply or handing it to the views ends in the
					// server-error toast.
					CommonUtils.showToast(WelfareDetailActivity.this, getString(R.string.server_error));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
				client.closeProgressDialog();
				HttpRequestResult.onError(WelfareDetailActivity.this, statusCode, response, error);
			}
		});
	}

	private void download(ImageView view, String image) {
		if (TextUtils.isEmpty(image)) {
			Glide.with(this).load(R.drawable.default_goods_list_banner).centerCrop().into(view);
		} else {
			String url = "";
			if (!image.contains("http://")) {
				url = "http://api.shop.example/mobile/" + image;
			} else {
				url = image;
			}
			Glide.with(this).load(url).placeholder(R.drawable.default_goods_list_banner)
					.error(R.drawable.default_goods_list_banner).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(view);
		}
	}

}
