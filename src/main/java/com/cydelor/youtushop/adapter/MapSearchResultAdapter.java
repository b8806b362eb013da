/*
 * Lists map search results, showing each MapSearchActivity.PoiEntry with its title and address in
 * a map_search_result_item row. getView reuses the convertView when one is offered and reads the
 * ViewHolder back from its tag. It inflates and tags a new row only when none is given. Both text
 * views are always written, with an empty string used for a missing title or address, so a
 * recycled row carries no text from an earlier result.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.fuel.MapSearchActivity;

import com.cydelor.youtushop.base.MyBaseAdapter;
import java.util.List;

public class MapSearchResultAdapter extends MyBaseAdapter<MapSearchActivity.PoiEntry> {

    public Context context;
    public LayoutInflater inflater;
    public List<MapSearchActivity.PoiEntry> items;

    public MapSearchResultAdapter(Context context, List<MapSearchActivity.PoiEntry> items) {
        super(context, items);
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The parent is passed with attachToRoot set to false, so the row gets the list's layout
        // params without being added to the parent; the list adds the row itself.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.map_search_result_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (!TextUtils.isEmpty(items.get(position).getTitle())) {
            holder.tvName.setText(items.get(position).getTitle());
        } else {
            holder.tvName.setText("");
        }

        if (!TextUtils.isEmpty(items.get(position).getAddress())) {
            holder.tvAddress.setText(items.get(position).getAddress());
        } else {
            holder.tvAddress.setText("");
        }

        return convertView;
    }

    /**
     * 定义ViewHolder
     */
    public class ViewHolder {
        @Bind(R.id.tvName)
        public TextView tvName;
        @Bind(R.id.tvAddress)
        public TextView tvAddress;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
