/*
 * Shows the contact article in a web view: on creation it wires the back button, then requests the
 * article from the server and, when the reply is not an error and carries non-empty HTML, renders
 * that HTML in place. A progress dialog covers the request and is closed on both the success and
 * the failure path, and a reply that cannot be parsed ends in a server-error toast.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

//在线客服
public class TouchServiceActivity extends Activity {
	private Button btnBack = null;
	private TextView tvTitle = null;
	/**
	 * Holds the article HTML. JavaScript is enabled on it in initViews, which runs before getData,
	 * so the view is ready when the reply arrives.
	 */
	private WebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_touch_service);
		ComponentsManager.getComponentManager().pushComponent(this);
		initViews();
		getData();
	}

	private void initViews() {
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.touch_service));
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		btnBack.setOnClickListener(listener);
	}

	private void getData() {
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.get("index.php?act=index&op=getacticle&name=contact",
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {
						client.closeProgressDialog();
						try {
							if (!HttpRequestResult.isError(response)) {
								DataStringBean dataBean = JSONObject.parseObject(response, DataStringBean.class);
								if (dataBean != null && !TextUtils.isEmpty(dataBean.getDatas())) {
									// With a null base URL the HTML loads with no page address to
									// resolve relative links against; the markup is decoded as
									// UTF-8.
									webView.loadDataWithBaseURL(null, dataBean.getDatas(), "text/html", "UTF-8", null);
								}
							}
						} catch (Exception e) {
							// Any exception while parsing or loading, such as malformed JSON,
							// shows the generic server-error toast instead of escaping the
							// callback.
							CommonUtils.showToast(TouchServiceActivity.this, getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
						client.closeProgressDialog();
						HttpRequestResult.onError(TouchServiceActivity.this, statusCode, response, error);
					}
				});
	}

	private android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {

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
