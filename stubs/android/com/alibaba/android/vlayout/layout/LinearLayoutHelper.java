package com.alibaba.android.vlayout.layout;

// Stand-in for Alibaba's vlayout (com.alibaba.android:vlayout, not served), part of a small working replacement:
// items one under the other, full width.

public class LinearLayoutHelper extends BaseLayoutHelper {
}
