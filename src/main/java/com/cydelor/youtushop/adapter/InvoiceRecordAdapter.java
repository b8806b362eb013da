/*
 * Fills invoice record rows from InvoiceRecordBean items. Each row shows a title built from the
 * oil serial and oil number, the invoice title name, the issue time behind a fixed label, and the
 * amount with a yuan sign. Views are inflated once per row and reused through a ViewHolder kept in
 * the tag. Every branch writes a value, so recycled rows never show stale data.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.bean.InvoiceRecordBean;

import com.cydelor.youtushop.base.MyBaseAdapter;
import java.util.List;

public class InvoiceRecordAdapter extends MyBaseAdapter<InvoiceRecordBean> {

    public Context context;
    public LayoutInflater inflater;
    public List<InvoiceRecordBean> items;

    public InvoiceRecordAdapter(Context context, List<InvoiceRecordBean> items) {
        super(context, items);
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.invoice_record_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both parts are read first because the title is built only when both are present.
        String oilSerial = items.get(position).getOilSerial();
        String oilNum = items.get(position).getOilNum();

        // If either part is empty the whole title is blanked; for example, serial "A" and number
        // "B" give "A 汽油   B" with the fixed spacing.
        if (!TextUtils.isEmpty(oilSerial) && !TextUtils.isEmpty(oilNum)) {
            holder.tvTitle.setText(oilSerial + " 汽油   " + oilNum);
        } else {
            holder.tvTitle.setText("");
        }

        if (!TextUtils.isEmpty(items.get(position).getTitleName())) {
            holder.tvName.setText(items.get(position).getTitleName());
        } else {
            holder.tvName.setText("");
        }

        // The 开票时间： label is kept even when the time is empty, so the row still shows its caption.
        if (!TextUtils.isEmpty(items.get(position).getInvAddTime())) {
            holder.tvTime.setText("开票时间：" + items.get(position).getInvAddTime());
        } else {
            holder.tvTime.setText("开票时间：");
        }

        // ¥ is put in front of the raw amount string, so "12.50" shows as "¥12.50", and an empty
        // amount clears the field.
        if (!TextUtils.isEmpty(items.get(position).getInvAmount())) {
            holder.tvMoney.setText("¥" + items.get(position).getInvAmount());
        } else {
            holder.tvMoney.setText("");
        }

        return convertView;
    }

    /**
     * 定义ViewHolder
     */
    public class ViewHolder {
        @Bind(R.id.tvTitle)
        public TextView tvTitle;
        @Bind(R.id.tvName)
        public TextView tvName;
        @Bind(R.id.tvTime)
        public TextView tvTime;
        @Bind(R.id.tvMoney)
        public TextView tvMoney;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
