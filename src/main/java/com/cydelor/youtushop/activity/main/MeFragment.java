/*
 * Shows the member page in a WebView placed inside a pull-to-refresh frame. initContentView
 * inflates the layout and binds the fields. initViews and initData both use those fields, so they
 * must run after it. initViews sets up the WebView settings and the token script interface.
 * initData loads the member URL and installs the page clients and the refresh handler. A pull from
 * the page top reloads it, onPageFinished closes the refresh header, and progress updates swap the
 * WebView with the wait panel while a page loads.
 */
package com.cydelor.youtushop.activity.main;

import android.os.Build;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.web.MyWebViewClient;
import com.cydelor.youtushop.base.BaseFragment;
import com.cydelor.youtushop.http.H5Utils;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.util.LogUtil;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class MeFragment extends BaseFragment {

	/**
	 * Bound fields are filled by ButterKnife.bind in initContentView and stay null before that and
	 * after unbind.
	 */
	@Bind(R.id.rotate_header_web_view_frame)
	PtrClassicFrameLayout mPtrFrame;
	@Bind(R.id.web_vw)
	WebView webVw;
	@Bind(R.id.llayout_net_error_retry)
	LinearLayout llayout_net_error_retry;
	@Bind(R.id.layout_wait_pbar)
	LinearLayout layout_wait_pbar;

	public MeFragment() {
	}

	@Override
	protected View initContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
		// Inflating with a null root means the layout's root is not attached to container here,
		// and the fragment base class gets the returned view.
		View view = inflater.inflate(R.layout.fragment_me, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void initViews(View v) {

		WebSettings webSettings = webVw.getSettings();

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUserAgentString("UTOOCLIENT/ANDROID");
		webSettings.setSupportMultipleWindows(true);
		webSettings.setGeolocationEnabled(true);
		// setMixedContentMode exists only from Lollipop onward, so older devices skip this call.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		webSettings.setLoadWithOverviewMode(false);
		webSettings.setSaveFormData(true);
		webSettings.setSupportZoom(true);
		// Pinch zoom stays available while the on-screen zoom buttons are hidden.
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setUseWideViewPort(true);
		webVw.setInitialScale(100);
		webSettings.setJavaScriptEnabled(true);
		// 设置自动加载图片
		webSettings.setBlockNetworkImage(false);
		// 开启 DOM storage API 功能
		webSettings.setDomStorageEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setTextZoom(100);//此处可以设置文字的大小
		// Registered here, before initData loads the first page, so page scripts can reach the
		// token interface on that first load.
		H5Utils.addTokenJsInterface(webVw);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void initData(View v) {

		webVw.loadUrl(H5Utils.MAIN_MEMBER);
		// The login URL (matched ignoring case) opens the native login screen instead of loading.
		// Any other URL goes to checkWebUrl, and is loaded in this same WebView only when that
		// returns false. Returning true every time means the WebView never navigates on its own.
		webVw.setWebViewClient(new MyWebViewClient(this) {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (CommUtil.equalsIgnoreCase(url, H5Utils.LOGIN)) {
					CommUtil.gotoLogin(true, false);
				} else {
					boolean result = checkWebUrl(view, url);
					if (!result) {
						view.loadUrl(url);
					}
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Images are switched back on once a page is done. refreshComplete closes the pull
				// header whether the load came from a pull or from anything else.
				webVw.getSettings().setBlockNetworkImage(false);
				if (!webVw.getSettings().getLoadsImagesAutomatically()) {
					webVw.getSettings().setLoadsImagesAutomatically(true);
				}
				mPtrFrame.refreshComplete();
			}

		});
		webVw.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Any progress below 100 hides the page behind layout_wait_pbar. At 100 the page
				// is shown again, so a reload briefly hides the content.
				if (newProgress == 100) {
					webVw.setVisibility(WebView.VISIBLE);
					layout_wait_pbar.setVisibility(View.GONE);
				}
				else {
					webVw.setVisibility(WebView.GONE);
					layout_wait_pbar.setVisibility(View.VISIBLE);
				}

			}

		});

		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(
				new PtrHandler() {
					@Override
					public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
						// A pull starts a refresh only when the page is at its top, so pulling
						// down inside a scrolled page scrolls it instead.
						return isScrollToTop();
					}

					@Override
					public void onRefreshBegin(PtrFrameLayout frame) {
					updateData();
					}

				}
		);

		// Resistance 1.7 makes the header move less than the finger. Refresh fires after a pull of
		// 1.2 times the header height, and because pull-to-refresh is off it fires on release.
		// Close durations are in milliseconds, and the header stays shown while refreshing.
		mPtrFrame.setResistance(1.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);

	}

	private boolean isScrollToTop() {
		LogUtil.d("getScrollY" + webVw.getView().getScrollY());
			// A scrollY of 0 on the inner view returned by getView means the top of the page is
			// visible.
			return webVw.getView().getScrollY() == 0;

	}

	// 更新数据
	private void updateData() {
		// Reloads the current URL. The finished load reaches onPageFinished, which ends the
		// refresh.
		webVw.reload();
	}

	// 获取第一次加载数据
	public void getData(boolean autoRefresh) {
		// With true, autoRefresh runs 500 ms later on the frame. That shows the header and calls
		// onRefreshBegin, which reloads the page. With false, nothing happens.
		if (autoRefresh) {
			mPtrFrame.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPtrFrame.autoRefresh();
				}
			}, 500);
		}
	}
}
