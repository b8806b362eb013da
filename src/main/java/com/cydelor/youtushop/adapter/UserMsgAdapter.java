/*
 * Lists conversations using the same SystemMsgBean type as the system list. The bean's title is
 * shown as the peer name and its content as the last message. The time is formatted by
 * SystemMsgAdapter.formatTime, an unread marker appears for state "0", and the avatar is loaded
 * through CommonUtils.showImage. Rows are recycled through a ViewHolder.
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
import com.cydelor.youtushop.bean.SystemMsgBean;
import com.cydelor.youtushop.utils.CommonUtils;

import java.util.List;

/**
 * 用户消息（会话）列表Adapter：对方头像、昵称、最后一条消息、时间，未读（state 为 0）的显示红点
 */
public class UserMsgAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Held by reference, so the caller must call notifyDataSetChanged after editing it.
     */
    private List<SystemMsgBean> list;

    public UserMsgAdapter(Context mContext, List<SystemMsgBean> mList) {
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
            convertView = inflater.inflate(R.layout.user_msg_list_item, null);
            holder = new ViewHolder();
            holder.imgHead = (ImageView) convertView.findViewById(R.id.imgHead);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.tvState = (TextView) convertView.findViewById(R.id.tvState);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SystemMsgBean bean = list.get(position);

        // The name field is filled from getTitle, since this adapter reads no separate name from
        // the bean.
        holder.tvName.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
        holder.tvContent.setText(TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent());
        // Shares the system list's time rule: all-digit strings are converted and any other text
        // is shown as is.
        holder.tvTime.setText(SystemMsgAdapter.formatTime(bean.getTime()));
        // Only "0" makes the marker visible. Any other state, including null, removes it with
        // GONE.
        holder.tvState.setVisibility("0".equals(bean.getState()) ? View.VISIBLE : View.GONE);
        // The avatar is requested on every bind, including for recycled rows, so the image view is
        // pointed at the current row's avatar.
        CommonUtils.showImage(mContext, holder.imgHead, bean.getAvatar(), 0);
        return convertView;
    }

    private static class ViewHolder {
        ImageView imgHead;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        TextView tvState;
    }
}
