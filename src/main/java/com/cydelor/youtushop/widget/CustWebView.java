/*
 * Configures a com.tencent.smtt WebView with JavaScript, DOM storage, file access, zoom without
 * on-screen controls, mixed content and a fixed user agent string, then registers a token
 * JavaScript interface. loadUrl appends a login token unless setAddToken(false) was called first,
 * while loadDataWithBaseURL appends it to the base URL on every call. The view also records where
 * each touch went down so callers can read it later.
 */
package com.cydelor.youtushop.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cydelor.youtushop.http.H5Utils;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.util.LogUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class CustWebView extends WebView {

    public CustWebView(Context context) {
        this(context, null);
    }

    public CustWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        WebSettings ws = getSettings();
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setAllowFileAccess(true);
        ws.setUserAgentString("UTOOCLIENT/ANDROID");
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setSupportMultipleWindows(true);
        ws.setGeolocationEnabled(true);

        // The mixed-content setting exists only from API 21 on; the constant comes from
        // android.webkit but is passed to this library's settings.
        if (Build.VERSION.SDK_INT >= 21) {
            ws.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); // 允许混合内容
        }

        ws.setLoadWithOverviewMode(false);

 /* 设置可以支持缩放 */
        ws.setSaveFormData(true); // 设置是否保存表单数据
        ws.setSupportZoom(true); // 设置是否支持缩放
        ws.setBuiltInZoomControls(true); //设置是否显示缩放按钮
        ws.setDisplayZoomControls(false); // 设置内置缩放控件的显示

 /* 缓存设置 */
        ws.setAppCacheEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);

 /* 设置webview进行相应的缩放变化 */
        ws.setUseWideViewPort(true);
        setInitialScale(100);

 /* 设置JavaScript可执行 */
        ws.setJavaScriptEnabled(true);

/* 设置图片加载不屏蔽网络图片 */
        ws.setBlockNetworkImage(false);

/* 设置数据存储 */
        ws.setDomStorageEnabled(true);

        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setTextZoom(100); //设置缩放比

        H5Utils.addTokenJsInterface(this);
    }


    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(CommUtil.appendToken(baseUrl), data, mimeType, encoding, historyUrl);
    }

    /** 加载的网址是否追加登录的 token，默认追加 */
    private boolean addToken = true;

    /**
     * Affects only later loadUrl calls; loadDataWithBaseURL ignores this flag.
     */
    public void setAddToken(boolean addToken) {
        this.addToken = addToken;
    }

    @Override
    public void loadUrl(String url) {
        String tokenUrl = addToken ? CommUtil.appendToken(url) : url;
        LogUtil.d("CustWebView--url:"+url);
        super.loadUrl(tokenUrl);
    }

    /**
     * Raw screen coordinates of the most recent ACTION_DOWN, x first and then y; both stay 0 until
     * the first touch.
     */
    public int downPosition[] = new int[2];

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPosition[0] = (int) event.getRawX();
                downPosition[1] = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // The position is recorded before the event is passed on, so normal touch handling is
        // unchanged.
        return super.dispatchTouchEvent(event);
    }

    public int[] getTouchLocation() {
        // Returns the live array, so a later touch overwrites values a caller may still be
        // holding.
        return downPosition;
    }

}
