/*
 * Serves as a vlayout section holding one static footer row. Its size comes from LayoutParams the
 * caller supplies rather than from the layout file. Its view type 3 keeps it apart from the banner
 * and content rows in the shared RecyclerView.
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
 * 首页（列表版）的底部：标签表头（llTable）所在的一项，大小为传入的布局参数
 */
public class FooterItem extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Copied into a fresh RecyclerView.LayoutParams for each created view.
     */
    private ViewGroup.LayoutParams layoutParams;

    public FooterItem(Context context, LayoutHelper layoutHelper, ViewGroup.LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.app2_index_back_footer, parent, false);
        // Replaces the inflated params, so the row's width and height are exactly what the caller
        // passed.
        view.setLayoutParams(new RecyclerView.LayoutParams(layoutParams));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        // Distinct from BannerItem's 1 and ContentItem's 2, so holders are not reused across those
        // layouts.
        return 3;
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
