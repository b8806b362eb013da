/*
 * A NestedScrollView that keeps a flag for whether its content has reached the bottom, and that
 * lets its parent take drags that are mostly horizontal. Every scroll runs onScrollChanged, which
 * sets notAtBottom. isScrolledToBottom reads that flag and resetScrollState sets it back to true,
 * so the bottom state seen through NestedScrollCallback only changes after a scroll.
 * onInterceptTouchEvent records downX, downY and intercepted on each ACTION_DOWN and keeps them
 * through the moves of the same gesture.
 */
package com.cydelor.youtushop.app2.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.common.ui.scroll.nested.NestedScrollCallback;

public class IndexNestedScrollView extends NestedScrollView implements NestedScrollCallback {
    /**
     * Stays true until onScrollChanged finds the last child's bottom exactly at the visible bottom
     * edge. isScrolledToBottom returns its inverse.
     */
    public boolean notAtBottom = true;//未到滑到底部属性
    public float downX;//按下的时候x值
    public float downY;//按下的时候y值
    /**
     * Once set during a gesture it stays set until the next ACTION_DOWN, so a drag that later
     * turns vertical is still left to the parent.
     */
    public boolean intercepted = false;  //是否拦截了

    public IndexNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public IndexNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
    }

    public IndexNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs, defStyleAttr);
    }
    @Override
    public boolean isScrolledToTop() {
        // Always false, so this view never reports being at the top.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts unlatched. Raw screen coordinates are used, so this
                // view's own scrolling does not shift the measured distances.
                intercepted = false;
                downY = event.getRawY();
                downX = event.getRawX();
                break;
            // Example: down at (0,0), then a move to (120,30). The horizontal 120 beats the
            // vertical 30 and is over 100, so the gesture latches and is given up. A move to
            // (90,10) is under the 100-pixel threshold, so normal scroll interception applies.
            case MotionEvent.ACTION_MOVE:
                //横向滑动时交给父布局处理
                if (intercepted ||
                        (Math.abs(event.getRawY() - downY) < Math.abs(event.getRawX() - downX) &&
                                Math.abs(event.getRawX() - downX) > 100)) {
                    intercepted = true;
                    // Allows the parent to intercept again even if a child had asked it not to, so
                    // the parent can take over the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(false);//动态设置父布局属性
                    return false;//自身不拦截，如果在父布局中设置了允许拦截，那么由父布局拦截
                }
                break;
        }
        return super.onInterceptTouchEvent(event);

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        //重写onScrollChanged方法，实现滑动到最底部的监听
        View view = (View) getChildAt(getChildCount() - 1);
        // d is how far the last child's bottom lies below the visible bottom. For example, child
        // bottom 2000, height 800 and scrollY 1200 give 0, which counts as the bottom. Any nonzero
        // result, positive or negative, counts as not at the bottom.
        int d = view.getBottom();
        d -= (getHeight() + getScrollY());
        if (d == 0) {//此时是在滑到底部
            notAtBottom = false;
            super.onScrollChanged(l, t, oldl, oldt);
        } else {//还未滑到底部
            notAtBottom = true;
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void resetScrollState() {
        // After this, isScrolledToBottom returns false until a scroll lands exactly on the bottom
        // again.
        notAtBottom = true;//恢复属性
    }

    @Override
    public boolean isScrolledToBottom() {
        return !notAtBottom;
    }
}
