/*
 * Lets a member top up a prepaid balance with Alipay or WeChat Pay and shows the current balance.
 * A button tap records the channel in payType, and checkInput validates the amount. pay then asks
 * the server to create a recharge order, and getPayKey fetches channel-specific payment data for
 * that order's pay_sn. Alipay data becomes a quoted order string that is paid on a worker thread,
 * with the result posted back to mHandler; WeChat data fills the shared PayReq sent through
 * msgApi. The balance is reloaded in onResume and after an Alipay success code, and the amount
 * field is cleared in those cases when the flag passed to getMemberInfo is true.
 */
package com.cydelor.youtushop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.alipay.PayResult;
import com.cydelor.youtushop.bean.AlipayBean;
import com.cydelor.youtushop.bean.AlipayDataBean;
import com.cydelor.youtushop.bean.CreateOrderBean;
import com.cydelor.youtushop.bean.ErrorBean;
import com.cydelor.youtushop.bean.MemberInfoBean;
import com.cydelor.youtushop.bean.WxpayBean;
import com.cydelor.youtushop.bean.WxpayDataBean;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.wxapi.WXPayEntryActivity;
import com.cydelor.youtushop.wxpay.Constants;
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

public class OnlinePayInActivity extends BaseActivity {
    private final String mPageName = "OnlinePayInActivity";
    // ----------------------微信支付---------------------------------------------

    Map<String, String> resultunifiedorder;
    StringBuffer sb;

    // ----------------------微信支付---------------------------------------------

    private Button btnBack;
    private Button btnAlipay;
    private Button btnWechat;
    private TextView tvTitle;
    private TextView tvMoney;
    private EditText etMoney;

    /**
     * Holds either "alipay" or "wx", set by listener before each payment. getPayKey reads it when
     * posting and again inside its response callback, so it must still name the channel whose URL
     * was posted when the response arrives.
     */
    private String payType = "alipay";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_pay_in);
        // The single PayReq must exist before wechat fills it; it is reused for every WeChat
        // payment, and each call overwrites all the fields that wechat sets.
        req = new PayReq();
        initViews();
    }

    private void initViews() {
        btnBack = (Button) findViewById(R.id.btnBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.online_pay_in));

        tvMoney = (TextView) findViewById(R.id.tvMoney);
        etMoney = (EditText) findViewById(R.id.etMoney);

        btnAlipay = (Button) findViewById(R.id.btnAlipay);
        btnWechat = (Button) findViewById(R.id.btnWechat);

        btnBack.setOnClickListener(listener);
        btnAlipay.setOnClickListener(listener);
        btnWechat.setOnClickListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the static flag from WXPayEntryActivity and then resets it, so the amount field is
        // cleared at most once per time the flag is set. Example: flag true on resume, so etMoney
        // is emptied and the balance is refetched; on the next resume the flag is false, so typed
        // text is kept.
        getMemberInfo(WXPayEntryActivity.payState);
        WXPayEntryActivity.payState = false;
    }

    /**
     * Posts the stored login key to the profile endpoint. On success it saves member_predeposit to
     * shared preferences under the R.string.money name and shows it on tvMoney through
     * addMoneyPoint. Server errors and parse exceptions become toasts. With isErase true, the
     * amount input is cleared before the request is sent.
     */
    private void getMemberInfo(final boolean isErase) {
        if (isErase) {
            etMoney.setText(null);
        }
        RequestParams params = new RequestParams();
        params.put("key", CommonUtils.getSharedPreferences(mContext, getString(R.string.key)));

        final AsyncHttpRequest client = new AsyncHttpRequest(mContext);

        client.showProgressDialog();

        client.post("member/Profile/index", params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String arg2) {
                // The dialog is closed before any parsing, so it does not stay on screen if the
                // body throws inside the try.
                client.closeProgressDialog();
                try {
                    // On an error response, the server's own error text is shown if present;
                    // otherwise the generic server_error string is shown.
                    if (HttpRequestResult.isError(arg2)) {
                        ErrorBean errorBean = JSONObject.parseObject(arg2, ErrorBean.class);
                        if (errorBean != null && errorBean.getDatas() != null
                                && !TextUtils.isEmpty(errorBean.getDatas().getError())) {
                            CommonUtils.showToast(mContext, errorBean.getDatas().getError());
                        } else {
                            CommonUtils.showToast(mContext, getString(R.string.server_error));
                        }
                    } else {
                        MemberInfoBean memberInfoBean = JSONObject.parseObject(arg2, MemberInfoBean.class);
                        // If the profile has no predeposit value, both the stored and the
                        // displayed balance keep their previous values and no message is shown.
                        if (memberInfoBean != null && memberInfoBean.getDatas() != null
                                && !TextUtils.isEmpty(memberInfoBean.getDatas().getMember_predeposit())) {
                            CommonUtils.saveSharedPreferences(mContext, getString(R.string.money), memberInfoBean.getDatas().getMember_predeposit());
                            tvMoney.setText(CommonUtils.addMoneyPoint(memberInfoBean.getDatas().getMember_predeposit()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] arg1, String arg2, Throwable arg3) {
                client.closeProgressDialog();
                HttpRequestResult.onError(mContext, statusCode, arg2, arg3);
            }
        });

    }

    /**
     * Both payment buttons set payType before calling checkInput, because getPayKey later picks
     * its endpoint and parser from that field.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnBack:
                    finish();
                    break;
                case R.id.btnAlipay:
                    payType = "alipay";
                    checkInput();
                    break;
                case R.id.btnWechat:
                    payType = "wx";
                    checkInput();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Rejects empty input and amounts below 0.01 before contacting the server. Examples: "" shows
     * please_input_money; "0.005" compares below 0.01 and shows please_input_success_money; "12.5"
     * passes and calls pay. For "abc", new BigDecimal throws NumberFormatException, which the
     * catch turns into the please_input_money toast.
     */
    private void checkInput() {
        try {
            String money = etMoney.getText().toString().trim();
            if (TextUtils.isEmpty(money)) {
                CommonUtils.showToast(mContext, getString(R.string.please_input_money));
            } else {
                BigDecimal moneyBigDecimalCheck = new BigDecimal(money);
                BigDecimal e = new BigDecimal("0.01");
                if (moneyBigDecimalCheck.compareTo(e) < 0) {
                    CommonUtils.showToast(mContext, getString(R.string.please_input_success_money));
                } else {
                    pay();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(mContext, getString(R.string.please_input_money));
        }

    }

    private void pay() {

        RequestParams params = new RequestParams();
        params.put("key", CommonUtils.getSharedPreferences(mContext, getString(R.string.key)));
        // The amount is read from etMoney again, as the trimmed text the user typed, for example
        // "12.50". It is the same string checkInput just validated, not a normalized BigDecimal.
        params.put("money", etMoney.getText().toString().trim());

        final AsyncHttpRequest client = new AsyncHttpRequest(mContext);

        client.showProgressDialog();

        client.post("Shop/Recharge/index", params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String arg2) {
                client.closeProgressDialog();
                try {
                    if (HttpRequestResult.isError(arg2)) {
                        ErrorBean errorBean = JSONObject.parseObject(arg2, ErrorBean.class);
                        if (errorBean != null && errorBean.getDatas() != null
                                && !TextUtils.isEmpty(errorBean.getDatas().getError())) {
                            CommonUtils.showToast(mContext, errorBean.getDatas().getError());
                        } else {
                            CommonUtils.showToast(mContext, getString(R.string.server_error));
                        }
                    } else {
                        CreateOrderBean createOrder = JSONObject.parseObject(arg2, CreateOrderBean.class);
                        // Only a non-empty pay_sn moves the flow on to getPayKey. A success
                        // response without one ends the flow silently, with the dialog already
                        // closed.
                        if (createOrder != null && createOrder.getDatas() != null && !TextUtils.isEmpty(createOrder.getDatas().getPay_sn())) {
                            //获取密钥
                            getPayKey(createOrder.getDatas().getPay_sn());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String arg2, Throwable arg3) {
                client.closeProgressDialog();
                HttpRequestResult.onError(mContext, statusCode, arg2, arg3);
            }
        });
    }

    /**
     * payType is set only to "alipay" or "wx" by listener, so exactly one endpoint is chosen. The
     * order's pay_sn is sent together with the login key, and the reply carries the data needed by
     * alipay or wechat.
     */
    private void getPayKey(String pay_sn) {
        if (!TextUtils.isEmpty(pay_sn)) {
            String url = "";
            if (payType.equals("alipay")) {
                url = "Shop/RechargePayment/alipay_native_pay";
            } else if (payType.equals("wx")) {
                url = "Shop/RechargePayment/wechat_native_pay";
            }


            RequestParams params = new RequestParams();
            params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
            params.put("pay_sn", pay_sn);

            final AsyncHttpRequest client = new AsyncHttpRequest(this);

            client.showProgressDialog();

            client.post(url, params, new TextHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String arg2) {
                    client.closeProgressDialog();

                    try {
                        if (HttpRequestResult.isError(arg2)) {
                            ErrorBean errorBean = JSONObject.parseObject(arg2, ErrorBean.class);
                            // In this handler, an error response without an error text produces no
                            // toast at all.
                            if (errorBean != null && errorBean.getDatas() != null && !TextUtils.isEmpty(errorBean.getDatas().getError())) {
                                CommonUtils.showToast(mContext, errorBean.getDatas().getError());
                            }
                        } else {
                            // The parser is chosen from payType as it stands when the response
                            // arrives, not when the request was sent.
                            if (payType.equals("alipay")) {
                                AlipayBean alipayBean = JSONObject.parseObject(arg2, AlipayBean.class);
                                if (alipayBean != null && alipayBean.getDatas() != null) {
                                    alipay(alipayBean.getDatas());
                                }
                            } else if (payType.equals("wx")) {
                                WxpayBean wxpayBean = JSONObject.parseObject(arg2, WxpayBean.class);
                                if (wxpayBean != null && wxpayBean.getDatas() != null) {
                                    wechat(wxpayBean.getDatas());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtils.showToast(mContext, getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String arg2, Throwable arg3) {
                    client.closeProgressDialog();
                    HttpRequestResult.onError(mContext, statusCode, arg2, arg3);
                }
            });

        }
    }

    // ------------------------支付宝支付------------------------------------------
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Created as a field on the thread that builds the activity, so handleMessage runs there.
     * Toasts and getMemberInfo must run on that thread, not on the payment thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw result string returned by PayTask.pay. Only
                    // resultStatus decides the branch below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Refetches the balance with isErase true, so the amount just paid is
                        // cleared from the input.
                        getMemberInfo(true);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows whatever object the message carries, concatenated into the text.
                    Toast.makeText(OnlinePayInActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Copies each non-empty field of the server data into a local that defaults to "", so a
     * missing field becomes an empty quoted value such as subject="". It then builds and signs the
     * order string and runs PayTask.pay on a new thread, because that call blocks until the user
     * finishes or cancels in the Alipay flow.
     */
    private void alipay(AlipayDataBean alipayDataBean) {
        // 订单信息
        String seller_id = "";

        String partner = "";
        String notify_url = "";
        String out_trade_no = "";
        String subject = "";
        String total_fee = "";
        String body = "";
        String sign = "";
        String pay_list = "";

        if (!TextUtils.isEmpty(alipayDataBean.getService())) {
            alipayDataBean.getService();
        }
        if (!TextUtils.isEmpty(alipayDataBean.getPartner())) {
            partner = alipayDataBean.getPartner();
        }
        if (!TextUtils.isEmpty(alipayDataBean.getNotify_url())) {
            notify_url = alipayDataBean.getNotify_url();
        }
        if (!TextUtils.isEmpty(alipayDataBean.getSeller_id())) {
            seller_id = alipayDataBean.getSeller_id();
        }
        if (!TextUtils.isEmpty(alipayDataBean.getOut_trade_no())) {
            out_trade_no = alipayDataBean.getOut_trade_no();
        }
        if (!TextUtils.isEmpty(alipayDataBean.getSubject())) {
            subject = alipayDataBean.getSubject();
        }
        if (!TextUtils.isEmpty(alipayDataBean.getPayment_type())) {
            alipayDataBean.getPayment_type();
        }
        if (!TextUtils.isEmpty(alipayDataBean.getTotal_fee())) {
            total_fee = alipayDataBean.getTotal_fee();
        }
        if (!TextUtils.isEmpty(alipayDataBean.getBody())) {
            body = alipayDataBean.getBody();
        }
        if (!TextUtils.isEmpty(alipayDataBean.getSign())) {
            sign = alipayDataBean.getSign();
        }
        if (!TextUtils.isEmpty(alipayDataBean.getPay_list())) {
            pay_list = alipayDataBean.getPay_list();
        }
        // The service and payment_type entries in the resulting string come from the fixed text in
        // getOrderInfo, not from alipayDataBean.
        String orderInfo = getOrderInfo(subject, body, total_fee, partner, seller_id, out_trade_no, notify_url, pay_list);

        // The server-supplied signature is appended exactly as received; nothing on the client
        // computes it. Example: with sign "abc", the string ends with &sign="abc"&sign_type="RSA".
        orderInfo += "&sign=" + "\"" + sign + "\"" + "&" + getSignType();

        final String payInfo = orderInfo;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OnlinePayInActivity.this);
                // This runs on the worker thread; the result string is wrapped in a Message so
                // that mHandler handles it on its own thread.
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Joins the values as key="value" pairs separated by &, in a fixed order, then appends the
     * fixed parameters. Values are inserted as is, without escaping. Example: partner "p1" and
     * seller "s1" give partner="p1"&seller_id="s1"&out_trade_no="...", with the remaining fields
     * following up to show_url.
     */
    public String getOrderInfo(String subject, String body, String price, String partner, String seller, String out_trade_no, String notify_url,
                               String pay_list) {
        String orderInfo = "partner=" + "\"" + partner + "\"";
        orderInfo += "&seller_id=" + "\"" + seller + "\"";
        orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";
        orderInfo += "&pay_list=" + "\"" + pay_list + "\"";
        orderInfo += "&subject=" + "\"" + subject + "\"";
        orderInfo += "&body=" + "\"" + body + "\"";
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        orderInfo += "&notify_url=" + "\"" + notify_url + "\"";

        // 接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";
        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";
        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";
        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&show_url=\"m.alipay.com\"";
        return orderInfo;
    }

    /**
     * Returns sign_type="RSA" without a leading &, so the caller must add the separator, as alipay
     * does after the sign value.
     */
    public String getSignType() {
        return "sign_type=" + "\"" + "RSA" + "\"";

    }

    // ------------------------支付宝支付------------------------------------------


    // ------------------------微信支付------------------------------------------
    PayReq req;
    /**
     * Created as a field with the activity as context and no app id. The app id from the server is
     * registered in sendPayReqParams right before each request.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    /**
     * Fills the shared PayReq from the server's prepay data and sends it through msgApi. This
     * activity learns the outcome only through WXPayEntryActivity.payState, which onResume reads.
     */
    private void wechat(WxpayDataBean wechat) {

        // Writes the server's app id into the static Constants.APP_ID, so any code reading that
        // field afterwards sees this value.
        Constants.APP_ID = wechat.getAppid();

        req.appId = wechat.getAppid();
        req.partnerId = wechat.getPartnerid();
        req.prepayId = wechat.getPrepayid();
        req.packageValue = wechat.getPackages();
        req.nonceStr = wechat.getNoncestr();
        req.timeStamp = wechat.getTimestamp();
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        // The signature comes from the server and is copied into the request unchanged; the
        // request is sent with it as received.
        req.sign = wechat.getSign();

        sendPayReqParams(wechat);

    }

    private void sendPayReqParams(WxpayDataBean wechat) {
        // Registers the same app id that the request carries before sending. The boolean returned
        // by sendReq is not checked.
        msgApi.registerApp(wechat.getAppid());
        msgApi.sendReq(req);
    }

    // -----------------------微信支付------------------------------------------

}
