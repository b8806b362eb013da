package com.umeng.socialize.media;

// Stand-in for Umeng's share image (com.umeng.socialize, not served): holds the image it is given.

import android.content.Context;

public class UMImage {
    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }
}
