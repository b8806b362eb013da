package com.tencent.smtt.export.external.interfaces;

// Stand-in for X5's SSL error (com.tencent.smtt, not served): wraps android.net.http's.
public class SslError {
    private final android.net.http.SslError error;

    public SslError(android.net.http.SslError error) {
        this.error = error;
    }

    public int getPrimaryError() {
        return error.getPrimaryError();
    }
}
