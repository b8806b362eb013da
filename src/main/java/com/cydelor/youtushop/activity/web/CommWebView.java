/*
 * Hosts a full-screen web page whose URL, title and chrome come from the bundle extra
 * INTENT_BUNDLE. initContentView binds the layout and initView creates the CustWebView inside
 * webSuper. initData then reads the bundle, adjusts the title bar and status bar and loads the
 * URL, so webView must exist before initData runs. Link clicks go through
 * shouldOverrideUrlLoading, and picked images flow from onActivityResult to uploadFile and then to
 * notifyUploadResult, which calls back into the page. Back navigation walks web history before
 * closing the activity, and the web view follows the activity's pause, resume and destroy.
 */
package com.cydelor.youtushop.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.api.ApiClient;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.http.H5Utils;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.http.parsebean.ParseUploadFileBean;
import com.cydelor.youtushop.widget.CustWebView;
import com.loopj.android.http.RequestParams;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;

import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.DisplayUtils;
import com.cydelor.youtushop.utils.LogUtils;
import com.cydelor.youtushop.utils.UriUtils;

import java.io.File;

public class CommWebView extends BaseActivity {

    @Bind(R.id.btn_retry)
    public Button btnRetry;
    @Bind(R.id.llayout_net_error_retry)
    public LinearLayout llayoutNetErrorRetry;
    @Bind(R.id.llayout_net_error)
    public LinearLayout llayoutNetError;
    @Bind(R.id.layout_wait_pbar)
    public LinearLayout layoutWaitPbar;
    @Bind(R.id.layout_gradual)
    public View layout_gradual;

    @Bind(R.id.ll_webSuper)
    public LinearLayout webSuper;
    /**
     * Created in code in initView rather than bound, and set to null in onDestroy; every other
     * method assumes it is non-null.
     */
    public CustWebView webView;
    @Bind(R.id.view_status_height)
    public View viewStatuHeight;
    @Bind(R.id.iv_line)
    public ImageView ivLine;

    /**
     * When true, onReceivedTitle copies each page title into the title bar; it is set from the
     * getTitleFromWeb extra.
     */
    public boolean titleFromWeb = false;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_comm_webview);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

        // Without this bundle nothing is configured and no page is loaded.
        Bundle bundle = getIntent().getBundleExtra("INTENT_BUNDLE");
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("title"))) {
                setTitleText(bundle.getString("title"));
            }
            // istitle defaults to false, so a bundle without it hides the gradient title area and
            // the divider and grows the status spacer instead.
            if (!bundle.getBoolean("istitle")) {
                layout_gradual.setVisibility(View.GONE);
                ivLine.setVisibility(View.GONE);
                int statusHeight = DisplayUtils.getStatusBarHeight(this);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewStatuHeight.getLayoutParams();
                // The status bar height is added to the spacer's existing height, e.g. 0 px from
                // the layout plus a 72 px status bar gives 72 px.
                linearParams.height += statusHeight;
                viewStatuHeight.setLayoutParams(linearParams);
            }
            if (bundle.getBoolean("getTitleFromWeb", false)) {
                titleFromWeb = true;
            }
            // -1 marks the color as absent; the color is applied only when setStatusBarMode
            // reports success.
            if (bundle.getInt("statusBarColor", -1) != -1) {
                if (DisplayUtils.setStatusBarMode(this, false)) {
                    DisplayUtils.setStatusBarColor(this, bundle.getInt("statusBarColor"));
                }
            }
            // isAddToken defaults to true, so only an explicit false turns the web view's token
            // flag off.
            if (!bundle.getBoolean("isAddToken", true)) {
                webView.setAddToken(false);
            }
            // An empty or missing url leaves the web view blank, and its clients are never
            // installed.
            if (!TextUtils.isEmpty(bundle.getString("url"))) {
                initWebView(bundle.getString("url"));
            }
        }
    }

    @Override
    public void initView() {
        initBaseView();
        // The view is created here rather than in the layout and added to webSuper so that it
        // fills it; initData depends on it already existing.
        webView = new CustWebView(this);
        webSuper.addView(webView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);

    }

    private void initWebView(String url) {

        // 1: use cached content when available, otherwise load from the network
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.loadUrl(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 2: compatibility mode, only passive mixed content such as images is loaded
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new MyWebViewClient(this) {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Images are turned back on after every finished page, so they load once the
                // document is in place whatever their earlier setting was.
                webView.getSettings().setBlockNetworkImage(false);
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);

                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A login URL opens the native login page instead of loading. Other URLs go to
                // checkWebUrl first and are loaded in this same view only when it returns false.
                if (CommonUtils.isUrlMatch(url, H5Utils.LOGIN)) {
                    CommonUtils.openNativePage(true, false);
                } else {
                    if (!checkWebUrl(view, url)) {
                        view.loadUrl(url);
                    }
                }
                // Returning true in every case means the web view never handles a navigation by
                // itself; each load goes through the branch above.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // The waiting overlay stays visible for any progress below 100, e.g. 35 shows it
                // and 100 hides it.
                if (newProgress == 100) {
                    layoutWaitPbar.setVisibility(View.GONE);
                } else {
                    layoutWaitPbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);

                // Titles are ignored unless getTitleFromWeb was set, so a title from the bundle
                // stays in place.
                if (titleFromWeb) {
                    setTitleText(s);

                    LogUtils.log("TITLE=" + s);
                }
            }
        });
    }

    /**
     * Posts the chosen image as imgFile together with the current token; on a response carrying
     * data, the returned id and path are handed to the page.
     */
    private void uploadFile(String file) {
        try {
            RequestParams params = new RequestParams();
            params.put("token", CommonUtils.getToken());
            // RequestParams.put with a File throws FileNotFoundException when the file does not
            // exist; the catch below only logs it and no request is sent.
            params.put("imgFile", new File(file));
            ApiClient.uploadFile(params, new FoaviJsonHttpResponseHandler<ParseUploadFileBean>(CommWebView.this, true, true) {
                @Override
                public void onSuccess(ParseUploadFileBean parseUploadFileBean) {
                    super.onSuccess(parseUploadFileBean);
                    // A null bean or null data means nothing is sent to the page.
                    if (parseUploadFileBean != null && parseUploadFileBean.getData() != null) {
                        notifyUploadResult(parseUploadFileBean.getData().getId(), parseUploadFileBean.getData().getPath());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //通知回调
    private void notifyUploadResult(String id, String url) {
        // The flag is cleared before the javascript: load and stays cleared for later loads in
        // this view.
        webView.setAddToken(false);
        // Both values are escaped so a quote in the id or path cannot end the JavaScript string
        // early, e.g. id 7 and path a'b.jpg become UtooUploadCallBack('7','a\'b.jpg').
        webView.loadUrl("javascript:window.UtooUploadCallBack('" + escapeJs(id) + "','" + escapeJs(url) + "')");
    }

    // escapes a value for use inside a single-quoted JavaScript string
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the backslash added in front of a
        // quote is not doubled again. For example, it's becomes it\'s and a\b becomes a\\b. A null
        // input returns null, which string concatenation writes as the text null.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    @OnClick({R.id.iv_title_left_icon})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_left_icon:
                // The title bar's back icon mirrors the back key: it steps back through web
                // history while there is any and otherwise closes the activity.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share SDK first so its callbacks receive it, whatever
        // request it belongs to.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 4369: image picked, 8738: picture taken
        if (requestCode == 4369
                || requestCode == 8738) {
            if (requestCode == 4369) {
                Uri u = null;
                // The Uri in the result intent is preferred, and ImageChooser.imageUri is the
                // fallback when the intent carries none.
                if (data != null && data.getData() != null) {
                    u = data.getData();
                }
                if (u == null && ImageChooser.imageUri != null) {
                    u = ImageChooser.imageUri;
                }
                uploadFile(UriUtils.getFilePath(u, this).toString());
            } else if (requestCode == 8738) {
                // Camera results are read from ImageChooser.cameraUri, not from the intent.
                uploadFile(UriUtils.getFilePath(ImageChooser.cameraUri, this).toString());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // History and cache are cleared, the view is detached from webSuper before destroy and the
        // field is nulled, so nothing may touch webView after this.
        webView.clearHistory();
        webView.clearCache(true);
        webView.removeAllViews();
        webSuper.removeView(webView);
        webView.destroy();
        webView = null;
    }

    // 监听 back 键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, either moving back one page or finishing when there is no
        // history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {

        super.onPause();

        webView.onPause();
        // Each pause is matched by the onResume and resumeTimers calls below; without them the
        // page's timers stay stopped.
        webView.pauseTimers();
        //    当activity调用了pause方法之后可以通过调用pauseTimers()方法停止WebView的布局，JavaScript解释器
    }

    @Override
    public void onResume() {//打开解除暂停

        super.onResume();
        webView.onResume();//恢复

        webView.resumeTimers();
    }
}
