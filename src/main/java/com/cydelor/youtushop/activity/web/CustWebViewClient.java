package com.cydelor.youtushop.activity.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.address.AddressManagerActivity;
import com.cydelor.youtushop.activity.main.MainActivity;
import com.cydelor.youtushop.activity.order.LimitConfirmOrderActivity;
import com.cydelor.youtushop.activity.shopcart.ShopCartActivity;
import com.cydelor.youtushop.alipay.AuthResult;
import com.cydelor.youtushop.alipay.PayResult;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.base.BaseFragment;
import com.cydelor.youtushop.data.SettingSP;
import com.cydelor.youtushop.http.H5Utils;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.util.DialogUtil;
import com.cydelor.youtushop.util.LogUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Locale;
import java.util.Map;

/**
 * 自定义webviewclient 用于打开超链接
 */
public class CustWebViewClient extends WebViewClient {

    /**
     * Host when the client was built for an activity; exactly one of act and fgt is set, depending
     * on the constructor used.
     */
    private BaseActivity act;

    /**
     * Host when the client was built for a fragment; its activity and root view are fetched
     * lazily, so they are only needed once a URL or an error arrives.
     */
    private BaseFragment fgt;

    public CustWebViewClient(BaseActivity act) {
        this.act = act;
    }

    public CustWebViewClient(BaseFragment fgt) {
        this.fgt = fgt;
    }

    /**
     * 所有替换url的操作都在此函数中进行 返回true 不会交由webview自己处理url
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // With a null hit-test result the URL is loaded into the view first, and routing below
        // still runs.
        WebView.HitTestResult hitTestResult = view.getHitTestResult();
        if (hitTestResult == null) {
            view.loadUrl(url);
        }
        LogUtil.d("CustWebViewClient:  " + url);
        // Login addresses skip routing entirely and start the login flow instead of loading.
        if (CommUtil.equalsIgnoreCase(url, H5Utils.LOGIN) || CommUtil.equalsIgnoreCase(url, H5Utils.LOGIN2)) {
            // 需要登录
            CommUtil.gotoLogin(false, false);
        } else {
            // checkWebUrl returns true when it has already acted on the URL, and false when the
            // page should simply load in this view.
            boolean b = checkWebUrl(view, url);

            if (!b) {
                view.loadUrl(url);
            }
        }
        // Always true, so the engine never follows the link itself; every load goes through the
        // branches above.
        return true;
    }

    /**
     * webview完成加载
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // 加载网络图片
        view.getSettings().setBlockNetworkImage(false);

        // 确保自动加载图片
        if (!view.getSettings().getLoadsImagesAutomatically()) {
            // Lifts any image blocking so pictures load only after the page itself has finished,
            // keeping the first render fast.
            view.getSettings().setLoadsImagesAutomatically(true);
        }
        super.onPageFinished(view, url);
    }

    /**
     * Cancelling means pages with certificate errors never load, and no retry layout is shown for
     * them.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书验证错误时不继续加载
        handler.cancel();
    }

    @RequiresApi(21)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failures of images, scripts and subframes are ignored here; only a main-frame failure
        // replaces the page with the retry prompt.
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            // 只显示主页面请求的 error
            handleError(view);
        }
    }

    // 旧版本的加载错误回调
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The legacy callback carries no frame information, so every error it reports shows the
        // retry layout.
        super.onReceivedError(view, errorCode, description, failingUrl);
        handleError(view);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Also covers HTTP error statuses such as 404 or 500 on the main document, which do not
        // count as load errors.
        super.onReceivedHttpError(view, request, errorResponse);
        if (request.isForMainFrame()) {
            // 只显示主页面请求的 error
            handleError(view);
        }

    }

    /**
     * 处理错误
     *
     * @param view
     */
    private void handleError(WebView view) {
        // The activity wins when both are set; with neither host, or no retry layout in the view
        // tree, the error is only absorbed.
        View retryLayout = null;
        if (act != null) {
            retryLayout = act.findViewById(R.id.llayout_net_error_retry);
            handleError(view, retryLayout);
        } else if (fgt != null) {
            retryLayout = fgt.getView().findViewById(R.id.llayout_net_error_retry);
            handleError(view, retryLayout);
        }

    }

    /**
     * Shows the retry layout and installs a fresh click listener each time, so repeated errors
     * replace rather than stack listeners.
     */
    private void handleError(WebView view, View retryLayout) {
        final WebView webVw = view;
        if (retryLayout != null) {
            retryLayout.setVisibility(View.VISIBLE);
            final View finalRetryLayout = retryLayout;
            retryLayout.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reload runs before hiding; INVISIBLE keeps the layout's space, unlike GONE.
                    webVw.reload();
                    finalRetryLayout.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Last view passed to checkWebUrl; the payment result handler reloads this view after a
     * successful Alipay payment.
     */
    private WebView webView;
    /**
     * Activity resolved on the latest checkWebUrl call; later used by the payment thread and the
     * handler's toasts.
     */
    private BaseActivity bactivity;

    /**
     * 检测url
     *
     * @param view
     * @param currentUrl
     * @return
     */
    public boolean checkWebUrl(WebView view, String currentUrl) {
        // A null URL falls through to false, so the caller would load it in place.
        if (currentUrl != null) {
            webView = view;
            // Lowercased copy for case-insensitive matching; branches that forward the link still
            // pass the original currentUrl.
            String url = currentUrl.toLowerCase(Locale.getDefault());
            bactivity = (act != null ? act : (BaseActivity) (fgt != null ? fgt.getActivity() : null));
            if (bactivity != null) {

                // Whitelisted member and product pages take this empty branch and reach the final
                // return false, so they load inside the current view.
                if (url.contains("/member/pdrecharge_list.html") || url.contains("/member/pdcashlist.html")
                        || url.contains("/member/predepositlog_list.html")
                        || url.endsWith("/member/voucher_list.html")
                        || url.endsWith("/member/voucher_pwex.html") || url.endsWith("/member/favorites_store.html")
                        || url.endsWith("/member/favorites.html") || url.endsWith("/member/member_account.html")
                        || url.contains("/member/message_system.html?key=")
                        || url.contains("/tmpl/product_info.html")
                        || url.contains("/tmpl/product_eval_list.html")
                        || url.contains("/tmpl/product_list.html?gc_id")
                        || url.contains("/member/member_profile_change")
                        || url.contains("tmpl/search.html?keyword") || url.contains("/tmpl/coupon.html?key="))
                {
                } else if (url.contains("/tmpl/product_detail.html")) {
                    // Reopening the same product while a goods screen is alive loads in place
                    // instead of stacking a duplicate goods activity.
                    if (url.equals(SettingSP.getInstance().getString("GOODS_URL", ""))
                            && WebGoodsActivity.webGoodsActivity != null) {
                        return false;
                    }
                    // Saves the lowercased URL, which is the form the equality check above
                    // compares against.
                    SettingSP.getInstance().putString("GOODS_URL", url);
                    CommUtil.gotoWebGoodsView(bactivity, currentUrl);
                    return true;
                } else if (url.equals("app_back") || url.endsWith("/app_back")) {
                    bactivity.finish();
                    return true;
                } else if (url.endsWith("app_logout") || url.endsWith("/app_logout")) {
                    // Logout asks for confirmation first; only the positive button starts the
                    // login flow, and cancel just closes the dialog.
                    Dialog dlg = new AlertDialog.Builder(bactivity).setMessage(R.string.exit_hint).setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommUtil.gotoLogin(true, false);
                        }
                    }).setNegativeButton(R.string.cancel, null).create();
                    dlg.show();
                    return true;
                } else if (url.endsWith("/cart_list.html")) {
                    // The cart needs a session; without one the login flow starts instead of the
                    // cart screen.
                    if (CommUtil.checkLogin()) {
                        bactivity.gotoActivity(ShopCartActivity.class, null);
                    } else {
                        CommUtil.gotoLogin(false, true);
                    }
                    return true;
                } else if (url.endsWith("/member/address_list.html")) {
                    bactivity.gotoActivity(AddressManagerActivity.class, null);
                    return true;
                } else if (url.endsWith("/index.html") || CommUtil.equals(url, HttpUtils.BASE_URL_LIMIT_BUY))
                // 手机主页
                {
                    // INTENT_POSITION picks the tab MainActivity opens on: 0 here, 3 for the
                    // member centre, 2 for the order list.
                    Bundle bdl = new Bundle();
                    bdl.putInt("INTENT_POSITION", 0);
                    bactivity.gotoActivity(MainActivity.class, bdl);
                    return true;
                } else if (url.endsWith("/member/member.html"))
                // 我的商城中心
                {
                    if (CommUtil.checkLogin()) {
                        Bundle bdl = new Bundle();
                        bdl.putInt("INTENT_POSITION", 3);
                        bactivity.gotoActivity(MainActivity.class, bdl);
                    } else {
                        CommUtil.gotoLogin(false, true);
                    }
                    return true;
                } else if (currentUrl.contains("order/buy_step1.html?")) {

                    // Matches on the original-case URL, so query parameter values keep their case.
                    Uri uri = Uri.parse(currentUrl);
                    String goods_id = uri.getQueryParameter("goods_id");

                    String buynum = uri.getQueryParameter("buynum");
                    String cart_id = null;
                    String ifcart = uri.getQueryParameter("ifcart");
                    String ifact = uri.getQueryParameter("act");
                    // A cart checkout forwards cart_id as given; a direct buy with goods_id=12 and
                    // buynum=3 builds cart_id "12|3".
                    if (!CommUtil.isEmpty(ifcart)) {
                        cart_id = uri.getQueryParameter("cart_id");
                    } else if (!CommUtil.isEmpty(goods_id) && !CommUtil.isEmpty(buynum)) {
                        if (!CommUtil.isEmpty(cart_id)) {
                            cart_id += ",";
                        }
                        cart_id = goods_id + "|" + buynum;
                    }
                    // 去确认订单
                    Bundle bdl = new Bundle();
                    bdl.putString("ifcart", ifcart);
                    bdl.putString("cart_id", cart_id);
                    bdl.putString("ifact", ifact);
                    bactivity.gotoActivity(LimitConfirmOrderActivity.class, bdl);
                    return true;
                } else if (currentUrl.startsWith("tel:")) {
                    DialogUtil.showCallPhone(bactivity, currentUrl);
                    return true;
                } else if (currentUrl.contains("wpa.qq.com/msgrd?")) {
                    // Takes the text after the first "uin=" up to "&site", so
                    // "...uin=12345&site=x" yields "12345".
                    int start = currentUrl.indexOf("uin=");
                    String uin = currentUrl.split("uin=")[1];
                    String qqNum = uin.split("&site")[0];
                    // Without the QQ client the original web URL is opened instead of the mqqwpa
                    // chat link.
                    if (CommUtil.isQQClientAvailable()) {
                        currentUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum + "&version=1&src_type=web&web_src=oicqzone.com";
                    }
                    Uri uri = Uri.parse(currentUrl);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    bactivity.startActivity(it);
                    return true;
                } else if (currentUrl.contains(HttpUtils.M_AND_API + "/tmpl/member/") && currentUrl.contains("&key=")) {
                    // Member pages carrying a key parameter are refreshed in this view rather than
                    // navigated to.
                    view.reload();
                    return true;
                } else if (currentUrl.endsWith("/member/order_list.html")) {
                    Bundle bdl = new Bundle();
                    bdl.putInt("INTENT_POSITION", 2);
                    bactivity.gotoActivity(MainActivity.class, bdl);
                    return true;
                } else if (currentUrl.contains("?newd_blank=true")) {
                    CommUtil.gotoOutreachWebView(bactivity, currentUrl);
                    return true;
                } else if (currentUrl.contains("?newd_blank=false")) {
                    // Whatever the base client returns is passed straight back to
                    // shouldOverrideUrlLoading.
                    return super.shouldOverrideUrlLoading(view, currentUrl);
                } else if (currentUrl.contains("app://type=payViaAlipay")) {
                    // Marks an Alipay payment in progress so a successful result reloads the page.
                    alipay = true;
                    String app = currentUrl.substring(6);
                    LogUtil.d(app);
                    String[] split = app.split("para=");
                    LogUtil.d(split[1]);
                    //支付
                    gotopay(split[1]);
                    return true;
                } else if (currentUrl.contains("app://type=payViaWxpay&para=")) {
                    // This local shadows the alipay field; it holds the text after "para=", opened
                    // as a link by the system.
                    String alipay = currentUrl.split("para=")[1];
                    //微信支付
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    LogUtil.d("微信支付--->" + alipay);
                    intent.setData(Uri.parse(alipay));
                    try {
                        // The host activity closes only when an app accepts the link; if none
                        // does, the failure is logged and the page stays.
                        bactivity.startActivity(intent);
                        bactivity.finish();
                    } catch (ActivityNotFoundException e) {
                        LogUtil.d("微信支付--->" + e.getMessage());
                    }
                    return true;
                } else if (currentUrl.contains("http://test.paygate.example/portal/R.aspx")) {
                    // The payment portal is opened through CommUtil.gotoPayWebView instead of
                    // being loaded here.
                    CommUtil.gotoPayWebView(bactivity, currentUrl);
                    return true;
                } else if (currentUrl.startsWith("http://topup.paygate.example/Micro")) {
                    // This gateway address is loaded into the current view rather than handed to
                    // another screen.
                    view.loadUrl(currentUrl);
                    return true;
                } else if (currentUrl.contains("gascard")){
                    // Gas-card links take the same action as the final else branch.
                    CommUtil.gotoWebView(bactivity, currentUrl);
                    return true;
                }

                else {
                    CommUtil.gotoWebView(bactivity, currentUrl);
                    return true;
                }
            }
        }
        // Reached for a null URL, a host with no activity, or a whitelisted page.
        return false;
    }

    /**
     * True from the start of an Alipay payment until a success result; it gates the reload after
     * payment.
     */
    private boolean alipay = false;


    /**
     * 调用支付宝支付
     *
     * @param alipay
     */
    private void gotopay(final String alipay) {
        // Null or empty order strings start no payment and post no message.
        if (TextUtils.isEmpty(alipay)) {
            return;
        }
        final String orderInfo = alipay;
        final String finalOrderInfo = orderInfo;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the user finishes paying, so it runs on its own thread and
                // only posts the result map back.
                PayTask alipay = new PayTask(bactivity);
                Map<String, String> result = alipay.payV2(finalOrderInfo, true);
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
     * Message code for Alipay payment results.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Message code for Alipay authorization results.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created this client, where Toasts and reloads are made.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // resultInfo is read but unused; only resultStatus decides the outcome.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(bactivity, "支付成功", Toast.LENGTH_SHORT).show();
                        // The reload happens only for a payment begun through the app link, and
                        // clearing the flag keeps a later result from reloading again.
                        if (alipay) {
                            alipay = false;
                            if (webView != null) {
                                webView.reload();

                            }

                        }


                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Toast.makeText(bactivity, "支付失败" + resultStatus, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    // Success needs both status "9000" and result code "200"; either toast
                    // includes the returned auth code.
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(bactivity,
                                "授权成功\n"
                                        + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(bactivity,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


}
