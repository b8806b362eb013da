/*
 * Binds order line items to ListView rows, each showing a title, a price put into the rmb_unit_2
 * string format, and a quantity. getCount returns zero for a null list. getItem and getView index
 * the list directly, so they are only reached when the count is nonzero. Rows are recycled through
 * a ViewHolder kept in the view's tag.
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
import com.cydelor.youtushop.bean.OrderGoodsListDataBean;

import java.util.List;

/**
 * 订单商品清单Adapter
 */
public class OrderGoodsListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Holds the caller's list by reference, not a copy, so after the caller changes it the caller
     * must call notifyDataSetChanged before the list shows the change.
     */
    private List<OrderGoodsListDataBean> list;

    public OrderGoodsListAdapter(Context mContext, List<OrderGoodsListDataBean> mList) {
        this.mContext = mContext;
        this.list = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public OrderGoodsListDataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root layout_ attributes of the item layout
            // are not applied.
            convertView = inflater.inflate(R.layout.order_goods_list_item, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
            // The holder is stored in the tag so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderGoodsListDataBean bean = list.get(position);

        // Each field is set to "" when empty, because a recycled row would otherwise keep the text
        // of the row it last showed.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            holder.tvTitle.setText(bean.getTitle());
        } else {
            holder.tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(bean.getPrice())) {
            // The price string fills the placeholder of the rmb_unit_2 format, so a price of
            // "12.50" is shown inside that format's currency text.
            holder.tvPrice.setText(String.format(mContext.getString(R.string.rmb_unit_2), bean.getPrice()));
        } else {
            holder.tvPrice.setText("");
        }
        if (!TextUtils.isEmpty(bean.getNum())) {
            // A num of "3" is shown as "x3". A null or empty num clears the field.
            holder.tvNum.setText("x" + bean.getNum());
        } else {
            holder.tvNum.setText("");
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvTitle;
        TextView tvPrice;
        TextView tvNum;
    }
}
