/*
 * Feeds a ViewPager of recommended group buys. It inflates one page per bean with image, name,
 * price, group size and remaining time, and opens the goods detail screen when a page is tapped.
 * Each live page is recorded in a SparseArray keyed by position when it is created and dropped
 * when it is destroyed. notifyDataSetChanged then rewrites only the time text of the recorded
 * pages from the current beans, without rebuilding them.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.GoodsDetailActivity;
import com.cydelor.youtushop.bean.GroupBuyListDataListBean;
import com.cydelor.youtushop.utils.CommonUtils;

import java.util.List;

/**
 * 团购列表头部推荐团购的ViewPager Adapter
 */
public class GroupBuyHeaderViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<GroupBuyListDataListBean> list;
    /** 当前已创建的页面，倒计时刷新时只更新时间 */
    private SparseArray<View> views = new SparseArray<View>();

    public GroupBuyHeaderViewPagerAdapter(Context context, List<GroupBuyListDataListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Dropping the entry keeps notifyDataSetChanged from touching a page the pager has already
        // removed.
        views.remove(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.group_buy_header_pager_item, null);
        ImageView imgView = (ImageView) view.findViewById(R.id.imgView);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        TextView tvPerson = (TextView) view.findViewById(R.id.tvPerson);

        // The bean is final so the click listener can capture it; a tap uses the goods id of the
        // bean that was bound when the page was built.
        final GroupBuyListDataListBean bean = list.get(position);
        if (!TextUtils.isEmpty(bean.getGroupbuy_name())) {
            tvTitle.setText(bean.getGroupbuy_name());
        } else {
            tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(bean.getGroupbuy_price())) {
            tvPrice.setText(String.format(mContext.getString(R.string.rmb_unit_2), bean.getGroupbuy_price()));
        } else {
            tvPrice.setText("");
        }
        if (!TextUtils.isEmpty(bean.getBuyer_limit())) {
            tvPerson.setText(String.format(mContext.getString(R.string.more_group_buy_price), bean.getBuyer_limit()));
        } else {
            tvPerson.setText("");
        }
        CommonUtils.showImage(mContext, imgView, bean.getGroupbuy_image(), 0);
        setTime(view, bean);

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes GoodsDetailActivity and the goods id, under the key "id", to
                // CommonUtils.changeActivity.
                CommonUtils.changeActivity(mContext, GoodsDetailActivity.class, "id", bean.getGoods_id());
            }
        });

        container.addView(view);
        // Registering the page here makes it reachable for later time refreshes.
        views.put(position, view);
        return view;
    }

    /**
     * Activity每秒刷新倒计时后调用，更新已创建页面的剩余时间
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (int i = 0; i < views.size(); i++) {
            int position = views.keyAt(i);
            // The size check skips recorded positions that no longer exist if the list shrank,
            // avoiding an out-of-range get.
            if (list != null && position < list.size()) {
                setTime(views.valueAt(i), list.get(position));
            }
        }
    }

    // 剩余时间
    private void setTime(View view, GroupBuyListDataListBean bean) {
        // tvTime is looked up on each call rather than cached, because both instantiateItem and
        // the refresh loop pass in the whole page view.
        TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
        if (!TextUtils.isEmpty(bean.getTime())) {
            tvTime.setText(bean.getTime());
        } else {
            tvTime.setText("");
        }
    }

}
