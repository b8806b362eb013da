package com.handmark.pulltorefresh;

// Stand-in for the pull-to-refresh scroll view of the app's copy of Chris Banes' Android-PullToRefresh
// (com.handmark.pulltorefresh, not served): a working replacement. A PullToRefreshBase (a FrameLayout)
// holding a MyScrollView; it inflates from XML and moves its one XML child into the scroll view. Pulled
// down at the top or up at the bottom past a threshold and released, it calls the OnRefreshListener2
// (see PullToRefreshBase).

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshScrollView extends PullToRefreshBase<MyScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected MyScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new MyScrollView(context);
    }
}
