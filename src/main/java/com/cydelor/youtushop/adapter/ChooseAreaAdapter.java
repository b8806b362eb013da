/*
 * Adapts a list of area beans to single-line rows showing each area's name. Rows are recycled
 * through a ViewHolder kept in the view tag, a null list reads as zero rows, and each item's
 * position serves as its id.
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
import com.cydelor.youtushop.bean.AreaListBean;

import java.util.List;

/**
 * 选择省市区列表Adapter
 */
public class ChooseAreaAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<AreaListBean> list;

    public ChooseAreaAdapter(Context mContext, List<AreaListBean> mList) {
        this.mContext = mContext;
        this.list = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // getCount guards against a null list, but getItem and getView assume positions inside a
        // non-null list.
        return list == null ? 0 : list.size();
    }

    @Override
    public AreaListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated with no parent, so the layout parameters on the XML root are not
            // applied.
            convertView = inflater.inflate(R.layout.area_list_item, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null or empty name sets blank text, so a recycled row never keeps an earlier name.
        if (!TextUtils.isEmpty(list.get(position).getArea_name())) {
            holder.tvName.setText(list.get(position).getArea_name());
        } else {
            holder.tvName.setText("");
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
    }
}
