/*
 * Feeds a ListView of chat messages, drawing each ChatDataBean as a left bubble when it was sent
 * by someone other than the stored uid, or a right bubble when that uid sent it. Text messages
 * pass through setText, which swaps emoji codes for ImageSpans built from ConstantUtils.emojiList.
 * Image messages load through Glide and report taps to OnChatListItemListener with the row
 * position. Avatars come from setFriendAvatar for the left side and from setUserInfo for the right
 * side. setUserInfo must supply a uid before the list first draws, because getView calls
 * uid.equals on every row.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.ChatDataBean;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天详情页
 */
public class ChatAdapter extends BaseAdapter {

    private Context context;
    private List<ChatDataBean> list;
    private LayoutInflater inflater;
    private OnChatListItemListener mOnChatListItemListener;
    /**
     * toAvatar is drawn beside left-side rows and fromAvatar beside right-side rows; both stay
     * null until a setter passes a non-empty value.
     */
    private String fromAvatar, toAvatar;
    private String uid;

    /**
     * Scratch state that setText reuses on every call instead of locals. isFind records whether
     * any emoji code matched and is reset to false after each message that goes through the emoji
     * path.
     */
    private Pattern pattern;
    private Matcher matcher;
    private MatchResult result;
    private ImageSpan imageSpan;
    private SpannableString spannableString;
    private int start, end;
    private String str;
    private boolean isFind = false;

    public ChatAdapter(Context context, List<ChatDataBean> list, OnChatListItemListener onChatListItemListener) {
        this.context = context;
        this.list = list;
        this.mOnChatListItemListener = onChatListItemListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty value is ignored, so the last non-empty avatar stays in use.
     */
    public void setFriendAvatar(String toAvatar) {
        if (!TextUtils.isEmpty(toAvatar)) this.toAvatar = toAvatar;
    }

    public void setUserInfo(String uid, String fromAvatar) {
        if (!TextUtils.isEmpty(uid)) this.uid = uid;
        if (!TextUtils.isEmpty(fromAvatar)) this.fromAvatar = fromAvatar;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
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
            convertView = inflater.inflate(R.layout.chat_list_item, null);
            holder = new ViewHolder();
            holder.layoutLeft = (LinearLayout) convertView.findViewById(R.id.layoutLeft);
            holder.imgHeadLeft = (ImageView) convertView.findViewById(R.id.imgHeadLeft);
            holder.tvContentLeft = (TextView) convertView.findViewById(R.id.tvContentLeft);
            holder.imgContentLeft = (ImageView) convertView.findViewById(R.id.imgContentLeft);
            holder.layoutRight = (LinearLayout) convertView.findViewById(R.id.layoutRight);
            holder.imgHeadRight = (ImageView) convertView.findViewById(R.id.imgHeadRight);
            holder.tvContentRight = (TextView) convertView.findViewById(R.id.tvContentRight);
            holder.imgContentRight = (ImageView) convertView.findViewById(R.id.imgContentRight);
            // The holder is stored in the tag so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each branch hides the other side's layout, which a recycled row may still be showing,
        // and within a side an empty path means a text message while any other path shows only the
        // image.
        if (!uid.equals(list.get(position).getFrom_id())) {
            holder.layoutLeft.setVisibility(View.VISIBLE);
            holder.layoutRight.setVisibility(View.GONE);
            if (TextUtils.isEmpty(list.get(position).getPath())) {
                holder.tvContentLeft.setVisibility(View.VISIBLE);
                holder.imgContentLeft.setVisibility(View.GONE);
                setText(holder.tvContentLeft, list.get(position).getContent());
            } else {
                holder.tvContentLeft.setVisibility(View.GONE);
                holder.imgContentLeft.setVisibility(View.VISIBLE);
                downloadImage(holder.imgContentLeft, list.get(position).getPath(), list.get(position).isCurrent());
                // The listener is set again on every bind so that a recycled view reports its
                // current position, not the position it was created for.
                onImageViewClick(holder.imgContentLeft, position);
            }
            downloadHead(holder.imgHeadLeft, toAvatar);
        } else {
            holder.layoutLeft.setVisibility(View.GONE);
            holder.layoutRight.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(list.get(position).getPath())) {
                holder.tvContentRight.setVisibility(View.VISIBLE);
                holder.imgContentRight.setVisibility(View.GONE);
                setText(holder.tvContentRight, list.get(position).getContent());
            } else {
                holder.tvContentRight.setVisibility(View.GONE);
                holder.imgContentRight.setVisibility(View.VISIBLE);
                downloadImage(holder.imgContentRight, list.get(position).getPath(), list.get(position).isCurrent());
                onImageViewClick(holder.imgContentRight, position);
            }
            downloadHead(holder.imgHeadRight, fromAvatar);
        }
        return convertView;
    }

    private void onImageViewClick(ImageView imView, final int position) {
        imView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnChatListItemListener.handler(position);
            }
        });
    }

    private void downloadImage(ImageView imgView, String path, boolean isCurrent) {
        if (!TextUtils.isEmpty(path) && imgView != null) {
            String url;
            if (isCurrent || path.contains("http://")) {
                url = path;
            } else {
                url = "http://api.shop.example/mobile/" + path;
            }
            Glide.with(context)
                    .load(url)
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgView);
        }
    }

    /**
     * Loads an avatar with the same relative-path rule as downloadImage and uses the default head
     * drawable as both placeholder and error image. An empty url starts no Glide load; it sets
     * that drawable as the view's background instead.
     */
    private void downloadHead(ImageView imgHead, String url) {
        if (!TextUtils.isEmpty(url) && imgHead != null) {
            if (!url.contains("http://")) {
                url = "http://api.shop.example/mobile/" + url;
            }
            Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.icon_member_head_default_1)
                    .error(R.drawable.icon_member_head_default_1)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgHead);
        } else {
            imgHead.setBackgroundResource(R.drawable.icon_member_head_default_1);
        }
    }

    /**
     * A null or empty message leaves the TextView untouched. With no emoji list loaded, the raw
     * text is shown. Otherwise each code such as "[e12]" is looked up by its text among the emoji
     * entries and covered by an ImageSpan made from that entry's named bitmap.
     */
    private void setText(TextView tv, String msg) {
        if (msg != null && !"".equals(msg)) {
            if (ConstantUtils.emojiList != null && ConstantUtils.emojiList.size() > 0) {
                spannableString = new SpannableString(msg);
                // The pattern matches '[', 'e', one to three digits and ']'. For "hi[e12]" the
                // match runs from index 2 to 7, so the span covers exactly those five characters.
                pattern = Pattern.compile("\\[e[0-9]{1,3}]");
                matcher = pattern.matcher(msg);
                while (matcher.find()) {
                    isFind = true;
                    result = matcher.toMatchResult();
                    start = matcher.start();
                    end = matcher.end();
                    str = result.group();
                    // Every entry is compared, so duplicate texts each add a span over the same
                    // range, and a code with no matching entry stays plain text.
                    for (int i = 0; i < ConstantUtils.emojiList.size(); i++) {
                        if (str.equals(ConstantUtils.emojiList.get(i).getText())) {
                            imageSpan = new ImageSpan(context,
                                    CommonUtils.getResourcesBitmap(context, ConstantUtils.emojiList.get(i).getName()));
                            spannableString.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    tv.setText(spannableString);
                }
                // When nothing matched, the plain string is shown because the spannable was never
                // applied.
                if (!isFind) tv.setText(msg);
                isFind = false;
            } else {
                tv.setText(msg);
            }
        }
    }

    private class ViewHolder {
        LinearLayout layoutLeft, layoutRight;
        ImageView imgHeadLeft, imgContentLeft;
        ImageView imgHeadRight, imgContentRight;
        TextView tvContentLeft, tvContentRight;
    }

    public interface OnChatListItemListener {
        public void handler(int position);
    }
}
