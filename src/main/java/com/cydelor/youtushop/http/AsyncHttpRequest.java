/*
 * Wraps one shared loopj AsyncHttpClient so that relative paths are joined to a fixed server base
 * before a post or get is sent. A loading dialog can also be shown, tied to the instance's
 * Context. Headers and the cookie store set through any instance apply to the static client, so
 * they apply to every later request. Callers pair showProgressDialog with closeProgressDialog.
 */
package com.cydelor.youtushop.http;

import android.app.ProgressDialog;
import android.content.Context;

import com.cydelor.youtushop.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

/**
 * 网络请求：相对地址接在服务器地址后面，可显示进度框
 */
public class AsyncHttpRequest {

	/** 服务器地址，随 HttpUtils.host 的设置 */
	private static final String BASE_URL = HttpUtils.host("http://api.shop.example/mobile/");

	/**
	 * Static, so all instances share it and any header added through one instance stays for the
	 * others.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	private Context context;
	private ProgressDialog progressDialog;

	public AsyncHttpRequest(Context context) {
		this.context = context;
	}

	public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(context, getAbsoluteUrl(url), params, handler);
	}

	public void get(String url, AsyncHttpResponseHandler handler) {
		client.get(context, getAbsoluteUrl(url), handler);
	}

	public void addHeader(String header, String value) {
		client.addHeader(header, value);
	}

	/** 请求带上保存的 cookie（如验证码的会话） */
	public void addCookie() {
		// Attaches a store backed by this Context's persisted cookies, and it stays set on the
		// shared client afterwards.
		client.setCookieStore(new PersistentCookieStore(context));
	}

	public void clearCookie() {
		new PersistentCookieStore(context).clear();
	}

	public void showProgressDialog() {
		// Each call makes a new dialog and keeps only the latest one in the field.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.loading));
		progressDialog.show();
	}

	public void closeProgressDialog() {
		// Does nothing if no dialog was shown or if it was already dismissed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private static String getAbsoluteUrl(String url) {
		// Any url starting with "http", which includes "https", is used as is. "cart/list" becomes
		// BASE_URL + "cart/list".
		return url.startsWith("http") ? url : BASE_URL + url;
	}
}
