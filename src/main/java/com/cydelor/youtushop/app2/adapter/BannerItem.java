/*
 * Serves as a vlayout DelegateAdapter section that shows exactly one row, inflated from a fixed
 * layout, with no data bound. Subclasses choose a different layout and view type through the
 * protected constructor.
 */
package com.cydelor.youtushop.app2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.cydelor.youtushop.R;

/**
 * 首页（列表版）的轮播图区域：一项
 */
public class BannerItem extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private int layout;
    /**
     * Sections share one RecyclerView, which reuses holders by view type, so each layout needs its
     * own value: 1 here, 2 in ContentItem and 3 in FooterItem.
     */
    private int viewType;

    public BannerItem(Context context, LayoutHelper layoutHelper) {
        // The public constructor uses the banner layout with view type 1.
        this(context, layoutHelper, R.layout.app2_index_back_banner, 1);
    }

    /** 只显示一个布局的一项 */
    protected BannerItem(Context context, LayoutHelper layoutHelper, int layout, int viewType) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layout = layout;
        this.viewType = viewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the layout's root params are kept.
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        // The section always holds one row.
        return 1;
    }
}
