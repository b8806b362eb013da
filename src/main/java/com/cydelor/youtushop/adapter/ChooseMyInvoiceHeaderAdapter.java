/*
 * Lists saved invoice headers, one row per MyInvoiceHeaderDataBean, each showing its invoice
 * title. getView reuses rows through a ViewHolder kept in the view's tag and inflates
 * invoice_header_item only when no view is supplied.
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
import com.cydelor.youtushop.http.bean.MyInvoiceHeaderDataBean;

import com.cydelor.youtushop.base.MyBaseAdapter;
import java.util.List;

public class ChooseMyInvoiceHeaderAdapter extends MyBaseAdapter<MyInvoiceHeaderDataBean> {

    public Context context;

    public LayoutInflater inflater;

    /**
     * Holds the list given to the constructor; getView reads each position directly from it.
     */
    public List<MyInvoiceHeaderDataBean> data;

    public ChooseMyInvoiceHeaderAdapter(Context context, List<MyInvoiceHeaderDataBean> list) {
        super(context, list);
        this.context = context;
        this.data = list;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChooseMyInvoiceHeaderAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.invoice_header_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChooseMyInvoiceHeaderAdapter.ViewHolder) convertView.getTag();
        }
        // An empty or null title writes an empty string, so a recycled row does not keep the
        // previous title.
        if (!TextUtils.isEmpty(data.get(position).getInvoicetitle())) {
            holder.tvName.setText(data.get(position).getInvoicetitle());
        } else {
            holder.tvName.setText("");
        }
        return convertView;
    }

    public class ViewHolder {

        @Bind(R.id.tvName)
        public TextView tvName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
