package com.github.lzyzsd.jsbridge;

// Stand-in for the web view of lzyzsd's JsBridge (com.github.lzyzsd.jsbridge, not served): a working
// replacement, an android.webkit.WebView (its callers set android.webkit settings and clients on it) with
// JavaScript on, a BridgeWebViewClient, and a JavaScript interface named JS_INTERFACE (two methods, send and
// respond). When a page has loaded, the view puts window.WebViewJavascriptBridge into it:
// callHandler(name, data, callback) and registerHandler(name, function(data, answer)) on the page side.
// - Page to Java: the page's callHandler calls JS_INTERFACE.send(name, data, callbackId), which runs
//   dispatchFromPage(name, data, answer) on the main thread: the handler registered under that name with
//   registerHandler is called with the data; its CallBackFunction hands the answer to the page's callback.
//   A name with no handler is ignored (no answer). Tests call dispatchFromPage directly, as a page would.
// - Java to page: callHandler(name, data, callback) calls the page handler of that name (messages wait
//   until the page has loaded); the page's answer comes back through JS_INTERFACE.respond and
//   dispatchResponseFromPage to the callback (which may be null: no answer wanted).
// Data is passed as strings ("" for none), as the callers send JSON text.

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    /** Name of the JavaScript interface the page side of the bridge calls. */
    public static final String JS_INTERFACE = "JsBridgeAndroid";

    private static final String PAGE_BRIDGE = "(function() {"
            + "if (window.WebViewJavascriptBridge) { return; }"
            + "var nativeBridge = window." + JS_INTERFACE + ";"
            + "var handlers = {}; var callbacks = {}; var seq = 0;"
            + "function text(v) { return v === undefined || v === null ? ''"
            + "  : (typeof v === 'string' ? v : JSON.stringify(v)); }"
            + "window.WebViewJavascriptBridge = {"
            // init(defaultHandler): pages call it first; Java only ever calls handlers by name.
            + "  init: function(defaultHandler) {},"
            + "  registerHandler: function(name, fn) { handlers[name] = fn; },"
            + "  callHandler: function(name, data, callback) {"
            + "    var id = '';"
            + "    if (typeof callback === 'function') { id = 'page_cb_' + (++seq); callbacks[id] = callback; }"
            + "    nativeBridge.send(name, text(data), id);"
            + "  },"
            + "  _fromJava: function(name, data, id) {"
            + "    var fn = handlers[name]; if (!fn) { return; }"
            + "    fn(data, function(answer) { if (id) { nativeBridge.respond(id, text(answer)); } });"
            + "  },"
            + "  _answerFromJava: function(id, data) {"
            + "    var cb = callbacks[id]; if (cb) { delete callbacks[id]; cb(data); }"
            + "  }"
            + "};"
            + "var ready = document.createEvent('Events');"
            + "ready.initEvent('WebViewJavascriptBridgeReady');"
            + "ready.bridge = window.WebViewJavascriptBridge;"
            + "document.dispatchEvent(ready);"
            + "})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> answerCallbacks = new HashMap<>();
    /** Scripts of callHandler messages sent before the page side of the bridge was in place. */
    private final List<String> waitingMessages = new ArrayList<>();
    private boolean pageReady;
    private int nextCallbackId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @android.annotation.SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageInterface(), JS_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Registers (or, with null, removes) the Java handler the page reaches under handlerName. */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler == null) {
            handlers.remove(handlerName);
        } else {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler handlerName with data; its answer goes to callback (null: none wanted). */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        String callbackId = "";
        if (callback != null) {
            synchronized (answerCallbacks) {
                callbackId = "java_cb_" + (++nextCallbackId);
                answerCallbacks.put(callbackId, callback);
            }
        }
        final String script = "window.WebViewJavascriptBridge._fromJava("
                + JSONObject.quote(handlerName) + "," + JSONObject.quote(data == null ? "" : data) + ","
                + JSONObject.quote(callbackId) + ");";
        onMainThread(new Runnable() {
            @Override
            public void run() {
                if (pageReady) {
                    evaluateJavascript(script, null);
                } else {
                    waitingMessages.add(script);
                }
            }
        });
    }

    /**
     * A message from the page: calls the handler registered under handlerName with data, and answer with
     * what it sends back. Call on the main thread (the JavaScript interface posts there).
     */
    public void dispatchFromPage(String handlerName, String data, CallBackFunction answer) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            return;
        }
        handler.handler(data == null ? "" : data, answer != null ? answer : new CallBackFunction() {
            @Override
            public void onCallBack(String ignored) {
            }
        });
    }

    /** The page's answer to a callHandler message: goes to that message's callback, once. */
    public void dispatchResponseFromPage(String callbackId, String data) {
        CallBackFunction callback;
        synchronized (answerCallbacks) {
            callback = answerCallbacks.remove(callbackId);
        }
        if (callback != null) {
            callback.onCallBack(data == null ? "" : data);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (url != null && !url.startsWith("javascript:")) {
            pageReady = false; // a new page: its bridge comes when it has loaded
        }
        super.loadUrl(url);
    }

    /** Called by BridgeWebViewClient when a page has loaded: the page side, then the waiting messages. */
    void onBridgePageFinished() {
        evaluateJavascript(PAGE_BRIDGE, null);
        pageReady = true;
        List<String> waiting = new ArrayList<>(waitingMessages);
        waitingMessages.clear();
        for (String script : waiting) {
            evaluateJavascript(script, null);
        }
    }

    private void onMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** What the page side calls (on the JavaScript thread); each call is handed to the main thread. */
    private class PageInterface {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchFromPage(handlerName, data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (callbackId == null || callbackId.isEmpty()) {
                                return;
                            }
                            final String script = "window.WebViewJavascriptBridge._answerFromJava("
                                    + JSONObject.quote(callbackId) + ","
                                    + JSONObject.quote(answer == null ? "" : answer) + ");";
                            onMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript(script, null);
                                }
                            });
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchResponseFromPage(callbackId, data);
                }
            });
        }
    }
}
