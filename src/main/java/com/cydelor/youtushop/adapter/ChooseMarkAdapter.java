/*
 * Adapts a list of mark beans to grid cells. Each cell's text is the mark value, and its
 * background is the bean's colour string parsed by Color.parseColor. Cells are recycled through a
 * ViewHolder kept in the view tag, and a null list gives zero cells.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.ChooseMarkDataBean;

import java.util.List;

/**
 * 选择标签网格Adapter：标签文字，底色为标签的颜色
 */
public class ChooseMarkAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<ChooseMarkDataBean> list;

    public ChooseMarkAdapter(Context mContext, List<ChooseMarkDataBean> mList) {
        this.mContext = mContext;
        this.list = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ChooseMarkDataBean getItem(int position) {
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
            convertView = inflater.inflate(R.layout.choose_mark_item, null);
            holder = new ViewHolder();
            holder.tvMark = (TextView) convertView.findViewById(R.id.tvMark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChooseMarkDataBean bean = list.get(position);
        // A null or empty value becomes blank text.
        holder.tvMark.setText(TextUtils.isEmpty(bean.getValue()) ? "" : bean.getValue());
        // Gray is the fallback both for a missing colour and for one that parseColor rejects, such
        // as "#12" or "blue-ish". A valid string such as "#FF5A00" is used as given.
        int color = Color.GRAY;
        if (!TextUtils.isEmpty(bean.getBgColor())) {
            try {
                color = Color.parseColor(bean.getBgColor());
            } catch (IllegalArgumentException e) {
                color = Color.GRAY;
            }
        }
        // The background is set on every bind, so a recycled cell never keeps another mark's
        // colour.
        holder.tvMark.setBackgroundColor(color);
        return convertView;
    }

    private static class ViewHolder {
        TextView tvMark;
    }
}
