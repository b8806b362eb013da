/*
 * Shows one nearby shop fetched by the "id" intent extra and lets the user claim a discount for
 * it. onCreate reads the id, binds the views, then posts a details request; the parsed data is
 * written into the text views by setData, and download loads the image. The claim button posts the
 * same key and id to the receive endpoint, and a success opens a popup whose choice either closes
 * the screen or moves to the discount list. Both requests are skipped when no id arrived, leaving
 * the layout defaults on screen.
 */
package com.cydelor.youtushop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.ErrorBean;
import com.cydelor.youtushop.bean.NearShopDataBean;
import com.cydelor.youtushop.bean.NearShopDetailBean;
import com.cydelor.youtushop.component.PopupWindowViewGetDiscount;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class NearShopDetailActivity extends BaseActivity {

	private final String mPageName = "NearShopDetailActivity";

	private Button btnBack, btnGet;
	private ImageView imgView;
	private TextView tvTitle, tvShopName, tvDesc, tvDistance, tvTime,
			tvAddress, tvPhone, tvPerson;
	private RelativeLayout layout;

	/**
	 * Shop id from the launching intent. It stays null when the extra is missing or empty, which
	 * makes both getData and getDiscount do nothing.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_shop_detail);
		// initValues runs first so id is already set when getData builds its request; initViews
		// binds the views that setData later fills.
		initValues();
		initViews();
		getData();
	}

	private void initValues() {
		if (getIntent() != null
				&& !TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
			id = getIntent().getStringExtra("id");
		}
	}

	private void initViews() {

		layout = (RelativeLayout) findViewById(R.id.layout);
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.detail));
		imgView = (ImageView) findViewById(R.id.imgView);
		tvShopName = (TextView) findViewById(R.id.tvShopName);
		tvDesc = (TextView) findViewById(R.id.tvDesc);
		tvDistance = (TextView) findViewById(R.id.tvDistance);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		tvPhone = (TextView) findViewById(R.id.tvPhone);
		tvPerson = (TextView) findViewById(R.id.tvPerson);
		btnGet = (Button) findViewById(R.id.btnGet);

		btnBack.setOnClickListener(listener);
		btnGet.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.btnGet:
				getDiscount();
				break;

			default:
				break;
			}
		}
	};

	private void getData() {
		if (!TextUtils.isEmpty(id)) {
			RequestParams params = new RequestParams();
			// The saved login key is read from shared preferences under the name held in
			// R.string.key and sent with each request from this screen.
			params.put(
					"key",
					CommonUtils.getSharedPreferences(this,
							getString(R.string.key)));
			params.put("id", id);

			final AsyncHttpRequest client = new AsyncHttpRequest(this);
			client.showProgressDialog();
			client.post("member/Nearby/details", params,
					new TextHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							// The dialog is closed before parsing, so it goes away even if parsing
							// throws.
							client.closeProgressDialog();
							try {
								// Only a non-error response is parsed. An error body is dropped
								// here without a toast, unlike in getDiscount.
								if (!HttpRequestResult
										.isError(responseString)) {
									NearShopDetailBean bean = JSONObject
											.parseObject(responseString,
													NearShopDetailBean.class);
									// When datas is missing, the views keep their layout defaults.
									if (bean != null
											&& bean.getDatas() != null) {
										setData(bean.getDatas());
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								CommonUtils.showToast(mContext,
										getString(R.string.server_error));
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							client.closeProgressDialog();
							HttpRequestResult.onError(mContext, statusCode,
									responseString, throwable);
						}
					});
		}
	}

	private void setData(NearShopDataBean bean) {
		if (bean != null) {
			// Each field is written only when it is non-empty, so a blank value keeps whatever
			// text the layout already held.
			if (!TextUtils.isEmpty(bean.getName())) {
				tvShopName.setText(bean.getName());
			}

			if (!TextUtils.isEmpty(bean.getPer_capita())) {
				tvDesc.setText("人均消费" + getString(R.string.rmb_2)
						+ bean.getPer_capita());
			}

			if (!TextUtils.isEmpty(bean.getDistance())) {
				// Distance gets a metre suffix; for example "350" is shown as "350m".
				tvDistance.setText(bean.getDistance() + "m");
			}

			if (!TextUtils.isEmpty(bean.getBusiness_hours())) {
				tvTime.setText(bean.getBusiness_hours());
			}

			if (!TextUtils.isEmpty(bean.getAddress())) {
				tvAddress.setText(bean.getAddress());
			}

			if (!TextUtils.isEmpty(bean.getPhone())) {
				tvPhone.setText(bean.getPhone());
			}

			if (!TextUtils.isEmpty(bean.getSold())) {
				tvPerson.setText(bean.getSold() + "人已领");
			}

			download(imgView, bean.getImage());

		}
	}

	private void download(ImageView imgView, String url) {
		// A relative path such as "upload/a.jpg" gets the fixed site base put in front, while a
		// string that already contains http is loaded as is. DiskCacheStrategy.ALL lets Glide keep
		// both the source and the resized image on disk.
		if (!TextUtils.isEmpty(url)) {
			if (!CommonUtils.isContainsHttp(url)) {
				url = "http://www.mall.example/" + url;
			}

			Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(imgView);
		}
	}

	private void getDiscount() {
		if (!TextUtils.isEmpty(id)) {
			RequestParams params = new RequestParams();
			params.put(
					"key",
					CommonUtils.getSharedPreferences(this,
							getString(R.string.key)));
			params.put("id", id);

			final AsyncHttpRequest client = new AsyncHttpRequest(this);
			client.showProgressDialog();
			client.post("member/Nearby/receive", params,
					new TextHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							client.closeProgressDialog();
							try {
								// An error response is parsed as ErrorBean so the server's own
								// message can be shown; when that message is missing, the generic
								// server error text is used instead.
								if (HttpRequestResult.isError(responseString)) {
									ErrorBean bean = JSONObject.parseObject(
											responseString, ErrorBean.class);
									if (bean != null
											&& bean.getDatas() != null
											&& !TextUtils.isEmpty(bean
													.getDatas().getError())) {
										CommonUtils.showToast(mContext, bean
												.getDatas().getError());
									} else {
										CommonUtils.showToast(mContext,
												getString(R.string.server_error));
									}
								} else {
									getSuccess();
								}
							} catch (Exception e) {
								e.printStackTrace();
								CommonUtils.showToast(mContext,
										getString(R.string.server_error));
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							client.closeProgressDialog();
							HttpRequestResult.onError(mContext, statusCode,
									responseString, throwable);
						}
					});
		}
	}

	/**
	 * 领取成功
	 */
	private void getSuccess() {
		new PopupWindowViewGetDiscount(this, layout,
				new PopupWindowViewGetDiscount.OnPopConfrimListener() {

					@Override
					public void handler(int state) {
						// State 1 just closes this screen, and state 2 opens
						// DiscountPapersActivity and then closes this one. Any other state leaves
						// the screen as it is.
						if (state == 1) {
							finish();
						} else if (state == 2) {
							CommonUtils.changeActivity(mContext,
									DiscountPapersActivity.class);
							finish();
						}
					}

				});
	}

}
