package com.github.lzyzsd.jsbridge;

// Stand-in for the Java-side handler of lzyzsd's JsBridge (com.github.lzyzsd.jsbridge, not served): a
// working replacement. Registered by name with BridgeWebView.registerHandler; called on the main thread
// with the data string of each message the page sends to that name, and a CallBackFunction that answers
// the page.

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
