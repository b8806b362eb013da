/*
 * Runs the fuel payment screen. It loads the order for the station, action and transaction ids
 * passed in the "INTENT_BUNDLE" extra, shows the pump and fuel details, and works out the amount
 * to pay from the order amount, an optional coupon and an optional full-reduction discount. The
 * coupon can be changed through SelectCouponActivity. On confirm, the payChannel set by
 * loadOrderInfo picks one of two paths. The local path calls payFuelOrder and then opens a pay
 * dialog. The channel path opens a channel picker and then the Alipay or WeChat handlers.
 * orderAmount, selectedCoupon, reduction, reductionId and payMoney are shared state: loadOrderInfo
 * and onActivityResult write them, and the payment calls read them.
 */
package com.cydelor.youtushop.activity.fuel;

import android.support.v4.content.ContextCompat;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.coupon.SelectCouponActivity;
import com.cydelor.youtushop.http.bean.FuelOrderDataBean;
import com.cydelor.youtushop.http.bean.FuelPayDataBean;
import com.cydelor.youtushop.http.bean.PayInfoDataBean;
import com.cydelor.youtushop.http.parsebean.ParseFuelOrderBean;
import com.cydelor.youtushop.http.parsebean.ParseFuelPayBJBean;
import com.cydelor.youtushop.http.parsebean.ParseFuelPayBean;
import com.cydelor.youtushop.httpV2.beans.BaseResponseBean;
import com.cydelor.youtushop.httpV2.beans.CouponListResponse;
import com.cydelor.youtushop.httpV2.beans.WechatPayOrderInfoResponseBean;

import com.alipay.sdk.app.PayTask;
import com.cydelor.youtushop.alipay.PayResult;
import com.cydelor.youtushop.api.ApiClient;
import com.cydelor.youtushop.api.callback.ApiCallback;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.dialog.PayDialog;
import com.cydelor.youtushop.http.UrlConfig;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.util.ThreadManagerN;
import com.cashier.ui.channel.list.ChannelListBuilder;
import com.cashier.ui.dialog.PayChannelDialog;
import com.cashier.ui.listener.OnChannelSelectListener;
import com.cashier.ui.model.PayChannel;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付方式页面
 */
public class PayActivity
        extends BaseActivity {

    /**
     * what code for the Map result that alipay() posts to handler, where it is checked against the
     * Alipay status codes.
     */
    public static final int MSG_ALIPAY_RESULT = 1;
    /**
     * what code that handler answers with a plain toast of msg.obj.
     */
    public static final int MSG_CHECK_RESULT = 2;
    /**
     * Extras from the caller, read with the keys gasStationNo, oilGunNo, actionId and transId; it
     * must be non-null before loadOrderInfo or any payment call runs.
     */
    public Bundle intentBundle = null;
    public RadioButton alipayRadio = null;
    public RadioButton wechatRadio = null;
    public Button confirmBtn = null;
    public TextView tvChooseAlipay = null, tvChooseWx = null, oilGunTv = null, oilNameTv = null, unitPriceTv = null, quantityTv = null,
            amountTv = null, totalTv = null, stationNameTv = null, addressTv = null;
    /**
     * Set to "alipay" or "wxpay" when the user taps one of the two payment rows.
     */
    public String payType = null;
    public String orderId = null;

    public LinearLayout couponHintLayout, discountGroupLayout, discountCutLayout, transInfoLayout;
    public TextView discountCutTv;
    public RelativeLayout oilLayout, gunLayout, couponListLayout;
    public ImageView couponHintImg;
    public TextView couponHintTv;

    /**
     * Values copied into the bundle for PayResultActivity. payMoney also holds the payable amount
     * shown in totalTv and passed to the channel dialog.
     */
    public String oilNum, oilGunNum, payMoney, stationName;
    /**
     * True only when the server's coupon count parses to more than zero; it decides whether the
     * coupon row opens the selector or shows a toast.
     */
    public boolean hasCoupon = false;
    /**
     * Order amount as the string form of a double, for example 200.0 becomes "200.0". It stays
     * null until loadOrderInfo succeeds, and every payable calculation parses it back with
     * Float.parseFloat.
     */
    public String orderAmount;

    /**
     * Coupon currently applied, either preselected by the server or picked in
     * SelectCouponActivity. Null means no coupon, and the pay requests then send "0" as the coupon
     * id.
     */
    public CouponListResponse selectedCoupon;

    /**
     * Id of the applied full-reduction rule, sent as text with the local payment. 0 means no
     * reduction applies, as when a non-stackable reduction gives way to a coupon.
     */
    public int reductionId = 0;

    /**
     * Channel picker kept as a field so the pay callback can hand it on to the Alipay or WeChat
     * handler along with the dialog it received.
     */
    public PayChannelDialog channelDialog;

    /**
     * Reduction rule from the order response. getReductionDisplay() == 1 shows it and applies it;
     * getReductionSame() == 1 lets it stack with a coupon, any other value makes the two mutually
     * exclusive.
     */
    public FuelOrderDataBean.ReductionBean reduction;

    /**
     * Number of usable coupons, parsed from the same hasCoupon string; it fills the "N张可用" hint
     * and picks the hint colours.
     */
    public int couponCount = 0;

    /**
     * Handler on the main looper, created in initView; it receives the Alipay result that alipay()
     * posts from a worker thread.
     */
    public Handler handler = null;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_oil_pay);
    }

    @Override
    public void initData() {
        // The coupon click listener below uses couponListLayout, so initView must have bound the
        // views before this method runs.
        intentBundle = getIntent().getBundleExtra("INTENT_BUNDLE");
        //跳转到优惠券列表
        couponListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // orderAmount is null until the order has loaded, so taps before then are ignored
                // without any message.
                if (orderAmount != null) {
                    if (hasCoupon) {
                        // Passes the order amount and, if any, the current coupon id so the
                        // selector can filter and preselect. Request code 10001 is the one
                        // onActivityResult checks.
                        Intent intent = new Intent(PayActivity.this, SelectCouponActivity.class);
                        intent.putExtra("amount", orderAmount);
                        if (selectedCoupon != null) {
                            intent.putExtra("selected", selectedCoupon.getId());
                        }
                        startActivityForResult(intent, 10001);
                    } else {
                        // Shown when the server reported zero usable coupons.
                        Toast.makeText(PayActivity.this, "暂无可使用的优惠券", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        //加载页面数据
        loadOrderInfo();
    }

    @Override
    public void initView() {

        setTitleText("加油支付");
        setBackIcon(R.drawable.ic_back);

        couponListLayout = (RelativeLayout) findViewById(R.id.rl_to_coupon_list);
        confirmBtn = (Button) findViewById(R.id.confirmBtn);

        tvChooseAlipay = (TextView) findViewById(R.id.tvChooseAlipay);
        tvChooseWx = (TextView) findViewById(R.id.tvChooseWx);

        oilGunTv = (TextView) findViewById(R.id.oil_trans_fuel);
        oilNameTv = (TextView) findViewById(R.id.oil_trans_oil);
        unitPriceTv = (TextView) findViewById(R.id.oil_trans_price);
        quantityTv = (TextView) findViewById(R.id.oil_trans_num);
        amountTv = (TextView) findViewById(R.id.oil_trans_amount);
        totalTv = (TextView) findViewById(R.id.transTotal);
        stationNameTv = (TextView) findViewById(R.id.tvStationName);
        addressTv = (TextView) findViewById(R.id.tvAddress);
        couponHintTv = (TextView) findViewById(R.id.tvCouponHint);
        discountGroupLayout = (LinearLayout) findViewById(R.id.discountGroupLayout);
        discountCutLayout = (LinearLayout) findViewById(R.id.discountCutLayout);
        discountCutTv = (TextView) findViewById(R.id.discountCutTv);

        transInfoLayout = (LinearLayout) findViewById(R.id.transInfo);
        oilLayout = (RelativeLayout) findViewById(R.id.oil_pay_oil);
        gunLayout = (RelativeLayout) findViewById(R.id.oil_pay_gun);
        couponHintLayout = (LinearLayout) findViewById(R.id.couponHintLayout);
        couponHintImg = (ImageView) findViewById(R.id.couponHintImg);

        // The same white-fill, light-shadow background is applied to the four card-style sections.
        CommonUtils.setShadowBackground(this, transInfoLayout, 10.0F, Color.parseColor("#ffffff"), Color.parseColor("#EEEEEEFF"), 5, 5, 5);
        CommonUtils.setShadowBackground(this, oilLayout, 10.0F, Color.parseColor("#ffffff"), Color.parseColor("#EEEEEEFF"), 5, 5, 5);
        CommonUtils.setShadowBackground(this, gunLayout, 10.0F, Color.parseColor("#ffffff"), Color.parseColor("#EEEEEEFF"), 5, 5, 5);
        CommonUtils.setShadowBackground(this, discountGroupLayout, 10.0F, Color.parseColor("#ffffff"), Color.parseColor("#EEEEEEFF"), 5, 5, 5);

        // 处理支付宝支付结果
        handler = new Handler(getMainLooper()) {
            // Only MSG_ALIPAY_RESULT and MSG_CHECK_RESULT are handled; other what values are
            // ignored.
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_ALIPAY_RESULT:
                        // msg.obj is the Map that PayTask.payV2 returned in alipay().
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        payResult.getResult();
                        // 获取交易状态码
                        String resultStatus = payResult.getResultStatus();
                        // resultStatus 为“9000”代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 支付成功，跳转到结果页
                            Bundle bundle = new Bundle();
                            // The same keys and values as toPayResult, so PayResultActivity gets
                            // one bundle shape from every success path.
                            bundle.putString("payState", "success");
                            bundle.putString("orderId", orderId);
                            bundle.putString("stationName", stationName);
                            bundle.putString("payMoney", payMoney);
                            bundle.putString("oilGunNum", oilGunNum);
                            bundle.putString("oilNum", oilNum);
                            openActivity(PayResultActivity.class, bundle);
                            // Finishes this screen so that Back from the result page does not
                            // return to an order that is already paid.
                            finish();
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            // Any status other than the two checked here falls through to the
                            // failure toast below.
                            showToast("支付结果确认中");
                        } else {
                            showToast("支付失败");
                        }
                        break;
                    case MSG_CHECK_RESULT:
                        showToast("检查结果为：" + msg.obj);
                        break;
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 点击事件
     */
    @Override
    public void onCLickAfterCheck(View v) {
        // Tapping a payment row only sets payType and the selected states; payment starts only
        // from confirmBtn.
        super.onCLickAfterCheck(v);
        switch (v.getId()) {
            case R.id.rlAlipay:
            case R.id.tvChooseAlipay:  //支付宝
                payType = "alipay";
                tvChooseAlipay.setSelected(true);
                tvChooseWx.setSelected(false);
                break;
            case R.id.rlWxPay:
            case R.id.tvChooseWx:  //微信
                payType = "wxpay";
                tvChooseAlipay.setSelected(false);
                tvChooseWx.setSelected(true);
                break;
            case R.id.confirmBtn:
                // payChannel is null until loadOrderInfo succeeds, so confirm does nothing before
                // the order data is in.
                if (payChannel == null) {
                    break;
                }
                // "local" pays through the server's own flow and "beijing" goes through the
                // channel picker; any other channel value leaves the tap without effect.
                switch (payChannel) {
                    case "local":
                        payLocal();
                        break;
                    case "beijing":
                        showPayChannelDialog();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 本地支付
     */
    private void payLocal() {
        // Sends the coupon id, or "0" when none is selected, and reductionId as strings, so the
        // server gets the same discounts that produced payMoney.
        UrlConfig.payFuelOrder(
                "local",
                intentBundle.getString("gasStationNo"),
                intentBundle.getString("oilGunNo"),
                intentBundle.getString("actionId"),
                intentBundle.getString("transId"),
                selectedCoupon != null ? "" + selectedCoupon.getId() : "0",
                "" + reductionId,
                new FoaviJsonHttpResponseHandler<ParseFuelPayBean>(this, true, true) {
                    @Override
                    public void onSuccess(ParseFuelPayBean bean) {
                        super.onSuccess(bean);
                        // orderId is stored before branching, because both toPayResult and the pay
                        // dialog path report it.
                        if (bean != null && bean.getData() != null) {
                            orderId = bean.getData().getOrderId();
                            // When the server reports paySuccess == 1, no payment step is shown:
                            // the result page opens and this screen finishes.
                            if (bean.getData().getPaySuccess() == 1) {
                                toPayResult();
                                finish();
                            } else {
                                // Otherwise the response's amount, trade serial and order id go to
                                // showPayDialog for the actual payment.
                                showPayDialog(bean.getData());
                            }
                        }
                    }
                });
    }

    /**
     * 翼支付
     */
    private void bestPay() {
        // Only shows a not-yet-available toast; reached from dispatchPay for "bestpay".
        MyApplication.showToast("翼支付尚未开通");
    }

    /**
     * 昆仑支付
     */
    private void kunlunPay() {
        // Only shows a not-yet-available toast; reached from dispatchPay for "kunlunpay".
        MyApplication.showToast("昆仑支付尚未开通");
    }

    /**
     * 微信支付
     */
    private void wechatPay() {
        // Only shows a not-yet-available toast; reached from dispatchPay for "wxpay".
        MyApplication.showToast("微信支付尚未开通");
    }

    /**
     * 北京支付
     */
    private void showPayChannelDialog() {

        // The dialog shows payMoney as the amount and offers two channels, 101 labelled Alipay and
        // 102 labelled WeChat, as built below.
        channelDialog = new PayChannelDialog.Builder()
                .with(this)
                .setAmount(payMoney, "")
                .setListener(new OnChannelSelectListener() {
                    @Override
                    public void onSelect(final Dialog dialog, final int which, Object... args) {
                        // Channel id 101 is sent as "alipay" and any other id as "wxpay". Coupon
                        // id is "0" when no coupon is selected, and no reduction id is part of
                        // this request.
                        UrlConfig.payFuelOrderByChannel(
                                which == 101 ? "alipay" : "wxpay",
                                intentBundle.getString("gasStationNo"),
                                intentBundle.getString("oilGunNo"),
                                intentBundle.getString("actionId"),
                                intentBundle.getString("transId"),
                                selectedCoupon != null ? "" + selectedCoupon.getId() : "0",
                                new FoaviJsonHttpResponseHandler<ParseFuelPayBJBean>(PayActivity.this, true, true) {
                                    @Override
                                    public void onSuccess(ParseFuelPayBJBean bean) {
                                        super.onSuccess(bean);
                                        if (bean != null && bean.getData() != null) {
                                            orderId = bean.getData().getOrderId();
                                            try {
                                                // tradeSn carries the channel's order data as a JSON
                                                // string. A JSONException while parsing it is only
                                                // printed, and no result page opens.
                                                startChannelPay(which, channelDialog, dialog, bean.getData().getTradeSn());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }
                                });
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .setChannels(new ChannelListBuilder()
                        .add(101, "支付宝", R.mipmap.alipay_icon)
                        .add(102, "微信", R.mipmap.wechat_icon)
                        .build()
                )
                .build();
        // Nothing is requested until the user picks a channel in this dialog.
        channelDialog.showDialog();
    }

    /**
     * 按所选渠道发起支付宝或微信支付，成功后跳转到结果页
     */
    private void startChannelPay(int which, PayChannelDialog orderController, final Dialog orderDialog, String tradeSn) throws JSONException {

        // Ids 101 and 102 match the channels added in showPayChannelDialog; any other id starts no
        // payment.
        switch (which) {
            case 101:
                //支付宝支付
                new PayDialog.AlipayHandler(this, orderDialog, orderController, success -> {
                    if (success) {
                        Bundle bundle = new Bundle();
                        bundle.putString("payState", "success");
                        bundle.putString("orderId", orderId);
                        bundle.putString("stationName", stationName);
                        bundle.putString("payMoney", payMoney);
                        bundle.putString("oilGunNum", oilGunNum);
                        bundle.putString("oilNum", oilNum);
                        openActivity(PayResultActivity.class, bundle);
                        finish();
                    }
                }).pay(new JSONObject(tradeSn).getString("orderStr"));
                break;
            case 102:
                //微信支付
                Gson gson = new Gson();
                // For WeChat, the whole tradeSn string is mapped by Gson onto
                // WechatPayOrderInfoResponseBean instead of reading a single field.
                WechatPayOrderInfoResponseBean orderInfoResponseBean = gson.fromJson(tradeSn, WechatPayOrderInfoResponseBean.class);
                // Gets the channel dialog, not the dialog instance; the success callback builds
                // the same result bundle as the Alipay branch.
                new PayDialog.WechatPayHandler(this, orderController, success -> {
                    if (success) {
                        Bundle bundle = new Bundle();
                        bundle.putString("payState", "success");
                        bundle.putString("orderId", orderId);
                        bundle.putString("stationName", stationName);
                        bundle.putString("payMoney", payMoney);
                        bundle.putString("oilGunNum", oilGunNum);
                        bundle.putString("oilNum", oilNum);
                        openActivity(PayResultActivity.class, bundle);
                        finish();
                    }
                }).pay(orderInfoResponseBean);
                break;
        }
    }

    /**
     * 跳转到支付成功页面
     */
    private void toPayResult() {
        // Does not finish this activity; every caller calls finish() itself right after.
        Bundle bundle = new Bundle();
        bundle.putString("payState", "success");
        bundle.putString("orderId", orderId);
        bundle.putString("stationName", stationName);
        bundle.putString("payMoney", payMoney);
        bundle.putString("oilGunNum", oilGunNum);
        bundle.putString("oilNum", oilNum);
        openActivity(PayResultActivity.class, bundle);
    }

    /**
     * 请求加油支付页面数据
     */
    private void loadOrderInfo() {
        // Only the station, action and transaction ids go to the server; the gun number is shown
        // straight from the intent bundle further down.
        UrlConfig.getFuelOrder(
                intentBundle.getString("gasStationNo"),
                intentBundle.getString("actionId"),
                intentBundle.getString("transId"),
                new FoaviJsonHttpResponseHandler<ParseFuelOrderBean>(this, true, true) {
                    @Override
                    public void onSuccess(ParseFuelOrderBean bean) {
                        super.onSuccess(bean);
                        if (bean != null && bean.getData() != null) {
                            // hasCoupon is a numeric string: null gives 0, and a non-numeric value
                            // throws NumberFormatException from Integer.parseInt.
                            couponCount = bean.getData().getHasCoupon() != null ? Integer.parseInt(bean.getData().getHasCoupon()) : 0;
                            if (bean.getData().getHasCoupon() != null) {
                                hasCoupon = Integer.parseInt(bean.getData().getHasCoupon()) > 0 ? true : false;
                            }

                            // Example: an amount of 200.0 becomes "200.0". This string is the base
                            // of every later payable calculation.
                            orderAmount = bean.getData().getOrderInfo().getAmount() + "";
                            // The server may return a default coupon. It is applied at once and
                            // the hint shows its amount in red instead of the count badge.
                            if (bean.getData().getCouponInfo() != null) {// 使用
                                selectedCoupon = bean.getData().getCouponInfo();
                                couponHintTv.setText("-" + selectedCoupon.getCouponAmount());
                                couponHintTv.setTextColor(0xffe94228);
                                couponHintImg.setVisibility(View.GONE);
                                couponHintLayout.setBackgroundResource(R.color.white);
                                // Example: "200.0" minus a coupon of "10" gives 190.0, shown as
                                // "190.00". A coupon of 250 would give -50, which is clamped to
                                // "0.00".
                                float total = Float.parseFloat(orderAmount) - Float.parseFloat(selectedCoupon.getCouponAmount());
                                if (total <= 0.0F) {
                                    payMoney = "0.00";
                                } else {
                                    payMoney = String.format("%.2f", total);
                                }
                                totalTv.setText("\u00A5" + payMoney + "元");
                            } else {// 不使用
                                // With no coupon, payMoney is the raw amount string, so it can
                                // read "200.0" instead of two decimals.
                                payMoney = orderAmount;
                                totalTv.setText("\u00A5" + payMoney + "元");

                                couponHintTv.setText(couponCount + "张可用");
                                updateCouponHint(couponCount);
                            }
                            if (bean.getData().getReduction() != null) {
                                reduction = bean.getData().getReduction();
                                // A reduction is applied only when display is 1; otherwise its row
                                // is hidden, reductionId stays 0 and payMoney keeps the
                                // coupon-only value.
                                if (reduction.getReductionDisplay() == 1) {
                                    //展示满减的内容
                                    discountCutLayout.setVisibility(View.VISIBLE);
                                    discountCutTv.setText("- ¥ " + bean.getData().getReduction().getReductionMoney());
                                    reductionId = bean.getData().getReduction().getReductionId();
                                    // Stacking case, example: 200.0 - coupon 10 - reduction 15 =
                                    // 175.0, shown as "175.00". Without a coupon the coupon term
                                    // is 0, giving 185.00.
                                    if (reduction.getReductionSame() == 1) {
                                        float total = Float.parseFloat(orderAmount)
                                                - (selectedCoupon == null ? 0.0F : Float.parseFloat(selectedCoupon.getCouponAmount()))
                                                - reduction.getReductionMoney();
                                        if (total <= 0.0F) {
                                            payMoney = "0.00";
                                        } else {
                                            payMoney = String.format("%.2f", total);
                                        }

                                        totalTv.setText("\u00A5" + payMoney + "元");
                                    } else {
                                        // Non-stackable case, example: 200.0 - reduction 15 =
                                        // 185.00. Any coupon the server preselected is dropped,
                                        // and the hint goes back to the count badge.
                                        float total = Float.parseFloat(orderAmount) - reduction.getReductionMoney();
                                        if (total <= 0.0F) {
                                            payMoney = "0.00";
                                        } else {
                                            payMoney = String.format("%.2f", total);
                                        }
                                        //不能同时使用优惠券，所以直接将优惠券置null
                                        selectedCoupon = null;
                                        totalTv.setText("\u00A5" + payMoney + "元");
                                        //优惠券这边显示的文字，同样要更新
                                        couponHintTv.setText(couponCount + "张可用");
                                        updateCouponHint(couponCount);
                                    }
                                } else {
                                    //不展示满减的内容
                                    discountCutLayout.setVisibility(View.GONE);
                                }
                            }

                            // Read after the discount logic because they only fill the detail
                            // rows; payMoney has already been settled above.
                            FuelOrderDataBean.OrderInfoBean orderInfo = bean.getData().getOrderInfo();
                            FuelOrderDataBean.StationInfoBean stationInfo = bean.getData().getStationInfo();

                            // The gun number comes from the intent bundle, not from the response,
                            // and is kept for the result page.
                            oilGunTv.setText(intentBundle.getString("oilGunNo") + "号");
                            oilGunNum = intentBundle.getString("oilGunNo");

                            oilNameTv.setText(orderInfo.getGradeName());
                            oilNum = orderInfo.getGradeName();
                            // Price, quantity and amount are doubles printed with Double.toString,
                            // for example 6.5 and 30.0, not formatted to two decimals.
                            unitPriceTv.setText(Double.toString(orderInfo.getUnitPrice()) + "元/升");
                            quantityTv.setText(Double.toString(orderInfo.getQuantity()) + "升");
                            amountTv.setText("\u00A5" + Double.toString(orderInfo.getAmount()) + "元");
                            // Setting payChannel here is what enables the confirm button's
                            // dispatch in onCLickAfterCheck.
                            payChannel = bean.getData().getChannel();
                            // Station name and address are updated only when non-empty, so an
                            // empty value leaves the layout's default text.
                            if (stationInfo != null) {
                                if (!TextUtils.isEmpty(stationInfo.getStationName())) {
                                    stationName = stationInfo.getStationName();
                                    stationNameTv.setText(stationName);
                                }
                                if (!TextUtils.isEmpty(stationInfo.getStationAddress())) {
                                    addressTv.setText(stationInfo.getStationAddress());
                                }
                            }
                        }
                    }
                });

    }

    /**
     * Handles only request 10001 with result code 200. data is dereferenced without a check, so
     * that result must carry an Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == 200) {
            // A null "coupon" extra means the user chose no coupon, and the else branch below
            // restores the reduction-only or plain amount.
            selectedCoupon = (CouponListResponse) data.getSerializableExtra("coupon");
            if (selectedCoupon != null) {
                couponHintTv.setText("-" + selectedCoupon.getCouponAmount());
                couponHintTv.setTextColor(0xffe94228);
                couponHintImg.setVisibility(View.GONE);
                couponHintLayout.setBackgroundResource(R.color.white);
                //满减优惠
                if (reduction != null && reduction.getReductionDisplay() == 1) {
                    if (reduction.getReductionSame() == 1) {
                        float total = Float.parseFloat(orderAmount) - reduction.getReductionMoney() - Float.parseFloat(selectedCoupon.getCouponAmount());
                        if (total <= 0.0F) {
                            payMoney = "0.00";
                        } else {
                            payMoney = String.format("%.2f", total);
                        }
                        totalTv.setText("\u00A5" + payMoney + "元");
                        // Set again here because an earlier non-stackable coupon choice may have
                        // cleared it to 0.
                        reductionId = reduction.getReductionId();
                    } else {
                        float total = Float.parseFloat(orderAmount) - Float.parseFloat(selectedCoupon.getCouponAmount());
                        if (total <= 0.0F) {
                            payMoney = "0.00";
                        } else {
                            payMoney = String.format("%.2f", total);
                        }
                        totalTv.setText("\u00A5" + payMoney + "元");
                        // Clearing reductionId keeps the reduction out of the local payment
                        // request, and the grey text tells the user why it no longer applies.
                        reductionId = 0;
                        discountCutTv.setText("不能与优惠券同时使用");
                        discountCutTv.setTextColor(Color.parseColor("#999999"));
                    }
                } else {
                    // No displayed reduction: only the coupon is subtracted, with the same clamp
                    // at 0.00.
                    float total = Float.parseFloat(orderAmount) - Float.parseFloat(selectedCoupon.getCouponAmount());
                    if (total <= 0.0F) {
                        payMoney = "0.00";
                    } else {
                        payMoney = String.format("%.2f", total);
                    }
                    totalTv.setText("\u00A5" + payMoney + "元");
                }
            } else {
                // Coupon removed: any shown reduction is applied again whatever its stacking flag,
                // and its red discount text and reductionId are restored.
                if (reduction != null && reduction.getReductionDisplay() == 1) {
                    float total = Float.parseFloat(orderAmount) - reduction.getReductionMoney();
                    if (total <= 0.0F) {
                        payMoney = "0.00";
                    } else {
                        payMoney = String.format("%.2f", total);
                    }
                    totalTv.setText("\u00A5" + payMoney + "元");
                    couponHintTv.setText(couponCount + "张可用");
                    updateCouponHint(couponCount);
                    reductionId = reduction.getReductionId();
                    discountCutTv.setText("- ¥ " + reduction.getReductionMoney());
                    discountCutTv.setTextColor(Color.parseColor("#EB503B"));
                } else {
                    // Neither coupon nor shown reduction: the payable is the raw order amount
                    // string.
                    payMoney = orderAmount;
                    totalTv.setText("\u00A5" + payMoney + "元");
                    couponHintTv.setText(couponCount + "张可用");
                    updateCouponHint(couponCount);
                }
            }
        }
    }

    /**
     * Restores the count-badge look that applying a coupon replaced: white text, a visible icon,
     * orange when coupons are available and grey when there are none.
     */
    private void updateCouponHint(int couponNum) {
        couponHintImg.setVisibility(View.VISIBLE);
        couponHintTv.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (couponNum > 0) {
            couponHintImg.setImageResource(R.mipmap.ic_coupon);
            couponHintLayout.setBackgroundResource(R.drawable.bg_coupon_orange_radius);
        } else {
            couponHintImg.setImageResource(R.mipmap.ic_coupon_null);
            couponHintLayout.setBackgroundResource(R.drawable.bg_coupon_gray_radius);
        }
    }

    /**
     * 当前支付渠道
     */
    public String payChannel;

    /**
     * 调起支付宝支付，结果通过 Handler 返回
     */
    private void alipay(final String orderStr) {

        // PayTask.payV2 blocks, so it runs on a worker thread, and the result map goes back to the
        // main thread through handler as MSG_ALIPAY_RESULT.
        ThreadManagerN.execute(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                // The true argument asks the Alipay SDK to show its loading indicator while the
                // payment runs.
                Map<String, String> result = alipay.payV2(orderStr, true);
                Message msg = Message.obtain();
                msg.what = MSG_ALIPAY_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Maps a payment-method key to its action. "alipay" goes through payLocal, and the other known
     * keys only show not-available toasts.
     */
    private void dispatchPay(final String channel) {

        // Null or empty input, and any key not listed below, both end in the same
        // choose-a-payment-method toast.
        if (channel == null || CommUtil.isEmpty(channel)) {
            MyApplication.showToast("请选择支付方式");
            return;
        }

        switch (channel) {
            case "alipay":  //支付宝支付
                payLocal();
                break;
            case "wxpay":  //微信支付
                wechatPay();
                break;
            case "bestpay":  //翼支付
                bestPay();
                break;
            case "kunlunpay":  //昆仑支付
                kunlunPay();
                break;
            default:
                MyApplication.showToast("请选择支付方式");
        }
    }

    /**
     * 获取可用支付方式并弹出支付窗口
     */
    private void showPayDialog(final FuelPayDataBean bean) {

        StringBuilder couponIDs = new StringBuilder();

        // 拼接已激活卡片的 ID，去掉末尾的分隔符
        String c = "";
        if (TextUtils.isEmpty(couponIDs.toString())) {
            Log.d(TAG, "没有激活的卡片");
        } else {
            c = couponIDs.substring(0, couponIDs.length() - 1);
        }

        // Fetches the channels available for this transaction on the io scheduler and handles the
        // result on the main thread, so the dialog code below can touch views.
        ApiClient.getInstance()
                .getPayChannels(
                        intentBundle.getString("transId"),
                        c
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiCallback<BaseResponseBean<List<PayChannel>>>(this) {

                    @Override
                    public void onSuccess(BaseResponseBean<List<PayChannel>> listBaseResponseBean) {
                        // An empty or missing channel list shows a toast instead of a dialog. Only
                        // the presence of channels is checked here; the list itself is not passed
                        // to PayDialog.
                        if (!CommUtil.isEmpty(listBaseResponseBean.getData())) {
                            PayInfoDataBean payInfoDataBean = new PayInfoDataBean();
                            // The dialog is built from the payment response: its amount as a
                            // BigDecimal, its trade serial and its order id.
                            payInfoDataBean.setPay_amount(new BigDecimal(bean.getAmount()));
                            payInfoDataBean.setPay_sn(bean.getTradeSn());
                            payInfoDataBean.setPay_order(bean.getOrderId());
                            final PayDialog payDialog = new PayDialog(PayActivity.this, payInfoDataBean);
                            payDialog.showDialog();
                            payDialog.setOnPayListener(new PayDialog.OnPayListener() {
                                @Override
                                public void onPayResult(boolean success) {
                                    // Only a successful payment leaves the screen. A failure keeps
                                    // the dialog open so the user can try again.
                                    if (success) {
                                        toPayResult();
                                        payDialog.closeDialog();
                                        finish();
                                    }
                                }
                            });

                        } else {
                            showToast("没有支持的支付方式");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors are only printed; no message reaches the user.
                        e.printStackTrace();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Server-side failures show the server's message as a toast.
                        showToast(message);
                    }
                });
    }

}
