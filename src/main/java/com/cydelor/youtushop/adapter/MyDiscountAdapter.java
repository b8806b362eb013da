/*
 * Binds voucher beans into recycled rows showing face value, image and a type label, with child
 * views cached in a ViewHolder on the row tag. The value and the image come from the nested info
 * object, which may be null. The label is picked from the voucher type string.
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
import com.cydelor.youtushop.bean.MyDiscountListBean;
import com.cydelor.youtushop.utils.CommonUtils;

import java.util.List;

/**
 * 我的代金券列表Adapter
 */
public class MyDiscountAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<MyDiscountListBean> list;

    public MyDiscountAdapter(Context mContext, List<MyDiscountListBean> mList) {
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
    public MyDiscountListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_discount_list_item, null);
            holder = new ViewHolder();
            holder.imgView = (ImageView) convertView.findViewById(R.id.imgView);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
            holder.tvState = (TextView) convertView.findViewById(R.id.tvState);
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both the value and the image read getInfo(), and each use checks it for null first, so a
        // bean without info shows a blank value and passes a null URL to showImage.
        MyDiscountListBean bean = list.get(position);

        // 面值、图片
        if (bean.getInfo() != null && !TextUtils.isEmpty(bean.getInfo().getVoucher_money())) {
            holder.tvMoney.setText(String.format(mContext.getString(R.string.rmb_unit_2), bean.getInfo().getVoucher_money()));
        } else {
            holder.tvMoney.setText("");
        }
        CommonUtils.showImage(mContext, holder.imgView, bean.getInfo() == null ? null : bean.getInfo().getVoucher_image(), 0);

        // 种类 1:代金券（网上订单用） 2:红石 3:电子券（到店出示，DiscountPapersActivity点击弹出核对码）；状态由所在tab区分
        if ("1".equals(bean.getVoucher_type())) {
            // Comparing with the literal on the left keeps a null voucher type from throwing; such
            // a bean just falls through to the blank label.
            holder.tvState.setText("代金券");
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.red));
        } else if ("2".equals(bean.getVoucher_type())) {
            holder.tvState.setText("红石");
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.red));
        } else if ("3".equals(bean.getVoucher_type())) {
            holder.tvState.setText("电子券");
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            // Any other type, for example "4" or null, clears the label so a recycled row does not
            // keep an earlier bean's type.
            holder.tvState.setText("");
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView imgView;
        TextView tvMoney;
        TextView tvState;
    }
}
