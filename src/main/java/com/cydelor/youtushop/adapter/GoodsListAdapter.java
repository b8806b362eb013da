/*
 * Binds a list of goods beans into recycled list rows that show image, name, price and a
 * struck-through market price. Taps on a row's add-to-cart button go to the supplied
 * OnListItemListener with that row's position. Each row is inflated once, its child views are
 * cached in a ViewHolder stored as the view's tag, and the row is rebound on every getView call.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.GoodsListDataBean;
import com.cydelor.youtushop.component.OnListItemListener;
import com.cydelor.youtushop.utils.CommonUtils;

import java.util.List;

/**
 * 专题商品列表Adapter，点击购物车按钮回调该商品的位置
 */
public class GoodsListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<GoodsListDataBean> list;
    private OnListItemListener onListItemListener;

    public GoodsListAdapter(Context mContext, List<GoodsListDataBean> mList, OnListItemListener onListItemListener) {
        this.mContext = mContext;
        this.list = mList;
        this.onListItemListener = onListItemListener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView expect a non-null list whenever the
        // count is above zero.
        return list == null ? 0 : list.size();
    }

    @Override
    public GoodsListDataBean getItem(int position) {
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
            convertView = inflater.inflate(R.layout.goods_list_item, null);
            holder = new ViewHolder();
            holder.imgView = (ImageView) convertView.findViewById(R.id.imgView);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvMarketPrice = (TextView) convertView.findViewById(R.id.tvMarketPrice);
            holder.tvAddShopCar = (TextView) convertView.findViewById(R.id.tvAddShopCar);
            // setFlags replaces all of the paint's flags, so anti-aliasing is set again alongside
            // the strike-through; doing this once at inflate time is enough because the paint
            // stays with the reused view.
            holder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsListDataBean bean = list.get(position);

        // Every field is set in both branches, so a recycled row never keeps text from the bean it
        // showed before.
        if (!TextUtils.isEmpty(bean.getGoods_name())) {
            holder.tvTitle.setText(bean.getGoods_name());
        } else {
            holder.tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(bean.getGoods_price())) {
            holder.tvPrice.setText(String.format(mContext.getString(R.string.rmb_unit_2), bean.getGoods_price()));
        } else {
            holder.tvPrice.setText("");
        }
        if (!TextUtils.isEmpty(bean.getGoods_marketprice())) {
            holder.tvMarketPrice.setVisibility(View.VISIBLE);
            holder.tvMarketPrice.setText(String.format(mContext.getString(R.string.rmb_unit_2), bean.getGoods_marketprice()));
        } else {
            // Without a market price the line is removed from the layout (GONE) rather than left
            // blank.
            holder.tvMarketPrice.setVisibility(View.GONE);
        }
        CommonUtils.showImage(mContext, holder.imgView, bean.getGoods_image_url(), 0);

        // A new listener is attached on each bind, so the captured position always matches the
        // bean now in this row; a null listener makes the tap do nothing.
        holder.tvAddShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemListener != null) {
                    onListItemListener.handler(position);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView imgView;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvMarketPrice;
        TextView tvAddShopCar;
    }
}
