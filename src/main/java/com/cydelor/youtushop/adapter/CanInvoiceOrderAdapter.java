/*
 * Renders the orders that can be invoiced, one row per CanInvoiceOrderDataBean, showing a check
 * icon, a pump and fuel summary, the station, the time and the amount. Rows are reused through a
 * ViewHolder stored in the view's tag. Every field is rewritten on each bind, so a recycled row
 * never shows stale text or a stale check state. replaceData swaps the contents of the list the
 * adapter was built with and refreshes the list.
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
import com.cydelor.youtushop.http.bean.CanInvoiceOrderDataBean;

import com.cydelor.youtushop.base.MyBaseAdapter;
import java.util.List;

public class CanInvoiceOrderAdapter extends MyBaseAdapter<CanInvoiceOrderDataBean> {

    public Context context;

    public LayoutInflater inflater;

    /**
     * The same list object that was passed to the constructor; replaceData changes it in place, so
     * the caller's list changes too.
     */
    public List<CanInvoiceOrderDataBean> data;

    public CanInvoiceOrderAdapter(Context context, List<CanInvoiceOrderDataBean> list) {
        super(context, list);
        this.context = context;
        this.data = list;
        inflater = LayoutInflater.from(this.context);
    }

    public void replaceData(List<CanInvoiceOrderDataBean> list) {
        // A null list leaves the current rows untouched.
        if (list != null) {
            data.clear();
            data.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CanInvoiceOrderAdapter.ViewHolder holder;
        // A new row is inflated only when there is no view to reuse; otherwise the holder kept in
        // its tag is taken back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.can_invoice_order_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CanInvoiceOrderAdapter.ViewHolder) convertView.getTag();
        }
        // isCheck picks the selected or unselected icon on every bind.
        if (data.get(position).isCheck()) {
            holder.imgChoose.setImageResource(R.drawable.ic_can_invoice_order_s);
        } else {
            holder.imgChoose.setImageResource(R.drawable.ic_can_invoice_order_n);
        }

        if (!TextUtils.isEmpty(data.get(position).getAddTime())) {
            holder.tvTime.setText(data.get(position).getAddTime());
        } else {
            holder.tvTime.setText("");
        }
        if (!TextUtils.isEmpty(data.get(position).getStationName())) {
            holder.tvStation.setText(data.get(position).getStationName());
        } else {
            holder.tvStation.setText("");
        }
        if (!TextUtils.isEmpty(data.get(position).getOrderAmount())) {
            holder.tvMoney.setText(data.get(position).getOrderAmount());
        } else {
            holder.tvMoney.setText("");
        }

        // The title needs all three of gun id, serial and volume; if any is empty the row shows a
        // blank title.
        String stationGunid = data.get(position).getStationGunid();
        String oilSerial = data.get(position).getOilSerial();
        String oilNum = data.get(position).getOilNum();

        // strip every '#' from the serial
        String s = "##" + oilSerial;
        if (s.contains("#")) {
            s = s.replace("#", "");
        }

        if (!TextUtils.isEmpty(stationGunid) && !TextUtils.isEmpty(s)
                && !TextUtils.isEmpty(oilNum)) {
            // For example, gun 3, serial 92# and volume 20 give 油枪:3号  油品:92#  数量:20L, with the #
            // written again after the stripped serial.
            holder.tvTitle.setText("油枪:" + stationGunid + "号  "
                    + "油品:" + s + "#  数量:" + oilNum + "L");
        } else {
            holder.tvTitle.setText("");
        }


        return convertView;
    }

    public class ViewHolder {

        @Bind(R.id.imgChoose)
        public ImageView imgChoose;

        @Bind(R.id.tvTitle)
        public TextView tvTitle;

        @Bind(R.id.tvStation)
        public TextView tvStation;

        @Bind(R.id.tvTime)
        public TextView tvTime;

        @Bind(R.id.tvMoney)
        public TextView tvMoney;

        /**
         * Fills the annotated fields from the row view through the generated ViewBinder.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
