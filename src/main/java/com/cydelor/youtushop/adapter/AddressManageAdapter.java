/*
 * Binds a list of address beans to rows that show name, phone, the combined address and a default
 * marker. Taps on three row actions become listener callbacks that carry the row position and an
 * action code. Rows are recycled through a ViewHolder kept in the view tag. A null list reads as
 * zero rows.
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
import com.cydelor.youtushop.bean.AddressManageListBean;
import com.cydelor.youtushop.component.OnListItemStateListener;

import java.util.List;

/**
 * 地址管理列表Adapter：state 1 设为默认，2 编辑，3 删除
 */
public class AddressManageAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<AddressManageListBean> list;
    private OnListItemStateListener mOnListItemStateListener;

    public AddressManageAdapter(Context mContext, List<AddressManageListBean> mList, OnListItemStateListener mListener) {
        this.mContext = mContext;
        this.list = mList;
        this.mOnListItemStateListener = mListener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, but getItem and getView still expect a non-null list for
        // any position they are asked about.
        return list == null ? 0 : list.size();
    }

    @Override
    public AddressManageListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent, so the layout parameters on the XML root are
            // not applied.
            convertView = inflater.inflate(R.layout.address_manage_list_item, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tvPhone);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            holder.tvDefault = (TextView) convertView.findViewById(R.id.tvDefault);
            holder.tvSetDefault = (TextView) convertView.findViewById(R.id.tvSetDefault);
            holder.tvEdit = (TextView) convertView.findViewById(R.id.tvEdit);
            holder.tvDel = (TextView) convertView.findViewById(R.id.tvDel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AddressManageListBean bean = list.get(position);

        // A missing value shows as empty text instead of leaving a recycled row's old text.
        holder.tvName.setText(TextUtils.isEmpty(bean.getTrue_name()) ? "" : bean.getTrue_name());
        holder.tvPhone.setText(TextUtils.isEmpty(bean.getMob_phone()) ? "" : bean.getMob_phone());
        // Area and street are joined with one space and then trimmed. For example, area "A" plus
        // address "B" shows "A B", and an area alone shows "A".
        String address = "";
        if (!TextUtils.isEmpty(bean.getArea_info())) {
            address = bean.getArea_info() + " ";
        }
        if (!TextUtils.isEmpty(bean.getAddress())) {
            address += bean.getAddress();
        }
        holder.tvAddress.setText(address.trim());

        // 默认地址显示“默认”，其余显示“设为默认”
        if ("1".equals(bean.getIs_default())) {
            // Only the exact string "1" counts as the default; any other value, including null,
            // shows the set-default action.
            holder.tvDefault.setVisibility(View.VISIBLE);
            holder.tvSetDefault.setVisibility(View.GONE);
        } else {
            holder.tvDefault.setVisibility(View.GONE);
            holder.tvSetDefault.setVisibility(View.VISIBLE);
        }

        // Listeners are reattached on every bind, so a recycled row reports its current position
        // and not the one it was first built for.
        onClickItem(holder.tvSetDefault, position, 1);
        onClickItem(holder.tvEdit, position, 2);
        onClickItem(holder.tvDel, position, 3);
        return convertView;
    }

    private void onClickItem(View v, final int position, final int state) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is dropped when no listener was supplied.
                if (mOnListItemStateListener != null) {
                    mOnListItemStateListener.handler(position, state);
                }
            }
        });
    }

    private static class ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;
        TextView tvDefault;
        TextView tvSetDefault;
        TextView tvEdit;
        TextView tvDel;
    }
}
