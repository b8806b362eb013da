/*
 * Runs the order confirmation screen. It fills the page from the order summary in the static data
 * field and from intent extras, building one view per store group and per goods item. The user
 * picks an address, a voucher, delivery or self-pickup for each store, and a payment method; then
 * the order is posted to the server. The returned payment serial number is used to request payment
 * parameters for the chosen method: the balance endpoint after a password popup, the Alipay
 * PayTask on a worker thread, or the WeChat API. Success arrives through the server reply,
 * mHandler, or a static flag read in onResume, and each path ends in showPayResult. Fields such as
 * totalPrice, payType, discountPrice and the goodsList entries are changed by UI callbacks and
 * read back when the total is recomputed or a request is built.
 */
package com.cydelor.youtushop.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.alipay.PayResult;
import com.cydelor.youtushop.bean.AlipayBean;
import com.cydelor.youtushop.bean.AlipayDataBean;
import com.cydelor.youtushop.bean.BuyStepOneDataBean;
import com.cydelor.youtushop.bean.BuyStepOneGoodsBean;
import com.cydelor.youtushop.bean.BuyStepOneGoodsListBean;
import com.cydelor.youtushop.bean.CreateOrderBean;
import com.cydelor.youtushop.bean.ErrorBean;
import com.cydelor.youtushop.bean.MyDiscountBean;
import com.cydelor.youtushop.bean.WxpayBean;
import com.cydelor.youtushop.bean.WxpayDataBean;
import com.cydelor.youtushop.component.PopupWindowViewJifen;
import com.cydelor.youtushop.component.PopupWindowViewPayPwd;
import com.cydelor.youtushop.component.PopupWindowViewPaySuccess;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.util.Md5Util;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.wxapi.WXPayEntryActivity;
import com.cydelor.youtushop.wxpay.Constants;
import com.cydelor.youtushop.activity.address.AddressManagerActivity;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * All checkout state lives in instance fields and in the shared static data. Each callback below
 * reads values that earlier callbacks or initValues have already set, so the order in which the
 * user acts decides what gets sent.
 */
public class ConfirmOrderActivity extends BaseActivity {
    private final String mPageName = "ConfirmOrderActivity";
    /**
     * Request codes passed to startActivityForResult. onActivityResult branches on these exact
     * values, so a code may only change in both places together.
     */
    private final int RESULT_ADDRESS = 100;
    private final int RESULT_DISCOUNT = 200;
    private final int RESULT_TAKE_GOODS_TYPE = 300;
    private final int RESULT_CHOOSE_STORE = 400;
    private RelativeLayout layout;
    private Button btnBack;
    private TextView tvTitle;
    private LinearLayout llJifen;//积分支付
    private TextView tvMyScore;//我的积分
    private RelativeLayout rlNoAddress;//没有地址
    private LinearLayout llAddress;//有地址
    private TextView tvUserName;
    private TextView tvUserPhone;
    private TextView tvAddress;
    private LinearLayout llItem;
    private RelativeLayout rlDiscount;//优惠券
    private TextView tvUseDiscount;//使用优惠券提示
    private RelativeLayout rlUtoo;
    private TextView tvUtooMoney;//优途余额
    private TextView tvChooseUtoo;//优途选中状态
    private RelativeLayout rlAlipay;
    private TextView tvChooseAlipay;//支付宝选中状态
    private RelativeLayout rlWxPay;
    private TextView tvChooseWx;//微信选中状态
    private TextView tvJifenPay;//总计积分
    private LinearLayout llPayMoney;
    private TextView tvPrice;
    private TextView tvPrice1;
    private Button btnGoPay;
    private LinearLayout llSendWay;
    private TextView tvStoreSend;
    private TextView tvGetSelf;

    /**
     * Public and static, so whoever opens this screen sets it beforehand and it outlives the
     * activity. initValues reads it once. Later price and id calculations read it again, so its
     * goods entries must stay the same objects that goodsList points to.
     */
    public static BuyStepOneDataBean data;
    public static final String CART_ID = "cart_id";
    public static final String IS_ALONE = "is_alone";
    /**
     * Order type value that switches the page into points mode. initValues and showPaySuccessView
     * compare data's order type against this same literal text.
     */
    public static final String ORDER_TYPE = "integral";
    public static final String SHOP_CAR = "shopcar";//购物车
    public static final String GOODS_TYPE = "goodsType";
    public static final String ORDER = "order";
    public static final String ACTIVITY_ID = "activity_id";
    /**
     * Sent as address_id when the order is created. It stays empty until the summary's address or
     * an address picked on the address screen supplies an id.
     */
    private String addressId = "";
    /**
     * Becomes true in addJifenItem when any listed item has integral type "0". Once true,
     * payStepOne skips the payment-method check and createOrder shows the result without a payment
     * step.
     */
    private boolean isIntegral;

    private String activityId;
    /**
     * Forwarded to the server under the same key only when the intent supplied a non-empty value.
     */
    private String is_alone;
    /**
     * Decimal string parsed by BigDecimal in isBalancePay, so it must always hold a number. It
     * defaults to "0.00" when the summary has no balance.
     */
    private String userMoney = "0.00";
    /**
     * Result of comparing balance and total. Both setPayType and payStepOne refuse the balance
     * method while it is false.
     */
    private boolean isBalancePay = false;
    /**
     * Holds "utoo", "alipay", "wx" or empty. getPayKey picks its endpoint and reply handling from
     * this value, and an empty value stops payStepOne for money orders.
     */
    private String payType = "";//支付类型
    //基本信息
    private String totalPrice = "0.00";
    /**
     * Voucher amount as a decimal string. It is subtracted in setGoodsTotalPrice, so it must parse
     * as a number; "0.00" means no voucher is chosen.
     */
    private String discountPrice = "0.00";
    /**
     * When true, createOrder sends the cart_id extra with ifcart=1. Otherwise it builds the id
     * list from the goods with getId.
     */
    private boolean isShopCar = false;//是否从购物车过来
    /**
     * Voucher id from the voucher screen. It is sent as voucher_id only when non-empty.
     */
    private String discoutId = "";//优惠券ID
    private String discountPapersCount;//代金券数量
    /**
     * Copied from data in initValues. It stays null if initValues returned early.
     */
    private String orderType;//订单类型

    /**
     * A store group of this type gets a send-way chooser, and its freight is removed from the
     * total when self-pickup is chosen.
     */
    public static final String STORE_TYPE_1 = "1";
    public static final String STORE_TYPE_2 = "2";
    public static final String STORE_TYPE_3 = "3";
    /**
     * Values stored in each group's sendWay. "0" means the store delivers and "1" means the buyer
     * collects from a pickup point.
     */
    private final String STORE_SEND = "0";
    private final String STORE_GET_SELF = "1";

    //商品列表相关
    private List<BuyStepOneGoodsListBean> goodsList;
    private String storeId ;//自提处ID
    private String goodsType;
    /**
     * Index into goodsList of the store group whose send-way panel was opened. The panel buttons
     * and the store-choice result write to this entry.
     */
    private int mPosition;//位置
    // IWXAPI 是第三方app和微信通信的openapi接口
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    /**
     * Created in onCreate and reused. wechat fills every field on it before sending, so it must
     * exist before any WeChat payment.
     */
    PayReq req;
    Map<String,String> resultunifiedorder;
    StringBuffer sb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initValues, because initValues writes into the views it looks
        // up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confrim_order);
        // Created here rather than in wechat so the same request object is present whenever a
        // WeChat reply arrives.
        req = new PayReq();

        initViews();
        initValues();
    }

    private void initViews() {
        layout= (RelativeLayout)findViewById(R.id.layout);
        btnBack = (Button) findViewById(R.id.btnBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.balance));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        llJifen = (LinearLayout) findViewById(R.id.llJifen);
        tvMyScore = (TextView) findViewById(R.id.tvMyScore);
        rlNoAddress = (RelativeLayout) findViewById(R.id.rlNoAddress);
        llAddress = (LinearLayout) findViewById(R.id.llAddress);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvUserPhone = (TextView) findViewById(R.id.tvUserPhone);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        llItem = (LinearLayout) findViewById(R.id.llItem);
        rlDiscount = (RelativeLayout) findViewById(R.id.rlDiscount);
        tvUseDiscount = (TextView) findViewById(R.id.tvUseDiscount);
        rlUtoo = (RelativeLayout) findViewById(R.id.rlUtoo);
        tvUtooMoney = (TextView) findViewById(R.id.tvUtooMoney);
        tvChooseUtoo = (TextView) findViewById(R.id.tvChooseUtoo);
        rlAlipay = (RelativeLayout) findViewById(R.id.rlAlipay);
        tvChooseAlipay = (TextView) findViewById(R.id.tvChooseAlipay);
        rlWxPay = (RelativeLayout) findViewById(R.id.rlWxPay);
        tvChooseWx = (TextView) findViewById(R.id.tvChooseWx);
        tvJifenPay = (TextView) findViewById(R.id.tvJifenPay);
        llPayMoney = (LinearLayout) findViewById(R.id.llPayMoney);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvPrice1 = (TextView) findViewById(R.id.tvPrice1);
        btnGoPay = (Button) findViewById(R.id.btnGoPay);
        llSendWay = (LinearLayout) findViewById(R.id.llSendWay);
        tvStoreSend = (TextView) findViewById(R.id.tvStoreSend);
        tvGetSelf = (TextView) findViewById(R.id.tvGetSelf);

        // All clickable views share one listener, which dispatches on the view id.
        btnBack.setOnClickListener(listener);
        rlNoAddress.setOnClickListener(listener);
        llAddress.setOnClickListener(listener);
        rlDiscount.setOnClickListener(listener);
        rlUtoo.setOnClickListener(listener);
        rlAlipay.setOnClickListener(listener);
        rlWxPay.setOnClickListener(listener);
        btnGoPay.setOnClickListener(listener);
        tvStoreSend.setOnClickListener(listener);
        tvGetSelf.setOnClickListener(listener);
    }

    private void initValues() {
        // Each intent extra replaces the field default only when it is non-empty. A missing cart
        // id therefore leaves cart_id as "" rather than null.
        isShopCar = getIntent().getBooleanExtra(SHOP_CAR, false);
        if (!TextUtils.isEmpty(getIntent().getStringExtra(CART_ID))) {
            cart_id = getIntent().getStringExtra(CART_ID);
        }

        if(!TextUtils.isEmpty(getIntent().getStringExtra(GOODS_TYPE))) {
            goodsType = getIntent().getStringExtra(GOODS_TYPE);
        }

        if(!TextUtils.isEmpty(getIntent().getStringExtra(ACTIVITY_ID))) {
            activityId = getIntent().getStringExtra(ACTIVITY_ID);
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra(IS_ALONE))){
            is_alone =  getIntent().getStringExtra(IS_ALONE);
        }

        // Without a summary or an order type nothing else can be filled. The method stops after
        // reading the extras and the page keeps its default layout.
        if (data == null || TextUtils.isEmpty(data.getOrder_type())) {
            return;
        }
        orderType = data.getOrder_type();
        // Points orders show the points panel and take their total straight from the summary.
        // Other orders show the money panel and ask the server whether the user has usable
        // vouchers.
        if (orderType.equals("integral")){
            llJifen.setVisibility(View.VISIBLE);
            tvJifenPay.setVisibility(View.VISIBLE);
            // totalPrice is only taken from the summary when both amounts are present. Otherwise
            // it stays "0.00", and the balance check below then passes for any non-negative
            // balance.
            if (!TextUtils.isEmpty(data.getIntegral_amount())&&!TextUtils.isEmpty(data.getOrder_amount())){
                tvJifenPay.setText(String.format(getString(R.string.integral_f),data.getIntegral_amount(),data.getOrder_amount()));
                totalPrice = data.getOrder_amount();
            }
            if (!TextUtils.isEmpty(data.getMember_points())){
                tvMyScore.setText(data.getMember_points());
            }
        } else {
            llPayMoney.setVisibility(View.VISIBLE);
            // Asynchronous. The voucher row is revealed later in its callback, independent of the
            // rest of this method.
            getDiscountPapersCount();
        }

        // An address counts as present only when it has an id. Otherwise the "no address" row is
        // shown, and tapping it opens the address picker.
        if (data.getAddress_info() == null || TextUtils.isEmpty(data.getAddress_info().getAddress_id())) {
            rlNoAddress.setVisibility(View.VISIBLE);
        } else {
            llAddress.setVisibility(View.VISIBLE);
            addressId = data.getAddress_info().getAddress_id();
            if (!TextUtils.isEmpty(data.getAddress_info().getTrue_name())) {
                tvUserName.setText(data.getAddress_info().getTrue_name());
            }
            if (!TextUtils.isEmpty(data.getAddress_info().getMobile())) {
                tvUserPhone.setText(data.getAddress_info().getMobile());
            }
            if (!TextUtils.isEmpty(data.getAddress_info().getAddress())) {
                tvAddress.setText(data.getAddress_info().getAddress());
            }
        }

        // The balance string is kept raw for BigDecimal comparisons and is shown formatted with
        // CommonUtils.addMoneyPoint.
        if (!TextUtils.isEmpty(data.getMember_predeposit())) {
            userMoney = data.getMember_predeposit();
            tvUtooMoney.setText(String.format(getString(R.string.rmb_unit_2), CommonUtils.addMoneyPoint(userMoney)));
        }
        // Clears any earlier rows before the item list is rebuilt for either order type.
        llItem.removeAllViews();

        if (orderType.equals("integral")){
            addJifenItem();
        } else {
            addGoods();
        }
        // For money orders setGoodsTotalPrice has already refreshed the flag. This call covers the
        // points path, whose total was set above.
        isBalancePay();


    }

    /**
     * Builds one points-style row per goods item across all store groups, showing the points cost,
     * the cash part and a struck-through market price.
     */
    private void addJifenItem() {
        // The guard checks only the first group's goods list. The loops below then walk every
        // group and every item in it.
        if (data == null || data.getGoods_list() == null || data.getGoods_list().size() <= 0
                || data.getGoods_list().get(0).getGoods_list() == null || data.getGoods_list().get(0).getGoods_list().size() <= 0) {
            //do nothing
        } else {
            for (int i = 0; i < data.getGoods_list().size(); i++) {
                for (int j = 0; j < data.getGoods_list().get(i).getGoods_list().size(); j++) {
                    View view = getLayoutInflater().inflate(R.layout.confirm_order_jifen,null);
                    ImageView imgView = (ImageView) view.findViewById(R.id.imgView);
                    TextView tvGoodsTitle = (TextView) view.findViewById(R.id.tvGoodsTitle);
                    TextView tvDesc = (TextView) view.findViewById(R.id.tvDesc);
                    TextView tvMoney1 = (TextView) view.findViewById(R.id.tvMoney1);
                    TextView tvMoney2 = (TextView) view.findViewById(R.id.tvMoney2);
                    TextView tvMoney3 = (TextView) view.findViewById(R.id.tvMoney3);
                    TextView tvPrice1 = (TextView) view.findViewById(R.id.tvPrice1);
                    TextView tvPrice2 = (TextView) view.findViewById(R.id.tvPrice2);
                    if (!TextUtils.isEmpty(data.getGoods_list().get(i).getGoods_list().get(j).getGoods_name())){
                        tvGoodsTitle.setText(data.getGoods_list().get(i).getGoods_list().get(j).getGoods_name());
                    }
                    if (!TextUtils.isEmpty(data.getGoods_list().get(i).getGoods_list().get(j).getGoods_jingle())){
                        tvDesc.setText(data.getGoods_list().get(i).getGoods_list().get(j).getGoods_jingle());
                    }
                    if (!TextUtils.isEmpty(data.getGoods_list().get(i).getGoods_list().get(j).getIntegral_sum())){
                        tvMoney1.setText(data.getGoods_list().get(i).getGoods_list().get(j).getIntegral_sum());
                        tvPrice1.setText(data.getGoods_list().get(i).getGoods_list().get(j).getIntegral_sum());
                    }
                    // An item with integral type "0" shows a cash part of "0" and marks the whole
                    // order as points-only through isIntegral. Any other type shows the item's
                    // goods price as the cash part.
                    if (!TextUtils.isEmpty(data.getGoods_list().get(i).getGoods_list().get(j).getIntegral_type())
                            &&"0".equals(data.getGoods_list().get(i).getGoods_list().get(j).getIntegral_type())){
                        isIntegral = true;
                        tvMoney2.setText("0");
                        tvPrice2.setText("0");
                    } else {
                        if (!TextUtils.isEmpty(data.getGoods_list().get(i).getGoods_list().get(j).getGoods_price())){
                            tvMoney2.setText(data.getGoods_list().get(i).getGoods_list().get(j).getGoods_price());
                            tvPrice2.setText(data.getGoods_list().get(i).getGoods_list().get(j).getGoods_price());
                        }
                    }
                    if (!TextUtils.isEmpty(data.getGoods_list().get(i).getGoods_list().get(j).getGoods_marketprice())){
                        tvMoney3.setText(String.format(getString(R.string.rmb_unit_2),data.getGoods_list().get(i).getGoods_list().get(j).getGoods_marketprice()));
                        tvMoney3.getPaint().setAntiAlias(true); //去除锯齿
                        tvMoney3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //添加中划线
                    }
                    // The image loads through CommonUtils.showImage with 0 as its last argument,
                    // the same call the money rows use.
                    CommonUtils.showImage(mContext,imgView,data.getGoods_list().get(i).getGoods_list().get(j).getGoods_image(),0);
                    llItem.addView(view);
                }
            }
        }
    }

    /**
     * goodsList is assigned the very list held by data, not a copy. Send-way changes made through
     * goodsList are therefore what getStoreExpressPrice and getId see when they read data. Each
     * call rebuilds every store view and recomputes the total.
     */
    private void addGoods() {
        if (data == null || data.getGoods_list() == null || data.getGoods_list().size() <= 0
                || data.getGoods_list().get(0).getGoods_list() == null || data.getGoods_list().get(0).getGoods_list().size() <= 0) {
            //do nothing
        } else {
            goodsList = data.getGoods_list();
            addItemParent();
            setGoodsTotalPrice();
        }
    }

    /**
     * Total shown = order amount − freight of pickup stores − voucher amount. Example: order
     * amount "120.50", one type-1 store set to pickup with freight "10.00", voucher "5": 120.50 −
     * 10.00 − 5 = 110.50 − 5 = 105.50. A missing order amount counts as 0.
     */
    private void setGoodsTotalPrice() {
        if (data == null || data.getGoods_list() == null || data.getGoods_list().size() <= 0
                || data.getGoods_list().get(0).getGoods_list() == null || data.getGoods_list().get(0).getGoods_list().size() <= 0) {
            //do nothing
        } else {
            BigDecimal total = new BigDecimal("0.00");
            if (TextUtils.isEmpty(data.getOrder_amount())) {
                totalPrice = "0";
            } else {
                totalPrice = data.getOrder_amount();
            }
            totalPrice = total.add(new BigDecimal(totalPrice)).subtract(getStoreExpressPrice())
                    .subtract(new BigDecimal(discountPrice)).toString();

            // If the voucher and freight deductions exceed the order amount, the total is clamped
            // to "0.00" rather than shown as negative.
            if (new BigDecimal(totalPrice).compareTo(new BigDecimal("0.00")) <= 0) {
                totalPrice = "0.00";
            }
            // The integer part and the fractional part go into two views. "105.50" shows "105" and
            // ".50". A total without a dot, such as "7", fills only the integer view.
            if (totalPrice.contains(".")) {
                tvPrice.setText(totalPrice.substring(0,totalPrice.lastIndexOf(".")));
                tvPrice1.setText(totalPrice.substring(totalPrice.indexOf("."),totalPrice.length()));
            } else {
                tvPrice.setText(totalPrice);
            }
            // The total has just changed, so the balance flag is refreshed before the user can
            // pick or use the balance method.
            isBalancePay();

        }
    }

    /**
     * 门店配送费
     * @return
     */
    private BigDecimal getStoreExpressPrice() {
        // Sums store_freight over the groups whose store type is "1", whose sendWay is pickup, and
        // whose freight is non-empty. Example: two such groups with freight "6.00" and "4.50" give
        // 10.50, while groups that deliver add nothing. This sum is subtracted from the order
        // amount in setGoodsTotalPrice.
        BigDecimal price;
        if (data == null || data.getGoods_list() == null || data.getGoods_list().size() <= 0
                || data.getGoods_list().get(0).getGoods_list() == null || data.getGoods_list().get(0).getGoods_list().size() <= 0) {
            price = new BigDecimal("0.00");
        } else {
            price = new BigDecimal("0.00");
            for (int i = 0; i < data.getGoods_list().size(); i++) {
                 if (data.getGoods_list().get(i) != null && data.getGoods_list().get(i).getStore_info() != null
                         && !TextUtils.isEmpty(data.getGoods_list().get(i).getStore_info().getStore_type())
                 && STORE_TYPE_1.equals(data.getGoods_list().get(i).getStore_info().getStore_type())
                 && STORE_GET_SELF.equals(data.getGoods_list().get(i).getSendWay())
                 && !TextUtils.isEmpty(data.getGoods_list().get(i).getStore_freight())){
                    price = price.add(new BigDecimal(data.getGoods_list().get(i).getStore_freight()));
                }
            }
        }
        return price;
    }

    /**
     * Builds one parent view per store group with its name, pickup box, send way, freight and
     * goods subtotal, then fills that view's goods rows through addItem. Clearing llItem first
     * lets this run again after every send-way change.
     */
    private void addItemParent() {
        if (goodsList == null || goodsList.size() <= 0) {
            //do nothing
        } else {
            llItem.removeAllViews();
            for (int i = 0; i < goodsList.size(); i++) {
                 View storeItem = LayoutInflater.from(mContext).inflate(R.layout.confirm_order_goods_list_parent,null);
                TextView tvStoreName = (TextView) storeItem.findViewById(R.id.tvStoreName);
                 LinearLayout llGoodsItem = (LinearLayout) storeItem.findViewById(R.id.llGoodsItem);
                LinearLayout rlSendWay = (LinearLayout) storeItem.findViewById(R.id.rlSendWay);
                TextView tvSendWay = (TextView) storeItem.findViewById(R.id.tvSendWay);
                //自提处
                RelativeLayout rlGetSelf = (RelativeLayout) storeItem.findViewById(R.id.rlGetSelf);
                TextView tvOilName = (TextView) storeItem.findViewById(R.id.tvOilName);
                TextView tvOilPhone = (TextView) storeItem.findViewById(R.id.tvOilPhone);//第一个和第二个电话加处理
                TextView tvOilAddress = (TextView) storeItem.findViewById(R.id.tvOilAddress);

                TextView tvGoodsPrice = (TextView) storeItem.findViewById(R.id.tvGoodsPrice);
                TextView tvSendPrice = (TextView) storeItem.findViewById(R.id.tvSendPrice);

                // A group without store info still gets its goods price and goods rows, but no
                // name, send-way chooser or freight line.
                if (goodsList.get(i) == null || goodsList.get(i).getStore_info() == null) {
                    //do nothing
                } else{
                    if (!TextUtils.isEmpty(goodsList.get(i).getStore_info().getStore_name())){
                        tvStoreName.setText(goodsList.get(i).getStore_info().getStore_name());
                    }
                    //自提处
                    if (!TextUtils.isEmpty(goodsList.get(i).getStore_info().getStore_type())
                        && STORE_TYPE_1.equals(goodsList.get(i).getStore_info().getStore_type())){
                        //自提处
                        if (!TextUtils.isEmpty(goodsList.get(i).getSendWay())
                                && STORE_GET_SELF.equals(goodsList.get(i).getSendWay())
                                && !TextUtils.isEmpty(goodsList.get(i).getStoreId())){
                            // The pickup box appears only when the group is set to pickup and a
                            // pickup point id has been chosen. The store choice result fills in
                            // that id.
                            rlGetSelf.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(goodsList.get(i).getStoreTitle())){
                                tvOilName.setText(goodsList.get(i).getStoreTitle());
                            }
                            if (!TextUtils.isEmpty(goodsList.get(i).getStoreAddress())){
                                tvOilAddress.setText(goodsList.get(i).getStoreAddress());
                            }
                            // The landline number is preferred. The mobile number is shown only
                            // when no landline number is stored.
                            if (!TextUtils.isEmpty(goodsList.get(i).getStoreTel())){
                                tvOilPhone.setText(goodsList.get(i).getStoreTel());
                            } else {
                                if (!TextUtils.isEmpty(goodsList.get(i).getStoreMobile())){
                                    tvOilPhone.setText(goodsList.get(i).getStoreMobile());
                                }
                            }
                        }
                        //配送方式
                        if (!TextUtils.isEmpty(goodsList.get(i).getSendWay()) && STORE_GET_SELF.equals(goodsList.get(i).getSendWay())){
                            // Any sendWay other than "1", including an empty one, is shown as
                            // store delivery.
                            tvSendWay.setText(getString(R.string.store_take));
                        } else {
                            tvSendWay.setText(getString(R.string.store_send));
                        }
                        if (!TextUtils.isEmpty(goodsList.get(i).getSendWay())
                                && STORE_GET_SELF.equals(goodsList.get(i).getSendWay())){
                            // Pickup groups show zero freight, matching getStoreExpressPrice,
                            // which removes their freight from the total.
                            tvSendPrice.setText(String.format(getString(R.string.rmb_unit_2),"0.00"));
                        } else {
                            tvSendPrice.setText(String.format(getString(R.string.rmb_unit_2),CommonUtils.addMoneyPoint(goodsList.get(i).getStore_freight())));
                        }

                        // The group index is stored as the tag so the shared panel knows which
                        // entry the user is changing. The click handler reads it back into
                        // mPosition.
                        rlSendWay.setTag(i);

                        rlSendWay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPosition = (int)v.getTag();
                                llSendWay.setVisibility(View.VISIBLE);

                            }
                        });

                    } else {
                        // Stores of other types always show their store freight and get no
                        // chooser.
                        tvSendPrice.setText(String.format(getString(R.string.rmb_unit_2),CommonUtils.addMoneyPoint(goodsList.get(i).getStore_freight())));//邮费
                    }

                }

                // The group subtotal comes from the server's store_sum, not from the items'
                // prices.
                tvGoodsPrice.setText(String.format(getString(R.string.rmb_unit_2),CommonUtils.addMoneyPoint(goodsList.get(i).getStore_sum())));//商品价格

                addItem(llGoodsItem,goodsList.get(i).getGoods_list());

                llItem.addView(storeItem);
            }
        }
    }

    /**
     * Returns Σ price × quantity as a plain decimal string, or "0.00" for a null or empty list. An
     * item with an empty price or quantity reuses the previous item's value, starting from 0.00
     * and 1. Example: {3.00 × 2} then {1.50 × empty} gives 6.00 + 1.50 × 2 = 9.00.
     */
    private String oneGroupgoodsTotalPirce(List<BuyStepOneGoodsBean> list) {
        String s;
        if (list == null || list.size() <= 0) {
            s = "0.00";
        } else {
            BigDecimal total = new BigDecimal("0.00");
            BigDecimal unitPrice = new BigDecimal("0.00");
            BigDecimal num = new BigDecimal("1");
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i).getGoods_price())){
                    unitPrice = new BigDecimal(list.get(i).getGoods_price());
                }
                if (!TextUtils.isEmpty(list.get(i).getGoods_num())){
                    num = new BigDecimal(list.get(i).getGoods_num());
                }
                total = total.add(unitPrice.multiply(num));
            }
            s = total.toString();
        }

        return s;
    }

    /**
     * Adds up goods_freight over the list, or returns "0.00" for a null or empty list. An empty
     * freight repeats the previous item's freight. Example: "2.00", "", "1.00" gives 2.00 + 2.00 +
     * 1.00 = 5.00.
     */
    private String oneGroupgoodsTotalExpressPirce(List<BuyStepOneGoodsBean> list) {
        String s;
        if (list == null || list.size() <= 0) {
            s = "0.00";
        } else {
            BigDecimal total = new BigDecimal("0.00");
            BigDecimal unitPrice = new BigDecimal("0.00");
            BigDecimal num = new BigDecimal("1");
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i).getGoods_freight())){
                    unitPrice = new BigDecimal(list.get(i).getGoods_freight());
                }
                total = total.add(unitPrice);
            }
            s = total.toString();
        }

        return s;
    }

    /**
     * Replaces the contents of one store's goods container with a row per item, showing name,
     * slogan, price split at the dot, struck-through market price, quantity and image.
     */
    private void addItem(LinearLayout storeItem,List<BuyStepOneGoodsBean> list) {
        if (storeItem == null || list == null || list.size() < 0) {
            //do nothing
        } else {
            storeItem.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                View goodsItem = LayoutInflater.from(mContext).inflate(R.layout.confirm_order_goods_item,null);
                ImageView imgView = (ImageView) goodsItem.findViewById(R.id.imgView);
                TextView tvTitle = (TextView) goodsItem.findViewById(R.id.tvTitle);
                TextView tvDesc = (TextView) goodsItem.findViewById(R.id.tvDesc);
                TextView tvMoney1 = (TextView) goodsItem.findViewById(R.id.tvMoney1);
                TextView tvMoney2 = (TextView) goodsItem.findViewById(R.id.tvMoney2);
                TextView tvMoney3 = (TextView) goodsItem.findViewById(R.id.tvMoney3);
                TextView tvGoodsNum = (TextView) goodsItem.findViewById(R.id.tvGoodsNum);

                if (!TextUtils.isEmpty(list.get(i).getGoods_name())){
                    tvTitle.setText(list.get(i).getGoods_name());
                }
                if (!TextUtils.isEmpty(list.get(i).getGoods_jingle())){
                    tvDesc.setText(list.get(i).getGoods_jingle());
                }
                if (!TextUtils.isEmpty(list.get(i).getGoods_price())){
                    String money = list.get(i).getGoods_price();
                    // The same split as the total: "39.90" shows "39" and ".90", and a whole
                    // number fills only the first view.
                    if (money.contains(".")) {
                        tvMoney1.setText(money.substring(0,money.lastIndexOf(".")));
                        tvMoney2.setText(money.substring(money.indexOf("."),money.length()));
                    } else {
                        tvMoney1.setText(money);
                    }
                }
                if (!TextUtils.isEmpty(list.get(i).getGoods_marketprice())){
                    tvMoney3.setText(String.format(mContext.getString(R.string.rmb_unit_2), list.get(i).getGoods_marketprice()));
                    tvMoney3.getPaint().setAntiAlias(true); //去除锯齿
                    tvMoney3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //添加中划线
                }
                if (!TextUtils.isEmpty(list.get(i).getGoods_num())){
                    tvGoodsNum.setText("x"+list.get(i).getGoods_num());
                }
                CommonUtils.showImage(mContext,imgView,list.get(i).getGoods_image(),0);

                storeItem.addView(goodsItem);
            }
        }
    }


    /**
     * Entry point for the pay button. Points-only orders go straight to createOrder. Money orders
     * need a chosen method, and the balance method also needs enough balance and a non-empty
     * password.
     */
    private void payStepOne() {
        if (isIntegral) {
            createOrder(null);
        } else {
            if (TextUtils.isEmpty(payType)) {
                CommonUtils.showToast(mContext, getString(R.string.please_pay_way));
            } else {
                // This branch re-checks the flag because the total may have risen since the
                // balance method was chosen, for example after the freight changed.
                if (payType.equals("utoo") && !isBalancePay) {
                    CommonUtils.showToast(mContext, getString(R.string.account_blance_not_pay));
                } else if (payType.equals("utoo")){
                    // The order is created only after the popup returns a password. That password
                    // is carried through createOrder to getPayKey, which hashes it.
                    new PopupWindowViewPayPwd(mContext,layout, new PopupWindowViewPayPwd.OnPopPayPwdListener() {
                        @Override
                        public void handler(String pwd) {
                            if (!TextUtils.isEmpty(pwd)){
                                createOrder(pwd);
                            }
                        }
                    });
                } else {
                    createOrder(null);
                }
            }
        }
    }

    /**************************** select address and discount *****************************/
    private void startActivityForResult(int code, Class<?> toClass) {
        // The address and voucher screens both receive the same extras: an order flag, state "1"
        // and a bundle asking for selection mode. Each tells its result apart only through the
        // request code.
        Intent intent = new Intent(mContext, toClass);
        intent.putExtra(ORDER, true);
        intent.putExtra("state", "1");
        Bundle select = new Bundle();
        select.putBoolean("INTENT_SELECT_ADDRESS", true);
        intent.putExtra("INTENT_BUNDLE", select);
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent, such as returning without choosing, changes nothing.
        if (data != null) {
            if (requestCode == RESULT_ADDRESS) {
                llAddress.setVisibility(View.VISIBLE);
                rlNoAddress.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(data.getStringExtra("address_id"))){
                    addressId = data.getStringExtra("address_id");
                }
                if (!TextUtils.isEmpty(data.getStringExtra("username"))) {
                    tvUserName.setText(data.getStringExtra("username"));
                }
                if (!TextUtils.isEmpty(data.getStringExtra("phone"))) {
                    tvUserPhone.setText(data.getStringExtra("phone"));
                }
                if (!TextUtils.isEmpty(data.getStringExtra("address"))) {
                    tvAddress.setText(data.getStringExtra("address"));
                }
            } else if (requestCode == RESULT_DISCOUNT) {
                // A voucher counts only when both its id and its amount come back. The total is
                // then recomputed with the new deduction.
                if (!TextUtils.isEmpty(data.getStringExtra("discount_id"))
                        && !TextUtils.isEmpty(data.getStringExtra("discount_money"))) {
                    discoutId = data.getStringExtra("discount_id");
                    discountPrice = data.getStringExtra("discount_money");
                    tvUseDiscount.setText(String.format(getString(R.string.deduction_f),discountPrice));
                    setGoodsTotalPrice();
                }
            } else if (requestCode == RESULT_TAKE_GOODS_TYPE) {
                //自提处
            } else if (requestCode == RESULT_CHOOSE_STORE){
                // The picked pickup point is written into the group at mPosition, which is
                // switched to pickup. addGoods then redraws the stores and subtracts that store's
                // freight from the total.
                if(!TextUtils.isEmpty(data.getStringExtra("id"))) {
                    goodsList.get(mPosition).setStoreId(data.getStringExtra("id"));
                    goodsList.get(mPosition).setSendWay(STORE_GET_SELF);
                    if (!TextUtils.isEmpty(data.getStringExtra("store_name"))) {
                        goodsList.get(mPosition).setStoreTitle(data.getStringExtra("store_name"));
                    }
                    if (!TextUtils.isEmpty(data.getStringExtra("store_tel"))){
                        goodsList.get(mPosition).setStoreTel(data.getStringExtra("store_tel"));
                    }
                    if (!TextUtils.isEmpty(data.getStringExtra("store_mobile"))){
                        goodsList.get(mPosition).setStoreMobile(data.getStringExtra("store_mobile"));
                    }
                    if (!TextUtils.isEmpty(data.getStringExtra("store_address"))){
                        goodsList.get(mPosition).setStoreAddress(data.getStringExtra("store_address"));
                    }
                    addGoods();
                }
            }
        }
    }

    /**
     * Selects one of the three methods and marks only its view as selected. The balance method is
     * refused with a toast while the balance is below the total. An unknown type string changes
     * nothing.
     */
    private void setPayType(String type) {
        if (type.equals("utoo")) {
            if (!isBalancePay) {
                CommonUtils.showToast(mContext, getString(R.string.account_blance_not_pay));
            } else {
                payType = "utoo";
                tvChooseUtoo.setSelected(true);
                tvChooseAlipay.setSelected(false);
                tvChooseWx.setSelected(false);
            }
        } else if (type.equals("alipay")) {
            payType = "alipay";
            tvChooseUtoo.setSelected(false);
            tvChooseAlipay.setSelected(true);
            tvChooseWx.setSelected(false);
        } else if (type.equals("wx")) {
            payType = "wx";
            tvChooseUtoo.setSelected(false);
            tvChooseAlipay.setSelected(false);
            tvChooseWx.setSelected(true);
        }
    }

    /**
     * Example: balance "50.00" and total "49.99" gives true, and equal amounts also give true.
     * Both strings must parse as decimals.
     */
    private void isBalancePay() {
        BigDecimal b1 = new BigDecimal(userMoney);
        BigDecimal b2 = new BigDecimal(totalPrice);
        isBalancePay = b1.compareTo(b2) >= 0;
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rlNoAddress:
                case R.id.llAddress:
                    // The address row and the "no address" row open the same picker.
                    startActivityForResult(RESULT_ADDRESS, AddressManagerActivity.class);
                    break;
                case R.id.rlDiscount:
                    startActivityForResult(RESULT_DISCOUNT, DiscountPapersActivity.class);
                    break;
                case R.id.rlUtoo:
                    setPayType("utoo");
                    break;
                case R.id.rlAlipay:
                    setPayType("alipay");
                    break;
                case R.id.rlWxPay:
                    setPayType("wx");
                    break;
                case R.id.btnGoPay:
                    payStepOne();
                    break;
                case R.id.btnBack:
                    finish();
                    break;
                case R.id.tvStoreSend://门店配送
                    // Switching back to store delivery clears the pickup fields, so getTakeId and
                    // getTakeType skip this group. Rebuilding restores its freight into the total.
                    llSendWay.setVisibility(View.GONE);
                    goodsList.get(mPosition).setSendWay(STORE_SEND);
                    goodsList.get(mPosition).setStoreTel("");
                    goodsList.get(mPosition).setStoreId("");
                    goodsList.get(mPosition).setStoreMobile("");
                    goodsList.get(mPosition).setStoreAddress("");
                    addGoods();

                    break;
                case R.id.tvGetSelf:
                    llSendWay.setVisibility(View.GONE);
                    // Opens the pickup-point list in choose mode for this group's store. The
                    // result returns under RESULT_CHOOSE_STORE.
                    Intent intent = new Intent(mContext, OfflineStoreListActivity.class);
                    intent.putExtra("choose",true);
                    intent.putExtra("id",goodsList.get(mPosition).getStore_info().getStore_id());
                    startActivityForResult(intent, RESULT_CHOOSE_STORE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Filled from the CART_ID extra and sent only for cart orders.
     */
    private String cart_id = "";

    /**
     * Builds "goodsId|quantity" pairs joined by commas for every item that has both values.
     * Example: goods 11 ×2 and goods 15 ×1 give "11|2,15|1". The trailing comma is cut off at the
     * end.
     */
    private String getId(){
        String id;
        if (data == null || data.getGoods_list() == null || data.getGoods_list().size() <= 0
                || data.getGoods_list().get(0).getGoods_list() == null || data.getGoods_list().get(0).getGoods_list().size() <= 0) {
            id = "";
        } else {
            id = "";
            for (int i = 0; i < data.getGoods_list().size(); i++) {
                for (int j = 0; j < data.getGoods_list().get(i).getGoods_list().size(); j++) {
                    if (!TextUtils.isEmpty(data.getGoods_list().get(i).getGoods_list().get(j).getGoods_id())
                    && !TextUtils.isEmpty(data.getGoods_list().get(i).getGoods_list().get(j).getGoods_num())){
                        id += data.getGoods_list().get(i).getGoods_list().get(j).getGoods_id() + "|" + data.getGoods_list().get(i).getGoods_list().get(j).getGoods_num() + ",";
                    }
                }
            }
            if (id.contains(",")) {
                id = id.substring(0, id.length() - 1);
            }
        }
        return id;
    }

    /**
     * 自提处ID
     * @return 店铺ID|自提处ID，多个以逗号分隔
     */
    private String getTakeId(){
        // Builds "storeId|pickupPointId" pairs for groups that have both ids, for example
        // "5|8,9|12", or "" when no group is set to pickup.
        String id;
        if (goodsList == null || goodsList.size() <= 0
                ) {
            id = "";
        } else {
            id = "";
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i) != null && goodsList.get(i).getStore_info() != null
                        && !TextUtils.isEmpty(goodsList.get(i).getStore_info().getStore_id())
                        && !TextUtils.isEmpty(goodsList.get(i).getStoreId())){
                    id += goodsList.get(i).getStore_info().getStore_id() + "|" + goodsList.get(i).getStoreId() + ",";
                }
            }
            if (id.contains(",")) {
                id = id.substring(0, id.length() - 1);
            }
        }
        return id;
    }

    /**
     * 配送方式
     * @return 店铺ID|1，多个以逗号分隔
     */
    private String getTakeType(){
        // Lists the same groups as getTakeId, each paired with "1", for example "5|1,9|1". The two
        // strings therefore always line up entry for entry.
        String id;
        if (goodsList == null || goodsList.size() <= 0
                ) {
            id = "";
        } else {
            id = "";
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i) != null && goodsList.get(i).getStore_info() != null
                        && !TextUtils.isEmpty(goodsList.get(i).getStore_info().getStore_id())
                         && !TextUtils.isEmpty(goodsList.get(i).getStoreId())){
                    id += goodsList.get(i).getStore_info().getStore_id() + "|" + "1" + ",";
                }
            }
            if (id.contains(",")) {
                id = id.substring(0, id.length() - 1);
            }
        }
        return id;
    }

    private String delivery_type = "0";

    //生成订单号
    private void createOrder(final String pwd) {
        // Posts the order with the stored login key, the goods or cart ids, the optional voucher
        // and pickup data, and the address. A successful reply then leads to the payment step or,
        // for points-only orders, straight to the result.
        RequestParams params = new RequestParams();
        params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
        // Cart orders send the cart id from the intent. Direct purchases send the pairs built by
        // getId under the same parameter name.
        if (isShopCar) {
            params.put("ifcart", "1");
            params.put("cart_id", cart_id);
        } else {
            params.put("cart_id",getId());
        }
        if (!TextUtils.isEmpty(discoutId)){
            params.put("voucher_id", discoutId);
        }
        if (!TextUtils.isEmpty(is_alone)){
            params.put(IS_ALONE,is_alone);
        }
        // Delivery type and pickup ids are sent only when at least one group has a pickup point.
        String takeId = getTakeId();
        if (!TextUtils.isEmpty(takeId)) {
            params.put("delivery_type",getTakeType());
            params.put("chain_id",takeId);
        }
        params.put("address_id", addressId);
        params.put("pay_name","online");
        params.put("pay_message", "");
        AsyncHttpRequest client = new AsyncHttpRequest(mContext);
        client.showProgressDialog();
        // The progress dialog is closed first in both callbacks, so an error toast never sits
        // behind it.
        client.post("Shop/Buy/BuyStep2", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                client.closeProgressDialog();
                try {
                    // An error reply shows its message only when the server included one.
                    // Otherwise the user sees no feedback.
                    if(HttpRequestResult.isError(response)) {
                        ErrorBean error = JSONObject.parseObject(response,ErrorBean.class);
                        if (error != null && error.getDatas() != null && !TextUtils.isEmpty(error.getDatas().getError())) {
                            CommonUtils.showToast(mContext,error.getDatas().getError());
                        }
                    } else {
                        // Points-only orders need no payment call, so the result is shown as soon
                        // as the order exists.
                        if (isIntegral) {
                            showPayResult();
                        } else {
                            // The payment request needs the pay_sn from this reply. Without it the
                            // flow stops here.
                            CreateOrderBean bean = JSONObject.parseObject(response,CreateOrderBean.class);
                            if (bean != null && bean.getDatas() != null && !TextUtils.isEmpty(bean.getDatas().getPay_sn())){
                                getPayKey(bean.getDatas().getPay_sn(), pwd);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                client.closeProgressDialog();
                HttpRequestResult.onError(mContext, statusCode, response, error);
            }
        });
    }

    /**
     * Sends the payment serial number to the endpoint for the current payType. A balance payment
     * finishes on the server, while Alipay and WeChat replies carry the parameters handed to their
     * SDKs.
     */
    private void getPayKey(String paySn, final String pwd) {
        if (!TextUtils.isEmpty(paySn)) {
            RequestParams params = new RequestParams();
            params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
            params.put("pay_sn", paySn);

            String url = "";
            if (payType.equals("utoo")) {
                url = "Shop/Payment/uPay";
                // The password is hashed with Md5Util.md5(pwd, 2) before sending. This branch
                // therefore depends on payStepOne having supplied a non-null password.
                String md5Pwd = Md5Util.md5(pwd,2);
                params.put("paypwd",md5Pwd);
            } else if (payType.equals("alipay")) {
                url = "Shop/Payment/aliPay";
            } else if (payType.equals("wx")) {
                url = "Shop/Payment/WePay";
            }

            AsyncHttpRequest client = new AsyncHttpRequest(this);
            client.showProgressDialog();
            client.post(url, params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    client.closeProgressDialog();
                    try {
                        if(HttpRequestResult.isError(response)) {
                            ErrorBean error = JSONObject.parseObject(response,ErrorBean.class);
                            if (error != null && error.getDatas() != null && !TextUtils.isEmpty(error.getDatas().getError())) {
                                CommonUtils.showToast(mContext,error.getDatas().getError());
                            }
                        } else {
                            // payType is read again here, so changing the selection while the
                            // request is pending changes how the reply is parsed.
                            if (payType.equals("utoo")) {
                                showPayResult();
                            } else if (payType.equals("alipay")) {
                                AlipayBean alipay = JSONObject.parseObject(response,AlipayBean.class);
                                if (alipay != null && alipay.getDatas() != null){
                                    alipay(alipay.getDatas());
                                }
                            } else if (payType.equals("wx")) {
                                WxpayBean wx = JSONObject.parseObject(response,WxpayBean.class);
                                if (wx != null && wx.getDatas() != null){
                                    wechat(wx.getDatas());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtils.showToast(ConfirmOrderActivity.this, getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                    client.closeProgressDialog();
                    HttpRequestResult.onError(ConfirmOrderActivity.this, statusCode, response, error);
                }
            });
        }
    }

    /********************************** 支付宝支付 ******************************/
    private void alipay(AlipayDataBean alipay) {
        // Copies each reply field, treating missing values as "", builds the Alipay order string,
        // and runs the payment on a new thread. Its result string is handed to mHandler.
        String service = "";
        String partner = "";
        String notify_url = "";
        String seller_id = "";
        String out_trade_no = "";
        String subject = "";
        String payment_type = "";
        String total_fee = "";
        String body = "";
        String sign = "";
        String pay_list = "";

        if (!TextUtils.isEmpty(alipay.getService())) {
            service = alipay.getService();
        }
        if (!TextUtils.isEmpty(alipay.getPartner())) {
            partner = alipay.getPartner();
        }
        if (!TextUtils.isEmpty(alipay.getNotify_url())) {
            notify_url = alipay.getNotify_url();
        }
        if (!TextUtils.isEmpty(alipay.getSeller_id())) {
            seller_id = alipay.getSeller_id();
        }
        if (!TextUtils.isEmpty(alipay.getOut_trade_no())) {
            out_trade_no = alipay.getOut_trade_no();
        }
        if (!TextUtils.isEmpty(alipay.getSubject())) {
            subject = alipay.getSubject();
        }
        if (!TextUtils.isEmpty(alipay.getPayment_type())) {
            payment_type = alipay.getPayment_type();
        }
        if (!TextUtils.isEmpty(alipay.getTotal_fee())) {
            total_fee = alipay.getTotal_fee();
        }
        if (!TextUtils.isEmpty(alipay.getBody())) {
            body = alipay.getBody();
        }
        if (!TextUtils.isEmpty(alipay.getSign())) {
            sign = alipay.getSign();
        }
        if (!TextUtils.isEmpty(alipay.getPay_list())) {
            pay_list = alipay.getPay_list();
        }


        // service and payment_type are read above but not passed along; getOrderInfo writes fixed
        // values for them.
        String orderInfo = getOrderInfo(subject, body, total_fee, partner, seller_id,
                out_trade_no, notify_url,pay_list);
        // The server-provided signature and the sign type are appended after the order string. The
        // signature only matches if the fields are in exactly the order getOrderInfo uses.
        String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs off the main
                // thread.
                PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posting through mHandler brings the result back to the main thread before any
                // view or popup is touched.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Message codes for mHandler. SDK_PAY_FLAG carries the raw Alipay result string in msg.obj.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;

    /**
     * Created while the activity is constructed, so it handles messages on the main thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw result string. Only the status code decides the
                    // outcome here, and resultInfo is not used.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showPayResult();
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext, "支付结果确认中", Toast
                                    .LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT)
                                    .show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(ConfirmOrderActivity.this, "检查结果为：" + msg.obj, Toast
                            .LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 获取订单参数
     */
    public String getOrderInfo(String subject, String body, String price, String partner, String seller,
                               String out_trade_no, String notify_url, String pay_list) {
        // Joins the fields as key="value" pairs with & in a fixed order. Values are inserted
        // unescaped, so a quote inside a value would break the format.
        String orderInfo = "partner=" + "\"" + partner + "\"";
        orderInfo += "&seller_id=" + "\"" + seller + "\"";
        orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";
        orderInfo += "&pay_list=" + "\"" + pay_list + "\"";
        orderInfo += "&subject=" + "\"" + subject + "\"";
        orderInfo += "&body=" + "\"" + body + "\"";
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        orderInfo += "&notify_url=" + "\"" + notify_url + "\"";
        // These five entries are constants, whatever the server sent.
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        orderInfo += "&show_url=\"m.alipay.com\"";
        return orderInfo;
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        // Appended after the signature in alipay to state that the signature uses RSA.
        return "sign_type=\"RSA\"";
    }

    /**
     * Copies the server's prepay data into req and sends it to WeChat. The app id is also stored
     * in Constants.APP_ID so that other classes reading it see the same id.
     */
    private void wechat(WxpayDataBean payBean) {
        Constants.APP_ID = payBean.getAppid();
        req.appId = payBean.getAppid();
        req.partnerId = payBean.getPartnerid();
        req.prepayId = payBean.getPrepayid();
        req.packageValue = payBean.getPackages();
        req.nonceStr = payBean.getNoncestr();
        req.timeStamp = payBean.getTimestamp();
        List<NameValuePair> signParams = new LinkedList<>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
        // The signature is the server's. The signParams list built above is not used to compute
        // one.
        req.sign = payBean.getSign();
        sendPayReqParams(payBean);
    }

    private void sendPayReqParams(WxpayDataBean payBean) {
        // The app id is registered right before each send, using the id from this reply.
        msgApi.registerApp(payBean.getAppid());
        msgApi.sendReq(req);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WeChat reports its result to WXPayEntryActivity, which sets this static flag. The flag
        // is cleared before the result is shown, so returning to this screen again does not repeat
        // the popup.
        if (WXPayEntryActivity.payState) {
            WXPayEntryActivity.payState = false;
            showPayResult();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While the send-way panel is open, back closes the panel instead of leaving the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && llSendWay.getVisibility() == View.VISIBLE) {
            llSendWay.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyUp(keyCode,event);
    }

    private void showPayResult() {
        // Group-buy goods (type "3") with an activity id go to the group-buy result screen. Every
        // other success shows a popup.
        if (!TextUtils.isEmpty(activityId) && !TextUtils.isEmpty(goodsType) && goodsType.equals("3")){
            CommonUtils.changeActivity(mContext, GroupBuyResultActivity.class, ACTIVITY_ID, activityId);
        } else {
            showPaySuccessView();
        }
    }

    private void showPaySuccessView() {
        // Chooses the popup by order type. This depends on initValues having set orderType.
        if(orderType.equals("integral")) {//积分
            jifenPaySuccess();
        } else {
            paySuccess();
        }
    }

    private void jifenPaySuccess(){
        // Popup button codes: 1 closes this page and 2 switches to the order list.
        new PopupWindowViewJifen(mContext,layout, new PopupWindowViewJifen.OnPopConfrimListener() {
            @Override
            public void handler(int state) {
                if (state == 1){
                    finish();
                } else if (state == 2){
                    CommonUtils.switchToOrder(mContext);
                }
            }
        });
    }

    private void paySuccess() {
        // Reuses the listener type from PopupWindowViewJifen. Codes: 1 closes, 2 opens the voucher
        // list, 3 opens a web page; each of these closes this page.
        new PopupWindowViewPaySuccess(mContext,layout, new PopupWindowViewJifen.OnPopConfrimListener() {
            @Override
            public void handler(int state) {
                if (state == 1) {
                    finish();
                } else if (state == 2) {
                    CommonUtils.changeActivity(mContext,DiscountPapersActivity.class);
                    finish();
                } else if (state == 3) {
                    // The page address gets the login key added by addKeyForUrl. The web view
                    // opens only if that returns non-empty, but this page closes either way.
                    String url = CommonUtils.addKeyForUrl(mContext,"http://www.mall.example/Shop/Activity/lottery");
                    if (!TextUtils.isEmpty(url)){
                        CommonUtils.changeActivity(mContext,WebViewActivity.class,"title",getString(R.string.choujiang),"url",url);
                    }
                    finish();

                }
            }
        });
    }



    /**************************** 代金券 ****************************/
    private void getDiscountPapersCount() {
        // Asks for page 1 of the user's vouchers with type "1" and state "1". The result is only
        // used to decide whether the voucher row is shown.
        RequestParams params = new RequestParams();
        params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
        params.put("type","1");//代金券
        params.put("pages", "1");
        params.put("state", "1");
        AsyncHttpRequest client = new AsyncHttpRequest(this);
        client.post("member/Voucher/myVoucher", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    // Server errors, parse exceptions and network failures are all ignored. The
                    // voucher row then keeps its layout visibility.
                    if(HttpRequestResult.isError(response)) {
                    } else {
                        MyDiscountBean bean = JSONObject.parseObject(response,MyDiscountBean.class);
                        if (bean != null && bean.getDatas() != null && bean.getDatas().getVoucher() != null
                                && bean.getDatas().getVoucher().size() > 0) {
                            // At least one voucher is needed before the row is considered.
                            setDiscountPapersStatus();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
            }
        });
    }

    private void setDiscountPapersStatus() {
        // Goods types "2" and "3" hide the voucher row even when vouchers exist; any other or
        // empty type shows it.
        if (!TextUtils.isEmpty(goodsType) && (goodsType.equals("3") || goodsType.equals("2"))) {
            rlDiscount.setVisibility(View.GONE);
        } else {
            rlDiscount.setVisibility(View.VISIBLE);
        }
    }
}
