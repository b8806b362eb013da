/*
 * Shows the store's "about us" page: on creation the screen binds its views, then fetches an HTML
 * article from the server and renders it in a WebView. The back button only finishes the activity.
 * A single AsyncHttpRequest both performs the GET and owns the progress dialog, and each response
 * callback closes that dialog before doing any other work.
 */
package com.cydelor.youtushop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.bean.DataStringBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 关于友图
 * 
 */
public class AboutActivity extends Activity {
	private Button btnBack = null;
	private TextView tvTitle = null;
	private WebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Registers this activity with the shared ComponentsManager before the views are set up.
		ComponentsManager.getComponentManager().pushComponent(this);
		initViews();
		getData();
	}

	/**
	 * 控件的绑定及初始化
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.about));
		webView = (WebView) findViewById(R.id.webView);
		// JavaScript is enabled so that scripts inside the server-supplied HTML can run; the lint
		// warning for this is suppressed on the method.
		webView.getSettings().setJavaScriptEnabled(true);
		btnBack.setOnClickListener(listener);
	}

	/**
	 * 控件点击事件
	 */
	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				AboutActivity.this.finish();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 联网获取数据
	 */
	private void getData() {
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.get("index.php?act=index&op=getacticle&name=aboutus",
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// Closed first so the dialog goes away even when the parsing below throws.
						client.closeProgressDialog();
						try {
							if (!HttpRequestResult.isError(responseString)) {
								// The response body is parsed into DataStringBean, whose datas
								// field carries the HTML itself as a string.
								DataStringBean result = JSONObject.parseObject(
										responseString, DataStringBean.class);
								if (result != null
										&& !TextUtils.isEmpty(result.getDatas())) {
									// A null base URL and history URL load the markup as a
									// standalone document; a missing or empty datas leaves the
									// WebView blank with no message.
									webView.loadDataWithBaseURL(null, result.getDatas(),
											"text/html", "UTF-8", null);
								}
							}
						} catch (Exception e) {
							// Any exception while parsing or loading is reported as a generic
							// server error toast.
							CommonUtils.showToast(AboutActivity.this,
									getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						client.closeProgressDialog();
						HttpRequestResult.onError(AboutActivity.this,
								statusCode, responseString, throwable);
					}
				});
	}
}
