/*
 * Extends ListView with a text header and footer that stretch with the finger. onTouchEvent
 * measures vertical movement from lastY. At the top it grows the header's height, and at the
 * bottom it grows the footer's bottom padding. On release it starts a refresh or load-more, or
 * collapses back. pullRefreshing and pullLoading block repeat callbacks until the owner calls
 * stopRefresh or stopLoadMore. The footer is added only by setAdapter.
 */
package com.cydelor.youtushop.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载更多的 ListView
 * 头部下拉超过一定高度松开时刷新，底部上拉超过一定距离松开或点击底部时加载更多，
 * 回调 IXListViewListener 时带上 setXListViewListener 传入的 id
 */
public class XListView extends ListView {

    //拉动距离与实际移动距离的比例，有阻尼感
    private static final float OFFSET_RADIO = 1.8f;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    private IXListViewListener listener;
    private int listenerId;

    /**
     * -1 means there is no baseline; release or cancel resets it so the next gesture starts fresh.
     */
    private float lastY = -1;

    //头部
    private TextView headerContent;
    private final int headerHeight;//松开即刷新的高度
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing = false;
    private String refreshTime = "";

    //底部
    private LinearLayout footerView;
    private TextView footerContent;
    private final int footerPullDistance;//松开即加载更多的距离
    private final int footerPadding;
    private boolean footerReady = false;
    private boolean enablePullLoad = true;
    private boolean pullLoading = false;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);
        footerPullDistance = (int) (50 * density);
        footerPadding = (int) (15 * density);

        LinearLayout headerView = new LinearLayout(context);
        headerContent = new TextView(context);
        headerContent.setGravity(Gravity.CENTER);
        headerContent.setTextColor(0xFF999999);
        // The header text starts at zero height, so the header stays hidden until pulled.
        // getHeaderHeight reads this layout param height.
        headerView.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Not selectable, so a tap on the header is not treated as a list item click.
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerContent = new TextView(context);
        footerContent.setGravity(Gravity.CENTER);
        footerContent.setTextColor(0xFF999999);
        footerContent.setPadding(0, footerPadding, 0, footerPadding);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footerView.addView(footerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setHeaderState(STATE_NORMAL);
        setFooterState(STATE_NORMAL);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        //底部放在最后，只加一次
        if (!footerReady) {
            footerReady = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    /** 是否可下拉刷新 */
    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable) {
            pullRefreshing = false;
            setHeaderHeight(0);
        }
    }

    /** 是否可加载更多，不可时隐藏底部 */
    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (enable) {
            footerContent.setVisibility(View.VISIBLE);
        } else {
            // Disabling clears pullLoading, so a later stopLoadMore does nothing.
            pullLoading = false;
            footerContent.setVisibility(View.GONE);
        }
        setFooterState(STATE_NORMAL);
    }

    /** 记录当前时间为最近刷新时间，显示在头部 */
    public void setRefreshTime() {
        refreshTime = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
        // Redraws the header so the new time shows at once, keeping the loading hint while a
        // refresh runs.
        setHeaderState(pullRefreshing ? STATE_LOADING : STATE_NORMAL);
    }

    /** 刷新结束，收起头部 */
    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            setHeaderHeight(0);
            setHeaderState(STATE_NORMAL);
        }
    }

    /** 加载更多结束 */
    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    public void setXListViewListener(IXListViewListener listener, int id) {
        this.listener = listener;
        this.listenerId = id;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When there is no baseline yet, this event becomes it, so the first move yields a delta
        // of zero instead of a jump measured from -1.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Header pulling applies at the top when the header is already open or the finger
                // moves down, so moving up while open shrinks it. Movement is damped, e.g. a 90 px
                // drag adds 50 px of header.
                if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    //在顶部下拉
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
                    setHeaderState(getHeaderHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
                    // Keeps the list pinned to the first row while the header grows.
                    setSelection(0);
                } else if (enablePullLoad && !pullLoading && getLastVisiblePosition() == getCount() - 1
                        && (getFooterPull() > 0 || deltaY < 0)) {
                    //在底部上拉
                    setFooterPull((int) (getFooterPull() - deltaY / OFFSET_RADIO));
                    // Pulling up gives a negative deltaY, so subtracting it increases the pull.
                    // Ready means more than footerPullDistance, which is 100 px at density 2.
                    setFooterState(getFooterPull() > footerPullDistance ? STATE_READY : STATE_NORMAL);
                }
                break;
            // UP, CANCEL and every other action end the gesture.
            default:
                lastY = -1;
                if (getHeaderHeight() > 0) {
                    // Released past headerHeight, the header starts a refresh. Otherwise it
                    // collapses, unless a refresh is already running, in which case it stays as it
                    // is.
                    if (enablePullRefresh && !pullRefreshing && getHeaderHeight() > headerHeight) {
                        startRefresh();
                    } else if (!pullRefreshing) {
                        setHeaderHeight(0);
                        setHeaderState(STATE_NORMAL);
                    }
                }
                if (getFooterPull() > 0) {
                    // The decision is read before setFooterPull(0) resets the padding that
                    // getFooterPull measures.
                    boolean load = getFooterPull() > footerPullDistance;
                    setFooterPull(0);
                    if (load) {
                        startLoadMore();
                    } else {
                        setFooterState(STATE_NORMAL);
                    }
                }
                break;
        }
        // The event still goes to ListView so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        pullRefreshing = true;
        // While loading, the header is held at exactly the trigger height until stopRefresh
        // collapses it.
        setHeaderHeight(headerHeight);
        setHeaderState(STATE_LOADING);
        if (listener != null) {
            listener.onRefresh(listenerId);
        }
    }

    private void startLoadMore() {
        // Refresh and load-more never run together, and a pending load is not restarted, whether
        // it was triggered by a pull or by a footer click.
        if (!enablePullLoad || pullLoading || pullRefreshing) {
            return;
        }
        pullLoading = true;
        setFooterState(STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore(listenerId);
        }
    }

    private int getHeaderHeight() {
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
        // Negative heights from upward drags clamp to 0, and a height of 0 hides the header.
        lp.height = Math.max(0, height);
        headerContent.setLayoutParams(lp);
    }

    private void setHeaderState(int state) {
        String hint = state == STATE_LOADING ? "正在刷新..." : state == STATE_READY ? "松开刷新数据" : "下拉刷新";
        // Once a refresh time is set, it is added as a second line under the hint.
        headerContent.setText(refreshTime.length() == 0 ? hint : hint + "\n最近更新：" + refreshTime);
    }

    private int getFooterPull() {
        // The extra bottom padding above the resting footerPadding is the pull distance, so the
        // resting footer reads 0.
        return footerContent.getPaddingBottom() - footerPadding;
    }

    private void setFooterPull(int pull) {
        footerContent.setPadding(0, footerPadding, 0, footerPadding + Math.max(0, pull));
    }

    private void setFooterState(int state) {
        footerContent.setText(state == STATE_LOADING ? "正在加载..." : state == STATE_READY ? "松开载入更多" : "查看更多");
    }

    /** 刷新、加载更多的回调，id 为 setXListViewListener 时传入的值 */
    public interface IXListViewListener {
        void onRefresh(int id);

        void onLoadMore(int id);
    }
}
