package com.tencent.smtt.export.external.interfaces;

// Stand-in for X5's resource response (com.tencent.smtt, not served): wraps android.webkit's.
public class WebResourceResponse {
    private final android.webkit.WebResourceResponse response;

    public WebResourceResponse(android.webkit.WebResourceResponse response) {
        this.response = response;
    }
}
