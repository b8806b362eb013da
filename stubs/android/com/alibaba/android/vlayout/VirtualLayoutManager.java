package com.alibaba.android.vlayout;

// Stand-in for Alibaba's vlayout (com.alibaba.android:vlayout, not served): a small working replacement of its
// layout manager over RecyclerView's LinearLayoutManager. It lays the ranges of its helpers (one per sub-adapter of
// a DelegateAdapter) out one under the other, paints each helper's background colour behind its items, and asks the
// LayoutManagerCanScrollListener whether the list may scroll.

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.extend.LayoutManagerCanScrollListener;

import java.util.ArrayList;
import java.util.List;

public class VirtualLayoutManager extends LinearLayoutManager {

    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    private final List<LayoutHelper> helpers = new ArrayList<>();
    private LayoutManagerCanScrollListener canScrollListener;

    private final RecyclerView.ItemDecoration backgrounds = new RecyclerView.ItemDecoration() {
        private final Paint paint = new Paint();

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                LayoutHelper helper = helperAt(parent.getChildAdapterPosition(child));
                if (helper != null && helper.getBgColor() != 0) {
                    paint.setColor(helper.getBgColor());
                    c.drawRect(0, child.getTop(), parent.getWidth(), child.getBottom(), paint);
                }
            }
        }
    };

    public VirtualLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public void setLayoutManagerCanScrollListener(LayoutManagerCanScrollListener listener) {
        canScrollListener = listener;
    }

    @Override
    public boolean canScrollVertically() {
        return super.canScrollVertically() && (canScrollListener == null || canScrollListener.canScrollVertically());
    }

    @Override
    public boolean canScrollHorizontally() {
        return super.canScrollHorizontally() && (canScrollListener == null || canScrollListener.canScrollHorizontally());
    }

    /** The helpers of the adapter's ranges, in order (set by DelegateAdapter). */
    public void setLayoutHelpers(List<LayoutHelper> list) {
        helpers.clear();
        helpers.addAll(list);
        requestLayout();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(backgrounds);
        view.addItemDecoration(backgrounds);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(backgrounds);
        super.onDetachedFromWindow(view, recycler);
    }

    private LayoutHelper helperAt(int position) {
        for (LayoutHelper helper : helpers) {
            if (helper.isInRange(position)) {
                return helper;
            }
        }
        return null;
    }
}
