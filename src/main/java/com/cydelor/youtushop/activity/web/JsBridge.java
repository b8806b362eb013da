/*
 * Exposes a JavaScript-callable hideLoading to pages; the constructor ignores its WebView, and
 * each call posts a HideLoadingEvent on the default EventBus.
 */
package com.cydelor.youtushop.activity.web;

import android.webkit.JavascriptInterface;

import com.cydelor.youtushop.event.HideLoadingEvent;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;

/**
 * 网页调用的本地方法（window.utoo）
 */
public class JsBridge {

	/** 网页所在的 webView */
	public JsBridge(WebView webView) {
	}

	/** 网页加载完成 */
	@JavascriptInterface
	public void hideLoading() {
		EventBus.getDefault().post(new HideLoadingEvent());
	}
}
