/*
 * ScrollView that forwards every change of scroll position to one optional listener, passing
 * itself with the new and old offsets.
 */
package com.cydelor.youtushop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

//自定义ScrollView
public class MyScrollView extends ScrollView {
    public OnScrollChangedListener listener;

    public MyScrollView(Context context) {
        super(context);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The super call runs first either way; with no listener set, scroll changes are not
        // reported.
        if (listener != null) {
            listener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener; only one is kept, and null stops notifications.
     */
    public void setmOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public interface OnScrollChangedListener {
        public void onScrolled(ScrollView sv, int x, int y, int oldx, int oldy);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
