/*
 * Shows the member's points screen. The header values come from shared preferences cached by other
 * screens, and the body is an HTML article fetched once in onCreate and rendered in a WebView.
 * setMemberInfo runs on every resume, so nickname, signature, points and avatar follow the latest
 * cached values. The avatar is downloaded through a Volley queue created on first use, shown with
 * rounded corners and blurred into the header background, and onDestroy stops that queue.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.cydelor.youtushop.bean.DataStringBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ImageFuzzy;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 我的积分
 * */
public class MyJifenActivity extends Activity {

	private Button btnBack = null;
	private TextView tvTitle = null;

	private ImageView imgHead = null;
	private TextView tvUserName = null;
	private TextView tvMemberJifen = null;
	private TextView tvSignature = null;

	private WebView webView = null;

	private ImageView imgHeadBg = null;
	private ImageView imgHeadBg1 = null;

	/**
	 * Created on the first avatar load and reused by later resumes; stopped and cleared in
	 * onDestroy.
	 */
	private RequestQueue requestQueue = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_jifen);
		ComponentsManager.getComponentManager().pushComponent(this);

		initViews();
		getData();
	}

	/**
	 * 初始化控件
	 * */
	private void initViews() {
		imgHeadBg = (ImageView) findViewById(R.id.imgHeadBg);
		imgHeadBg1 = (ImageView) findViewById(R.id.imgHeadBg1);

		btnBack = (Button) findViewById(R.id.btnBack);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.my_jifen));

		imgHead = (ImageView) findViewById(R.id.imgHead);
		tvUserName = (TextView) findViewById(R.id.tvUserName);
		tvMemberJifen = (TextView) findViewById(R.id.tvMemberJifen);
		tvSignature = (TextView) findViewById(R.id.tvSignature);
		webView = (WebView) findViewById(R.id.webView);
		// JavaScript is enabled so that scripts inside the fetched article can run.
		webView.getSettings().setJavaScriptEnabled(true);

		btnBack.setOnClickListener(listener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setMemberInfo();
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue halts its dispatchers, so no further image requests are processed
		// after the screen is gone.
		if (requestQueue != null) {
			requestQueue.stop();
			requestQueue = null;
		}
		super.onDestroy();
	}

	/**
	 * 设置会员信息
	 * */
	private void setMemberInfo() {
		// Each value is applied only when non-empty; a missing key leaves the text from the
		// layout.
		String nickname = CommonUtils.getSharedPreferences(this, getString(R.string.user_nickname));
		if (!TextUtils.isEmpty(nickname)) {
			tvUserName.setText(nickname);
		}
		String sign = CommonUtils.getSharedPreferences(this, getString(R.string.user_sign));
		if (!TextUtils.isEmpty(sign)) {
			tvSignature.setText(sign);
		}
		String jifen = CommonUtils.getSharedPreferences(this, getString(R.string.jifen));
		if (!TextUtils.isEmpty(jifen)) {
			tvMemberJifen.setText(jifen);
		}
		String header = CommonUtils.getSharedPreferences(this, getString(R.string.header));
		if (!TextUtils.isEmpty(header)) {
			if (!header.contains("http://")) {
				header = "http://api.shop.example/mobile/" + header;
			}
			if (requestQueue == null) {
				requestQueue = Volley.newRequestQueue(this);
			}
			// A maximum width and height of 0, 0 ask Volley for the image at its decoded size, and
			// ARGB_8888 keeps full colour for the blur and rounding.
			ImageRequest imageRequest = new ImageRequest(header, new Response.Listener<Bitmap>() {
				@Override
				public void onResponse(Bitmap arg0) {
					if (arg0 != null) {
						// 模糊头像作为背景
						Bitmap bitmap1 = ImageFuzzy.BoxBlurFilter1(arg0);
						if (bitmap1 != null) {
							imgHeadBg.setImageBitmap(bitmap1);
						}

						// The same downloaded bitmap feeds both the blurred background and this
						// rounded copy.
						Bitmap bitmap = CommonUtils.parseRoundedCornerBitmap(arg0);
						if (bitmap != null) {
							imgHead.setImageBitmap(bitmap);
						}
					}
				}
			}, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError arg0) {
					// On a failed download only the head's background is set, and both header
					// backgrounds stay as they were.
					imgHead.setBackgroundResource(R.drawable.icon_member_head_default_3);
				}
			});
			requestQueue.add(imageRequest);
		} else {
			// With no cached avatar, the header uses the stock background, hides the second
			// background layer and shows the default head.
			imgHeadBg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.my_jifen_top_bg));
			imgHeadBg1.setVisibility(View.GONE);
			imgHead.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_member_head_default_3));
		}
	}

	/**
	 * 获取信息
	 * */
	private void getData() {
		final AsyncHttpRequest client = new AsyncHttpRequest(MyJifenActivity.this);
		client.showProgressDialog();
		// Plain GET without the login key; the article name is fixed in the query string.
		client.get("index.php?act=index&op=getacticle&name=mypoint", new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				client.closeProgressDialog();
				try {
					if (!HttpRequestResult.isError(response)) {
						DataStringBean bean = JSONObject.parseObject(response, DataStringBean.class);
						if (bean != null && !TextUtils.isEmpty(bean.getDatas())) {
							// A null base URL loads the HTML as data, so relative links inside it
							// have no base to resolve against.
							webView.loadDataWithBaseURL(null, bean.getDatas(), "text/html", "UTF-8", null);
						}
					}
				} catch (Exception e) {
					CommonUtils.showToast(MyJifenActivity.this, getString(R.string.server_error));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
				client.closeProgressDialog();
				HttpRequestResult.onError(MyJifenActivity.this, statusCode, response, error);
			}
		});
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;

			default:
				break;
			}
		}
	};
}
