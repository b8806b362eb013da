/*
 * Shows a member page in a WebView inside a pull-to-refresh frame. onCreateView inflates the
 * layout and binds the four fields. initViews and initEvents then use those fields, so they must
 * run after the binding. initViews configures the WebView's settings and adds the token JavaScript
 * interface. initEvents loads H5Utils.MAIN_MEMBER, installs the page and progress clients, and
 * sets up the refresh handler. A pull is accepted only while the page is scrolled to the top, it
 * reloads the page, and the refresh ends when onPageFinished calls refreshComplete.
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
import com.cydelor.youtushop.base.BaseFragment;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import com.cydelor.youtushop.activity.web.MyWebViewClient;
import com.cydelor.youtushop.http.H5Utils;
import com.cydelor.youtushop.utils.CommonUtils;

public class MeFragmentBak extends BaseFragment {
    @Bind(R.id.web_vw)
    public WebView webVw;

    @Bind(R.id.rotate_header_web_view_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @Bind(R.id.llayout_net_error_retry)
    public LinearLayout llayout_net_error_retry;
    @Bind(R.id.layout_wait_pbar)
    public LinearLayout layout_wait_pbar;


    /**
     * 判断是否可以下拉刷新
     *
     * @param obj 当前页面
     * @return
     */
    public static boolean canPullDown(MeFragmentBak obj) {
        // Static wrapper so the anonymous PtrHandler can reach the private scroll check by passing
        // the fragment in.
        return obj.isWebViewAtTop();
    }


    /**
     * 刷新web页面
     *
     * @param obj 当前页面
     */
    public static void reloadWebView(MeFragmentBak obj) {
        obj.reloadPage();
    }

    /**
     * 判断是否滑动到页面最顶端
     *
     * @return
     */
    private boolean isWebViewAtTop() {
        // Reads the scroll offset of the inner view returned by getView(). Only an offset of
        // exactly 0 allows a pull, so a page scrolled down by even 1 pixel cannot be refreshed.
        return webVw.getView().getScrollY() == 0;
    }

    private void reloadPage() {
        webVw.reload();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // With a null parent the layout's root layout_ attributes are not applied; the caller
        // attaches the returned view.
        View mView = inflater.inflate(R.layout.fragment_me, null);
        // Fills the @Bind fields from mView; until this runs they are null.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void initViews(View mView) {
        WebSettings webSettings = webVw.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUserAgentString("APPCLIENT/ANDROID/V4");
        webSettings.setSupportMultipleWindows(true);
        webSettings.setGeolocationEnabled(true);

        // setMixedContentMode exists only from API 21, so older devices skip the call.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); //5.0 屏蔽掉http和https混合访问的问题
        }
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //启用应用程序缓存api。 AppCache API可用于存储，检索，
        // 和更新应用程序缓存数据的HTML文档，并访问应用程序缓存在一个WebView。 默认值为false。
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 是否使用widePort 视图，HTML“视口”元标记适用于此
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。

        // Starts the page at 100 percent scale.
        webVw.setInitialScale(100);// 自适应屏幕
        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 不阻止加载网络图片
        webSettings.setBlockNetworkImage(false);

        webSettings.setDomStorageEnabled(true); // 启用本地存储
        // 设置网页布局类型：
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Fixes text zoom at 100 percent.
        webSettings.setTextZoom(100);
        // Called after JavaScript is enabled above, because the interface is reachable only from
        // page scripts.
        H5Utils.addTokenJsInterface(webVw);

    }

    @Override
    public void initEvents(View mView) {
        webVw.loadUrl(H5Utils.MAIN_MEMBER);
        // 加载网页的监听器
        webVw.setWebViewClient(new MyWebViewClient(this) {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Once the page has finished, network images are unblocked and automatic image
                // loading is turned on if it was off.
                webVw.getSettings().setBlockNetworkImage(false);
                if (!webVw.getSettings().getLoadsImagesAutomatically()) {
                    webVw.getSettings().setLoadsImagesAutomatically(true);
                }
                // Ends the refresh animation started by onRefreshBegin's reload; it is also called
                // after loads that no pull started.
                mPtrFrame.refreshComplete();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A login URL is not loaded; the native login flow opens instead, and returning
                // true cancels the navigation.
                if (CommonUtils.matchUrl(url, H5Utils.LOGIN)) {// 判断为登录页面了
                    CommonUtils.goLogin(true, false);
                    return true;
                }

                // When checkWebUrl returns true, the URL is not loaded here. Either way true is
                // returned, so the WebView never navigates on its own and every load goes through
                // view.loadUrl.
                if (!checkWebUrl(view, url)) {// 不正常url加载
                    view.loadUrl(url);
                }
                return true;
            }

        });
        // 设置setWebChromeClient对象
        webVw.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // i is load progress. Only 100 shows the page; any lower value hides it behind the
                // wait layout. For example, at 40 during a pull reload the WebView is GONE and the
                // spinner is visible.
                if (i == 100) {
                    webVw.setVisibility(View.VISIBLE);
                    layout_wait_pbar.setVisibility(View.GONE);
                } else {
                    webVw.setVisibility(View.GONE);
                    layout_wait_pbar.setVisibility(View.VISIBLE);
                }
            }
        });

        // 下拉刷新 组件
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // checkCanDoRefresh decides whether a pull may start, and onRefreshBegin performs the
        // reload.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return MeFragmentBak.canPullDown(MeFragmentBak.this);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                MeFragmentBak.reloadWebView(MeFragmentBak.this);
            }
        });
        // A resistance of 1.7 moves the header less than the finger: 170 px of drag gives about
        // 100 px of header. A refresh triggers once the pull passes 1.2 times the header height.
        mPtrFrame.setResistance(1.7F);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2F);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh fires on release rather than as soon as the
        // threshold is crossed. The header stays visible while the page reloads.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);

    }


    /**
     * Web自动刷新页面
     */
    public void autoRefresh(boolean needRefresh) {
        // false does nothing. true posts autoRefresh after 500 ms on the frame's handler; that
        // shows the header and calls onRefreshBegin, which reloads the page.
        if (needRefresh) {
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrFrame.autoRefresh();

                }
            }, 500);
        }

    }

}
