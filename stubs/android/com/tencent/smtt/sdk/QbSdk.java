package com.tencent.smtt.sdk;

// Stand-in for Tencent's X5 WebView SDK (com.tencent.smtt), which is not served: the X5 core is
// never loaded; init reports that the system WebView core is used (onViewInitFinished(false)).

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        // Both callbacks run at once, before initX5Environment returns; real X5 calls them later.
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
