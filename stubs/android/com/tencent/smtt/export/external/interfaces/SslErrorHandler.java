package com.tencent.smtt.export.external.interfaces;

// Stand-in for X5's SSL error handler (com.tencent.smtt, not served): passes the answer to android.webkit's.
public class SslErrorHandler {
    private final android.webkit.SslErrorHandler handler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    public void proceed() {
        handler.proceed();
    }

    public void cancel() {
        handler.cancel();
    }
}
