/*
 * Opens the page named by the "url" extra in a web view, prefixing relative paths with the host
 * derived from the mobile API base. Both the on-screen back button and the hardware back key close
 * the screen, except that the hardware key first steps back through the web view's history.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.http.HttpUtils;

public class WebSiteActivity extends Activity {
	private Button btnBack = null;// 返回按钮
	private WebView webView = null;// 网页
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		ComponentsManager.getComponentManager().pushComponent(this);
		initViews();
		initValues();
	}

	// 控件初始化
	private void initViews() {
		btnBack = (Button) findViewById(R.id.btnBack);
		webView = (WebView) findViewById(R.id.webView);
		btnBack.setOnClickListener(listener);
	}

	// 数据初始化
	private void initValues() {
		Intent intent = getIntent();
		if (intent != null) {
			if (!TextUtils.isEmpty(intent.getStringExtra("url"))) {
				url = intent.getStringExtra("url");
				if (!url.contains("http://")) {
					url = HttpUtils.host("http://api.shop.example/mobile/") + url;
				}
				webView.loadUrl(url);
			}
		}
	}

	// 事件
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

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is always reported as handled; every other key goes to the default
		// handling.
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// For example, after following two links, two back presses return to the first page
			// and a third closes the screen.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		default:
			flag = super.onKeyUp(keyCode, event);
			break;
		}
		return flag;
	}
}
