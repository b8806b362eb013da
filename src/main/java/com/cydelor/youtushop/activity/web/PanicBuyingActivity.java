/*
 * Shows a web page inside a pull-to-refresh frame, taking the URL from the bundle extra
 * INTENT_URL. Navigation goes through a MyWebViewClient subclass whose login handling differs, and
 * onPageFinished ends any running refresh. Load progress switches between the web view and a
 * waiting bar. Pulling down, allowed only when the page is at its top, reloads the page.
 */
package com.cydelor.youtushop.activity.web;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.http.H5Utils;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.widget.CustWebView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class PanicBuyingActivity extends BaseActivity {

	@Bind(R.id.rotate_header_web_view_frame)
	PtrClassicFrameLayout mPtrFrame;
	@Bind(R.id.web_vw)
	CustWebView webVw;
	@Bind(R.id.llayout_net_error_retry)
	LinearLayout llayout_net_error_retry; // 网络出错时的重试布局
	@Bind(R.id.layout_wait_pbar)
	LinearLayout layout_wait_pbar;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_panic_buying);
		// Binding must follow setContentView because the fields are looked up in the inflated
		// layout.
		ButterKnife.bind(this);
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
		Bundle bdl = getBundleExtra();
		String url = bdl.getString("INTENT_URL");
		webVw.loadUrl(url);
		webVw.setWebViewClient(new MyWebViewClient(this) {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Only LOGIN is matched here, and it calls gotoLogin(true, false). LOGIN2 falls
				// through to checkWebUrl.
				if (CommUtil.equalsIgnoreCase(url, H5Utils.LOGIN)) {
					CommUtil.gotoLogin(true, false);
				} else {
					boolean bl = checkWebUrl(view, url);

					if (!bl) {
						view.loadUrl(url);
					}
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Called after both the first load and each pull-triggered reload, so the refresh
				// header closes when the page is ready.
				mPtrFrame.refreshComplete();
			}

		});

		webVw.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// The page stays hidden with GONE until progress reaches 100, and the waiting bar
				// is shown in its place.
				if (newProgress == 100) {
					webVw.setVisibility(View.VISIBLE);
					layout_wait_pbar.setVisibility(View.GONE);
				} else {
					webVw.setVisibility(View.GONE);
					layout_wait_pbar.setVisibility(View.VISIBLE);
				}
			}
		});

		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Refresh may start only when webVw cannot scroll further up.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, webVw, header);
			}
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				updateData();
			}
		});
		mPtrFrame.setResistance(1.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		// Both durations are in milliseconds. With setPullToRefresh(false), the refresh starts on
		// release rather than as soon as the threshold is crossed. setKeepHeaderWhenRefresh(true)
		// keeps the header visible while the page reloads.
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
	}

	private void updateData() {
		webVw.reload();
	}
}
