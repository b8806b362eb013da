/*
 * Shows one page of the chat input's emoji picker. The constructor copies at most 28 entries from
 * the full list, starting at the page index times 28. Each cell is an ImageView whose drawable is
 * looked up by the entry's name, and tapping a cell passes that entry's name and text to
 * OnItemCallBack.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cydelor.youtushop.bean.ChatMsgIconBean;
import com.cydelor.youtushop.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入框表情
 */
public class ChatIconAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChatMsgIconBean> mList;
    private int count = 28;
    private OnItemCallBack mOnItemCallBack;

    public ChatIconAdapter(Context context, List<ChatMsgIconBean> list, int position, OnItemCallBack callBack) {
        mOnItemCallBack = callBack;
        mContext = context;
        // For page 2 with 60 emojis, start is 56 and end is 84, so the loop copies items 56 to 59
        // and the page has four cells; a page past the end of the list is empty.
        int start = count * position;
        int end = start + count;
        mList = new ArrayList<>();
        for (int i = start; i < list.size() && i < end; i++) {
            mList.add(list.get(i));
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ImageView imgIcon = (ImageView) convertView;
        if (imgIcon == null) {
            imgIcon = new ImageView(mContext);
            // Cells fill the column width and take a height that CommonUtils.getCalculatedSize
            // derives from 30.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, CommonUtils.getCalculatedSize(mContext, 30));
            imgIcon.setLayoutParams(params);
            holder = new ViewHolder(imgIcon);
            imgIcon.setTag(holder);
        } else {
            holder = (ViewHolder) imgIcon.getTag();
        }
        // The drawable id is resolved at runtime from the entry name within this app's package, so
        // each name must match a drawable resource name.
        holder.imgView.setImageResource(mContext.getResources().getIdentifier(mList.get(position).getName(), "drawable", mContext.getPackageName()));
        holder.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemCallBack.handler(mList.get(position).getName(), mList.get(position).getText());
            }
        });
        return imgIcon;
    }

    class ViewHolder {
        ImageView imgView;

        public ViewHolder(ImageView imgView) {
            this.imgView = imgView;
        }
    }

    public interface OnItemCallBack {
        public void handler(String name, String text);
    }
}
