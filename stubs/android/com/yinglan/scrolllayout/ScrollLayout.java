package com.yinglan.scrolllayout;

// Stand-in for yinglan's ScrollLayout (com.yinglan.scrolllayout, not served): a working replacement, a
// FrameLayout (inflatable from XML) whose content is a panel that slides up and down over what lies behind
// it, between three positions, measured in pixels as its callers give them:
// - CLOSED: the panel pulled all the way up, its top minOffset below the layout's top;
// - OPENED: the panel partly shown, its top maxOffset above the layout's bottom (maxOffset of it visible);
// - EXIT:   the panel nearly gone, exitOffset of it visible above the bottom.
// setToOpen() / setToExit() put it there at once; the position is kept through layout changes. A vertical
// drag that starts on the panel moves it with the finger between CLOSED and OPENED (and on to EXIT when
// setIsSupportExit(true)); on release it snaps to the nearest of those positions. When CLOSED, an upward
// drag (and a downward one while a child under the finger can still scroll up) is left to the children;
// a horizontal drag is left to them too when setAllowHorizontalScroll(true) (the default). Touches above
// the panel's top go to the views behind. The OnScrollChangedListener hears every move as a progress
// (0 at CLOSED, 1 at OPENED, from 0 down to -1 between OPENED and EXIT) and, after each setTo* or release,
// the Status reached. onChildScroll is part of the listener but never called: the stand-in follows no
// child's own scrolling.

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ScrollLayout extends FrameLayout {

    /** Where the panel rests. */
    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        /** 0 at CLOSED, 1 at OPENED; between OPENED and EXIT from 0 down to -1. */
        void onScrollProgressChanged(float currentProgress);

        /** The position the panel has come to rest at. */
        void onScrollFinished(Status currentStatus);

        /** Scrolling of a child (never called by this stand-in). */
        void onChildScroll(int top);
    }

    private int minOffset;
    private int maxOffset;
    private int exitOffset;
    private boolean supportExit;
    private boolean allowHorizontalScroll = true;
    private OnScrollChangedListener listener;

    /** The position the panel rests at (until a drag moves it). */
    private Status status = Status.CLOSED;

    private final int touchSlop;
    private boolean tracking; // a gesture that started on the panel
    private boolean dragging; // ... that moves the panel
    private float downX;
    private float downY;
    private float lastY;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean isSupportExit) {
        this.supportExit = isSupportExit;
    }

    public void setAllowHorizontalScroll(boolean isAllowed) {
        this.allowHorizontalScroll = isAllowed;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    /** Puts the panel at OPENED (maxOffset of it visible), without animation. */
    public void setToOpen() {
        settle(Status.OPENED);
    }

    /** Puts the panel at EXIT (exitOffset of it visible), without animation. */
    public void setToExit() {
        settle(Status.EXIT);
    }

    // ---- positions: the distance from the layout's top to the panel's top ----

    private int topOf(Status s) {
        int height = getHeight();
        int top;
        switch (s) {
            case OPENED:
                top = height - maxOffset;
                break;
            case EXIT:
                top = height - exitOffset;
                break;
            default:
                top = minOffset;
                break;
        }
        return Math.max(0, Math.min(height, top));
    }

    private int panelTop() {
        return -getScrollY();
    }

    private void moveTo(int top) {
        scrollTo(0, -top);
        if (listener != null) {
            listener.onScrollProgressChanged(progressAt(top));
        }
    }

    private float progressAt(int top) {
        int closed = topOf(Status.CLOSED);
        int opened = topOf(Status.OPENED);
        if (top <= opened) {
            return opened == closed ? 1f : (float) (top - closed) / (opened - closed);
        }
        int exit = topOf(Status.EXIT);
        return exit == opened ? 0f : -(float) (top - opened) / (exit - opened);
    }

    private void settle(Status s) {
        status = s;
        moveTo(topOf(s));
        if (listener != null) {
            listener.onScrollFinished(s);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!dragging && panelTop() != topOf(status)) {
            scrollTo(0, -topOf(status)); // the offsets are measured against the new size
        }
    }

    // ---- dragging ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return false;
                }
                if (!dragging && shouldStartDrag(ev)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                endGesture();
                return wasDragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // no child took the touch: follow it if it is on the panel
                startGesture(ev);
                return tracking;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return false;
                }
                if (!dragging) {
                    if (!shouldStartDrag(ev)) {
                        return true;
                    }
                    dragging = true;
                    lastY = ev.getY();
                }
                int lowest = topOf(supportExit ? Status.EXIT : Status.OPENED);
                int highest = topOf(Status.CLOSED);
                int top = panelTop() + (int) (ev.getY() - lastY);
                moveTo(Math.max(highest, Math.min(lowest, top)));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = tracking;
                endGesture();
                return handled;
            default:
                return tracking;
        }
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        lastY = downY;
        dragging = false;
        tracking = downY >= panelTop(); // above the panel: for the views behind
    }

    private boolean shouldStartDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) < touchSlop) {
            return false;
        }
        if (allowHorizontalScroll && Math.abs(dx) > Math.abs(dy)) {
            return false;
        }
        if (panelTop() <= topOf(Status.CLOSED)) {
            // all the way up: the children scroll, unless pulled down with nothing left to scroll up
            return dy > 0 && !childCanScrollUp(this, (int) downX, (int) downY + getScrollY());
        }
        return true;
    }

    /** Whether a view under (x, y) (in group's content coordinates) can still scroll towards its top. */
    private static boolean childCanScrollUp(ViewGroup group, int x, int y) {
        Rect bounds = new Rect();
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            child.getHitRect(bounds);
            if (!bounds.contains(x, y)) {
                continue;
            }
            if (child.canScrollVertically(-1)) {
                return true;
            }
            if (child instanceof ViewGroup) {
                int childX = x - child.getLeft() + child.getScrollX();
                int childY = y - child.getTop() + child.getScrollY();
                if (childCanScrollUp((ViewGroup) child, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void endGesture() {
        if (dragging) {
            settle(nearestStatus());
        }
        dragging = false;
        tracking = false;
    }

    private Status nearestStatus() {
        int top = panelTop();
        Status best = Status.CLOSED;
        int bestDistance = Math.abs(top - topOf(Status.CLOSED));
        int opened = Math.abs(top - topOf(Status.OPENED));
        if (opened < bestDistance) {
            best = Status.OPENED;
            bestDistance = opened;
        }
        if (supportExit && Math.abs(top - topOf(Status.EXIT)) < bestDistance) {
            best = Status.EXIT;
        }
        return best;
    }
}
