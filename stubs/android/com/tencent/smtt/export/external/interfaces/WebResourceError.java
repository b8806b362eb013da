package com.tencent.smtt.export.external.interfaces;

// Stand-in for X5's resource error (com.tencent.smtt, not served): wraps android.webkit's.
public class WebResourceError {
    private final android.webkit.WebResourceError error;

    public WebResourceError(android.webkit.WebResourceError error) {
        this.error = error;
    }

    public int getErrorCode() {
        return error.getErrorCode();
    }

    public CharSequence getDescription() {
        return error.getDescription();
    }
}
