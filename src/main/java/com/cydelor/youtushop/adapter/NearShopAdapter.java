/*
 * Binds nearby-shop beans into recycled rows with image, name, distance, per-person price, claimed
 * count and address, caching the child views in a ViewHolder stored as the row tag. Each text is
 * either filled from the bean or reset, so reused rows never show another shop's data.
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
import com.cydelor.youtushop.bean.NearShopDataBean;
import com.cydelor.youtushop.utils.CommonUtils;

import java.util.List;

/**
 * 附近优惠 商家列表Adapter
 */
public class NearShopAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<NearShopDataBean> list;

    public NearShopAdapter(Context mContext, List<NearShopDataBean> mList) {
        this.mContext = mContext;
        this.list = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public NearShopDataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null root means the item layout's root layout params are not
            // applied against the list.
            convertView = inflater.inflate(R.layout.near_shop_list_item, null);
            holder = new ViewHolder();
            holder.imgView = (ImageView) convertView.findViewById(R.id.imgView);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.tvDistance);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvSold = (TextView) convertView.findViewById(R.id.tvSold);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NearShopDataBean bean = list.get(position);

        if (!TextUtils.isEmpty(bean.getName())) {
            holder.tvName.setText(bean.getName());
        } else {
            holder.tvName.setText("");
        }
        // 距离（米）
        if (!TextUtils.isEmpty(bean.getDistance())) {
            // The unit is appended as it is, so a distance of "350" shows as "350m" with no
            // rounding or conversion.
            holder.tvDistance.setText(bean.getDistance() + "m");
        } else {
            holder.tvDistance.setText("");
        }
        // 人均消费
        if (!TextUtils.isEmpty(bean.getPer_capita())) {
            // Per-person spending goes through the rmb_unit_2 format resource, the same one these
            // adapters use for prices.
            holder.tvPrice.setText(String.format(mContext.getString(R.string.rmb_unit_2), bean.getPer_capita()));
        } else {
            holder.tvPrice.setText("");
        }
        // 已领人数
        if (!TextUtils.isEmpty(bean.getSold())) {
            holder.tvSold.setText(bean.getSold());
        } else {
            // Unlike the other fields, a missing count shows "0" rather than a blank.
            holder.tvSold.setText("0");
        }
        if (!TextUtils.isEmpty(bean.getAddress())) {
            holder.tvAddress.setText(bean.getAddress());
        } else {
            holder.tvAddress.setText("");
        }

        // The image is bound last, and a null or empty URL is still passed on to
        // CommonUtils.showImage.
        CommonUtils.showImage(mContext, holder.imgView, bean.getImage(), 0);
        return convertView;
    }

    private static class ViewHolder {
        ImageView imgView;
        TextView tvName;
        TextView tvDistance;
        TextView tvPrice;
        TextView tvSold;
        TextView tvAddress;
    }
}
