/*
 * Shows the coupons that can be used on an order and returns the one the user taps to the hosting
 * activity. initViews reads the order from the fragment arguments and sends its total list to the
 * server. On success it stores the coupon list, creates the adapter and calls getData to fill the
 * list or show the empty layout. Each row's ViewHolder draws one coupon, and a tap puts that
 * coupon into the result intent and finishes the activity.
 */
package com.cydelor.youtushop.activity.discount;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.base.BaseFragment;
import com.cydelor.youtushop.base.MyBaseAdapter;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.bean.ConfirmOrderDataBean;
import com.cydelor.youtushop.http.bean.DiscountCouponBean;
import com.cydelor.youtushop.http.bean.PlatformCouponsBean;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.http.parsebean.ParseDiscountBean;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.util.DateUtils;
import com.cydelor.youtushop.util.ImageUtil;
import com.cydelor.youtushop.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：订单可用优惠券页面
 */
public class OrderDiscountFragment extends BaseFragment {
    @Bind(R.id.lv_data)
    XListView lvData;
    @Bind(R.id.rl_nodata)
    LinearLayout rlNodata;
    private MyDiscountAdapter disAdapter;
    /**
     * Set once in the request's success callback. The adapter is built from this list and getData
     * reads it, so both run only after the response arrives.
     */
    private List<PlatformCouponsBean> rpt_list;

    private ConfirmOrderDataBean orderBean;

    @Override
    protected View initContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_discount, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void initViews(View v) {
        orderBean = (ConfirmOrderDataBean) getArguments().getSerializable("INTENT_DATA");
        Map<String, String> map = new HashMap<>();
        // The server receives the string form of the order's total list, so whatever toString
        // produces for that type is what gets sent.
        map.put("total_list", orderBean.getTotalList().toString());
        HttpUtils.getDiscountCoupon(map, new FoaviJsonHttpResponseHandler<ParseDiscountBean>(this, true, true) {
            @Override
            public void onSuccess(ParseDiscountBean bean) {
                super.onSuccess(bean);
                rpt_list = ((DiscountCouponBean) bean.getDatas()).getRpt_list();

                // The adapter is created inside the callback, after rpt_list is set, so it starts
                // with the returned coupons.
                disAdapter = new MyDiscountAdapter(getActivity());
                lvData.setAdapter(disAdapter);
                getData();
            }
        });
        // Pull-to-refresh and load-more are both turned off, so the coupon list is loaded only
        // this once per view.
        lvData.setRefreshTime();
        lvData.setPullLoadEnable(false);
        lvData.setPullRefreshEnable(false);
    }


    @Override
    protected void initData(View v) {
    }


    /**
     * Stops any refresh or load-more indicator first. It then shows the no-data layout when
     * CommUtil.isEmpty reports no coupons, or hides that layout and hands the list to the adapter.
     */
    public void getData() {
        lvData.setRefreshTime();
        lvData.stopLoadMore();
        lvData.stopRefresh();
        if (CommUtil.isEmpty(rpt_list)) {
            rlNodata.setVisibility(View.VISIBLE);
        } else {
            rlNodata.setVisibility(View.INVISIBLE);
            disAdapter.updateDatas(rpt_list);
        }
    }

    class MyDiscountAdapter extends MyBaseAdapter<PlatformCouponsBean> {

        private LayoutInflater inflater;
        private BaseActivity activity;

        /**
         * Takes a BaseActivity because a row click sets the result on that activity and finishes
         * it; the fragment passes getActivity().
         */
        public MyDiscountAdapter(BaseActivity context) {
            super(context, rpt_list);
            this.inflater = LayoutInflater.from(context);
            this.activity = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A new row is inflated and gets a holder in its tag only when
            // convertView is null; otherwise the stored holder is reused and redrawn for the new
            // position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_discount_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.draw(position);
            return convertView;
        }


        class ViewHolder implements View.OnClickListener {
            /**
             * Replaced on every draw, so a click on a recycled row returns the coupon it now
             * shows, not the one it first displayed.
             */
            PlatformCouponsBean itemData;
            @Bind(R.id.iv_left_bg)
            ImageView ivLeftBg;
            @Bind(R.id.tv_price_flag)
            TextView tvPriceFlag;
            @Bind(R.id.tvPrice)
            TextView tvPrice;
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.tv_date)
            TextView tvDate;
            @Bind(R.id.iv_right_bg)
            ImageView ivRightBg;
            @Bind(R.id.iv_status)
            ImageView ivStatus;
            @Bind(R.id.rlItem)
            LinearLayout rlItem;
            @Bind(R.id.iv_net_bg)
            ImageView ivNetBg;
            @Bind(R.id.lv_layout_item)
            LinearLayout lvLayoutItem;
            @Bind(R.id.tv_ticket_price)
            TextView tv_ticket_price;
            @Bind(R.id.tv_ticket_rule)
            TextView tv_ticket_rule;
            @Bind(R.id.tv_ticket_type)
            TextView tv_ticket_type;
            @Bind(R.id.tv_ticket_name)
            TextView tv_ticket_name;
            @Bind(R.id.tv_ticket_goods_type)
            TextView tv_ticket_goods_type;
            @Bind(R.id.tv_ticket_time)
            TextView tv_ticket_time;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
                lvLayoutItem.setOnClickListener(this);
            }

            void draw(int position) {
                itemData = (PlatformCouponsBean) getItem(position);
                // A coupon with a custom image shows only ivNetBg with that image; otherwise only
                // the built layout rlItem is shown. Both branches set both visibilities because a
                // recycled row may still carry the other state.
                if (itemData.getRpacket_customimg() != null && !CommUtil.isEmpty(itemData.getRpacket_customimg())) {
                    ivNetBg.setVisibility(View.VISIBLE);
                    rlItem.setVisibility(View.GONE);
                    ImageUtil.displayImage(itemData.getRpacket_customimg(), ivNetBg, true);
                } else {
                    ivNetBg.setVisibility(View.GONE);
                    rlItem.setVisibility(View.VISIBLE);
                }
                tv_ticket_price.setText(itemData.getRpacket_price().toString());
                // The rule reads as a minimum spend: a limit of 100 gives "满100元可用", meaning
                // usable once the order reaches 100 yuan.
                tv_ticket_rule.setText("满" + itemData.getRpacket_limit() + "元可用");
                tv_ticket_type.setText("线上券");
                // The end date is passed along with the pattern yyyy-MM-dd HH:mm:ss and is
                // prefixed with "valid until".
                tv_ticket_time.setText("有效期至：" + DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", itemData.getRpacket_end_date(), false));
                tv_ticket_goods_type.setText("所有商品可用");
                tv_ticket_name.setText(itemData.getRpacket_title());

                ivRightBg.setVisibility(View.INVISIBLE);
                ivStatus.setVisibility(View.INVISIBLE);
                ivRightBg.setTag(position);
            }

            @Override
            public void onClick(View v) {
                Intent intent;
                // Only the coupon body is registered for clicks. The chosen coupon goes back under
                // PlatformCouponsBean.KEY with RESULT_OK, and finishing the activity ends the
                // picker.
                switch (v.getId()) {
                    case R.id.lv_layout_item:
                        intent = new Intent();
                        intent.putExtra(PlatformCouponsBean.KEY, itemData);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the fragment's view is torn down, since the fragment can
        // outlive its view.
        ButterKnife.unbind(this);
    }
}
