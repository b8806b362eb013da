/*
 * Adapts welfare list beans to rows of two kinds. A bean whose state is "3" shows only the
 * red-stone block; every other bean shows a voucher block with face value, validity range,
 * received status and image. Both date ends go through formatDate, which formats with DateUtils
 * and falls back to the raw text. Rows are recycled through a ViewHolder kept in the view tag, and
 * a null list gives zero rows.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.DayDayWelfareListDataBean;
import com.cydelor.youtushop.util.DateUtils;
import com.cydelor.youtushop.utils.CommonUtils;

import java.util.List;

/**
 * 天天福利 代金券列表Adapter
 */
public class DayDayWelfareAdapter extends BaseAdapter {

    /** 红石领取项的状态 */
    private static final String STATE_RED_STONE = "3";

    private Context mContext;
    private LayoutInflater inflater;
    private List<DayDayWelfareListDataBean> list;

    public DayDayWelfareAdapter(Context mContext, List<DayDayWelfareListDataBean> mList) {
        this.mContext = mContext;
        this.list = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public DayDayWelfareListDataBean getItem(int position) {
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
            convertView = inflater.inflate(R.layout.day_day_welfare_item, null);
            holder = new ViewHolder();
            holder.llRedStone = (LinearLayout) convertView.findViewById(R.id.llRedStone);
            holder.llVoucher = (LinearLayout) convertView.findViewById(R.id.llVoucher);
            holder.imgView = (ImageView) convertView.findViewById(R.id.imgView);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.tvReceive = (TextView) convertView.findViewById(R.id.tvReceive);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DayDayWelfareListDataBean bean = list.get(position);

        // 红石领取项：只显示领取提示，点击由Activity处理
        if (STATE_RED_STONE.equals(bean.getState())) {
            // The voucher block is hidden and the method returns early, so a recycled row's
            // voucher fields keep their old values but stay invisible.
            holder.llRedStone.setVisibility(View.VISIBLE);
            holder.llVoucher.setVisibility(View.GONE);
            return convertView;
        }
        // Both visibilities are reset for voucher rows, because a recycled view may have been a
        // red-stone row.
        holder.llRedStone.setVisibility(View.GONE);
        holder.llVoucher.setVisibility(View.VISIBLE);

        // 面值
        if (!TextUtils.isEmpty(bean.getVoucher_money())) {
            // The amount string is inserted into the rmb_unit_2 format resource exactly as
            // received.
            holder.tvMoney.setText(String.format(mContext.getString(R.string.rmb_unit_2), bean.getVoucher_money()));
        } else {
            holder.tvMoney.setText("");
        }

        // 有效期
        String start = formatDate(bean.getVoucher_start());
        String end = formatDate(bean.getVoucher_end());
        // The range line appears when either end is present, and a missing end leaves its side
        // blank; for example, a missing end date gives "<start> - ".
        if (!TextUtils.isEmpty(start) || !TextUtils.isEmpty(end)) {
            holder.tvTime.setText(String.format(mContext.getString(R.string.time_f), start + " - " + end));
        } else {
            holder.tvTime.setText("");
        }

        // 是否已领取
        if ("1".equals(bean.getIs_receive()) || "true".equalsIgnoreCase(bean.getIs_receive())) {
            // A voucher counts as received when the value is "1" or "true" in any letter case. Any
            // other value, including null, shows the get-voucher text and colour.
            holder.tvReceive.setText(mContext.getString(R.string.has_got));
            holder.tvReceive.setTextColor(mContext.getResources().getColor(R.color.fuli_geted_bg));
        } else {
            holder.tvReceive.setText(mContext.getString(R.string.get_discolunt));
            holder.tvReceive.setTextColor(mContext.getResources().getColor(R.color.fuli_get_bg));
        }

        // The image is bound on every voucher row, so a recycled row always shows its own image.
        CommonUtils.showImage(mContext, holder.imgView, bean.getVoucher_image(), 0);
        return convertView;
    }

    /**
     * 时间戳（秒或毫秒）转成 yyyy.MM.dd，不是时间戳时原样返回
     */
    private String formatDate(String time) {
        // Null or empty input returns an empty string, which lets getView blank the range line
        // when both ends are missing.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            // The input passes through checkTimeLength, and DateUtils then formats it with the
            // yyyy.MM.dd pattern. A NumberFormatException from either call returns the input
            // unchanged.
            return DateUtils.convertDate("yyyy.MM.dd", CommonUtils.checkTimeLength(time), false);
        } catch (NumberFormatException e) {
            return time;
        }
    }

    private static class ViewHolder {
        LinearLayout llRedStone;
        LinearLayout llVoucher;
        ImageView imgView;
        TextView tvMoney;
        TextView tvTime;
        TextView tvReceive;
    }
}
