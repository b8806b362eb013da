package com.alibaba.android.vlayout;

// Stand-in for Alibaba's vlayout (com.alibaba.android:vlayout, not served), part of a small working replacement:
// how one sub-adapter's items are laid out in the list. The replacement lays every range out as a vertical list;
// a helper keeps its range of adapter positions and the colour painted behind it.

public abstract class LayoutHelper {

    private int start = -1;
    private int end = -1;

    /** The adapter positions [start, end] this helper lays out (set by DelegateAdapter). */
    void setRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    boolean isInRange(int position) {
        return position >= start && position <= end;
    }

    /** The colour painted behind the range; 0 for none. */
    public abstract int getBgColor();
}
