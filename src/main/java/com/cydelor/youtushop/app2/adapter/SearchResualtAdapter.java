/*
 * Serves as a ListView adapter for store search results that keeps its own list, refilled by
 * setData. Rows reuse the store row layout and StoreRow.bind used by IndexPagerAdapter's pages.
 */
package com.cydelor.youtushop.app2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.httpV2.beans.app2Beans.SearchResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店搜索结果的列表
 */
public class SearchResualtAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned here. setData copies into it, so later changes to the caller's list do not affect what
     * is shown.
     */
    private List<SearchResponseBean> list = new ArrayList<>();

    public SearchResualtAdapter(Context context) {
        this.context = context;
    }

    /** 换成新的结果，null 时清空 */
    public void setData(List<SearchResponseBean> data) {
        // The old results are cleared first, so a null or empty argument leaves the list blank.
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SearchResponseBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated against the parent without attaching. A recycled view is passed to
            // StoreRow.bind as it is.
            view = LayoutInflater.from(context).inflate(R.layout.app2_store_list_data_item, parent, false);
        }
        SearchResponseBean bean = list.get(position);
        // Both new and recycled views go through the same bind call with the current bean's
        // fields.
        StoreRow.bind(context, view, bean.getStoreName(), bean.getStoreLogo(), bean.getStoreAddress(),
                bean.getDistance(), bean.getSales(), bean.getStoreStar());
        return view;
    }
}
