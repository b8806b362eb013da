/*
 * Binds group-buy beans into recycled list rows showing image, name, group price, group size and,
 * when positive, how many buyers are still missing. Child views are cached in a ViewHolder on the
 * row tag. The missing count is computed from two string fields through the lenient toInt parser.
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
import com.cydelor.youtushop.bean.GroupBuyListDataListBean;
import com.cydelor.youtushop.utils.CommonUtils;

import java.util.List;

/**
 * 团购列表Adapter
 */
public class GroupBuyAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<GroupBuyListDataListBean> list;

    public GroupBuyAdapter(Context mContext, List<GroupBuyListDataListBean> mList) {
        this.mContext = mContext;
        this.list = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested.
        return list == null ? 0 : list.size();
    }

    @Override
    public GroupBuyListDataListBean getItem(int position) {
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
            convertView = inflater.inflate(R.layout.group_buy_list_item, null);
            holder = new ViewHolder();
            holder.imgView = (ImageView) convertView.findViewById(R.id.imgView);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvPerson = (TextView) convertView.findViewById(R.id.tvPerson);
            holder.tvLess = (TextView) convertView.findViewById(R.id.tvLess);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GroupBuyListDataListBean bean = list.get(position);

        if (!TextUtils.isEmpty(bean.getGroupbuy_name())) {
            holder.tvTitle.setText(bean.getGroupbuy_name());
        } else {
            holder.tvTitle.setText("");
        }

        // 团购价
        if (!TextUtils.isEmpty(bean.getGroupbuy_price())) {
            holder.tvPrice.setText(String.format(mContext.getString(R.string.rmb_unit_2), bean.getGroupbuy_price()));
        } else {
            holder.tvPrice.setText("");
        }

        // 几人团
        if (!TextUtils.isEmpty(bean.getBuyer_limit())) {
            // The group size goes through the more_group_buy_price format resource; an empty limit
            // leaves the text blank.
            holder.tvPerson.setText(String.format(mContext.getString(R.string.more_group_buy_price), bean.getBuyer_limit()));
        } else {
            holder.tvPerson.setText("");
        }

        // 还差几人成团
        int less = toInt(bean.getBuyer_limit()) - toInt(bean.getBuyer_count());
        // Example: limit "5" and count "3" give less = 2, which is shown through less_person; a
        // count of "5" or more gives zero or less and hides the line. Blank or unparsable values
        // count as 0, so an empty limit always hides it.
        if (less > 0) {
            holder.tvLess.setVisibility(View.VISIBLE);
            holder.tvLess.setText(String.format(mContext.getString(R.string.less_person), less + ""));
        } else {
            // GONE here also clears a value left on a recycled row by an earlier bean.
            holder.tvLess.setVisibility(View.GONE);
        }

        CommonUtils.showImage(mContext, holder.imgView, bean.getGroupbuy_image(), 0);
        return convertView;
    }

    /**
     * Turns a possibly null, blank or padded string into an int: " 7 " gives 7 after trim, while
     * null, "", "abc" or a value past the int range give 0 instead of throwing.
     */
    private int toInt(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static class ViewHolder {
        ImageView imgView;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvPerson;
        TextView tvLess;
    }
}
