package com.github.lzyzsd.jsbridge;

// Stand-in for the web view client of lzyzsd's JsBridge (com.github.lzyzsd.jsbridge, not served): a
// working replacement, a plain android.webkit.WebViewClient that, when a page has finished loading,
// has its BridgeWebView put the page side of the bridge (window.WebViewJavascriptBridge) into the page
// and deliver the callHandler messages that waited for it. Subclass it to keep the bridge working.

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.onBridgePageFinished();
    }
}
