/*
 * Binds offline-store beans into recycled rows with icon, name, a combined phone line and address,
 * with child views cached in a ViewHolder on the row tag. Missing text fields are written as
 * blank, so a reused row drops the previous store's data.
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
import com.cydelor.youtushop.bean.OfflineStoreListDataBean;
import com.cydelor.youtushop.utils.CommonUtils;

import java.util.List;

/**
 * 线下门店列表Adapter
 */
public class OfflineStoreListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<OfflineStoreListDataBean> list;

    public OfflineStoreListAdapter(Context mContext, List<OfflineStoreListDataBean> mList) {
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
    public OfflineStoreListDataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.offline_store_list_item, null);
            holder = new ViewHolder();
            holder.imgView = (ImageView) convertView.findViewById(R.id.imgView);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tvPhone);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OfflineStoreListDataBean bean = list.get(position);

        if (!TextUtils.isEmpty(bean.getPhysical_name())) {
            holder.tvName.setText(bean.getPhysical_name());
        } else {
            holder.tvName.setText("");
        }

        // 电话：座机和手机都有时一起显示
        String phone = "";
        // Landline and mobile are joined by two spaces when both exist: tel "A" and mobile "B"
        // give "A  B". If only one exists, that one is shown. If neither exists, phone stays "",
        // which still clears the field.
        if (!TextUtils.isEmpty(bean.getPhysical_tel())) {
            phone = bean.getPhysical_tel();
        }
        if (!TextUtils.isEmpty(bean.getPhysical_mobile())) {
            // This isEmpty check chooses between joining and using the mobile alone, so no leading
            // separator appears when there is no landline.
            phone = TextUtils.isEmpty(phone) ? bean.getPhysical_mobile() : phone + "  " + bean.getPhysical_mobile();
        }
        holder.tvPhone.setText(phone);

        if (!TextUtils.isEmpty(bean.getPhysical_address())) {
            holder.tvAddress.setText(bean.getPhysical_address());
        } else {
            holder.tvAddress.setText("");
        }

        // The icon URL goes to CommonUtils.showImage even when it is empty.
        CommonUtils.showImage(mContext, holder.imgView, bean.getPhysical_icon(), 0);
        return convertView;
    }

    private static class ViewHolder {
        ImageView imgView;
        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;
    }
}
