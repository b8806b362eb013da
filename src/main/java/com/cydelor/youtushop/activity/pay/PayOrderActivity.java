/*
 * Lets the user pay an order with one of three methods: in-app balance ("utoo"), Alipay or WeChat.
 * initData reads the order, the available credit and a preselected method from the launch bundle.
 * Row clicks only change payType and the highlighted choice; the pay button runs startPay, which
 * dispatches on payType. Balance payment asks for a password in a popup and posts it to the
 * server, while Alipay and WeChat first fetch signed parameters from the server and then hand them
 * to the SDK. Each success ends in paySuccess, and WeChat success is picked up in onResume through
 * a static flag.
 */
package com.cydelor.youtushop.activity.pay;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.alipay.PayResult;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.bean.AliPayBean;
import com.cydelor.youtushop.http.bean.PayInfoDataBean;
import com.cydelor.youtushop.http.bean.WeixinPayBean;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.http.parsebean.ParseAliPayBean;
import com.cydelor.youtushop.http.parsebean.ParseNormalBean;
import com.cydelor.youtushop.http.parsebean.ParseWeixinPayBean;
import com.cydelor.youtushop.util.Arith;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.util.DialogUtil;
import com.cydelor.youtushop.util.LogUtil;
import com.cydelor.youtushop.util.ThreadManagerN;
import com.cydelor.youtushop.widget.PopupWindowViewInputPwd;
import com.cydelor.youtushop.wxapi.WXPayEntryActivity;
import com.cydelor.youtushop.wxpay.Constants;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class PayOrderActivity extends BaseActivity {

    @Bind(R.id.imgUtoo) ImageView imgUtoo;
    @Bind(R.id.tvUtooMoney) TextView tvUtooMoney;
    @Bind(R.id.tvChooseUtoo) TextView tvChooseUtoo;
    @Bind(R.id.rlUtoo) RelativeLayout rlUtoo;
    @Bind(R.id.imgAlipay) ImageView imgAlipay;
    @Bind(R.id.tvChooseAlipay) TextView tvChooseAlipay;
    @Bind(R.id.rlAlipay) RelativeLayout rlAlipay;
    @Bind(R.id.imgWx) ImageView imgWx;
    @Bind(R.id.tvChooseWx) TextView tvChooseWx;
    @Bind(R.id.rlWxPay) RelativeLayout rlWxPay;
    @Bind(R.id.tvPayText) TextView tvPayText;
    @Bind(R.id.tvPrice) TextView tvPrice;
    @Bind(R.id.llPayMoney) LinearLayout llPayMoney;
    @Bind(R.id.btnGoPay) Button btnGoPay;
    @Bind(R.id.rlBottom) RelativeLayout rlBottom;
    @Bind(R.id.layout) LinearLayout    layout;

    /**
     * Holds "utoo", "alipay" or "wx" after setPayType. It is empty only until initData, which uses
     * "alipay" when the bundle has no INTENT_TYPE.
     */
    private String  payType     = "";
    /**
     * The amount that isBalancePay requires the credit to cover.
     */
    private BigDecimal totalPrice = BigDecimal.ZERO;

    private PayInfoDataBean payInfo; // 支付信息（传递进来）

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_limit_pay_order);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitleText(getString(R.string.pay));
        setTitleLeftIcon(R.drawable.ic_back);
    }

    @Override
    protected void initData() {
        // req must exist before wechat fills it in. It is created once here and reused for every
        // WeChat attempt from this screen.
        req = new PayReq();
        // If the PayInfoDataBean extra is absent, getSerializable gives null and the setText call
        // below throws.
        credit = (BigDecimal) getBundleExtra().getSerializable("INTENT_CREDIT");
        payInfo = (PayInfoDataBean) getBundleExtra().getSerializable(PayInfoDataBean.KEY);
        payType = getBundleExtra().getString("INTENT_TYPE", "alipay");

        tvPrice.setText(Arith.numberFormat(payInfo.getPay_amount()));
        setPayType(payType);

    }

    @Override
    @OnClick({R.id.rlUtoo, R.id.rlAlipay, R.id.rlWxPay, R.id.btnGoPay})
    public void onCLickAfterCheck(View view) {
        super.onCLickAfterCheck(view);
        switch (view.getId()) {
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
                startPay();
                break;
        }
    }

    /**
     * 设置选择支付方式效果
     */
    private void setPayType(String pType) {
        // payType is stored even for an unrecognised value. In that case no branch matches, and
        // the three indicators keep their previous selected states.
        payType = pType;
        if (CommUtil.equals(pType, "utoo")) {
            tvChooseUtoo.setSelected(true);
            tvChooseAlipay.setSelected(false);
            tvChooseWx.setSelected(false);
        } else if (CommUtil.equals(pType, "alipay")) {
            tvChooseUtoo.setSelected(false);
            tvChooseAlipay.setSelected(true);
            tvChooseWx.setSelected(false);
        } else if (CommUtil.equals(pType, "wx")) {
            tvChooseUtoo.setSelected(false);
            tvChooseAlipay.setSelected(false);
            tvChooseWx.setSelected(true);
        }
    }

    /**
     * 开始支付
     */
    private void startPay() {
        // An empty payType is rejected only when the amount is above zero. With a zero amount and
        // an empty payType, none of the branches below matches and the click does nothing.
        if (Arith.gt(payInfo.getPay_amount(), BigDecimal.ZERO)) {
            if (TextUtils.isEmpty(payType)) {
                showToast(R.string.please_pay_way);
                return;
            }
        }
        if (CommUtil.equals(payType, "utoo")) {
            // 余额支付
            if (!isBalancePay()) {
                showToast(R.string.account_blance_not_pay);
            } else {
                inputPwd();
            }
        } else if (CommUtil.equals(payType, "wx")) {
            // 微信支付
            getWeiPayKey(payInfo.getPay_sn());
        } else if (CommUtil.equals(payType, "alipay")) {
            // 支付宝
            getAliPayKey(payInfo.getPay_sn());
        }
    }

    private boolean isBalancePay() {
        // Uses greater-or-equal, so equality is enough: a credit of 50 against a totalPrice of 50
        // passes.
        boolean bl = Arith.gte(credit, totalPrice);
        return bl;
    }

    /**
     * Replaced in initData by the INTENT_CREDIT extra, which is null if the bundle lacks it.
     */
    private BigDecimal credit = BigDecimal.ZERO;


    /**
     * 输入支付密码后余额支付
     */
    private void inputPwd() {
        // The popup is anchored to layout. creditPay runs only from its callback, after the popup
        // is dismissed, with the order's pay_sn sent as orderId.
        final PopupWindowViewInputPwd pop = new PopupWindowViewInputPwd(this, layout);
        pop.setOnInputPwdListener(new PopupWindowViewInputPwd.OnInputPwdListener() {
            @Override
            public void handler(String pwd) {
                pop.dismiss();
                creditPay(payInfo.getPay_sn(), pwd);
            }
        });
        pop.showPopupWindow();
    }

    /**
     * 余额支付
     */
    private void creditPay(String orderID, String pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderID);
        map.put("payPwd", pwd);
        // Only onSuccess is overridden, so any failure response is left to
        // FoaviJsonHttpResponseHandler and this screen stays open.
        HttpUtils.creditPay(map, new FoaviJsonHttpResponseHandler<ParseNormalBean>(this, true, true) {
            @Override
            public void onSuccess(ParseNormalBean normalBean) {
                super.onSuccess(normalBean);
                paySuccess();
            }
        });
    }

    /**
     * 微信获取预支付ID
     */
    private void getWeiPayKey(String orderId) {
        // Checks for an installed WeChat client before any request, so no prepay data is fetched
        // when the client is missing.
        if (!CommUtil.isWeixinAvilible()) {
            showToast(R.string.pls_install_weixin);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pay_sn", orderId);
            HttpUtils.getWeixinPay(map, new FoaviJsonHttpResponseHandler<ParseWeixinPayBean>(this, true, true) {
                @Override
                public void onSuccess(ParseWeixinPayBean parseWeixinPayBean) {
                    super.onSuccess(parseWeixinPayBean);
                    WeixinPayBean weixin = parseWeixinPayBean.getDatas();
                    wechat(weixin);
                }
            });
        }
    }

    /**
     * 支付宝
     */
    private void getAliPayKey(String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("pay_sn", orderId);
        // Unlike the WeChat path, no client check is made here before the server request.
        HttpUtils.getAliPay(map, new FoaviJsonHttpResponseHandler<ParseAliPayBean>(this, true, true) {
            @Override
            public void onSuccess(ParseAliPayBean parseAliPayBean) {

                super.onSuccess(parseAliPayBean);
                AliPayBean ali = parseAliPayBean.getDatas();
                alipay(ali);
            }
        });
    }



    /****************************************************/
    /****************** 支付宝支付 **********************/
    /****************************************************/

    public static final int SDK_PAY_FLAG   = 1;
    public static final int SDK_CHECK_FLAG = 2;

    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so handleMessage runs there and can show toasts and finish the activity. The Alipay worker
     * thread delivers its result here under SDK_PAY_FLAG.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // 支付宝返回此次支付结果
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    } else {
                        // "8000"代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");
                        } else {
                            // 其他值判断为支付失败
                            showToast("支付失败");
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    showToast("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Copies each non-empty field of the server response into a local and leaves "" for empty
     * ones. It then builds the quoted order string with getOrderInfo, appends the server-supplied
     * sign and the sign type, and runs the blocking payV2 call off the main thread.
     */
    private void alipay(AliPayBean aliPay) {
        String strOrderInfo = "";

        String partner = "";
        String sign = "";
        String seller_id = "";
        String out_trade_no = "";
        String subject = "";
        String total_fee = "";
        String body = "";
        String notify_url = "";
        String pay_list = "";

        if (!TextUtils.isEmpty(aliPay.getService())) {
            aliPay.getService();
        }
        if (!TextUtils.isEmpty(aliPay.getPartner())) {
            partner = aliPay.getPartner();
        }
        if (!TextUtils.isEmpty(aliPay.getNotify_url())) {
            notify_url = aliPay.getNotify_url();
        }
        if (!TextUtils.isEmpty(aliPay.getSeller_id())) {
            seller_id = aliPay.getSeller_id();
        }
        if (!TextUtils.isEmpty(aliPay.getOut_trade_no())) {
            out_trade_no = aliPay.getOut_trade_no();
        }
        if (!TextUtils.isEmpty(aliPay.getSubject())) {
            subject = aliPay.getSubject();
        }
        if (!TextUtils.isEmpty(aliPay.getPayment_type())) {
            aliPay.getPayment_type();
        }
        if (!TextUtils.isEmpty(aliPay.getTotal_fee())) {
            total_fee = aliPay.getTotal_fee();
        }
        if (!TextUtils.isEmpty(aliPay.getBody())) {
            body = aliPay.getBody();
        }
        if (!TextUtils.isEmpty(aliPay.getSign())) {
            sign = aliPay.getSign();
        }
        if (!TextUtils.isEmpty(aliPay.getPay_list())) {
            pay_list = aliPay.getPay_list();
        }

        // The local payInfo declared next is the signed order string and hides the PayInfoDataBean
        // field for the rest of this method. For example, an order string ending in
        // show_url="m.alipay.com" with sign s becomes
        // ...&show_url="m.alipay.com"&sign="s"&sign_type="RSA".
        strOrderInfo = getOrderInfo(subject, body, total_fee, partner, seller_id, out_trade_no, notify_url, pay_list);
        // 完整的订单信息（含签名）
        final String payInfo = strOrderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        LogUtil.d(payInfo);

        final Dialog dlg = DialogUtil.createProgressDialog(PayOrderActivity.this);
        dlg.show();
        // The progress dialog is dismissed as soon as the worker starts, not when payV2 returns.
        // payV2 blocks its thread until the user leaves the Alipay payment UI, which is why it
        // cannot run on the main thread.
        ThreadManagerN.execute(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                    }
                });

                // 构造PayTask 对象

                PayTask alipay = new PayTask(PayOrderActivity.this);
                // 调用支付接口，获取支付结果

                final Map<String, String> result = alipay.payV2(payInfo, true);

                // The result goes back through mHandler because toasts, starting the success
                // screen and finishing belong on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);

            }
        });
    }

    /**
     * Wraps each value in double quotes and joins the key="value" pairs with & in a fixed order,
     * with the caller's values first and the constant ones after. For example, partner p and
     * seller s start the string as partner="p"&seller_id="s"&out_trade_no=...
     */
    public String getOrderInfo(String subject, String body, String price, String partner, String seller,
                               String out_trade_no, String notify_url, String pay_list) {

        // 合作者身份ID
        String orderInfo = "partner=" + "\"" + partner + "\"";

        // 卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + seller + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";

        // pay_list is passed through from the server response as is, or as an empty string when
        // the response had none.
        orderInfo += "&pay_list=" + "\"" + pay_list + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notify_url + "\"";

        // 接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 未付款交易的超时时间：30分钟
        orderInfo += "&it_b_pay=\"30m\"";

        orderInfo += "&show_url=\"m.alipay.com\"";

        return orderInfo;
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        // alipay appends this after the sign pair and supplies the separating &.
        return "sign_type=\"RSA\"";
    }

    /*****************************************************/
    /****************** 微信支付 *************************/
    /*****************************************************/
    private PayReq req;
    /**
     * Created from this activity when the field is initialised. wechat registers the server's
     * appid on it before every sendReq.
     */
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    private void wechat(WeixinPayBean weixin) {
        // Constants.APP_ID is a shared static that is overwritten with the server's appid on every
        // request, so other classes that read it see the most recent one.
        Constants.APP_ID = weixin.getAppid();
        req.appId = weixin.getAppid();
        req.partnerId = weixin.getPartnerid();
        req.prepayId = weixin.getPrepayid();
        req.packageValue = weixin.getPackages();
        req.nonceStr = weixin.getNoncestr();
        req.timeStamp = weixin.getTimestamp();
        req.sign = weixin.getSign();
        // 支付前先将应用注册到微信
        msgApi.registerApp(weixin.getAppid());
        // sendReq only hands the request to WeChat. The outcome is not returned here; success is
        // detected later in onResume.
        msgApi.sendReq(req);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is static and is set outside this class. It is cleared before paySuccess so
        // that a later resume does not report the same payment again.
        if (WXPayEntryActivity.payState) {
            WXPayEntryActivity.payState = false;
            paySuccess();
        }
    }

    /**
     * 支付成功的回调
     */
    private void paySuccess() {
        // The order bean from the launch bundle is forwarded so the success screen shows the same
        // order. RESULT_OK reports the payment to a caller that started this screen for a result,
        // and finish closes this screen after the success screen is launched.
        Bundle bdl = new Bundle();
        bdl.putSerializable(PayInfoDataBean.KEY, payInfo);
        gotoActivity(PaySuccessActivity.class, bdl);
        setResult(RESULT_OK);
        finish();
    }
}
