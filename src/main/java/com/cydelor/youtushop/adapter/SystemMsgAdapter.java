/*
 * Renders system message rows with a title, content, a time and an unread marker. Time text goes
 * through formatTime, which UserMsgAdapter also calls, so any change to formatTime affects both
 * lists. Rows are recycled through a ViewHolder. Empty fields are cleared so recycled rows show no
 * stale text.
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
import com.cydelor.youtushop.bean.SystemMsgBean;
import com.cydelor.youtushop.utils.CommonUtils;

import java.util.List;

/**
 * 系统消息列表Adapter：标题、内容、时间，未读（state 为 0）的显示红点
 */
public class SystemMsgAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<SystemMsgBean> list;

    public SystemMsgAdapter(Context mContext, List<SystemMsgBean> mList) {
        this.mContext = mContext;
        this.list = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public SystemMsgBean getItem(int position) {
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
            convertView = inflater.inflate(R.layout.system_msg_list_item, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.tvState = (TextView) convertView.findViewById(R.id.tvState);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SystemMsgBean bean = list.get(position);

        // Null or empty strings become "" so a recycled row's old text is replaced.
        holder.tvTitle.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
        holder.tvContent.setText(TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent());
        holder.tvTime.setText(formatTime(bean.getTime()));
        // Only the exact string "0" shows the marker. Null, "1" or any other value hides it with
        // GONE, so it also takes no space.
        holder.tvState.setVisibility("0".equals(bean.getState()) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * 时间戳（秒或毫秒）转成文字，其余原样显示
     */
    static String formatTime(String time) {
        // A null or empty time gives an empty label.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // The whole string must be digits, so "1500000000" goes through checkTimeLength and then
        // formatUnixTime. Text such as "12:30", "-5" or "1.5" is returned unchanged.
        if (time.matches("\\d+")) {
            return CommonUtils.formatUnixTime(String.valueOf(CommonUtils.checkTimeLength(time)));
        }
        return time;
    }

    private static class ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        TextView tvState;
    }
}
