/*
 * Shows the order list in a pull-to-refresh WebView. The list loads only after a second WebView
 * has reached full progress on the member page. initData starts web_vw_2 on the member URL. When
 * its progress hits 100, the order list is loaded into webVw, whose clients handle login
 * redirects, the wait panel and closing the refresh header. initData ends by starting a refresh at
 * once, which reloads webVw.
 */
package com.cydelor.youtushop.activity.main;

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
import com.cydelor.youtushop.widget.CustWebView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class OrderFragment extends BaseFragment {

	@Bind(R.id.rotate_header_web_view_frame)
	PtrClassicFrameLayout mPtrFrame;
	@Bind(R.id.web_vw)
	CustWebView webVw;
	/**
	 * web_vw_2 is used only to load the member page, and its progress callback gates the order
	 * list load.
	 */
	@Bind(R.id.web_vw_2)
	CustWebView web_vw_2;
	@Bind(R.id.layout_wait_pbar)
	LinearLayout layout_wait_pbar;
	public OrderFragment() {
	}
	@Override
	protected View initContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_order, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void initViews(View v) {
	}

	@Override
	protected void initData(View v) {
		web_vw_2.loadUrl(H5Utils.MAIN_MEMBER);
		web_vw_2.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Each callback reporting 100 loads the order list into webVw again. Lower values
				// do nothing.
				if (newProgress == 100) {
					webVw.loadUrl(H5Utils.MAIN_ORDER_LIST);
				}

			}

		});
		webVw.setWebViewClient(new MyWebViewClient(this) {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The login URL opens native login. Other URLs load here only if checkWebUrl
				// returns false. Returning true keeps all navigation under this code.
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
				webVw.getSettings().setBlockNetworkImage(false);
				 if (!webVw.getSettings().getLoadsImagesAutomatically()){
				 	webVw.getSettings().setLoadsImagesAutomatically(true);
				 }
				// Ends the pull header after any finished load of webVw, whether a reload or the
				// first order list load.
				mPtrFrame.refreshComplete();
			}

		});
		webVw.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// While webVw loads, it is hidden and layout_wait_pbar is shown in its place.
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
						// A pull is accepted only when webVw is scrolled to its top.
						return isScrollToTop();
					}

					@Override
					public void onRefreshBegin(PtrFrameLayout frame) {
						updateData();

					}

				}
		);

		mPtrFrame.setResistance(1.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);

		// Starts a refresh immediately, with no delay. onRefreshBegin then calls updateData, which
		// reloads webVw.
		getData(true);
	}

	private boolean isScrollToTop() {
		LogUtil.d("getScrollY" + webVw.getView().getScrollY());
		// A scrollY of 0 on the inner view means the top of the order page is showing.
		return webVw.getView().getScrollY() == 0;

	}

	// 更新数据
	private void updateData() {
		webVw.reload();
	}
    // 获取第一次加载数据
	public void getData(boolean autoRefresh) {
		if (autoRefresh) {
			// autoRefresh shows the header and calls onRefreshBegin. With false, nothing happens.
			mPtrFrame.autoRefresh();
		}
	}

}
