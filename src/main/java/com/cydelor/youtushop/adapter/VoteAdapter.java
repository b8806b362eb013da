/*
 * Binds VoteListDataBean rows into toupiao_list_item views that show the goods name, the remaining
 * time, the vote rank and an image. The support button turns red when getIsVote is the string
 * "false" and gray otherwise. Tapping the button sends the row position to the shared
 * OnListItemListener.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.VoteListDataBean;
import com.cydelor.youtushop.component.OnListItemListener;
import com.cydelor.youtushop.fragment.VoteFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class VoteAdapter extends BaseAdapter {

    private Context context;
    private List<VoteListDataBean> list;
    private LayoutInflater inflater;
    private OnListItemListener onListItemListener;

    public VoteAdapter(Context context, List<VoteListDataBean> list, OnListItemListener onListItemListener) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.onListItemListener = onListItemListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.toupiao_list_item, null);
            holder = new ViewHolder();
            holder.imgView = (ImageView) convertView.findViewById(R.id.imgView);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.tvSupport = (TextView) convertView.findViewById(R.id.tvSupport);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Fields are set only when the bean value is non-empty, so when a new value is empty a
        // recycled row keeps the text it showed for an earlier item.
        if (!TextUtils.isEmpty(list.get(position).getGoods_name())) {
            holder.tvTitle.setText(list.get(position).getGoods_name());
        }
        if (!TextUtils.isEmpty(list.get(position).getGoods_endtime())) {
            // VoteFragment.getRemainTime turns the end-time string into display text.
            holder.tvTime.setText(VoteFragment.getRemainTime(list.get(position).getGoods_endtime()));
        }
        // Only the exact string "false" gives the red hand; null, empty, "true" or any other value
        // gives the gray one, and the text stays white in both cases.
        if (!TextUtils.isEmpty(list.get(position).getIsVote()) && "false".equals(list.get(position).getIsVote())) {
            holder.tvSupport.setBackgroundResource(R.drawable.icon_hand_red);
            holder.tvSupport.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tvSupport.setBackgroundResource(R.drawable.icon_hand_gray);
            holder.tvSupport.setTextColor(context.getResources().getColor(R.color.white));
        }
        if (!TextUtils.isEmpty(list.get(position).getGoods_rank())) {
            holder.tvSupport.setText(list.get(position).getGoods_rank());
        }
        download(holder.imgView, list.get(position).getGoods_image_url());
        // A new listener on each bind keeps the reported position in step with the item the
        // recycled view now shows.
        holder.tvSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListItemListener.handler(position);
            }
        });
        return convertView;
    }

    private void download(ImageView icon, String uri) {
        if (TextUtils.isEmpty(uri)) {
            Glide.with(context)
                    .load(R.drawable.default_goods_list_banner)
                    .centerCrop()
                    .into(icon);
        } else {
            if (!uri.contains("http://")) {
                uri = "http://api.shop.example/mobile/" + uri;
            }
            Glide.with(context)
                    .load(uri)
                    .placeholder(R.drawable.default_goods_list_banner)
                    .error(R.drawable.default_goods_list_banner)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(icon);
        }
    }

    /**
     * Caches the four child views so that binds avoid repeated findViewById calls.
     */
    private static class ViewHolder {
        ImageView imgView;
        TextView tvTitle, tvTime, tvSupport;
    }
}
