/*
 * Builds the web page addresses the app opens by appending fixed page paths to base addresses from
 * HttpUtils. It also exposes the login token to page scripts through a JavaScript bridge.
 */
package com.cydelor.youtushop.http;

import android.webkit.JavascriptInterface;

import com.cydelor.youtushop.util.CommUtil;
import com.tencent.smtt.sdk.WebView;

/**
 * H5页面的地址
 */
public class H5Utils {

	/** 首页 */
	public static final String MAIN_PAGE = HttpUtils.BASE_URL_LIMIT_BUY + "index.html";
	/** 会员中心 */
	public static final String MAIN_MEMBER = HttpUtils.BASE_URL_LIMIT_BUY + "tmpl/member/member.html";
	/** 订单列表 */
	public static final String MAIN_ORDER_LIST = HttpUtils.BASE_URL_LIMIT_BUY + "tmpl/member/order_list.html";
	/** 登录页，打开时转到本地登录界面 */
	public static final String LOGIN = HttpUtils.BASE_URL_LIMIT_BUY + "tmpl/member/login.html";
	/**
	 * Same page path as LOGIN, but on the second base address, BASE_URL_LIMIT_BUY2.
	 */
	public static final String LOGIN2 = HttpUtils.BASE_URL_LIMIT_BUY2 + "tmpl/member/login.html";
	/** 商品详情，后接商品id */
	public static final String GOODS_DETAIL = HttpUtils.SCAN_TO_WEB + "?goods_id=";
	/** 搜索 */
	public static final String SEARCH = HttpUtils.BASE_URL_LIMIT_BUY + "tmpl/search.html";
	/** 消息 */
	public static final String MESSAGE = HttpUtils.BASE_URL_LIMIT_BUY + "tmpl/member/message.html";
	/** 聊天消息列表（点开推送通知时打开） */
	public static final String CHAT_LIST = HttpUtils.BASE_URL_LIMIT_BUY + "tmpl/member/chat_list.html";

	/** 页面通过 window.utoo.getToken() 取得登录的 key */
	public static void addTokenJsInterface(WebView webView) {
		// Registered under the name "utoo", so scripts call window.utoo.getToken(). The token is
		// read from CommUtil at each call, so it follows login changes made after registration.
		webView.addJavascriptInterface(new Object() {
			// Methods need this annotation to be callable from page scripts.
			@JavascriptInterface
			public String getToken() {
				return CommUtil.getToken();
			}
		}, "utoo");
	}
}
