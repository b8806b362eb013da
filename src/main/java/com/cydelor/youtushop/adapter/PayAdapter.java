/*
 * Lists payment methods, one TextView per row, turning the method codes sent by the server into
 * display labels. Both Alipay codes share one label. Any other non-empty code is shown unchanged.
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
import com.cydelor.youtushop.bean.PayListBean;

import java.util.List;

/**
 * 支付方式列表Adapter（ChoosePayWayActivity、PopupWindowViewPay共用）
 */
public class PayAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<PayListBean> list;

    public PayAdapter(Context mContext, List<PayListBean> mList) {
        this.mContext = mContext;
        this.list = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public PayListBean getItem(int position) {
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
            // Inflated without a parent, so the root layout_ attributes of pay_list_item are
            // ignored.
            convertView = inflater.inflate(R.layout.pay_list_item, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 服务器返回支付方式代码，显示对应的名称
        String name = list.get(position).getName();
        // The literal-first equals calls tolerate a null name, which falls through to the empty
        // branch. For example, "alipay_native" and "alipay" both show the same label, and an
        // unknown code such as "card" is shown as "card".
        if ("wxpay".equals(name)) {
            holder.tvName.setText("微信支付");
        } else if ("alipay_native".equals(name) || "alipay".equals(name)) {
            holder.tvName.setText("支付宝支付");
        } else if (!TextUtils.isEmpty(name)) {
            holder.tvName.setText(name);
        } else {
            // Clears the text so a recycled row does not keep the previous method's label.
            holder.tvName.setText("");
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
    }
}
