/*
 * Loads the INTENT_URL from the launch bundle into a custom web view handled by MyWebViewClient.
 * From initData until its own onDestroy, the activity is published in the static webGoodsActivity
 * field.
 */
package com.cydelor.youtushop.activity.web;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.widget.CustWebView;

/**
 * 商品详情网页，打开期间 webGoodsActivity 指向本界面
 */
public class WebGoodsActivity extends BaseActivity {

	public static WebGoodsActivity webGoodsActivity;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_web_goods);
	}

	@Override
	protected void initData() {
		webGoodsActivity = this;
		CustWebView webVw = (CustWebView) findViewById(R.id.web_vw);
		webVw.setWebViewClient(new MyWebViewClient(this));
		webVw.loadUrl(getBundleExtra().getString("INTENT_URL"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is cleared only if it still points here, so a newer instance's reference
		// survives this one's destruction.
		if (webGoodsActivity == this) {
			webGoodsActivity = null;
		}
	}
}
