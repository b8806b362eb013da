/*
 * Binds WelfareListDataBean rows into fuli_list_item views. The title, end time and description
 * are formatted into string templates, and the image loads through Glide. Only items whose wf_type
 * is "0" show the claim button and the three-digit remaining count. For those items, isGeted and
 * wf_isreceive choose between the active claim look and the grayed claimed look, and setViewValue
 * spreads the balance across three TextViews. Taps on the claim area report the row position to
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.WelfareListDataBean;
import com.cydelor.youtushop.component.OnListItemListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * 福利Adapter
 */
public class WelfareAdapter extends BaseAdapter {

    private Context context;
    private List<WelfareListDataBean> list;
    private LayoutInflater inflater;
    private OnListItemListener onListItemListener;

    public WelfareAdapter(Context context, List<WelfareListDataBean> list, OnListItemListener onListItemListener) {
        this.context = context;
        this.list = list;
        this.onListItemListener = onListItemListener;
        inflater = LayoutInflater.from(context);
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
            convertView = inflater.inflate(R.layout.fuli_list_item, null);
            holder = new ViewHolder();
            holder.imgView = (ImageView) convertView.findViewById(R.id.imgView);
            holder.llGet = (LinearLayout) convertView.findViewById(R.id.llGet);
            holder.tvGet = (TextView) convertView.findViewById(R.id.tvGet);
            holder.tvArrow = (TextView) convertView.findViewById(R.id.tvArrow);
            holder.tvGeted = (TextView) convertView.findViewById(R.id.tvGeted);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.tvInfo = (TextView) convertView.findViewById(R.id.tvInfo);
            holder.tvOne = (TextView) convertView.findViewById(R.id.tvOne);
            holder.tvTwo = (TextView) convertView.findViewById(R.id.tvTwo);
            holder.tvThree = (TextView) convertView.findViewById(R.id.tvThree);
            holder.llRemain = (LinearLayout) convertView.findViewById(R.id.llRemain);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each template line is written only when its value is non-empty, so otherwise a recycled
        // row keeps its earlier text.
        if (!TextUtils.isEmpty(list.get(position).getWf_name())) {
            holder.tvTitle.setText(String.format(context.getString(R.string.fuli_f_1), list.get(position).getWf_name()));
        }
        if (!TextUtils.isEmpty(list.get(position).getWf_endtime())) {
            holder.tvTime.setText(String.format(context.getString(R.string.fuli_f_2), list.get(position).getWf_endtime()));
        }
        if (!TextUtils.isEmpty(list.get(position).getWf_desc())) {
            holder.tvInfo.setText(String.format(context.getString(R.string.fuli_f_3), list.get(position).getWf_desc()));
        }
        // Any wf_type other than "0", including null, hides both the claim area and the
        // remaining-count area.
        if ("0".equals(list.get(position).getWf_type())) {
            holder.llGet.setVisibility(View.VISIBLE);
            holder.llRemain.setVisibility(View.VISIBLE);
            // The grayed state is used when wf_isreceive is exactly "false" or the balance is not
            // a positive integer. For example, balance "5" with wf_isreceive "true" keeps the
            // claim button active, while balance "0" grays it.
            if ("false".equals(list.get(position).getWf_isreceive()) || isGeted(list.get(position).getWf_balance())) {
                holder.llGet.setBackgroundColor(context.getResources().getColor(R.color.fuli_geted_bg));
                holder.tvGet.setVisibility(View.GONE);
                holder.tvArrow.setVisibility(View.GONE);
                holder.tvGeted.setVisibility(View.VISIBLE);
            } else {
                holder.llGet.setBackgroundColor(context.getResources().getColor(R.color.fuli_get_bg));
                holder.tvGet.setVisibility(View.VISIBLE);
                holder.tvArrow.setVisibility(View.VISIBLE);
                holder.tvGeted.setVisibility(View.GONE);
            }
            // The click listener is attached in both states, so the listener also receives taps on
            // a grayed button.
            onClickItem(holder.llGet, position);
            setViewValue(holder.tvOne, holder.tvTwo, holder.tvThree, list.get(position).getWf_balance());
        } else {
            holder.llGet.setVisibility(View.GONE);
            holder.llRemain.setVisibility(View.GONE);
        }
        download(holder.imgView, list.get(position).getWf_image());
        return convertView;
    }

    private void onClickItem(View v, final int position) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListItemListener.handler(position);
            }
        });
    }

    /**
     * Returns false only when the balance parses as an int greater than zero. Empty, non-numeric,
     * zero, negative or out-of-int-range values all return true, because the parse exception is
     * swallowed and flag keeps its default.
     */
    private boolean isGeted(String balance) {
        // 用于是否显示为领取
        boolean flag = true;
        if (!TextUtils.isEmpty(balance)) {
            try {
                int num = Integer.valueOf(balance);
                if (num > 0) {
                    flag = false;
                }
            } catch (Exception ex) {
            }
        }
        return flag;
    }

    /**
     * Writes the first three characters of balance into the three digit views, left-padding with
     * "0": "7" gives 0,0,7, "42" gives 0,4,2, and "1234" gives 1,2,3 because characters past the
     * third are dropped. A null or empty balance leaves the views unchanged.
     */
    private void setViewValue(TextView tvOne, TextView tvTwo, TextView tvThree, String balance) {
        if (!TextUtils.isEmpty(balance)) {
            // 分3个view显示
            if (balance.length() >= 3) {
                tvOne.setText(balance.substring(0, 1));
                tvTwo.setText(balance.substring(1, 2));
                tvThree.setText(balance.substring(2, 3));
            } else if (balance.length() >= 2) {
                tvOne.setText("0");
                tvTwo.setText(balance.substring(0, 1));
                tvThree.setText(balance.substring(1, 2));
            } else if (balance.length() >= 1) {
                tvOne.setText("0");
                tvTwo.setText("0");
                tvThree.setText(balance.substring(0, 1));
            } else {
                tvOne.setText("0");
                tvTwo.setText("0");
                tvThree.setText("0");
            }
        }
    }

    /**
     * Follows the same loading rule as the vote list. An empty uri loads the default banner, and a
     * relative uri is prefixed with the server base URL. Loads are center-cropped, with the banner
     * as placeholder and error image.
     */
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
     * Holds the twelve child views, found once per inflated row.
     */
    private static class ViewHolder {
        ImageView imgView;
        LinearLayout llGet, llRemain;
        TextView tvArrow, tvGet, tvGeted;
        TextView tvTitle, tvTime, tvInfo;
        TextView tvOne, tvTwo, tvThree;
    }
}
