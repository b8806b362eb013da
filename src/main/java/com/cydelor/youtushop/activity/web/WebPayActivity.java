/*
 * Opens the INTENT_URL string from the launch bundle in a custom web view whose page handling goes
 * through MyWebViewClient.
 */
package com.cydelor.youtushop.activity.web;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.widget.CustWebView;

/**
 * 支付网页
 */
public class WebPayActivity extends BaseActivity {

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_web_pay);
	}

	@Override
	protected void initData() {
		CustWebView webVw = (CustWebView) findViewById(R.id.web_vw);
		webVw.setWebViewClient(new MyWebViewClient(this));
		webVw.loadUrl(getBundleExtra().getString("INTENT_URL"));
	}
}
