package com.tencent.smtt.sdk;

// Stand-in for Tencent's X5 WebView SDK (com.tencent.smtt), which is not served: the chrome client
// the stand-in WebView calls from android.webkit's; defaults do nothing, like android's.
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
