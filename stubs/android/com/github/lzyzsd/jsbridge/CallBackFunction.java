package com.github.lzyzsd.jsbridge;

// Stand-in for the answer callback of lzyzsd's JsBridge (com.github.lzyzsd.jsbridge, not served): a
// working replacement. One is handed with each bridge message; onCallBack(data) sends the data string back
// to the sender: to the page's JavaScript callback when the page sent the message (BridgeWebView), or to
// the Java caller of BridgeWebView.callHandler when the page answers.

public interface CallBackFunction {
    void onCallBack(String data);
}
