/*
 * Shows discover events as rows of item_discover_list, each with a remotely loaded image with
 * rounded corners and a title. Rows are recycled through a ViewHolder held in the view tag. On
 * each bind, Glide loads the image from the bean's getImage value into the holder's ImageView.
 * Because the target is the same view, a reused row's earlier request is replaced by the new one.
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
import com.cydelor.youtushop.httpV2.beans.DiscoverEventBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.cydelor.youtushop.base.MyBaseAdapter;

import java.util.List;

public class DiscoverListAdapter extends MyBaseAdapter<DiscoverEventBean> {

    public Context context;
    public LayoutInflater inflater;
    public List<DiscoverEventBean> items;

    public DiscoverListAdapter(Context context, List<DiscoverEventBean> items) {
        super(context, items);
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_discover_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // asBitmap decodes the image to a bitmap so that the RoundedCorners transform can clip it.
        // The radius is the zpw_dp10 dimension converted to pixels and truncated to int; for
        // example, a 10dp dimension at density 3.0 gives 30 pixels. DiskCacheStrategy.ALL caches
        // both the source data and the transformed result.
        Glide.with(context)
                .asBitmap()
                .load(items.get(position).getImage())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners((int) context.getResources().getDimension(R.dimen.zpw_dp10))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.img);
        // The title is set directly, so a null title leaves the recycled row's title blank.
        holder.titleTv.setText(items.get(position).getTitle());
        return convertView;
    }

    /**
     * 定义ViewHolder
     */
    public class ViewHolder {
        @Bind(R.id.img)
        public ImageView img;
        @Bind(R.id.titleTv)
        public TextView titleTv;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
