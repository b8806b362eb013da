/*
 * Shows the checkout page for one order and submits it. The order preview comes from
 * HttpUtils.confirmOrder, and manageData, addParentItem and addChildItem turn it into the address
 * header, one row per store and one row per item. Store coupons, platform coupons, the
 * shopping-card deduction and the purchase-gift rule all feed setGoodsTotalPrice, which recomputes
 * the payable totalPrice after each change. Choices made on other screens come back through
 * onActivityResult: a new address reloads the whole preview, and the other results reapply their
 * discount. On submit, createOrder builds the request, then getPayInfo and getPay hand the payment
 * serial number to the success or payment screen.
 */
package com.cydelor.youtushop.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.address.AddressManagerActivity;
import com.cydelor.youtushop.activity.discount.StoreDiscount2Activity;
import com.cydelor.youtushop.activity.discount.UseDiscount2Activity;
import com.cydelor.youtushop.activity.pay.PayOrderActivity;
import com.cydelor.youtushop.activity.pay.PaySuccessActivity;
import com.cydelor.youtushop.activity.shoppingcard.ShoppingCardActivity;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.http.H5Utils;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.bean.AddressDataBean;
import com.cydelor.youtushop.http.bean.BaseBean;
import com.cydelor.youtushop.http.bean.ConfirmGoodsBean;
import com.cydelor.youtushop.http.bean.ConfirmOrderDataBean;
import com.cydelor.youtushop.http.bean.ConfirmStoreBean;
import com.cydelor.youtushop.http.bean.ConfirmStoreRuleInfoBean;
import com.cydelor.youtushop.http.bean.PayInfoDataBean;
import com.cydelor.youtushop.http.bean.PlatformCouponsBean;
import com.cydelor.youtushop.http.bean.ShoppingCardInfoBean;
import com.cydelor.youtushop.http.bean.StoreCouponsBean;
import com.cydelor.youtushop.http.bean.UnlimitedDiscountBean;
import com.cydelor.youtushop.http.bean.VoucherTemplateBean;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.http.parsebean.ParseConfirmOrderBean;
import com.cydelor.youtushop.http.parsebean.ParseConfirmPayBean;
import com.cydelor.youtushop.http.parsebean.ParseConfirmPayBean2;
import com.cydelor.youtushop.util.Arith;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.util.IDCardUtil;
import com.cydelor.youtushop.util.ImageUtil;
import com.cydelor.youtushop.util.LogUtil;
import com.cydelor.youtushop.widget.PopupWindowViewInputPwd;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单
 */

public class LimitConfirmOrderActivity extends BaseActivity {
    /**
     * These view fields are filled by ButterKnife.bind in initContentView, so they stay null until
     * that call has run.
     */
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.tvUserPhone)
    TextView tvUserPhone;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.llAddress)
    LinearLayout llAddress;
    @Bind(R.id.rlNoAddress)
    LinearLayout rlNoAddress;
    @Bind(R.id.rlSendDate)
    LinearLayout rlSendDate;
    @Bind(R.id.tvPrice)
    TextView tvPrice;
    @Bind(R.id.btnGoPay)
    Button btnGoPay;
    @Bind(R.id.rlBottom)
    RelativeLayout rlBottom;
    @Bind(R.id.tvPayText)
    TextView tvPayText;
    @Bind(R.id.llPayMoney)
    LinearLayout llPayMoney;
    @Bind(R.id.llItem)
    LinearLayout llItem;
    @Bind(R.id.tvSendDate)
    TextView tvSendDate;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.tv_used_unlimited_coupon)
    TextView tvUsedUnlimitedCoupon;
    @Bind(R.id.ll_used_unlimited_coupon)
    LinearLayout llUsedUnlimitedCoupon;
    @Bind(R.id.ll_unlimited_coupon)
    LinearLayout llUnlimitedCoupon;
    @Bind(R.id.tv_used_unlimited_close)
    ImageView tvUsedUnlimitedClose;
    @Bind(R.id.unlimited_line)
    TextView unlimitedLine;
    @Bind(R.id.ll_used_comm_coupon)
    LinearLayout llUsedCommCoupon;
    @Bind(R.id.ll_comm_coupon)
    LinearLayout llCommCoupon;
    @Bind(R.id.tv_used_comm_coupon)
    TextView tvUsedCommCoupon;
    @Bind(R.id.tv_used_comm_coupon_close)
    ImageView tvUsedCommCouponClose;
    @Bind(R.id.comm_coupon_line)
    TextView commCouponLine;
    @Bind(R.id.layout_comm_voucher)
    LinearLayout layoutCommVoucher;
    @Bind(R.id.tv_rule_hint)
    TextView tvRuleHint;
    @Bind(R.id.iv_rule_hint_2)
    ImageView ivRuleHint2;
    @Bind(R.id.tv_rule_hint_3)
    TextView tvRuleHint3;
    @Bind(R.id.layout_buy_hint)
    LinearLayout layoutBuyHint;
    @Bind(R.id.tv_buy_hint)
    TextView tvBuyHint;
    @Bind(R.id.tv_id_card)
    EditText etIdCard;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.btn_editor)
    ImageView btnEditor;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.ll_id_card)
    LinearLayout llIdCard;
    @Bind(R.id.ll_shopping_card)
    LinearLayout llShoppingCard;

    /**
     * Request codes for startActivityForResult. The store rows use their own child index as the
     * request code, and onActivityResult tells these fixed codes apart from those indexes.
     */
    private final int RESULT_ADDRESS = 100;
    private final int RESULT_COMM_DISCOUNT = 300;
    /**
     * Read by getAddressID ahead of the address in the preview. The address screen's result is
     * held only in a local variable in onActivityResult, so nothing in this class assigns this
     * field.
     */
    private AddressDataBean selAddress;
    /**
     * Preview returned by confirmOrder. It is replaced on every reload, and its platform-coupon
     * amount and pre-coupon total are updated in place.
     */
    private ConfirmOrderDataBean orderBean;
    /**
     * The amount the user pays after every deduction. It is rewritten in full by
     * setGoodsTotalPrice and sent as pay_money in getPayInfo.
     */
    private BigDecimal totalPrice = BigDecimal.ZERO;
    private CountDownTimer cTimer;
    /**
     * Order message per store, keyed by store id. It is filled by each store row's text watcher
     * and joined into pay_message by createOrder.
     */
    private HashMap<String, String> leaveMap = new HashMap<>();
    private String cart_id;
    /**
     * Parameters for confirmOrder. The field outlives a reload, so an address_id put here by
     * onActivityResult is sent again by every later getData call.
     */
    private Map<String, String> map = new HashMap<String, String>();
    private String ifact;
    private String ifcart;
    /**
     * Platform coupon currently applied. While it is non-null, createOrder sends the rpt and
     * rcb_pay parameters.
     */
    private PlatformCouponsBean curCommDiscount;
    private UnlimitedDiscountBean curUnlimitedDiscount;
    /**
     * The last platform and store coupons picked. They are kept apart from the rows so that a
     * reload, which rebuilds every row, can reapply them in addGoods and ParentViewHolder.draw.
     */
    PlatformCouponsBean platformDisBean;
    StoreCouponsBean storeDisBean;
    /**
     * Store id that storeDisBean belongs to. draw restores the coupon only on the row whose first
     * item has this store id.
     */
    private String storeDisStoreId;
    /**
     * Sum of the selected shopping cards' prices, taken off last in setGoodsTotalPrice. For
     * example, cards of 30 and 20 give 50.
     */
    private double shoppingCardDeduction;

    /**
     * setContentView has to run before ButterKnife.bind, because the binding looks the ids up in
     * the inflated layout.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_limit_confirm_order);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // The activity itself is the click listener for these rows. The ids it acts on are
        // switched on in onCLickAfterCheck.
        setTitleText(getString(R.string.balance));
        setTitleLeftIcon(R.drawable.ic_back);
        llAddress.setOnClickListener(this);
        llUsedUnlimitedCoupon.setOnClickListener(this);
        llUnlimitedCoupon.setOnClickListener(this);
        llUsedCommCoupon.setOnClickListener(this);
        llCommCoupon.setOnClickListener(this);
        rlNoAddress.setOnClickListener(this);
        btnGoPay.setOnClickListener(this);
        llShoppingCard.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // Only starts the preview request. The address, items and totals are drawn once the
        // response reaches manageData.
        getData();
    }

    /**
     * Ids of transport templates that cannot ship to the current address. draw fills this shared
     * field before each store's items are drawn, and addChildItem matches each item's transport id
     * against it.
     */
    private ArrayList<String> noSendTplIds;

    /**
     * Runs after every successful confirmOrder response. It redraws the address block and, only
     * when an address id is known, the ID-card section, the store rows, the purchase-gift hint and
     * the platform-coupon row.
     */
    private void manageData() {

        // goodsType is read before addGoods draws the item rows, because addChildItem picks each
        // quantity icon from it.
        goodsType = getBundleExtra().getInt("INTENT_GOODS_TYPE");
        LinearLayout rlSendDate = findViewById(R.id.rlSendDate);
        rlSendDate.setOnClickListener(this);
        if (orderBean == null || orderBean.getAddress_info() == null) {
            llAddress.setVisibility(View.GONE);
        } else {
            tvUserName.setText(orderBean.getAddress_info().getTrue_name());
            tvUserPhone.setText(orderBean.getAddress_info().getMob_phone());
            tvAddress.setText(orderBean.getAddress_info().getDetailAddress());
            llAddress.setVisibility(View.VISIBLE);
            rlNoAddress.setVisibility(View.GONE);
        }
        // With no address the rest of the page is not built. The user is sent to pick one, and a
        // successful pick reloads the preview through getData, which brings the flow back here.
        if (CommUtil.isEmpty(getAddressID())) {
            showToast("请添加收货地址");
            gotoAddressManager();
        } else {
            // When is_ht is 1 the order needs an ID card number. The number stored on the address
            // is shown, masked, when it is present.
            if (orderBean.getIs_ht() == 1) {
                idCard = orderBean.getAddress_info().getCard_id();
                inputIDCard(idCard);
            }
            addGoods();
            if (orderBean.getManzeng_rule_list() != null) {
                layoutCommVoucher.setVisibility(View.VISIBLE);

                // Builds the purchase-gift text from the rule description followed by the voucher
                // titles. For example, description "满100" with titles A and B gives
                // "满100，赠送代金券：【A】【B】", and with no description the comma is left out.
                StringBuffer rule = new StringBuffer();
                rule.append(orderBean.getManzeng_rule_list().getDesc() == null ? "" : orderBean.getManzeng_rule_list().getDesc());
                ArrayList<VoucherTemplateBean> voucherTemplate = orderBean.getManzeng_rule_list().getVoucher_template();
                if (voucherTemplate != null && voucherTemplate.size() != 0) {

                    VoucherTemplateBean voucherInfo;
                    for (int i = 0; i < voucherTemplate.size(); i++) {
                        voucherInfo = voucherTemplate.get(i);
                        if (voucherInfo != null) {
                            if (i == 0) {
                                rule
                                        .append(rule.length() == 0 ? "赠送代金券：【" : "，赠送代金券：【")
                                        .append(voucherInfo.getRpacket_t_title())
                                        .append("】");
                            } else {
                                rule.append("【")
                                        .append(voucherInfo.getRpacket_t_title())
                                        .append("】");
                            }
                        }
                    }
                }

                tvRuleHint.setText(rule.toString());
                if (orderBean.getManzeng_rule_list().getVoucher_image() != null) {
                    ImageUtil.displayThumbnail(orderBean.getManzeng_rule_list().getVoucher_image(), ivRuleHint2);
                }
                if (orderBean.getManzeng_rule_list().getManzeng_voucher_name() != null) {
                    tvRuleHint3.setText("【" + orderBean.getManzeng_rule_list().getManzeng_voucher_name() + "】");
                }
            }
            // The platform-coupon row shows only when the preview carries rpt_info. A group-buy or
            // limited-time item can hide it again later in draw.
            if (orderBean.getRpt_info() != null) {
                llCommCoupon.setVisibility(View.VISIBLE);
                commCouponLine.setVisibility(View.VISIBLE);
            } else {
                llCommCoupon.setVisibility(View.GONE);
                commCouponLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Freight per store id, as strings, from the preview's address_api. setGoodsTotalPrice uses it
     * so that store coupons never reduce freight.
     */
    private Map<String, String> content;

    /**
     * Saves the three cart parameters from the launching intent into the shared map, then requests
     * the preview. Both the first load and every address change come through here.
     */
    private void getData() {

        ifcart = getBundleExtra().getString("ifcart");
        cart_id = getBundleExtra().getString("cart_id");
        ifact = getBundleExtra().getString("ifact");
        map.put("ifcart", ifcart);
        map.put("cart_id", cart_id);
        map.put("ifact", ifact);
        for(Map.Entry<String, String> entry : map.entrySet()) {

            LogUtil.d( entry.getKey()+"====="+entry.getValue());
        }
        HttpUtils.confirmOrder(map, new FoaviJsonHttpResponseHandler<ParseConfirmOrderBean>(this, true, true) {
            @Override
            public void onSuccess(ParseConfirmOrderBean bean) {

                super.onSuccess(bean);
                orderBean = bean.getDatas();
                manageData();
            }
        });
    }

    /**
     * Full ID card number, not masked. checkIDNum shows only a masked copy in etIdCard, and the
     * edit button puts this full value back into the field.
     */
    private String idCard = "";

    /**
     * Shows the ID-card section. An empty number leaves the field open for entry with the save
     * button visible. Otherwise checkIDNum shows it masked and locked.
     */
    private void inputIDCard(String cardID) {

        llIdCard.setVisibility(View.VISIBLE);

        if (CommUtil.isEmpty(cardID)) {
            view.setVisibility(View.GONE);
            btnEditor.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            etIdCard.setText("");
            etIdCard.setEnabled(true);
        } else {
            checkIDNum(cardID);
        }
        btnSave.setOnClickListener(this);
        btnEditor.setOnClickListener(this);
        etIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only changes the save button's colour, for 15 or 18 characters. The number
                // itself is checked by IDCardUtil.isValid in saveCardId.
                if (etIdCard.getText().toString().length() == 18 || etIdCard.getText().toString().length() == 15) {
                    btnSave.setBackgroundColor(getResources().getColor(R.color.pop_btn));
                } else {
                    btnSave.setBackgroundColor(getResources().getColor(R.color.gray5));
                }
            }
        });
    }

    /**
     * Draws the store rows first, because the platform coupon's total recalculation reads each
     * store's coupon amount, which the rows set. Passing platformDisBean reapplies a coupon chosen
     * before a reload.
     */
    private void addGoods() {

        addParentItem();
        selectCommBouns(platformDisBean);
    }

    private int goodsType;//1拼团商品2限时秒杀

    /**
     * Recomputes totalPrice in this order: each store's total less its coupon, then the
     * purchase-gift discount, then the platform coupon, then the shopping cards. Each subtraction
     * is clamped at zero. The total after the purchase-gift step is saved on orderBean with
     * setTotalList before the platform coupon is taken off.
     */
    private void setGoodsTotalPrice(double deduction) {

        LogUtil.d("设置总金额");
        totalPrice = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal> entry : orderBean.getStore_final_total_list().entrySet()) {

            BigDecimal storeMoney = entry.getValue();
            String storeId = entry.getKey();
            BigDecimal decimal = BigDecimal.ZERO;
            // Freight is taken out before the store coupon and added back after the clamp, so a
            // coupon can only cut the goods part. For example, a total of 50 with freight 10 and a
            // coupon of 60 gives 40 − 60, clamped to 0, then plus 10, which is 10.
            if (content != null && content.size() != 0) {
                String transport_price = content.get(storeId);
                if (transport_price != null) {
                    decimal = new BigDecimal(transport_price);
                }
                storeMoney = Arith.subtract(storeMoney, decimal);
            }
            // The two store maps are read with the same key, so each store id in
            // store_final_total_list must also be a key in store_cart_list.
            ConfirmStoreBean store = orderBean.getStore_cart_list().get(entry.getKey());
            if (store.getSubPrice() != null) {
                BigDecimal sub = Arith.subtract(storeMoney, store.getSubPrice());
                if (Arith.stZero(sub)) {
                    sub = BigDecimal.ZERO;
                }
                storeMoney = sub;
            }
            storeMoney = Arith.add(storeMoney, decimal);
            totalPrice = Arith.add(totalPrice, storeMoney);
        }
        // The gift rule applies only when the running total reaches the rule's price. The hint row
        // is shown or hidden again on each recalculation to match.
        if (orderBean.getManzeng_rule_list() != null) {
            if (Arith.gte(totalPrice, orderBean.getManzeng_rule_list().getPrice())) {
                layoutCommVoucher.setVisibility(View.VISIBLE);
                BigDecimal discount = orderBean.getManzeng_rule_list().getDiscount();
                if (discount != null) {
                    BigDecimal sub = Arith.subtract(totalPrice, discount);
                    if (Arith.stZero(sub)) {
                        sub = BigDecimal.ZERO;
                    }
                    totalPrice = sub;
                }
            } else {
                layoutCommVoucher.setVisibility(View.GONE);
            }
        }
        orderBean.setTotalList(totalPrice);

        if (orderBean.getPlatSub() != null) {
            BigDecimal sub = Arith.subtract(totalPrice, orderBean.getPlatSub());
            if (Arith.stZero(sub)) {
                sub = BigDecimal.ZERO;
            }
            totalPrice = sub;
        }

        //减去购物卡
        BigDecimal subtract = Arith.subtract(totalPrice, deduction);
        if (Arith.stZero(subtract)) {//小于0就置为0
            subtract = BigDecimal.ZERO;
        }
        totalPrice = subtract;
        tvPrice.setText("￥" + Arith.numberFormat(totalPrice));
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        cancelTimer();
    }

    private void cancelTimer() {

        if (cTimer != null) {
            cTimer.cancel();
        }
    }

    /**
     * Rebuilds one row per store in the map's iteration order. Each row's position is its index in
     * llItem and also its request code for the store-coupon screen. The holder is stored as a view
     * tag so that createOrder and onActivityResult can reach it from the child view.
     */
    private void addParentItem() {

        llItem.removeAllViews();
        int i = 0;
        for (Map.Entry<String, ConfirmStoreBean> entry : orderBean.getStore_cart_list().entrySet()) {
            View storeItem = LayoutInflater.from(this).inflate(R.layout.confirm_order_goods_list_parent, null);
            ParentViewHolder vholer = new ParentViewHolder(storeItem);
            ConfirmStoreBean store = entry.getValue();
            vholer.draw(store, i);
            storeItem.setTag(R.integer.view_hoder, vholer);
            llItem.addView(storeItem);
            i++;
        }
    }

    /**
     * Fills a store row with its items and returns without changes when the container or the list
     * is null. Gift and voucher names are joined with '、', so gifts A and B read "A、B".
     */
    private void addChildItem(LinearLayout storeItem, List<ConfirmGoodsBean> list) {

        if (storeItem == null || list == null || list.size() < 0) {
            return;
        }
        storeItem.removeAllViews();
        for (final ConfirmGoodsBean goods : list) {
            View goodsItem = LayoutInflater.from(this).inflate(R.layout.confirm_order_goods_item, null);
            ViewGroup group = goodsItem.findViewById(R.id.layout_jifen);
            ImageView imgView = goodsItem.findViewById(R.id.imgView);
            TextView tvTitle = goodsItem.findViewById(R.id.tvTitle);
            TextView tvDesc = goodsItem.findViewById(R.id.tvDesc);
            TextView tvMoney1 = goodsItem.findViewById(R.id.tvMoney1);
            TextView tvGoodsNum = goodsItem.findViewById(R.id.tvGoodsNum);
            TextView tvGiftName = goodsItem.findViewById(R.id.tv_gift_name);
            TextView tvVoucherName = goodsItem.findViewById(R.id.tv_voucher_name);
            LinearLayout llGift = goodsItem.findViewById(R.id.ll_gift);
            LinearLayout llVoucher = goodsItem.findViewById(R.id.ll_voucher);
            LinearLayout llNoTransport = goodsItem.findViewById(R.id.ll_no_transport);
            tvTitle.setText(goods.getGoods_name());
            tvDesc.setText(goods.getGoods_spec());
            boolean show = false;
            // An item is marked as not deliverable when its transport template id is one of the
            // ids the address cannot be shipped to.
            if (noSendTplIds != null) {
                for (String id :
                        noSendTplIds) {
                    if (id.equals(goods.getTransport_id())) {
                        show = true;
                    }
                }
            }
            if (show) {
                llNoTransport.setVisibility(View.VISIBLE);
            } else {
                llNoTransport.setVisibility(View.GONE);
            }
            if (goods.getGift_list() == null || goods.getGift_list().size() <= 0) {
                llGift.setVisibility(View.GONE);
            } else {
                llGift.setVisibility(View.VISIBLE);
                StringBuffer giftName = new StringBuffer();
                for (int i = 0; i < goods.getGift_list().size(); i++) {
                    if (i == goods.getGift_list().size() - 1) {
                        giftName.append(goods.getGift_list().get(i).getGift_goodsname());
                    } else {
                        giftName.append(goods.getGift_list().get(i).getGift_goodsname()).append('、');
                    }
                }
                tvGiftName.setText(giftName.toString());
            }
            if (goods.getGift_voucher_list() == null || goods.getGift_voucher_list().size() <= 0) {
                llVoucher.setVisibility(View.GONE);
            } else {
                llVoucher.setVisibility(View.VISIBLE);
                StringBuffer voucherName = new StringBuffer();
                for (int i = 0; i < goods.getGift_voucher_list().size(); i++) {
                    if (i == goods.getGift_voucher_list().size() - 1) {
                        voucherName.append(goods.getGift_voucher_list().get(i).getGift_vouchername());
                    } else {
                        voucherName.append(goods.getGift_voucher_list().get(i).getGift_vouchername()).append('、');
                    }
                }
                tvVoucherName.setText(voucherName.toString());
            }
            tvMoney1.setText(Arith.numberFormat(goods.getGoods_price()));
            if (goodsType == 1) {//拼团商品
                tvGoodsNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.group_icon, 0, 0, 0);
            } else if (goodsType == 2) {//限时商品
                tvGoodsNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.limit_icon, 0, 0, 0);
            }
            tvGoodsNum.setText(new StringBuilder().append("x").append(goods.getGoods_num()).toString());
            ImageUtil.displayThumbnail(goods.getGoods_image_url(), imgView);
            storeItem.addView(goodsItem);
            // Tapping an item opens its detail page in the app's web view, at the H5 goods-detail
            // address followed by the goods id.
            goodsItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String goodsDetailUrl = H5Utils.GOODS_DETAIL + goods.getGoods_id();
                    CommUtil.gotoWebView(LimitConfirmOrderActivity.this, goodsDetailUrl);
                }
            });
        }
    }


    /**
     * Views and state for one store row: its coupon choice, freight, gift hint and order message.
     * The coupon chosen here is read back in createOrder through curDiscount and store.
     */
    class ParentViewHolder implements View.OnClickListener {
        @Bind(R.id.tvStoreName)
        TextView tvStoreName;
        @Bind(R.id.et_leave_word)
        EditText leaveWord;
        @Bind(R.id.tvUseDiscount)
        TextView tvUseDiscount;
        @Bind(R.id.ivUseDiscount_close)
        ImageView ivUseDiscountClose;
        @Bind(R.id.layout_usediscount)
        LinearLayout layoutUsediscount;
        @Bind(R.id.tvSubPrice)
        TextView tvSubPrice;
        @Bind(R.id.tv_rule_hint_3)
        TextView tvRuleHint3;
        @Bind(R.id.iv_rule_hint_3)
        ImageView ivRuleHint3;
        @Bind(R.id.layout_sub)
        RelativeLayout layoutSub;
        @Bind(R.id.layout_sub_line)
        TextView layoutSubLine;
        @Bind(R.id.llGoodsItem)
        LinearLayout llGoodsItem;
        @Bind(R.id.tvOilName)
        TextView tvOilName;
        @Bind(R.id.tvOilPhone)
        TextView tvOilPhone;
        @Bind(R.id.tvOilAddress)
        TextView tvOilAddress;
        @Bind(R.id.rlGetSelf)
        RelativeLayout rlGetSelf;
        @Bind(R.id.tvSendWay)
        TextView tvSendWay;
        @Bind(R.id.tvSendPrice)
        TextView tvSendPrice;
        @Bind(R.id.rlSendWay)
        LinearLayout rlSendWay;
        @Bind(R.id.tvGoodsPrice)
        TextView tvGoodsPrice;
        @Bind(R.id.rlDiscount)
        LinearLayout rlDiscount;
        @Bind(R.id.layout_voucher)
        LinearLayout layoutVoucher;
        @Bind(R.id.tv_rule_hint_2)
        TextView tvRuleHint2;
        @Bind(R.id.iv_rule_hint_2)
        ImageView ivRuleHint2;
        @Bind(R.id.tv_rule_hint)
        TextView tvRuleHint;
        View parentView;
        ConfirmStoreBean store;
        /**
         * Freight for this store. freiMoney is set to zero for items whose transport_type is "1",
         * and decimal is the freight string from the address content. When decimal is non-null it
         * wins for the displayed price.
         */
        private BigDecimal freiMoney;
        private String decimal;

        ParentViewHolder(View view) {
            ButterKnife.bind(this, view);
            parentView = view;

            rlDiscount.setOnClickListener(this);
            layoutUsediscount.setOnClickListener(this);
            rlSendWay.setOnClickListener(this);
        }

        /**
         * The row's position in llItem, used as the request code when this row opens the
         * store-coupon screen.
         */
        int index;

        /**
         * Draws the store header, freight, gift rule and coupon state. Everything after the goods
         * total runs only when the preview includes address_api.
         */
        void draw(ConfirmStoreBean store, int index) {
            this.index = index;
            this.store = store;


            tvRuleHint2.setText("");
            ivRuleHint2.setVisibility(View.GONE);
            tvRuleHint3.setText("");
            ivRuleHint3.setVisibility(View.GONE);
            tvGoodsPrice.setText(getString(R.string.rmb_unit_2, Arith.numberFormat(store.getStore_goods_total())));

            List<ConfirmGoodsBean> list = store.getGoods_list();

            if (orderBean.getAddress_api() != null) {
                // Enables payment only when no template is undeliverable. Only in that case are
                // the freight map and this store's freight read, with the store id taken from the
                // first item.
                noSendTplIds = orderBean.getAddress_api().getNo_send_tpl_ids();
                String store_id = list.get(0).getStore_id();
                if (noSendTplIds == null || noSendTplIds.size() == 0) {
                    btnGoPay.setEnabled(true);
                    btnGoPay.setBackgroundResource(R.drawable.shape_login_btn_bg_1);
                    content = (Map<String, String>) orderBean.getAddress_api().getContent();
                    decimal = content.get(store_id);
                } else {
                    btnGoPay.setEnabled(false);
                    btnGoPay.setBackgroundResource(R.drawable.shape_login_btn_bg_2);
                }


                // When the store has a group-buy or limited-time item, the store coupon, platform
                // coupon and gift rows are hidden. These rows are set item by item, so the last
                // item decides them, and the checks below can show the coupon and gift rows again.
                for (ConfirmGoodsBean bean : list) {
                    if (!isGroupOrGrab(bean)) {
                        findViewById(R.id.layout_buy_hint).setVisibility(View.VISIBLE);
                        rlDiscount.setVisibility(View.VISIBLE);//不是秒杀或者拼团商品要添加购抵用
                        findViewById(R.id.layout_group_buy_hint).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.layout_group_buy_hint).setVisibility(View.VISIBLE);
                        findViewById(R.id.layout_buy_hint).setVisibility(View.GONE);
                        rlDiscount.setVisibility(View.GONE);//秒杀或拼团商品无购抵用
                        //移除 平台优惠券和购满赠
                        llCommCoupon.setVisibility(View.GONE);
                        layoutCommVoucher.setVisibility(View.GONE);
                        layoutVoucher.setVisibility(View.GONE);
                    }
                    String transport_type = bean.getTransport_type();
                    if ("1".equals(transport_type)) {
                        freiMoney = BigDecimal.ZERO;
                    } else {
                        Map<String, String> content = (Map<String, String>) orderBean.getAddress_api().getContent();
                        decimal = content.get(store_id);

                    }
                }
                String price = Arith.numberFormat(freiMoney);
                if (decimal != null) {
                    price = decimal;
                }
                tvSendPrice.setText(getString(R.string.rmb_unit_2, price == null ? "0.00" : price));
                tvSendPrice.getPaint().setAntiAlias(true);

                // Builds the store gift text as description, then gift goods, then gift voucher.
                // For example, description "满200减20" with gift X gives "满200减20，赠品：【X】".
                ConfirmStoreRuleInfoBean mansong = store.getStore_mansong_rule_list();
                Map<String, StoreCouponsBean> store_voucher_list = store.getStore_voucher_list();
                if (mansong != null) {
                    StringBuffer rule = new StringBuffer();
                    layoutVoucher.setVisibility(View.VISIBLE);
                    rule.append(mansong.getDesc() == null ? "" : mansong.getDesc());
                    if (!CommUtil.isEmpty(mansong.getMansong_goods_name())) {
                        rule.append(rule.length() == 0 ? "赠品：【" : "，赠品：【").append(mansong.getMansong_goods_name()).append('】');
                    }
                    if (!CommUtil.isEmpty(mansong.getMansong_voucher_name())) {
                        rule.append(rule.length() == 0 ? "赠券：【" : "，赠券：【").append(mansong.getMansong_voucher_name()).append('】');
                    }
                    tvRuleHint.setText(rule.toString());
                } else {
                    layoutVoucher.setVisibility(View.GONE);
                }
                // Runs after the goods loop, so whether this store has any vouchers decides the
                // coupon row in the end.
                if (store_voucher_list == null || store_voucher_list.size() == 0) {//无优惠券
                    rlDiscount.setVisibility(View.GONE);
                } else {
                    rlDiscount.setVisibility(View.VISIBLE);
                }

                tvStoreName.setText(store.getStore_name());
                addChildItem(llGoodsItem, store.getGoods_list());
                leaveWord.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Messages are keyed by the store id of the first item, which is the same
                        // key createOrder sends in pay_message.
                        leaveMap.put(store.getGoods_list().get(0).getStore_id(), leaveWord.getText().toString());
                    }
                });
                // After a reload, this reapplies the remembered store coupon to the store it was
                // picked for and clears it on all other rows. Each call also recomputes the total.
                selectBouns(TextUtils.equals(store_id, storeDisStoreId) ? storeDisBean : null);
            }
        }

        /**
         * 选择购抵用
         */
        StoreCouponsBean curDiscount;

        /**
         * Applies a coupon to this store, or clears it when given null. It sets the amount on the
         * store that setGoodsTotalPrice subtracts, then recomputes the total with the current card
         * deduction.
         */
        public void selectBouns(StoreCouponsBean bouns) {
            curDiscount = bouns;
            if (bouns != null) {
                ivUseDiscountClose.setVisibility(View.VISIBLE);
                tvUseDiscount.setText(getString(R.string.discount_money, bouns.getVoucher_limit(), bouns.getVoucher_price()));
                store.setSubPrice(curDiscount.getVoucher_price());
            } else {
                ivUseDiscountClose.setVisibility(View.GONE);
                tvUseDiscount.setText(null);
                store.setSubPrice(null);
            }
            setGoodsTotalPrice(shoppingCardDeduction);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // Tapping the applied-coupon area clears the coupon when one is applied. With none
                // applied, there is no break, so control falls through and opens the coupon picker
                // the same way the discount row does.
                case R.id.layout_usediscount: {
                    if (curDiscount != null) {
                        selectBouns(null);
                        storeDisBean = null;
                        break;
                    }
                    // 未选择时继续打开优惠券选择
                }
                case R.id.rlDiscount: {//优惠券
                    Bundle bdl = new Bundle();
                    bdl.putSerializable("INTENT_DATA", store);
                    gotoActivity(StoreDiscount2Activity.class, bdl, index);
                    break;
                }
            }
        }
    }

    /**
     * Opens the address list in select mode. Its result reaches onActivityResult under
     * RESULT_ADDRESS.
     */
    private void gotoAddressManager() {

        Bundle selbdl = new Bundle();
        selbdl.putBoolean("INTENT_SELECT_ADDRESS", true);
        gotoActivity(AddressManagerActivity.class, selbdl, RESULT_ADDRESS);
    }

    /**
     * Prefers the selAddress field and otherwise uses the preview's address. It returns an empty
     * string when neither is present. When selAddress is null, orderBean must already be loaded.
     */
    private String getAddressID() {

        String addressID = "";
        if (selAddress != null) {
            addressID = selAddress.getAddress_id();
        } else if (orderBean.getAddress_info() != null) {
            addressID = orderBean.getAddress_info().getAddress_id();
        }
        return addressID;
    }

    @Override
    public void onCLickAfterCheck(View v) {

        super.onCLickAfterCheck(v);
        switch (v.getId()) {
            case R.id.rlNoAddress:
            case R.id.llAddress: {
                gotoAddressManager();
                break;
            }
            // Unlocks the field with the full number rather than the masked text, shows the
            // keyboard and puts the caret at the end.
            case R.id.btn_editor: {
                etIdCard.setEnabled(true);
                etIdCard.setText(idCard);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(etIdCard, 0);
                etIdCard.setSelection(idCard.length());
                btnSave.setVisibility(View.VISIBLE);
                btnEditor.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                tvName.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.btn_save: {
                // The field is copied into idCard before validation, so an invalid entry still
                // replaces the stored number, even though it is not sent.
                idCard = etIdCard.getText().toString();
                saveCardId(idCard);
                break;
            }
            case R.id.ll_comm_coupon: {
                // The platform-coupon picker is blocked while curUnlimitedDiscount is set.
                if (curUnlimitedDiscount != null) {
                    showToast(R.string.select_comm_limit_hint);
                } else {
                    Bundle bdl = new Bundle();
                    bdl.putSerializable("INTENT_DATA", orderBean);
                    gotoActivity(UseDiscount2Activity.class, bdl, RESULT_COMM_DISCOUNT);
                }
                break;
            }

            case R.id.ll_used_comm_coupon: {
                if (curCommDiscount != null) {
                    selectCommBouns(null);
                    platformDisBean = null;
                }
                break;
            }
            case R.id.ll_shopping_card: {//选择购物卡
                // Request code 400 is the same value as RESULT_SHOP_CARD, declared further down.
                gotoActivity(ShoppingCardActivity.class, null, 400);
                break;
            }
            case R.id.btnGoPay: {//去支付
                createOrder();
                break;
            }
        }
    }

    private void showPop() {

        PopupWindowViewInputPwd popupWindowViewInputPwd = new PopupWindowViewInputPwd(this, layout);
        popupWindowViewInputPwd.showPopupWindow();
    }

    /**
     * Validates the number locally, then stores it on the current address. Only a reply with code
     * "200" locks the field and shows the masked number.
     */
    private void saveCardId(final String idCard) {

        if (!IDCardUtil.isValid(idCard)) {
            showToast("请输入正确的身份证号码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("card_id", idCard);
        map.put("address_id", getAddressID());
        HttpUtils.saveCardId(map, new FoaviJsonHttpResponseHandler<BaseBean>(this, true, true) {
            @Override
            public void onSuccess(BaseBean bean) {
                super.onSuccess(bean);
                if ("200".equals(bean.getCode())) {
                    checkIDNum(idCard);
                }
            }
        });
    }

    /**
     * Keeps the first and last four characters with ten asterisks between them. For example,
     * "123456789012345678" becomes "1234**********5678", and a 15-character "123456789012345"
     * becomes "1234**********2345". Any other length is shown unmasked. The field is then locked
     * in its saved state.
     */
    private void checkIDNum(String idCardNum) {

        if (idCardNum.length() == 18) {
            idCardNum = idCardNum.substring(0, 4) + "**********" + idCardNum.substring(14, 18);
        } else if (idCardNum.length() == 15) {
            idCardNum = idCardNum.substring(0, 4) + "**********" + idCardNum.substring(11, 15);
        }
        etIdCard.setText(idCardNum);
        btnSave.setVisibility(View.GONE);
        btnEditor.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        tvName.setVisibility(View.VISIBLE);
        etIdCard.setEnabled(false);

    }

    /**
     * Builds and submits the order. It needs the preview with address_api. When an ID card is
     * required, it also needs a number that is not empty and has been saved, which createOrder
     * checks by the save button being hidden.
     */
    private void createOrder() {

        if (orderBean == null || orderBean.getAddress_api() == null) {
            return;
        }
        if (orderBean.getIs_ht() == 1 && (TextUtils.isEmpty(etIdCard.getText().toString()) || btnSave.getVisibility() == View.VISIBLE)) {
            showToast(getResources().getString(R.string.order_id_card_hint));
            return;
        }
        Map<String, String> map = new HashMap<>();

        //判断是不是秒杀或拼团商品
        Map<String, ConfirmStoreBean> store_cart_list = orderBean.getStore_cart_list();
        if (store_cart_list != null && store_cart_list.size() != 0) {
            for (Map.Entry<String, ConfirmStoreBean> bean :
                    store_cart_list.entrySet()) {
                List<ConfirmGoodsBean> goods_list = bean.getValue().getGoods_list();
                for (ConfirmGoodsBean data :
                        goods_list) {
                    if (isGroupOrGrab(data)) {
                        map.put("ifact", "1");
                    }
                }
            }
        }
        map.put("ifcart", ifcart);
        map.put("cart_id", cart_id);

        map.put("address_id", getAddressID());
        map.put("vat_hash", orderBean.getVat_hash());
        map.put("offpay_hash", orderBean.getAddress_api().getOffpay_hash());
        map.put("offpay_hash_batch", orderBean.getAddress_api().getOffpay_hash_batch());
        map.put("pay_name", "online");
        map.put("invoice_id", orderBean.getInv_info().getInv_id());
        // pay_message joins "storeId|message" pairs with commas, for example "12|hi,15|thanks". It
        // is sent only when at least one store message was typed.
        if (leaveMap.size() != 0) {
            StringBuffer payMessage = new StringBuffer();
            for (Map.Entry<String, String> entry : leaveMap.entrySet()) {
                if (payMessage.length() > 0) {
                    payMessage.append(',');
                }
                payMessage.append(entry.getKey()).append('|').append(entry.getValue());
            }
            map.put("pay_message", payMessage.toString());
        }
        StringBuffer voucher = new StringBuffer();

        // Each store with a coupon adds "voucherTid|storeId|price", joined with commas. The
        // voucher parameter is always sent, and it is an empty string when no store has a coupon.
        for (int i = 0; i < llItem.getChildCount(); i++) {
            ParentViewHolder vholder = (ParentViewHolder) llItem.getChildAt(i).getTag(R.integer.view_hoder);
            if (vholder.curDiscount != null) {

                if (voucher.length() > 0) {
                    voucher.append(',');
                }
                voucher.append(vholder.curDiscount.getVoucher_t_id() + "|").append(vholder.store.getGoods_list().get(0).getStore_id()).append("|" + vholder.curDiscount.getVoucher_price());
            }
        }

        map.put("voucher", voucher.toString());
        if (curCommDiscount != null) {
            String rpt = curCommDiscount.getRpacket_t_id() + "|" + curCommDiscount.getRpacket_price();
            map.put("rpt", rpt);
            map.put("rcb_pay", "1");
        }

        // Submitting is a chain of two requests. createOrder2 returns the pay_sn, and getPayInfo
        // passes it on together with the locally computed totalPrice.
        HttpUtils.createOrder2(map, new FoaviJsonHttpResponseHandler<ParseConfirmPayBean2>(this, true, true) {
            @Override
            public void onSuccess(ParseConfirmPayBean2 bean) {

                super.onSuccess(bean);
                getPayInfo(bean.getDatas().getPay_sn());
            }
        });
    }

    /**
     * Sends the payment serial number and the client-side total, then passes the returned payment
     * info to getPay.
     */
    private void getPayInfo(String pay_sn) {

        Map<String, String> pay_map = new HashMap<>();
        pay_map.put("pay_sn", pay_sn);
        pay_map.put("pay_money", totalPrice.toString());
        HttpUtils.createOrder(pay_map, new FoaviJsonHttpResponseHandler<ParseConfirmPayBean>(LimitConfirmOrderActivity.this, true, true) {
            @Override
            public void onSuccess(ParseConfirmPayBean bean) {
                super.onSuccess(bean);
                getPay(bean.getDatas().getPay_info());
            }
        });
    }

    /**
     * Asks the cart and order lists to refresh, then opens the success page when the amount due is
     * zero and the payment page otherwise. It finishes with RESULT_OK. Comparing the double value
     * means an amount such as 0.00 counts as zero.
     */
    private void getPay(PayInfoDataBean pay_info) {

        CommUtil.sendLocalBroadcast("ACTION_REFRESH_SHOP_CART");
        CommUtil.sendLocalBroadcast("ACTION_REFRESH_ORDER_LIST");
        PayInfoDataBean pn = new PayInfoDataBean();
        pn.setPay_sn(pay_info.getPay_sn());
        pn.setPay_amount(pay_info.getPay_amount());

        if (0 == pay_info.getPay_amount().doubleValue()) {
            Bundle bdl = new Bundle();
            bdl.putSerializable(PayInfoDataBean.KEY, pn);
            gotoActivity(PaySuccessActivity.class, bdl);
        } else {
            Bundle bdl = new Bundle();
            bdl.putSerializable(PayInfoDataBean.KEY, pn);
            bdl.putSerializable("INTENT_MONEY", totalPrice);
            gotoActivity(PayOrderActivity.class, bdl);
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Applies the platform coupon, or clears it when given null. It stores the amount as
     * orderBean's platSub for setGoodsTotalPrice, so orderBean must already be loaded.
     */
    private void selectCommBouns(PlatformCouponsBean bouns) {
        curCommDiscount = bouns;
        if (bouns != null) {
            tvUsedCommCouponClose.setVisibility(View.VISIBLE);
            tvUsedCommCoupon.setText(getString(R.string.discount_money, bouns.getRpacket_limit(), bouns.getRpacket_price()));
            orderBean.setPlatSub(bouns.getRpacket_price());
        } else {
            tvUsedCommCouponClose.setVisibility(View.GONE);
            tvUsedCommCoupon.setText(null);
            orderBean.setPlatSub(null);
        }
        setGoodsTotalPrice(shoppingCardDeduction);
    }

    private final int RESULT_SHOP_CARD = 400;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled pickers and results without data are ignored, which leaves any current
        // selection in place.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == RESULT_ADDRESS) {
            // This local variable is separate from the selAddress field. Returning without an
            // address closes checkout only when the order has no address at all.
            AddressDataBean selAddress = (AddressDataBean) data.getSerializableExtra("INTENT_DATA");
            if (selAddress == null) {
                if (CommUtil.isEmpty(getAddressID())) {//返回时没有选择收货地址
                    finish();
                }

            } else
            {
                llAddress.setVisibility(View.VISIBLE);
                String address_id = selAddress.getAddress_id();
                // The new address id goes into the shared request map, and getData reloads the
                // whole preview. Remembered coupons are reapplied during the redraw.
                map.put("address_id", address_id);
                getData();
            }

        } else if (requestCode == RESULT_SHOP_CARD) {//购物卡返回结果
            // The deduction is replaced, not added to. It becomes the sum of the prices of the
            // cards now selected.
            ArrayList<ShoppingCardInfoBean> list = (ArrayList<ShoppingCardInfoBean>) data.getSerializableExtra(ShoppingCardInfoBean.KEY);
            LogUtil.d("选择的购物卡张数" + list.size());
            double total = 0;
            for (ShoppingCardInfoBean s :
                    list) {
                LogUtil.d("选择的购物卡id" + s.getPrice());
                total += s.getPrice();
            }
            shoppingCardDeduction = total;
            setGoodsTotalPrice(shoppingCardDeduction);
        } else if (requestCode == RESULT_COMM_DISCOUNT) {//返回平台优惠券数据
            platformDisBean = (PlatformCouponsBean) data.getSerializableExtra(PlatformCouponsBean.KEY);
            selectCommBouns(platformDisBean);
        } else {
            // Any other request code is a store row's index from ParentViewHolder.onClick. The
            // coupon and its store id are remembered so that the choice survives a later reload.
            ParentViewHolder vholder = (ParentViewHolder) llItem.getChildAt(requestCode).getTag(R.integer.view_hoder);

            storeDisBean = (StoreCouponsBean) data.getSerializableExtra(StoreCouponsBean.KEY);
            storeDisStoreId = vholder.store.getGoods_list().get(0).getStore_id();
            vholder.selectBouns(storeDisBean);
        }
    }


    /**
     * 判断是不是拼团或者限时秒杀商品
     */
    private boolean isGroupOrGrab(ConfirmGoodsBean itemData) {
        // Both flags are true when their info string is null or empty. The result is therefore
        // true as soon as either the limited-time info or the group-buy info has content.
        boolean is_grab;
        boolean is_group;
        if (itemData.getXianshi_info() == null) {
            is_grab = true;
        } else if (itemData.getXianshi_info().length() == 0) {
            is_grab = true;
        } else {
            is_grab = false;
        }
        if (itemData.getGroupbuy_info() == null) {
            is_group = true;
        } else if (itemData.getGroupbuy_info().length() == 0) {
            is_group = true;
        } else {
            is_group = false;
        }
        boolean flag = false;//拼团或限时
        if (is_grab && is_group) {//如果限时和拼团的数据都为空，则为false

        } else {
            flag = true;
        }
        return flag;
    }

}
