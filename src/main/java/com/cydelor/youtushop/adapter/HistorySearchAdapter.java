/*
 * Shows past search entries as recycled one-line rows; each row's TextView is cached in a
 * ViewHolder on the row tag and filled with the entry's content.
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
import com.cydelor.youtushop.bean.HistorySearchBean;

import java.util.List;

/**
 * 历史搜索列表Adapter
 */
public class HistorySearchAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<HistorySearchBean> list;

    public HistorySearchAdapter(Context mContext, List<HistorySearchBean> mList) {
        this.mContext = mContext;
        this.list = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested.
        return list == null ? 0 : list.size();
    }

    @Override
    public HistorySearchBean getItem(int position) {
        // Indexes the list directly, so the position must be below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it changes whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.history_search_item, null);
            holder = new ViewHolder();
            holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Null or empty content clears the text explicitly, so a recycled row does not keep the
        // previous entry's words.
        if (!TextUtils.isEmpty(list.get(position).getContent())) {
            holder.tvContent.setText(list.get(position).getContent());
        } else {
            holder.tvContent.setText("");
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvContent;
    }
}
