/*
 * Shows the screen after a payment succeeds: the amount paid, an optional promotional popup
 * fetched by pay serial number, and a paged list of the store's coupons the user can claim.
 * initContentView binds the views, initViews sets the list up for load-more only, and initData
 * reads the PayInfoDataBean from the bundle, starts the popup request, loads coupon page 1 and
 * broadcasts refreshes for the cart and order list. getData merges pages into parseBean, while the
 * adapter's ViewHolder draws each Bonus and sends claim requests, redrawing its row in place.
 * initViews and initData use the bound fields, so they depend on initContentView having run first.
 */
package com.cydelor.youtushop.activity.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.main.MainActivity;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.base.MyBaseAdapter;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.bean.Bonus;
import com.cydelor.youtushop.http.bean.PayInfoDataBean;
import com.cydelor.youtushop.http.bean.PaySuccessActivityInfoBean;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.http.parsebean.BonusPageDataBean;
import com.cydelor.youtushop.http.parsebean.ParseBonusBean;
import com.cydelor.youtushop.http.parsebean.ParseBonusPageBean;
import com.cydelor.youtushop.http.parsebean.PaySuccessActivityBean;
import com.cydelor.youtushop.util.Arith;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.util.DateUtils;
import com.cydelor.youtushop.util.ImageUtil;
import com.cydelor.youtushop.widget.PopupWindowViewPaySuccess;
import com.cydelor.youtushop.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaySuccessActivity extends BaseActivity {
    @Bind(R.id.lv_data)
    XListView lvData;
    @Bind(R.id.bt_complete)
    Button btComplete;
    @Bind(R.id.tv_money)
    TextView tvMoney;

    /**
     * Read from the bundle in initData; when it is absent, the amount text and the popup request
     * are skipped.
     */
    private PayInfoDataBean payInfo;
    private MyDiscountAdapter adapter;
    /**
     * Holds the last page response, whose result list is replaced with every coupon loaded so far;
     * the next page number is derived from it.
     */
    private ParseBonusPageBean parseBean;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitleRightText(R.string.complete);
        // The list stays hidden until the first coupon response arrives.
        lvData.setVisibility(View.INVISIBLE);
        // Only load-more is enabled, so paging normally moves forward; the refresh callback would
        // restart from page 1.
        lvData.setPullLoadEnable(true);
        lvData.setPullRefreshEnable(false);
        lvData.setRefreshTime();
        lvData.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(int id) {
                getData(false, true);
            }

            @Override
            public void onLoadMore(int id) {
                getData(false, false);
            }
        }, 0);
        adapter = new MyDiscountAdapter(this);
        lvData.setAdapter(adapter);
    }

    /**
     * Posts the pay serial number; the popup is shown only when the response has data and is_show
     * equals 1.
     */
    private void getPaySuccessActivity(String pay_sn) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("pay_sn", pay_sn);
        HttpUtils.paySuccessActivity(map, new FoaviJsonHttpResponseHandler<PaySuccessActivityBean>(this, true, true) {
            @Override
            public void onSuccess(PaySuccessActivityBean bean) {
                super.onSuccess(bean);
                PaySuccessActivityInfoBean datas = bean.getDatas();
                if (datas != null && bean.getDatas().getIs_show() == 1) {
                    setData(datas);
                }
            }
        });
    }

    /**
     * 弹出支付成功活动图片
     *
     * @param homeImage PaySuccessActivityInfoBean
     */
    private void setData(final PaySuccessActivityInfoBean homeImage) {
        // Without an image there is nothing to show, so the popup is skipped entirely.
        if (homeImage.getImage()!=null){
            LinearLayout mainLayout= (LinearLayout) findViewById(R.id.pay_success_layout);
            PopupWindowViewPaySuccess pop =new PopupWindowViewPaySuccess(this, mainLayout, new PopupWindowViewPaySuccess.OnClickPaySuccessListener() {
                @Override
                public void result(PopupWindowViewPaySuccess popupWindowView, int position) {
                    // The popup is dismissed before CommUtil handles the promotion, so it does not
                    // stay on screen over whatever that call opens.
                    popupWindowView.dismiss();
                    CommUtil.clickPaySuccessActivity(PaySuccessActivity.this, homeImage);
                }
            });
            pop.showPopupWindow(homeImage.getImage());
        }
    }

    @Override
    protected void titleRightIconClick() {
        // The title-bar text action simply closes this screen.
        finish();
    }

    @Override
    protected void initData() {
        // Until coupons arrive, the in-page complete button is shown and the title-bar text is
        // cleared; getData's success handler may swap these.
        btComplete.setVisibility(View.VISIBLE);
        setTitleRightText("");
        payInfo = (PayInfoDataBean) getBundleExtra().getSerializable(PayInfoDataBean.KEY);
        if (payInfo != null) {
            tvMoney.setText(getString(R.string.payment2, Arith.numberFormat(payInfo.getPay_amount())));
            getPaySuccessActivity(payInfo.getPay_sn());
        }
        // Coupons are requested even when payInfo is missing. isFirst true is passed on as the
        // handler's second argument for this first load only.
        getData(true, true);

        // Cart and order list screens are told to reload now that the purchase is complete.
        CommUtil.sendLocalBroadcast("ACTION_REFRESH_SHOP_CART");
        CommUtil.sendLocalBroadcast("ACTION_REFRESH_ORDER_LIST");
    }

    private void getData(boolean isFirst, final boolean isRefresh) {
        // A refresh starts from an empty bean, so the page number below falls back to 1.
        if (isRefresh) {
            parseBean = new ParseBonusPageBean();
        }
        // Example: after page 2 has loaded, currentPageNo is 2, so page 3 is requested.
        int i = 1;
        if (parseBean != null && parseBean.getData() != null)
            i = parseBean.getData().getCurrentPageNo() + 1;

        Map<String, String> map = new HashMap<String, String>();
        map.put("page", i + "");
        // The store id comes from the bundle key INTENT_STORE_ID and is sent as is, even if it is
        // absent.
        map.put("store_id", getBundleExtra().getString("INTENT_STORE_ID"));
        HttpUtils.bonusList(map, new FoaviJsonHttpResponseHandler<ParseBonusPageBean>(this, isFirst, true) {
            @Override
            public void onSuccess(ParseBonusPageBean bean) {
                super.onSuccess(bean);
                BonusPageDataBean bnData = bean.getData();
                List<Bonus> lst = new ArrayList<Bonus>();
                // For pages after the first, the earlier rows are put first. Example: 10 rows on
                // page 1 and 10 returned for page 2 give a list of 20. A page-1 response starts an
                // empty list, dropping older rows.
                if (bnData != null && bnData.getCurrentPageNo() > 1) {
                    if (bnData.getCurrentPageNo() > 1 && parseBean != null
                            && parseBean.getData() != null
                            && !CommUtil.isEmpty(parseBean.getData().getResult()))
                        lst.addAll(parseBean.getData().getResult());
                }

                if (bnData != null && !CommUtil.isEmpty(bnData.getResult())) {
                    lst.addAll(bnData.getResult());
                }

                // Writing the merged list back into the new bean lets the next page append to it.
                // If the response has no data, parseBean ends up with null data and the next load
                // asks for page 1 again.
                if (bnData != null) {
                    bnData.setResult(lst);
                }
                parseBean = bean;

                adapter.updateDatas(lst);
                lvData.setVisibility(View.VISIBLE);
                lvData.setRefreshTime();
                lvData.stopLoadMore();
                lvData.stopRefresh();
                // With coupons, the title-bar text replaces the in-page button; with none, the
                // button is shown instead.
                if (!CommUtil.isEmpty(lst)) {
                    btComplete.setVisibility(View.GONE);
                    setTitleRightText(R.string.complete);
                } else {
                    btComplete.setVisibility(View.VISIBLE);
                    setTitleRightText(0);
                }
            }
        });
    }

    /**
     * Both ids lead to the same place: MainActivity opened with INTENT_POSITION 2. The binder
     * routes both clicks here through a debouncing listener.
     */
    @OnClick({R.id.goto_myorder, R.id.bt_complete})
    @Override
    public void onCLickAfterCheck(View v) {
        super.onCLickAfterCheck(v);
        switch (v.getId()) {
            case R.id.goto_myorder:
            case R.id.bt_complete:
                Bundle bdl = new Bundle();
                bdl.putInt("INTENT_POSITION", 2);
                gotoActivity(MainActivity.class, bdl);
                break;
        }
    }

    /**
     * Starts with no data; rows appear only after getData calls updateDatas.
     */
    class MyDiscountAdapter extends MyBaseAdapter<Bonus> {
        private LayoutInflater inflater;

        public MyDiscountAdapter(BaseActivity context) {
            super(context, null);
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated only when there is none to recycle; its holder is kept in the tag
            // so recycled rows skip the lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.apply_discount_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.draw(position);
            return convertView;
        }

        /**
         * Holder objects are reused across items, so draw replaces itemData and position each
         * time, and the claim click acts on whatever item was drawn last.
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
            @Bind(R.id.tv_get)
            TextView tvGet;
            @Bind(R.id.tv_get_person)
            TextView tvGetPerson;
            @Bind(R.id.tv_get_person2)
            TextView tvGetPerson2;
            @Bind(R.id.rlItem)
            LinearLayout rlItem;
            @Bind(R.id.lv_layout_item)
            LinearLayout lvLayoutItem;
            Bonus itemData;
            @Bind(R.id.iv_net_bg)
            ImageView ivNetBg;
            int position;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
                // The listener is attached once per inflated row, not on each draw.
                tvGet.setOnClickListener(this);
            }

            void draw(int position) {
                this.position = position;
                itemData = (Bonus) getItem(position);
                // A network image hides the drawn layout and shows the image instead; INVISIBLE
                // keeps both in the layout so the row height does not change. The background
                // checks run in order, so is_hs 0 wins over any type_oil value.
                if (!CommUtil.isEmpty(itemData.getImg())) {
                    ivNetBg.setVisibility(View.VISIBLE);
                    rlItem.setVisibility(View.INVISIBLE);
                    ImageUtil.displayImage(itemData.getImg(), ivNetBg);
                } else {
                    ivNetBg.setVisibility(View.INVISIBLE);
                    rlItem.setVisibility(View.VISIBLE);
                    if (itemData.getIs_hs() == 0) { //现金红包
                        ivLeftBg.setImageResource(R.drawable.discount_10);
                    } else if (CommUtil.equals(itemData.getType_oil(), "1")) {  // 柴油红包
                        ivLeftBg.setImageResource(R.drawable.discount_1);
                    } else if (CommUtil.equals(itemData.getType_oil(), "2")) { //汽油红包
                        ivLeftBg.setImageResource(R.drawable.discount_2);
                    } else {  //购物红包
                        ivLeftBg.setImageResource(R.drawable.discount_0);
                    }
                }
                // Shown as two texts, for example 3 claimed of 10 gives "3/" and "10".
                tvGetPerson.setText(itemData.getReceived_num() + "/");
                tvGetPerson2.setText(itemData.getCreate_num() + "");
                if (!CommUtil.isEmpty(itemData.getType_name())) {
                    tvName.setText(itemData.getType_name());
                } else {
                    tvName.setText(itemData.getBonus_type_name());
                }
                tvPrice.setText(itemData.getType_money());
                // Both dates use yyyy.MM.dd, joined by "-".
                tvDate.setText(DateUtils.convertDate("yyyy.MM.dd", itemData.getUse_start_date(), false) + "-"
                        + DateUtils.convertDate("yyyy.MM.dd", itemData.getUse_end_date(), false));
                checkGetDiscount();
            }

            private void checkGetDiscount() {
                // Stock is checked first, so an exhausted coupon reads as complete even if this
                // user never claimed it. Claiming is enabled only when stock remains and
                // isReceived_status is true; false is treated as already claimed.
                if (itemData.getReceived_num() >= itemData.getCreate_num()) {//超出领取数量
                    tvGet.setEnabled(false);
                    tvGet.setText(R.string.get_complete);
                    tvGet.setBackgroundResource(R.drawable.get_discount_f);
                } else if (!itemData.isReceived_status()) { //自己是否已领取过
                    tvGet.setEnabled(false);
                    tvGet.setText(R.string.has_got);
                    tvGet.setBackgroundResource(R.drawable.get_discount_f);
                } else {
                    tvGet.setEnabled(true);
                    tvGet.setText(R.string.get_discolunt);
                    tvGet.setBackgroundResource(R.drawable.get_discount);
                }
            }

            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login and no request is made.
                if (!CommUtil.checkLogin()) {
                    CommUtil.gotoLogin(false, true);
                    return;
                }

                Map<String, String> map = new HashMap<String, String>();
                map.put("type_id", itemData.getType_id());
                HttpUtils.getBonus(map, new FoaviJsonHttpResponseHandler<ParseBonusBean>(PaySuccessActivity.this, true, true) {
                    @Override
                    public void onSuccess(ParseBonusBean bean) {
                        super.onSuccess(bean);
                        // The claim status comes from the server, but the count is raised locally
                        // and capped at create_num. Example: 9/10 becomes 10/10, and the redraw
                        // then disables the button as complete.
                        itemData.setReceived_status(bean.getData().isReceived_status()); //领取状态
                        if (itemData.getReceived_num() < itemData.getCreate_num()) {
                            itemData.setReceived_num(itemData.getReceived_num() + 1);
                        }
                        draw(position);
                        showToast(bean.getMessage());
                    }
                });
            }
        }
    }
}
