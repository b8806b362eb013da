/*
 * Fills a GridView with category titles, one TextView per cell, and recycles cells through a
 * ViewHolder. A null list gives zero cells. A cell with an empty title is cleared rather than left
 * with recycled text.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.GoodsCategoryDataBean;

import java.util.List;

/**
 * 品牌特卖 更多分类GridView Adapter
 */
public class StoreCategoryAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Held by reference, so changes the caller makes need notifyDataSetChanged.
     */
    private List<GoodsCategoryDataBean> list;

    public StoreCategoryAdapter(Context mContext, List<GoodsCategoryDataBean> mList) {
        this.mContext = mContext;
        this.list = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public GoodsCategoryDataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout_ attributes of the grid item layout
            // are ignored.
            convertView = inflater.inflate(R.layout.store_category_grid_item, null);
            holder = new ViewHolder();
            holder.tvItem = (TextView) convertView.findViewById(R.id.tvItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null or empty gc_title clears the cell, because a recycled cell would otherwise show
        // the old title.
        if (!TextUtils.isEmpty(list.get(position).getGc_title())) {
            holder.tvItem.setText(list.get(position).getGc_title());
        } else {
            holder.tvItem.setText("");
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvItem;
    }
}
