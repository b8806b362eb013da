/*
 * Shows saved invoice headers as rows, each with an icon chosen from the islogo flag and the
 * invoice title text. A row is inflated from my_invoice_header_item only when no recycled view is
 * given, and its ViewHolder is cached in the tag. The arrow view is bound but never changed here,
 * so it keeps whatever the layout sets.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.bean.MyInvoiceHeaderDataBean;

import com.cydelor.youtushop.base.MyBaseAdapter;
import java.util.List;

public class MyInvoiceHeaderAdapter extends MyBaseAdapter<MyInvoiceHeaderDataBean> {

    public Context context;
    public LayoutInflater inflater;
    public List<MyInvoiceHeaderDataBean> items;

    public MyInvoiceHeaderAdapter(Context context, List<MyInvoiceHeaderDataBean> items) {
        super(context, items);
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.my_invoice_header_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the exact string "1" selects the company icon; null, empty, "0" and any other
        // value, including " 1", fall through to the customer icon.
        if (TextUtils.isEmpty(items.get(position).getIslogo()) || !"1".equals(items.get(position).getIslogo())) {
            holder.imgHeader.setImageResource(R.drawable.img_invoice_type_customer);
        } else {
            holder.imgHeader.setImageResource(R.drawable.img_invoice_type_company);
        }

        // An empty title is written as "" so that a recycled row does not show the previous
        // header's title.
        if (!TextUtils.isEmpty(items.get(position).getInvoicetitle())) {
            holder.tvCompany.setText(items.get(position).getInvoicetitle());
        } else {
            holder.tvCompany.setText("");
        }

        return convertView;
    }

    /**
     * 定义ViewHolder
     */
    public class ViewHolder {
        @Bind(R.id.imgHeader)
        public ImageView imgHeader;
        @Bind(R.id.tvCompany)
        public TextView tvCompany;
        @Bind(R.id.imgArrow)
        public ImageView imgArrow;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
