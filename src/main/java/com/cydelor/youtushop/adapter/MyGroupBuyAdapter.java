/*
 * Fills the rows of a list view with group-buy orders held in a replaceable list. For each row,
 * getView reuses a recycled view and its ViewHolder when one is given, then binds the order's
 * goods name, prices, buyer limit, remaining-buyer count, countdown and image. The order's state
 * decides which of the countdown, remaining-buyer text and success or failure badge are shown.
 * updateData swaps in a new list and asks the list view to redraw.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.newhttp.bean.GroupOrderBuyBean;
import com.cydelor.youtushop.newutil.ImageUtil;

import java.util.List;

public class MyGroupBuyAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * May be null; getCount then reports zero rows.
     */
    private List<GroupOrderBuyBean.GroupOrderBuyInfoBean> list;

    public MyGroupBuyAdapter(Context mContext, List<GroupOrderBuyBean.GroupOrderBuyInfoBean> mList) {
        this.mContext = mContext;
        this.list = mList;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list reference rather than a copy, then notifies the list view so it
     * calls getCount and getView again.
     */
    public void updateData(List<GroupOrderBuyBean.GroupOrderBuyInfoBean> mList) {
        this.list = mList;
        notifyDataSetChanged();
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
        // Row ids equal positions, so an id names a slot, not a particular order, across updates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once and cached in a holder kept as the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_group_buy_item, null);
            holder = new ViewHolder();
            holder.imgView = (ImageView) convertView.findViewById(R.id.imgView);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvNowPrice = (TextView) convertView.findViewById(R.id.tvNowPrice);
            holder.tvOilPrice = (TextView) convertView.findViewById(R.id.tvOilPrice);
            holder.llRemainTime = (LinearLayout) convertView.findViewById(R.id.llRemainTime);
            holder.tvHour = (TextView) convertView.findViewById(R.id.tvHour);
            holder.tvMinus = (TextView) convertView.findViewById(R.id.tvMinus);
            holder.tvSeconds = (TextView) convertView.findViewById(R.id.tvSeconds);
            holder.tvLess = (TextView) convertView.findViewById(R.id.tvLess);
            holder.tvPerson = (TextView) convertView.findViewById(R.id.tvPerson);
            holder.imgStatus = (ImageView) convertView.findViewById(R.id.imgStatus);

            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the cached holder and skip the findViewById lookups.
            holder = (ViewHolder) convertView.getTag();
        }

        GroupOrderBuyBean.GroupOrderBuyInfoBean orderBean = list.get(position);

        holder.tvTitle.setText(orderBean.getGroup().getGoods_name());
        holder.tvNowPrice.setText(orderBean.getGroup().getGroupbuy_price().toString());
        // The original goods price goes through a formatted string resource and is drawn struck
        // through below.
        holder.tvOilPrice.setText(String.format(mContext.getString(R.string.rmb_unit_2), orderBean.getGroup().getGoods_price()));

        holder.tvOilPrice.getPaint().setAntiAlias(true);
        holder.tvOilPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        holder.tvPerson.setText(String.format(mContext.getString(R.string.more_group_buy_price), orderBean.getGroup().getBuyer_limit() + ""));

        // Buyers still needed, for example a limit of 5 with 3 buyers gives 2.
        int count = orderBean.getGroup().getBuyer_limit() - orderBean.getGroup().getBuyer_count();

        holder.tvLess.setText(String.format(mContext.getString(R.string.less_person), count + ""));

        // Everything optional is hidden first, because a recycled row may still show the countdown
        // or badge from the order it last displayed.
        holder.tvLess.setVisibility(View.GONE);
        holder.llRemainTime.setVisibility(View.GONE);
        holder.imgStatus.setVisibility(View.GONE);

        // State 20 shows the countdown and remaining-buyer count; 31 and 32 show the success and
        // failure badges; any other state leaves all three hidden.
        if (orderBean.getGroup().getState() == 20) {
            holder.tvLess.setVisibility(View.VISIBLE);
            holder.llRemainTime.setVisibility(View.VISIBLE);
        } else if (orderBean.getGroup().getState() == 31) {
            holder.imgStatus.setVisibility(View.VISIBLE);
            holder.imgStatus.setBackgroundResource(R.drawable.ic_group_buy_list_item_success);
        } else if (orderBean.getGroup().getState() == 32) {
            holder.imgStatus.setVisibility(View.VISIBLE);
            holder.imgStatus.setBackgroundResource(R.drawable.ic_group_buy_list_item_fail);
        } else {
            holder.tvLess.setVisibility(View.GONE);
            holder.llRemainTime.setVisibility(View.GONE);
        }

        // End time is compared in seconds, so the current milliseconds are divided by 1000. For
        // example, 3725 seconds left gives 01:02:05.
        long remain = orderBean.getGroup().getEnd_time() - System.currentTimeMillis() / 1000;
        holder.tvHour.setText(String.format("%02d", remain / 3600));
        holder.tvMinus.setText(String.format("%02d", remain % 3600 / 60));
        holder.tvSeconds.setText(String.format("%02d", remain % 60));

        // Image loading is handed to ImageUtil with this row's image view.
        ImageUtil.displayImage(orderBean.getGroup().getGroupbuy_image(), holder.imgView);
        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows are rebound without looking them up again.
     */
    private static class ViewHolder {
        ImageView imgView;
        TextView tvTitle;
        TextView tvNowPrice;
        TextView tvOilPrice;
        LinearLayout llRemainTime;
        TextView tvHour;
        TextView tvMinus;
        TextView tvSeconds;
        TextView tvLess;
        TextView tvPerson;
        ImageView imgStatus;
    }
}
