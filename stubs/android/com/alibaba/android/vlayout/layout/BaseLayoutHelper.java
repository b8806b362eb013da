package com.alibaba.android.vlayout.layout;

// Stand-in for Alibaba's vlayout (com.alibaba.android:vlayout, not served), part of a small working replacement:
// a layout helper with a background colour.

import com.alibaba.android.vlayout.LayoutHelper;

public class BaseLayoutHelper extends LayoutHelper {

    private int bgColor;

    /** The colour painted behind this helper's items. */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    public int getBgColor() {
        return bgColor;
    }
}
