/*
 * A checkout dialog for fuel orders that pays from the account balance. It shows the amount
 * formatted by Arith, sends the typed payment password with the order's pay_sn to
 * HttpUtils.creditPay, and reports the outcome through OnPayListener. Two nested handlers cover
 * channel payment. AlipayHandler runs the Alipay PayTask on a worker thread and maps its result
 * status. WechatPayHandler sends a WeChat pay request and reads the outcome when the paying
 * activity resumes. All three report through the same OnPayListener interface.
 */
package com.cydelor.youtushop.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cashier.ui.dialog.PayChannelDialog;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.alipay.PayResult;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.bean.PayInfoDataBean;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.http.parsebean.ParseNormalBean;
import com.cydelor.youtushop.httpV2.beans.WechatPayOrderInfoResponseBean;
import com.cydelor.youtushop.util.Arith;
import com.cydelor.youtushop.util.ThreadManagerN;
import com.cydelor.youtushop.wxapi.WXPayEntryActivity;
import com.cydelor.youtushop.wxpay.Constants;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 加油订单收银台：输入支付密码后用账户余额支付订单
 * 另含渠道支付的 AlipayHandler（支付宝）和 WechatPayHandler（微信）
 */
public class PayDialog {

    private BaseActivity activity;
    private PayInfoDataBean payInfo;
    private Dialog dialog;
    private EditText etPwd;
    private OnPayListener onPayListener;

    public PayDialog(BaseActivity activity, PayInfoDataBean payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
        dialog = new Dialog(activity, R.style.my_dialog);
        dialog.setContentView(R.layout.dialog_pay);
        TextView tvAmount = (TextView) dialog.findViewById(R.id.tvAmount);
        etPwd = (EditText) dialog.findViewById(R.id.etPwd);
        tvAmount.setText("¥" + Arith.numberFormat(payInfo.getPay_amount()));
        dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        dialog.findViewById(R.id.tvPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is read at click time, and each click sends a new request.
                creditPay(etPwd.getText().toString());
            }
        });
    }

    public void showDialog() {
        dialog.show();
    }

    public void closeDialog() {
        dialog.dismiss();
    }

    /**
     * Must be called before the user can tap pay, because both creditPay callbacks call
     * onPayListener without a null check.
     */
    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }

    /**
     * 余额支付
     */
    private void creditPay(String pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", payInfo.getPay_sn());
        map.put("payPwd", pwd);
        HttpUtils.creditPay(map, new FoaviJsonHttpResponseHandler<ParseNormalBean>(activity, true, true) {
            @Override
            public void onSuccess(ParseNormalBean normalBean) {
                // super runs first so the handler's common success handling happens before the
                // listener. The dialog is not closed here; the listener decides whether to call
                // closeDialog.
                super.onSuccess(normalBean);
                onPayListener.onPayResult(true);
            }

            @Override
            public void onFailure(ParseNormalBean bean) {
                super.onFailure(bean);
                // On failure the password field is cleared so the user retypes it in full, and the
                // dialog stays open for another try.
                etPwd.setText("");
                onPayListener.onPayResult(false);
            }
        });
    }

    /**
     * 支付结果回调
     */
    public interface OnPayListener {
        void onPayResult(boolean success);
    }

    /**
     * 支付宝支付：用服务器返回的 orderStr 调起 PayTask，resultStatus 为 9000 时成功并关闭选择支付方式的窗口
     */
    public static class AlipayHandler {

        private Activity activity;
        private Dialog orderDialog;
        private OnPayListener listener;

        /**
         * @param activity
         * @param orderDialog     选择支付方式的窗口
         * @param orderController 选择支付方式的对话框
         * @param listener
         */
        public AlipayHandler(Activity activity, Dialog orderDialog, PayChannelDialog orderController, OnPayListener listener) {
            this.activity = activity;
            this.orderDialog = orderDialog;
            this.listener = listener;
        }

        public void pay(final String orderStr) {
            // payV2 blocks until the Alipay flow returns, so it runs on a ThreadManagerN worker.
            // The result is posted back to the UI thread for the toasts and the callback.
            ThreadManagerN.execute(new Runnable() {
                @Override
                public void run() {
                    // The second argument asks the SDK to show its own loading indicator while
                    // paying.
                    final Map<String, String> result = new PayTask(activity).payV2(orderStr, true);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String resultStatus = new PayResult(result).getResultStatus();
                            // resultStatus 为 9000 代表支付成功
                            boolean success = TextUtils.equals(resultStatus, "9000");
                            if (success) {
                                orderDialog.dismiss();
                            } else if (TextUtils.equals(resultStatus, "8000")) {
                                MyApplication.showToast("支付结果确认中");
                            } else {
                                MyApplication.showToast("支付失败");
                            }
                            // Called for every outcome, after any toast, on the UI thread.
                            listener.onPayResult(success);
                        }
                    });
                }
            });
        }
    }

    /**
     * 微信支付：发出支付请求，回到支付界面时按 WXPayEntryActivity.payState 回调结果
     */
    public static class WechatPayHandler {

        private Activity activity;
        private OnPayListener listener;

        /**
         * @param activity
         * @param orderController 选择支付方式的对话框
         * @param listener
         */
        public WechatPayHandler(Activity activity, PayChannelDialog orderController, OnPayListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public void pay(WechatPayOrderInfoResponseBean orderInfo) {
            // Writes the server's app id into a static field shared with the rest of the app, so
            // the most recent order's app id is the one left there.
            Constants.APP_ID = orderInfo.getAppid();
            // Every PayReq field, including the signature, is copied one-to-one from the server's
            // order info; nothing is signed on the device.
            PayReq req = new PayReq();
            req.appId = orderInfo.getAppid();
            req.partnerId = orderInfo.getPartnerid();
            req.prepayId = orderInfo.getPrepayid();
            req.packageValue = orderInfo.getPackageValue();
            req.nonceStr = orderInfo.getNoncestr();
            req.timeStamp = orderInfo.getTimestamp();
            req.sign = orderInfo.getSign();
            IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
            // 支付前先将应用注册到微信
            msgApi.registerApp(orderInfo.getAppid());
            // sendReq returns false when the request could not be handed to WeChat. In that case
            // failure is reported at once and no lifecycle callback is registered.
            if (!msgApi.sendReq(req)) {
                MyApplication.showToast("支付失败");
                listener.onPayResult(false);
                return;
            }
            // 微信支付结果由 WXPayEntryActivity 记下，回到支付界面时读取并复位
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity resumed) {
                    // Resumes of any other activity, including WeChat's own screens, are ignored
                    // by this identity check.
                    if (resumed != activity) {
                        return;
                    }
                    // Unregistering before reporting means a later resume of the same activity
                    // cannot report this payment twice.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    boolean success = WXPayEntryActivity.payState;
                    WXPayEntryActivity.payState = false;
                    if (!success) {
                        MyApplication.showToast("支付失败");
                    }
                    listener.onPayResult(success);
                }

                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    // If the activity is destroyed before it resumes, the callback removes itself
                    // and the listener is never called.
                    if (a == activity) {
                        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        }
    }
}
