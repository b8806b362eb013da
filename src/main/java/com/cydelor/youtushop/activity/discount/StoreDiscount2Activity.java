/*
 * Lists the store vouchers that apply to one store's part of an order and returns the voucher the
 * user taps. initViews reads the store bean passed as INTENT_DATA, initData sends that store's id,
 * goods total and goods ids to the voucher service, and the success callback either shows the
 * empty layout or hands the list to the adapter. initData relies on storeBean having been set in
 * initViews. Each row holder keeps the voucher it last drew, and a tap on the row puts that
 * voucher in the result Intent with RESULT_OK and closes the screen.
 */
package com.cydelor.youtushop.activity.discount;

import android.content.Intent;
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
import com.cydelor.youtushop.base.MyBaseAdapter;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.bean.ConfirmGoodsBean;
import com.cydelor.youtushop.http.bean.ConfirmStoreBean;
import com.cydelor.youtushop.http.bean.StoreCouponsBean;
import com.cydelor.youtushop.http.bean.StoreDiscountCouponsBean;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.http.parsebean.StoreDiscountBean;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.util.DateUtils;
import com.cydelor.youtushop.util.ImageUtil;
import com.cydelor.youtushop.xlistview.XListView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家店铺代金券
 */
public class StoreDiscount2Activity extends BaseActivity {


    /**
     * Created empty in initViews and filled only from the voucher request's success callback.
     */
    private MyDiscountAdapter disAdapter;
    @Bind(R.id.lv_data)
    XListView lvData;
    @Bind(R.id.rl_nodata)
    LinearLayout rlNodata;

    /**
     * Store section of the order handed in by the caller; its first goods entry supplies the store
     * id for the request.
     */
    private ConfirmStoreBean storeBean;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_store_discount2);
        // Must follow setContentView, because the binder looks lv_data and rl_nodata up in the
        // content view just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitleText(R.string.voucher_papers);
        setTitleLeftIcon(R.drawable.ic_back);

        // The caller must put a ConfirmStoreBean under INTENT_DATA; any other type fails this
        // cast, and a missing entry leaves storeBean null so initData fails.
        storeBean = (ConfirmStoreBean) getBundleExtra().getSerializable("INTENT_DATA");

        // The adapter starts with no rows, so the list is blank until the request succeeds.
        disAdapter = new MyDiscountAdapter(this);
        lvData.setAdapter(disAdapter);
        lvData.setRefreshTime();
        //代金券不需要刷新,分页等特性
        lvData.setPullLoadEnable(false);
        lvData.setPullRefreshEnable(false);
    }


    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        // The store id is read from the first goods entry, so goods_list must hold at least one
        // ConfirmGoodsBean.
        String store_id = ((ConfirmGoodsBean) storeBean.getGoods_list().get(0)).getStore_id();
        BigDecimal store_goods_total = storeBean.getStore_goods_total();
        String goods_ids = storeBean.getGoods_ids();
        map.put("store_id", store_id);
        // BigDecimal.toString keeps the scale, so a total of 12.50 is sent as "12.50".
        map.put("store_total", store_goods_total.toString());
        map.put("store_goods", goods_ids);
        HttpUtils.getStoreDiscountCoupon(map, new FoaviJsonHttpResponseHandler<StoreDiscountBean>(this, true, true) {
            @Override
            public void onSuccess(StoreDiscountBean bean) {
                super.onSuccess(bean);
                //成功才到了这里
                List<StoreCouponsBean> storeCouponsBeans = ((StoreDiscountCouponsBean) bean.getDatas()).getVoucher_list();
                // A null or empty list shows the no-data layout and leaves the adapter's rows as
                // they were.
                if (CommUtil.isEmpty(storeCouponsBeans)) {
                    rlNodata.setVisibility(View.VISIBLE);
                    return;
                } else {
                    // INVISIBLE hides the no-data layout but keeps its space in the layout, unlike
                    // GONE.
                    rlNodata.setVisibility(View.INVISIBLE);
                    disAdapter.updateDatas(storeCouponsBeans);
                }
            }
        });
        // These calls do not depend on the response, so they run whatever the request's outcome.
        lvData.setRefreshTime();
        lvData.stopLoadMore();
        lvData.stopRefresh();
    }


    /**
     * Rows come from MyBaseAdapter's data list, which updateDatas replaces; each row is drawn by
     * its ViewHolder.
     */
    class MyDiscountAdapter extends MyBaseAdapter<StoreCouponsBean> {

        private LayoutInflater inflater;


        public MyDiscountAdapter(BaseActivity context) {
            super(context, null);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when the list offers none to reuse; the holder kept in
            // the tag spares reused rows the view lookups, and draw runs in both cases so a reused
            // row shows its new position's voucher.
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

        /**
         * Acts as the row's click listener; itemData is reassigned on every draw, so a click
         * returns the voucher the row currently shows.
         */
        class ViewHolder implements View.OnClickListener {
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

            StoreCouponsBean itemData;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
                lvLayoutItem.setOnClickListener(this);
            }

            void draw(int position) {

                // getItem returns the voucher at this position from the adapter's list, cast to
                // its element type.
                itemData = (StoreCouponsBean) getItem(position);
                // No custom image shows the drawn card in rlItem; a custom image is loaded into
                // ivNetBg and replaces the card.
                if (itemData.getVoucher_t_customimg() == null
                        || CommUtil.isEmpty(itemData.getVoucher_t_customimg())) {
                    ivNetBg.setVisibility(View.GONE);
                    rlItem.setVisibility(View.VISIBLE);
                } else {
                    ImageUtil.displayImage(itemData.getVoucher_t_customimg(), ivNetBg, true);
                    ivNetBg.setVisibility(View.VISIBLE);
                    rlItem.setVisibility(View.GONE);
                }
                tv_ticket_price.setText(itemData.getVoucher_price().toString());
                // A voucher_limit of 100 gives "满100元可用", the minimum spend before the voucher
                // applies.
                tv_ticket_rule.setText("满" + itemData.getVoucher_limit() + "元可用");
                tv_ticket_type.setText("店铺券");
                tv_ticket_name.setText(itemData.getVoucher_title());
                tv_ticket_time.setText("有效期至：" + DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", itemData.getVoucher_end_date(), false));
                // Values other than "1" and "2" set no goods-scope text here.
                if ("1".equals(itemData.getVoucher_t_type())) {//商品类别（全部商品和指定商品）
                    tv_ticket_goods_type.setText("所有商品可用");
                } else if ("2".equals(itemData.getVoucher_t_type())) {
                    tv_ticket_goods_type.setText("指定商品可用");
                }
                // The right background and status icon are hidden for every store voucher; the row
                // position is kept as ivRightBg's tag.
                ivRightBg.setVisibility(View.INVISIBLE);
                ivStatus.setVisibility(View.INVISIBLE);
                ivRightBg.setTag(position);
            }

            @Override
            public void onClick(View v) {
                // Only lv_layout_item has this listener, so this is the single case handled.
                switch (v.getId()) {
                    case R.id.lv_layout_item: {
                        Intent intent = new Intent();
                        intent.putExtra(StoreCouponsBean.KEY, itemData);
                        // setResult must come before finish so the calling screen receives the
                        // chosen voucher with RESULT_OK.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                }
            }


        }
    }

}
