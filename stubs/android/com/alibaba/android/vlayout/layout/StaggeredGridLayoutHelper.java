package com.alibaba.android.vlayout.layout;

// Stand-in for Alibaba's vlayout (com.alibaba.android:vlayout, not served), part of a small working replacement:
// the staggered grid of the library with its default of one lane, i.e. items one under the other, full width.

public class StaggeredGridLayoutHelper extends BaseLayoutHelper {
}
