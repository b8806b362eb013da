package com.alibaba.android.vlayout.extend;

// Stand-in for Alibaba's vlayout (com.alibaba.android:vlayout, not served), part of a small working replacement:
// asked by VirtualLayoutManager whether the list may scroll now.

public interface LayoutManagerCanScrollListener {

    boolean canScrollVertically();

    boolean canScrollHorizontally();
}
