/*
 * Shows one order's details, taken from the static dataBean that another screen must set before
 * starting this activity, and lets the user pay, cancel or delete that order. onCreate binds the
 * views, initValues fills them and shows the actions that fit the order state, and getPayState
 * asks the server for payment methods and preselects the first one. Paying goes from check to
 * getPayKey, which posts pay_sn to an endpoint chosen by payCode and passes the reply to alipay
 * (PayTask on a worker thread, with the result returned through mHandler) or to wechat (a PayReq
 * sent through IWXAPI). A successful payment, cancel or delete sets the static isOperation flag
 * and finishes the screen. WeChat success is noticed on return in onResume through
 * WXPayEntryActivity.payState.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.cydelor.youtushop.alipay.PayResult;
import com.cydelor.youtushop.bean.AlipayBean;
import com.cydelor.youtushop.bean.AlipayDataBean;
import com.cydelor.youtushop.bean.ErrorBean1;
import com.cydelor.youtushop.bean.OrderExtendOrderGoodsBean;
import com.cydelor.youtushop.bean.OrderGoodsListDataBean;
import com.cydelor.youtushop.bean.OrderOrderListBean;
import com.cydelor.youtushop.bean.PayBean;
import com.cydelor.youtushop.bean.WxpayBean;
import com.cydelor.youtushop.bean.WxpayDataBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.wxapi.WXPayEntryActivity;
import com.cydelor.youtushop.wxpay.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/***
 * 订单详情
 */
public class OrderDetailActivity extends Activity {
    /**
     * Message codes for mHandler. SDK_PAY_FLAG tags the raw Alipay result that the pay thread
     * posts back, and SDK_CHECK_FLAG selects the branch that toasts msg.obj as a check result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;


    private Button btnBack = null;
    private TextView tvTitle = null;
    private TextView tvOrderSn = null;
    private RelativeLayout rlAddress = null;
    private TextView tvName = null;
    private TextView tvPhone = null;
    private TextView tvAddress = null;
    private LinearLayout llGoodsList = null;
    private RelativeLayout rlPayWay = null;
    private ImageView imgPayWay = null;
    private TextView tvPayWay = null;
    private RelativeLayout rlExpressInfo = null;
    private TextView tvExpressNum = null;
    private TextView tvExpressCompany = null;
    private EditText etComment = null;
    private TextView tvGoodsNumber = null;
    private TextView tvMoney = null;
    private TextView tvCancel = null;
    private TextView tvPay = null;
    private TextView tvDelete = null;
    private TextView tvBuy = null;

    private List<OrderGoodsListDataBean> list = new ArrayList<OrderGoodsListDataBean>();
    /**
     * Name of the chosen payment method. Only "wxpay" and "alipay_native" lead anywhere in the
     * branches below. It starts empty, gets the first server entry in getPayState, and is
     * overwritten by the chooser's result; while it is empty, check() blocks payment.
     */
    private String payCode = "";
    /**
     * Taken from dataBean in initValues and sent as pay_sn. If it stays empty, getPayKey sends no
     * request at all.
     */
    private String paySn = "";
    /**
     * Request code for ChoosePayWayActivity, matched in onActivityResult.
     */
    private final int PAY = 200;
    /**
     * Sent by the express, cancel and delete actions. cancelOrder and delOrder do nothing while it
     * is empty.
     */
    private String order_id = "";

    /**
     * Static input for this screen. It is read once in initValues during onCreate, and if it is
     * null every view keeps its layout defaults, including which action buttons show.
     */
    public static OrderOrderListBean dataBean = null;

    private TextView tvConfirmTakeGoods = null;

    /**
     * Static flag set to true just before finish() after a successful payment, cancel or delete,
     * so code outside this screen can see that the order changed. Nothing in this class sets it
     * back to false.
     */
    public static boolean isOperation = false;

    //微信
    PayReq req;
    /**
     * Built at field initialisation with this activity as its context. sendPayReqParams registers
     * the server-supplied app id on it right before each request.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    Map<String, String> resultunifiedorder;
    StringBuffer sb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initViews must bind the views before initValues and getPayState
        // write into them, and req must exist before any reply can reach wechat().
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ComponentsManager.getComponentManager().pushComponent(this);
        req = new PayReq();

        initViews();
        initValues();
        getPayState();
    }

    /**
     * 加载控件
     */
    private void initViews() {
        tvConfirmTakeGoods = (TextView) findViewById(R.id.tvConfirmTakeGoods);
        btnBack = (Button) findViewById(R.id.btnBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.order_detail));

        tvOrderSn = (TextView) findViewById(R.id.tvOrderSn);

        rlAddress = (RelativeLayout) findViewById(R.id.rlAddress);
        tvName = (TextView) findViewById(R.id.tvName);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvAddress = (TextView) findViewById(R.id.tvAddress);

        llGoodsList = (LinearLayout) findViewById(R.id.llGoodsList);

        rlPayWay = (RelativeLayout) findViewById(R.id.rlPayWay);
        imgPayWay = (ImageView) findViewById(R.id.imgPayWay);
        tvPayWay = (TextView) findViewById(R.id.tvPayWay);

        rlExpressInfo = (RelativeLayout) findViewById(R.id.rlExpressInfo);
        tvExpressNum = (TextView) findViewById(R.id.tvExpressNum);
        tvExpressCompany = (TextView) findViewById(R.id.tvExpressCompany);

        etComment = (EditText) findViewById(R.id.etComment);
        tvGoodsNumber = (TextView) findViewById(R.id.tvGoodsNumber);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvPay = (TextView) findViewById(R.id.tvPay);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        tvBuy = (TextView) findViewById(R.id.tvBuy);

        // All eight views share one listener, which dispatches on the clicked view's id.
        btnBack.setOnClickListener(listener);
        rlAddress.setOnClickListener(listener);
        rlPayWay.setOnClickListener(listener);
        rlExpressInfo.setOnClickListener(listener);
        tvCancel.setOnClickListener(listener);
        tvPay.setOnClickListener(listener);
        tvDelete.setOnClickListener(listener);
        tvBuy.setOnClickListener(listener);
    }

    /**
     * 赋值
     */
    private void initValues() {
        // Each value is written only when it is present and non-empty, so a missing server field
        // leaves the layout's own text in place instead of showing "null".
        if (dataBean != null) {
            if (!TextUtils.isEmpty(dataBean.getOrder_id())) {
                order_id = dataBean.getOrder_id();
            }

            if (!TextUtils.isEmpty(dataBean.getOrder_sn())) {
                tvOrderSn.setText(String.format(getString(R.string.order_sn_f), dataBean.getOrder_sn()));
            }

            if (!TextUtils.isEmpty(dataBean.getPay_sn())) {
                paySn = dataBean.getPay_sn();
            }

            if (dataBean.getExtend_order_goods() != null) {
                // Counts line items, not units: two goods with goods_num "3" and "1" show 2.
                tvGoodsNumber.setText(dataBean.getExtend_order_goods().size() + "");

                addViews(llGoodsList, dataBean.getExtend_order_goods());
            }

            if (!TextUtils.isEmpty(dataBean.getOrder_amount())) {
                tvMoney.setText(dataBean.getOrder_amount());
            }

            if (dataBean.getReciver_info() != null) {
                if (!TextUtils.isEmpty(dataBean.getReciver_info().getReciver_name())) {
                    tvName.setText(dataBean.getReciver_info().getReciver_name());
                }

                if (!TextUtils.isEmpty(dataBean.getReciver_info().getPhone())) {
                    tvPhone.setText(dataBean.getReciver_info().getPhone());
                }

                if (!TextUtils.isEmpty(dataBean.getReciver_info().getAddress())) {
                    tvAddress.setText(dataBean.getReciver_info().getAddress());
                }
            }

            // The order state alone decides which actions show. "0" shows delete only; "10" shows
            // cancel, pay and the pay-way chooser; "20" shows the express row with the
            // no_send_goods text; "30" shows the express row and confirm-take-goods; "40" shows
            // the express row and delete. Any other value, or null, leaves the layout defaults.
            if ("0".equals(dataBean.getOrder_state())) {
                tvCancel.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);

                rlPayWay.setVisibility(View.GONE);
                rlExpressInfo.setVisibility(View.GONE);

                tvConfirmTakeGoods.setVisibility(View.GONE);

                tvDelete.setVisibility(View.VISIBLE);
                tvBuy.setVisibility(View.GONE);
            } else if ("10".equals(dataBean.getOrder_state())) {
                tvCancel.setVisibility(View.VISIBLE);
                tvPay.setVisibility(View.VISIBLE);

                rlPayWay.setVisibility(View.VISIBLE);
                rlExpressInfo.setVisibility(View.GONE);

                tvDelete.setVisibility(View.GONE);
                tvBuy.setVisibility(View.GONE);

                tvConfirmTakeGoods.setVisibility(View.GONE);
            } else if ("20".equals(dataBean.getOrder_state())) {
                tvCancel.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);

                rlPayWay.setVisibility(View.GONE);
                rlExpressInfo.setVisibility(View.VISIBLE);

                tvDelete.setVisibility(View.GONE);
                tvBuy.setVisibility(View.GONE);

                // In this state the tracking-number field shows a fixed string rather than a
                // number.
                tvExpressNum.setText(getString(R.string.no_send_goods));
            } else if ("30".equals(dataBean.getOrder_state())) {
                tvCancel.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);

                rlPayWay.setVisibility(View.GONE);
                rlExpressInfo.setVisibility(View.VISIBLE);

                tvDelete.setVisibility(View.GONE);
                tvBuy.setVisibility(View.GONE);

                tvConfirmTakeGoods.setVisibility(View.VISIBLE);
            } else if ("40".equals(dataBean.getOrder_state())) {
                tvCancel.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);

                rlPayWay.setVisibility(View.GONE);
                rlExpressInfo.setVisibility(View.VISIBLE);

                tvDelete.setVisibility(View.VISIBLE);
                tvBuy.setVisibility(View.GONE);

                tvConfirmTakeGoods.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 点击事件
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the address row hits an empty case, so it has no effect.
            switch (v.getId()) {
                case R.id.btnBack:
                    finish();
                    break;

                case R.id.rlAddress:

                    break;

                case R.id.rlPayWay:
                    Intent intent = new Intent(OrderDetailActivity.this, ChoosePayWayActivity.class);
                    // The choice comes back through onActivityResult with requestCode PAY and a
                    // "pay" extra.
                    startActivityForResult(intent, PAY);
                    break;

                case R.id.rlExpressInfo:
                    // The helper receives the extra key "order_id" and this order's id for
                    // ExpressActivity.
                    CommonUtils.changeActivity(OrderDetailActivity.this, ExpressActivity.class, "order_id", order_id);
                    break;

                case R.id.tvCancel:
                    cancelOrder();
                    break;

                case R.id.tvPay:
                    // Payment always goes through check() first, so no network call is made until
                    // a method is chosen.
                    check();
                    break;

                case R.id.tvDelete:
                    delOrder();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent, which Android delivers for example when the chooser is closed without a
        // result, keeps the previous payCode and label.
        if (data != null) {
            switch (requestCode) {
                case PAY:
                    // An empty or missing extra keeps the current choice. A value other than the
                    // two known codes is still stored in payCode, but the label and icon stay as
                    // they were.
                    if (!TextUtils.isEmpty(data.getStringExtra("pay"))) {
                        payCode = data.getStringExtra("pay");
                        if ("wxpay".equals(payCode)) {
                            tvPayWay.setText(getString(R.string.wechat_pay));
                            imgPayWay.setBackgroundResource(R.drawable.icon_wechat);
                        } else if ("alipay_native".equals(payCode)) {
                            tvPayWay.setText(getString(R.string.alipay_pay));
                            imgPayWay.setBackgroundResource(R.drawable.icon_alipay);
                        }
                    }

                    break;
            }
        }

    }

    /**
     * 商品列表
     *
     * @param llGoodsList
     * @param orderList
     */
    private void addViews(LinearLayout llGoodsList, List<OrderExtendOrderGoodsBean> orderList) {
        // The container is cleared first, so calling this again does not duplicate rows. A null or
        // empty list leaves it cleared with its visibility unchanged.
        llGoodsList.removeAllViews();
        if (orderList != null && orderList.size() > 0) {
            llGoodsList.setVisibility(View.VISIBLE);
            for (int i = 0; i < orderList.size(); i++) {
                // Null entries are skipped, but i still counts them, so the divider check below
                // uses positions in the original list.
                if (orderList.get(i) != null) {
                    // The row is inflated with no parent, so Android drops the root's layout_*
                    // attributes and addView applies LinearLayout's default params.
                    View view = LayoutInflater.from(this).inflate(R.layout.my_order_detail_item, null);
                    ImageView imgView = (ImageView) view.findViewById(R.id.imgView);
                    TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                    TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
                    TextView tvNum = (TextView) view.findViewById(R.id.tvNum);
                    TextView tvLine = (TextView) view.findViewById(R.id.tvLine);

                    if (!TextUtils.isEmpty(orderList.get(i).getGoods_name())) {
                        tvTitle.setText(orderList.get(i).getGoods_name());
                    }

                    if (!TextUtils.isEmpty(orderList.get(i).getGoods_price())) {
                        tvPrice.setText(orderList.get(i).getGoods_price());
                    }

                    if (!TextUtils.isEmpty(orderList.get(i).getGoods_num())) {
                        // The quantity is prefixed with "x": a goods_num of "2" shows "x2".
                        tvNum.setText("x" + orderList.get(i).getGoods_num());
                    }

                    // Only the row at the last index hides its divider. With three items, rows 0
                    // and 1 show a divider and row 2 does not.
                    if (i == orderList.size() - 1) {
                        tvLine.setVisibility(View.GONE);
                    } else {
                        tvLine.setVisibility(View.VISIBLE);
                    }

                    // Glide loads the picture asynchronously, so the row is added before its image
                    // arrives.
                    download(imgView, orderList.get(i).getGoods_image_url());

                    llGoodsList.addView(view);
                }
            }
        }
    }

    /**
     * 下载
     *
     * @param imgView
     * @param url
     */
    private void download(ImageView imgView, String url) {
        // An empty URL loads the bundled default_list drawable directly.
        if (TextUtils.isEmpty(url)) {
            Glide.with(this).load(R.drawable.default_list).centerCrop().into(imgView);
        } else {
            if (!url.contains("http://")) {
                url = "http://api.shop-backend.example/mobile/" + url;
            }

            // default_list shows while loading and again on error. DiskCacheStrategy.ALL keeps
            // both the source and the transformed image on disk.
            Glide.with(this).load(url).placeholder(R.drawable.default_list).error(R.drawable.default_list).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imgView);
        }
    }

    /**
     * 获取默认支付方式
     */
    private void getPayState() {
        RequestParams params = new RequestParams();
        // The "key" value is read from shared preferences under the name held in R.string.key, and
        // every request in this class sends it.
        params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));

        AsyncHttpRequest client = new AsyncHttpRequest(this);
        client.post("index.php?act=member_payment&op=payment_list", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    if (!HttpRequestResult.isError(s)) {
                        PayBean bean = JSONObject.parseObject(s, PayBean.class);

                        // The static list in ChoosePayWayActivity is replaced only when the server
                        // returns at least one method. On an error reply, a parse failure or a
                        // network failure it keeps its old contents, and payCode stays as it was.
                        if (bean != null && bean.getDatas() != null && bean.getDatas().getPayment_list() != null && bean.getDatas().getPayment_list().size() > 0) {
                            ChoosePayWayActivity.list.clear();
                            ChoosePayWayActivity.list.addAll(bean.getDatas().getPayment_list());

                            if (ChoosePayWayActivity.list != null && ChoosePayWayActivity.list.get(0) != null && !TextUtils.isEmpty(ChoosePayWayActivity.list.get(0).getName())) {
                                // The first server entry becomes the default: a list of [wxpay,
                                // alipay_native] preselects WeChat and shows its label and icon.
                                payCode = ChoosePayWayActivity.list.get(0).getName();

                                if ("wxpay".equals(ChoosePayWayActivity.list.get(0).getName())) {
                                    tvPayWay.setText(getString(R.string.wechat_pay));
                                    imgPayWay.setBackgroundResource(R.drawable.icon_wechat);
                                } else if ("alipay_native".equals(ChoosePayWayActivity.list.get(0).getName())) {
                                    tvPayWay.setText(getString(R.string.alipay_pay));
                                    imgPayWay.setBackgroundResource(R.drawable.icon_alipay);
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    /**
     * 判断是否选择支付方式
     */
    private void check() {
        // An empty payCode only shows a toast; anything else moves on to requesting the payment
        // data.
        if (TextUtils.isEmpty(payCode)) {
            CommonUtils.showToast(this, getString(R.string.choose_pay_way));
        } else {
            getPayKey();
        }
    }

    /**
     * 获取密钥
     */
    private void getPayKey() {
        // payCode picks the endpoint here and is read again when the reply arrives to pick which
        // bean to parse. Both beans hold the server-signed parameters that the payment SDK needs.
        if (!TextUtils.isEmpty(paySn)) {
            String url = "";
            if ("alipay_native".equals(payCode)) {
                url = "index.php?act=member_payment&op=alipay_native_pay";
            } else if ("wxpay".equals(payCode)) {
                url = "index.php?act=member_payment&op=wechat_native_pay";
            }

            RequestParams params = new RequestParams();
            params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
            params.put("pay_sn", paySn);

            final AsyncHttpRequest client = new AsyncHttpRequest(this);
            client.showProgressDialog();
            client.post(url, params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    // The progress dialog is closed first in both callbacks, so it never stays
                    // open after a reply or a failure.
                    client.closeProgressDialog();

                    try {
                        if (!HttpRequestResult.isError(s)) {
                            if ("alipay_native".equals(payCode)) {
                                AlipayBean alipay = JSONObject.parseObject(s, AlipayBean.class);

                                if(alipay != null && alipay.getDatas() != null){
                                    alipay(alipay.getDatas());
                                }
                            } else if ("wxpay".equals(payCode)) {
                                //微信
                                WxpayBean wx = JSONObject.parseObject(s, WxpayBean.class);

                                if (wx != null && wx.getDatas() != null) {
                                    wechat(wx.getDatas());
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or starting the payment is reported as a
                        // generic server error.
                        CommonUtils.showToast(OrderDetailActivity.this, getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    client.closeProgressDialog();
                    // Network and HTTP failures go to the shared error handler with the status
                    // code, body and cause.
                    HttpRequestResult.onError(OrderDetailActivity.this, i, s, throwable);
                }
            });
        }
    }

    /**
     * 支付宝
     */
    private void alipay(AlipayDataBean alipay) {
        // Every field defaults to "", so a missing server value appears as "" inside the quoted
        // order string rather than as "null".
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
        String pay_list="";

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

        if(!TextUtils.isEmpty(alipay.getPay_list())){
            pay_list = alipay.getPay_list();
        }

        // 订单
        String orderInfo = getOrderInfo(subject,  body, total_fee, partner, seller_id, out_trade_no, notify_url,pay_list);
        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&" + "sign=\"" + sign + "\"" + "&" + getSignType();


        // PayTask.pay blocks until Alipay returns, so it runs on this worker thread. Its raw
        // result string is posted as an SDK_PAY_FLAG message, so mHandler handles it on the main
        // thread where that handler was created.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OrderDetailActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝回调
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw SDK string. Only resultStatus decides what happens
                    // next.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The flag is set before finish() so it is already true when the screen
                        // closes. Every other status keeps this screen open, so the user can try
                        // again.
                        isOperation = true;
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OrderDetailActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(OrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows whatever object the message carries, appended to the fixed prefix.
                    Toast.makeText(OrderDetailActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * create the order info. 创建订单信息
     */
    public String getOrderInfo(String subject, String body, String price, String partner, String seller, String out_trade_no, String notify_url,String pay_list) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + partner + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + seller + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";

        //支付宝返回的商户渠道
        orderInfo += "&pay_list=" + "\"" + pay_list + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notify_url + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        // 默认30分钟，一旦超时，该笔交易就会自动被关闭。
        // 取值范围：1m～15d。
        // m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
        // 该参数数值不接受小数点，如1.5h，可转换为90m。
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
        orderInfo += "&show_url=\"m.alipay.com\"";

        // The string returned is unsigned: each value is wrapped in double quotes and joined with
        // "&", starting partner="P"&seller_id="S"…, and alipay() then appends the server's sign
        // and getSignType().
        return orderInfo;
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        // Appended last, so a full payInfo ends with …&sign="<server sign>"&sign_type="RSA".
        return "sign_type=" + "\"" + "RSA" + "\"";
    }

    /**
     * 微信
     */
    private void wechat(WxpayDataBean payBean) {
        // This overwrites the app-wide static Constants.APP_ID with the id the server sent, so
        // later code that reads Constants sees this value.
        Constants.APP_ID = payBean.getAppid();

        req.appId = payBean.getAppid();
        req.partnerId = payBean.getPartnerid();
        req.prepayId = payBean.getPrepayid();
        req.packageValue = payBean.getPackages();
        req.nonceStr = payBean.getNoncestr();
        req.timeStamp = payBean.getTimestamp();
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
        // The signature is used exactly as the server sent it; the client does not compute one.
        req.sign = payBean.getSign();

        sendPayReqParams(payBean);
    }

    /**
     * 往微信发支付请求
     */
    private void sendPayReqParams(WxpayDataBean payBean) {
        // The same app id is registered right before sending. The outcome does not come back to
        // this method; it arrives through WXPayEntryActivity and is picked up in onResume.
        msgApi.registerApp(payBean.getAppid());
        msgApi.sendReq(req);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // payState is cleared before finishing so one success is consumed only once. This check
        // also runs on the first resume after onCreate, so a payState already left true makes the
        // screen close at once.
        if (WXPayEntryActivity.payState) {
            WXPayEntryActivity.payState = false;
            isOperation = true;
            finish();
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // A reply that HttpRequestResult marks as an error shows the server's datas.error text,
        // falling back to order_cancel_fail. Any other reply counts as success: it sets
        // isOperation, shows a toast and closes the screen.
        if (!TextUtils.isEmpty(order_id)) {
            RequestParams params = new RequestParams();
            params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
            params.put("order_id", order_id);

            final AsyncHttpRequest client = new AsyncHttpRequest(this);
            client.showProgressDialog();
            client.post("index.php?act=member_order&op=order_cancel", params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    client.closeProgressDialog();

                    try {
                        if(HttpRequestResult.isError(s)){
                            ErrorBean1 bean = JSONObject.parseObject(s, ErrorBean1.class);

                            if (bean != null && bean.getDatas() != null) {
                                CommonUtils.showToast(OrderDetailActivity.this, bean.getDatas().getError());
                            } else {
                                CommonUtils.showToast(OrderDetailActivity.this, getString(R.string.order_cancel_fail));
                            }
                        }else{
                            // Set before finish() so the change is recorded before this screen
                            // goes away.
                            isOperation = true;
                            CommonUtils.showToast(OrderDetailActivity.this, getString(R.string.order_cancel_success));
                            finish();
                        }
                    }catch (Exception e){
                        CommonUtils.showToast(OrderDetailActivity.this, getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    client.closeProgressDialog();
                    HttpRequestResult.onError(OrderDetailActivity.this, i, s, throwable);
                }
            });
        }
    }

    /**
     * 删除订单
     */
    private void delOrder() {
        // This works like cancelOrder, with its own endpoint and messages. The server's error text
        // is shown when present, and only a non-error reply sets isOperation and closes the
        // screen.
        if (!TextUtils.isEmpty(order_id)) {
            RequestParams params = new RequestParams();
            params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
            params.put("order_id", order_id);

            final AsyncHttpRequest client = new AsyncHttpRequest(this);
            client.showProgressDialog();
            client.post("index.php?act=member_order&op=order_delete", params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    client.closeProgressDialog();

                    try {
                        if(HttpRequestResult.isError(s)){
                            ErrorBean1 bean = JSONObject.parseObject(s, ErrorBean1.class);

                            if (bean != null && bean.getDatas() != null) {
                                CommonUtils.showToast(OrderDetailActivity.this, bean.getDatas().getError());
                            } else {
                                CommonUtils.showToast(OrderDetailActivity.this, getString(R.string.order_del_fail));
                            }
                        }else{
                            isOperation = true;
                            CommonUtils.showToast(OrderDetailActivity.this, getString(R.string.order_del_success));
                            finish();
                        }
                    }catch (Exception e){
                        CommonUtils.showToast(OrderDetailActivity.this, getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    client.closeProgressDialog();
                    HttpRequestResult.onError(OrderDetailActivity.this, i, s, throwable);
                }
            });
        }
    }

}
