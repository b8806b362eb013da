/*
 * Renders discover entries into reused rows of discover_list_item, each with an image given as a
 * drawable resource id, a title and a description. getView inflates a row only when no convertView
 * is supplied, and it keeps the ViewHolder in the view tag. It then refills all three views for
 * the current position.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.bean.DiscoverDataBean;

import com.cydelor.youtushop.base.MyBaseAdapter;

import java.util.List;

public class DiscoverAdapter extends MyBaseAdapter<DiscoverDataBean> {

    public Context context;
    public LayoutInflater inflater;
    public List<DiscoverDataBean> items;

    public DiscoverAdapter(Context context, List<DiscoverDataBean> items) {
        super(context, items);
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.discover_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getImg is used as a drawable resource id and set as the background, not as the image
        // content, and a value that is not a valid id makes getDrawable throw
        // Resources.NotFoundException.
        holder.imgView.setBackground(context.getResources().getDrawable(items.get(position).getImg()));
        // The title and description are set with no empty checks, so whatever the bean returns
        // replaces the recycled row's text.
        holder.tvTitle.setText(items.get(position).getTitle());
        holder.tvDesc.setText(items.get(position).getDesc());
        return convertView;
    }

    /**
     * 定义ViewHolder
     */
    public class ViewHolder {
        @Bind(R.id.imgView)
        public ImageView imgView;
        @Bind(R.id.tvTitle)
        public TextView tvTitle;
        @Bind(R.id.tvDesc)
        public TextView tvDesc;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
