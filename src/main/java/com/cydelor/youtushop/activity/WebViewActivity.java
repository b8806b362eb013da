/*
 * Shows web content under a title taken from the "title" extra, picking one source by priority. A
 * non-empty "url" extra is loaded directly; otherwise an inline "content" HTML string is rendered;
 * otherwise the named "article" is fetched from the server and rendered. With none of the three
 * the view stays blank. JavaScript is enabled, and a plain WebViewClient makes links load inside
 * this view.
 */
package com.cydelor.youtushop.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.DataStringBean;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 网页：参数 url 为网址，content 为一段网页内容，article 为文章名（从服务器取内容），title 为标题
 */
public class WebViewActivity extends BaseActivity {

	private Button btnBack;
	private TextView tvTitle;
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvTitle.setText(getIntent().getStringExtra("title"));
		if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
			webView.loadUrl(getIntent().getStringExtra("url"));
		} else if (!TextUtils.isEmpty(getIntent().getStringExtra("content"))) {
			showContent(getIntent().getStringExtra("content"));
		} else if (!TextUtils.isEmpty(getIntent().getStringExtra("article"))) {
			getArticle(getIntent().getStringExtra("article"));
		}
	}

	private void showContent(String content) {
		// With a null base URL, relative links in the content have nothing to resolve against. The
		// string is rendered as UTF-8 HTML.
		webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
	}

	private void getArticle(String name) {
		final AsyncHttpRequest client = new AsyncHttpRequest(mContext);
		client.showProgressDialog();
		// The name is appended to the query without encoding, so it has to be URL-safe already.
		client.get("index.php?act=index&op=getacticle&name=" + name, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				client.closeProgressDialog();
				// A response flagged as an error shows nothing and leaves the page blank.
				// Otherwise only the datas string of the parsed bean is rendered.
				if (!HttpRequestResult.isError(responseString)) {
					showContent(JSONObject.parseObject(responseString, DataStringBean.class).getDatas());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				client.closeProgressDialog();
				HttpRequestResult.onError(mContext, statusCode, responseString, throwable);
			}
		});
	}
}
