/*
 * Shows the shop page in a CustWebView and manages the web view across the fragment's lifecycle.
 * onCreateView inflates and binds the views. onActivityCreated grows the status bar spacer by the
 * device's status bar height. initEvents calls loadShopPage, which sets the cache mode, starts the
 * load and installs the page and progress clients. onPause and onResume pause and resume the view
 * and its timers. onDestroy clears, destroys and nulls it.
 */
package com.cydelor.youtushop.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.base.BaseFragment;
import com.cydelor.youtushop.widget.CustWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import com.cydelor.youtushop.activity.web.MyWebViewClient;
import com.cydelor.youtushop.http.H5Utils;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.DisplayUtils;
import com.cydelor.youtushop.utils.LogUtils;

public class ShopFragment extends BaseFragment {

    @Bind(R.id.web_vw)
    public CustWebView webVw;
    @Bind(R.id.llayout_net_error_retry)
    public LinearLayout llayout_net_error_retry;
    @Bind(R.id.layout_wait_pbar)
    public LinearLayout layout_wait_pbar;
    @Bind(R.id.status_bar_view)
    public View statusBarView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View mView = inflater.inflate(R.layout.fragment_shop, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //1.获取手机状态栏高度
        int statusBarHeight = DisplayUtils.getStatusBarHeight(getContext());
        //2.修改statusBarView的参数
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        // Adds to the height from the layout rather than replacing it. For example, 0 px plus a 72
        // px status bar gives 72 px. The cast requires the spacer's parent to be a LinearLayout.
        layoutParams.height += statusBarHeight;
        statusBarView.setLayoutParams(layoutParams);
    }

    @Override
    public void initViews(View mView) {
    }

    @Override
    public void initEvents(View mView) {
        loadShopPage();

    }

    private void loadShopPage() {
        // webSettings
        webVw.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  // 这里利用webSettings设置缓存的设置
        String url = "http://portal.example/webshop/index";
        webVw.loadUrl(url);

        webVw.setWebViewClient(new MyWebViewClient(this) {
            //该方法在网页资源开始加载时调用
            @Override
            public void onLoadResource(WebView webView, String s) {
                LogUtils.log("onLoadResource网页开始加载资源文件：" + s);
                super.onLoadResource(webView, s);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webVw.getSettings().setBlockNetworkImage(false);
                if (!webVw.getSettings().getLoadsImagesAutomatically()) {
                    webVw.getSettings().setLoadsImagesAutomatically(true);
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Login URLs open the native login flow and are not loaded in the page.
                if (CommonUtils.matchUrl(url, H5Utils.LOGIN)) {// 判断为登录页面了
                    CommonUtils.goLogin(true, false);
                    return true;
                }

                // Every other URL is loaded in this same view, and true stops the WebView from
                // handling it itself.
                view.loadUrl(url);
                return true;
            }

        });
        int y = webVw.getScrollY();
        webVw.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // webVw is null after onDestroy, so late progress callbacks skip it. Any progress
                // value, not only 100, shows the page and hides the wait layout, so the spinner
                // goes away on the first callback.
                if (webVw != null) {
                    webVw.setVisibility(View.VISIBLE);
                }
                layout_wait_pbar.setVisibility(View.GONE);
            }

        });


    }

    /**
     * 判断是否滑动到页面最顶端
     *
     * @return
     */
    private boolean isWebViewAtTop() {
        return webVw.getView().getScrollY() == 0;
    }


    public void refresh() {
    }

    @Override
    public void onCLickAfterCheck(View v) {
        super.onCLickAfterCheck(v);

        switch (v.getId()) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears history and cache, removes child views and destroys the view, in that order. It
        // then nulls the field so null checks such as onProgressChanged's see the view is gone.
        if (webVw != null) {
            //清空历史记录
            webVw.clearHistory();
            //清空缓存
            webVw.clearCache(true);
            //清空所有view,不干净
            webVw.removeAllViews();
            //注销销毁，才干净，最后置为空
            webVw.destroy();
            webVw = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses this view and its timers; onResume undoes both in the same order.
        webVw.onPause();
        webVw.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webVw.onResume();
        webVw.resumeTimers();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
