package com.amap.api.navi;

// Stand-in for AMap's navigation view (com.amap.api.navi, a renderer, not served): an empty FrameLayout
// that can be inflated from XML; it draws no route, onCreate does nothing, and the listener and the
// options are kept but nothing calls the listener (there is no navigation engine here).

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AMapNaviView extends FrameLayout {
    private AMapNaviViewListener listener;
    private AMapNaviViewOptions viewOptions;

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void setViewOptions(AMapNaviViewOptions viewOptions) {
        this.viewOptions = viewOptions;
    }

    public AMapNaviViewOptions getViewOptions() {
        return viewOptions;
    }
}
