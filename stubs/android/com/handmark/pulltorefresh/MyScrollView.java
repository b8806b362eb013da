package com.handmark.pulltorefresh;

// Stand-in for the scroll view of the app's copy of Chris Banes' Android-PullToRefresh
// (com.handmark.pulltorefresh, not served): a working replacement, a plain ScrollView that tells its
// OnScrollViewListener of every scroll change. PullToRefreshScrollView creates it (getRefreshableView()).

import android.content.Context;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    public interface OnScrollViewListener {
        void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private OnScrollViewListener scrollViewListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public void setScrollViewListener(OnScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
