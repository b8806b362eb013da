package com.handmark.pulltorefresh;

// Stand-in for the base view of the app's copy of Chris Banes' Android-PullToRefresh
// (com.handmark.pulltorefresh, not served): a working replacement, a FrameLayout holding the refreshable
// view T (made by the subclass) and two text indicators. Children inflated from XML go into the refreshable
// view (when it is a ViewGroup). A vertical drag that starts with T at its top (pull down) or at its
// bottom (pull up) moves T with the finger; released past a threshold, it shows "正在刷新…"/"正在加载…"
// and calls OnRefreshListener2.onPullDownToRefresh / onPullUpToRefresh; onRefreshComplete() puts T back.
// A drag released short of the threshold, or any drag during a refresh, starts nothing.

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;
    private static final int THRESHOLD_DP = 60;

    private static final int DIRECTION_NONE = 0;
    private static final int DIRECTION_DOWN = 1; // pulled down from the top: refresh
    private static final int DIRECTION_UP = 2; // pulled up from the bottom: load more

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final int touchSlop;
    private final int threshold;

    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private boolean dragging;
    private int direction = DIRECTION_NONE;
    private float initialY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (THRESHOLD_DP * context.getResources().getDisplayMetrics().density + 0.5f);

        headerView = makeIndicator(context, Gravity.TOP);
        footerView = makeIndicator(context, Gravity.BOTTOM);
        refreshableView = createRefreshableView(context, attrs);
        // indicators first: the refreshable view covers them until it is pulled aside
        super.addView(headerView, -1, headerView.getLayoutParams());
        super.addView(footerView, -1, footerView.getLayoutParams());
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The view that scrolls and is refreshed; made once, in the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    /** Ends the refresh in progress (if any): the refreshable view goes back in place. */
    public void onRefreshComplete() {
        // Resets even with no refresh running, unlike the library, which then does nothing; a drag
        // under way stops following the finger.
        refreshing = false;
        reset();
    }

    // --- children from XML go into the refreshable view ---

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup && child != refreshableView && child != headerView
                && child != footerView) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            // This branch also takes an XML child when T is no ViewGroup; the library throws
            // UnsupportedOperationException there.
            super.addView(child, index, params);
        }
    }

    // --- pulling ---

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh, touches pass through and T still scrolls; by default the library eats
        // the moves instead.
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                dragging = false;
                direction = DIRECTION_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // nothing below took the touch: follow it if a pull can start from here
                initialY = ev.getY();
                dragging = false;
                direction = DIRECTION_NONE;
                return isReadyForPullDown() || isReadyForPullUp();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev.getY());
                }
                if (dragging) {
                    pullTo(ev.getY());
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    if (Math.abs(offset(ev.getY())) >= threshold) {
                        startRefresh();
                    } else {
                        reset();
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    reset();
                    return true;
                }
                return false;
        }
        return dragging;
    }

    private void startDragIfPulled(float y) {
        float dy = y - initialY;
        if (dy > touchSlop && isReadyForPullDown()) {
            dragging = true;
            direction = DIRECTION_DOWN;
            initialY = y;
        } else if (dy < -touchSlop && isReadyForPullUp()) {
            dragging = true;
            direction = DIRECTION_UP;
            initialY = y;
        }
    }

    /** The distance the refreshable view is pulled: down positive, up negative, 0 against the pull. */
    private float offset(float y) {
        float d = (y - initialY) / FRICTION;
        if (direction == DIRECTION_DOWN) {
            return Math.max(0f, d);
        }
        if (direction == DIRECTION_UP) {
            return Math.min(0f, d);
        }
        return 0f;
    }

    private void pullTo(float y) {
        float d = offset(y);
        refreshableView.setTranslationY(d);
        boolean past = Math.abs(d) >= threshold;
        if (direction == DIRECTION_DOWN) {
            headerView.setText(past ? "松开刷新" : "下拉刷新");
            headerView.setVisibility(d > 0 ? VISIBLE : INVISIBLE);
        } else if (direction == DIRECTION_UP) {
            footerView.setText(past ? "松开加载更多" : "上拉加载更多");
            footerView.setVisibility(d < 0 ? VISIBLE : INVISIBLE);
        }
    }

    private void startRefresh() {
        refreshing = true;
        int pulled = direction;
        OnRefreshListener2<T> listener = onRefreshListener2;
        if (pulled == DIRECTION_DOWN) {
            refreshableView.setTranslationY(threshold);
            headerView.setText("正在刷新…");
            headerView.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onPullDownToRefresh(this);
            }
        } else {
            refreshableView.setTranslationY(-threshold);
            footerView.setText("正在加载…");
            footerView.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onPullUpToRefresh(this);
            }
        }
    }

    private void reset() {
        direction = DIRECTION_NONE;
        refreshableView.setTranslationY(0f);
        headerView.setVisibility(INVISIBLE);
        footerView.setVisibility(INVISIBLE);
    }

    private boolean isReadyForPullDown() {
        return !refreshableView.canScrollVertically(-1);
    }

    private boolean isReadyForPullUp() {
        return !refreshableView.canScrollVertically(1);
    }

    private TextView makeIndicator(Context context, int gravity) {
        TextView indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        indicator.setMinHeight(threshold);
        indicator.setVisibility(INVISIBLE);
        indicator.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return indicator;
    }
}
