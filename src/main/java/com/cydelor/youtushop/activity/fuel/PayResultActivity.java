/*
 * Shows the result screen after a fuel payment and lets the user rate the service. The intent
 * bundle first fills the station, amount, gun and fuel views; loadOrderDetail then asks the server
 * for the order and overwrites those views. When that succeeds, it loads an H5 page for the order
 * and fetches the comment list. A non-empty list opens CommentDialog, whose submit call posts a
 * rating against the order_sn saved from the detail response. The back key is ignored, so the
 * pay-result button, which opens MainActivity, is the exit this class provides.
 */
package com.cydelor.youtushop.activity.fuel;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.main.MainActivity;
import com.cydelor.youtushop.http.bean.FuelCompleteDataBean;
import com.cydelor.youtushop.http.parsebean.ParseFuelCompleteBean;
import com.cydelor.youtushop.httpV2.beans.BaseResponseBean;
import com.cydelor.youtushop.httpV2.beans.CommentInfoBean;
import com.cydelor.youtushop.mylibrary.CountDownMilli;
import com.cydelor.youtushop.widget.CustWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import com.cydelor.youtushop.api.ApiClient;
import com.cydelor.youtushop.api.callback.ApiCallback;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.dialog.CommentDialog;
import com.cydelor.youtushop.http.UrlConfig;
import com.cydelor.youtushop.http.H5Utils;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.activity.web.MyWebViewClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 支付完了页面
 */

public class PayResultActivity extends BaseActivity implements View.OnClickListener{
    public Bundle intentBundle = null;
    public CountDownMilli countDownView = null;
    public TextView currentDateView = null;
    public RelativeLayout timeAreaLayout = null;
    public TextView stationNameView = null;
    public TextView payAmountView = null;
    public TextView actualPayAmountView = null;
    public TextView discountAmountView = null;
    public TextView gunNoView = null;
    public TextView fuelNoView = null;
    public CustWebView webView = null;
    public Button payButton = null;
    public Button commentButton = null;
    public ScrollView scrollView = null;
    /**
     * Set only when the comment list request succeeds, so a failed request leaves it false and the
     * next tap on the comment button tries again.
     */
    public boolean commentLoaded = false;
    /**
     * Cached list from the last successful request; later taps reuse it instead of asking the
     * server again.
     */
    public List<CommentInfoBean> comments;
    public CommentDialog commentDialog;
    /**
     * Filled from the order detail response; the comment submission sends it, so a rating made
     * before the detail loads goes out with null.
     */
    public String orderSn;
    public FuelCompleteDataBean.OrderInfoBean orderInfo;
    public FuelCompleteDataBean.StationInfoBean stationInfo;

    @Override
    public void onCreate(Bundle info) {
        super.onCreate(info);
    }

    @Override
    public void onDestroy() {
        // The countdown is released before super.onDestroy, and the web view is torn down after
        // it.
        countDownView.release();
        super.onDestroy();
        webView.clearHistory();
        // Passing true also removes cached files on disk, not only those held in memory.
        webView.clearCache(true);
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The pattern gives year.month.day, four spaces, then the full weekday name in the default
        // locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd    EEEE");
        // These views are looked up here rather than in initViews, so each onStart finds, styles
        // and starts the countdown again.
        countDownView = (CountDownMilli) findViewById(R.id.countdownView);
        currentDateView = (TextView) findViewById(R.id.currentDate);
        countDownView
                .setDigitBackgroundRes(R.drawable.oil_payresult_timectl)    // 设置数字背景
                .setDigitTextColor("#FFFFFF")                 // 设置数字字体颜色
                .setDigitTextSize(38f)                        // 设置数字文字大小
                .setDigitBold(true)                          // 设置字体是否加粗
                .setSeparatorBackgroundColor("#00FFFFFF")     // 设置分隔符背景
                .setSeparatorSize(30, 0)                      // 设置分隔符大小
                .setSeparatorTextColor("#999999")             // 设置分隔符字体色
                .setSeparatorTextSize(22f)                    // 设置分隔符文字大小
                .setSeparatorBold(true)                      // 设置字体是否加粗
                .start();
        currentDateView.setText(formatter.format(new Date()));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_oil_payresult);
    }

    @Override
    public void initData() {
        intentBundle = getIntent().getBundleExtra("INTENT_BUNDLE");
        // A missing bundle skips these defaults, but loadOrderDetail still reads orderId from it.
        if(intentBundle != null){
            // Each value is written only when present, so a layout's placeholder text stays for
            // any key that is absent or empty.
            if(!TextUtils.isEmpty(intentBundle.getString("stationName")))
                stationNameView.setText(intentBundle.getString("stationName"));
            if(!TextUtils.isEmpty(intentBundle.getString("payMoney")))
                payAmountView.setText(intentBundle.getString("payMoney"));
            if(!TextUtils.isEmpty(intentBundle.getString("oilGunNum")))
                gunNoView.setText(intentBundle.getString("oilGunNum")+"号");
            if(!TextUtils.isEmpty(intentBundle.getString("oilNum")))
                fuelNoView.setText(intentBundle.getString("oilNum"));
        }

        // This writes to the views found in initViews, so initViews must have run first.
        loadOrderDetail();
    }

    @Override
    public void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        stationNameView = (TextView) findViewById(R.id.oil_order_stationname);
        payAmountView = (TextView) findViewById(R.id.oil_order_payamount);
        actualPayAmountView = (TextView) findViewById(R.id.oil_pay_amount);
        discountAmountView = (TextView) findViewById(R.id.oil_discount_amount);
        timeAreaLayout = (RelativeLayout) findViewById(R.id.timeArea);
        gunNoView = (TextView) findViewById(R.id.oilOrderGun);
        fuelNoView = (TextView) findViewById(R.id.oilOrderFuel);
        webView = (CustWebView)findViewById(R.id.webView);

        payButton = (Button) findViewById(R.id.oil_payresult_btn);
        payButton.setOnClickListener(this);
        commentButton = (Button) findViewById(R.id.commentServiceBtn);
        commentButton.setOnClickListener(this);

        CommonUtils.setShadowBackground(this, timeAreaLayout, 10, Color.parseColor("#ffffff"), Color.parseColor("#EEEEEEFF"), 5, 5, 5);
    }

    /**
     * 加载H5页面
     */
    private void loadWebPage(String url) {
        // A zero color plus a zero alpha background keeps the view transparent over the screen
        // behind it.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists and goes to the network
        // only otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setCacheEnabled(false);
        webView.loadUrl(url);
        // 5.0 以上版本允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebViewClient(new MyWebViewClient(this) {
            @Override
            public void onPageFinished(WebView webview, String url) {
                // 设置图片自动加载
                webView.getSettings().setBlockNetworkImage(false);
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // A link to the H5 main page is sent to the native page instead of loading in the
                // web view.
                if (CommonUtils.isUrlMatch(url, H5Utils.MAIN_PAGE)) {
                    CommonUtils.openNativePage(true, false);
                    return true;
                }
                // 未处理的url在当前页面加载
                if (!checkWebUrl(webview, url)) {
                    webview.loadUrl(url);
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 percent the view is resized to wrap its content, then made visible 50 ms
                // later on a new Handler.
                if (newProgress == 100) {
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setVisibility(View.VISIBLE);
                        }
                    }, 50);
                }
            }
        });
    }

    /**
     * 跳转到首页
     */
    private void goToMain() {
        openActivity(MainActivity.class, null);
    }

    /**
     * 显示评论对话框
     */
    private void showCommentDialog(List<CommentInfoBean> comments){
        // The dialog is built once and reused; its commit listener reads the order_sn and the
        // dialog's content and rating at the time of each submit.
        if(commentDialog == null){
            commentDialog = new CommentDialog(this, new CommentDialog.OnCommitListener() {
                @Override
                public void onCommit() {

                    ApiClient.getInstance()
                            .submitComment(orderSn, commentDialog.getCommentContent(), commentDialog.getRating())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiCallback<BaseResponseBean>(PayResultActivity.this) {
                                @Override
                                public void onSuccess(BaseResponseBean response) {

                                    // 评论提交成功
                                    showToast("评价成功！");
                                    // On success the dialog closes and the button is greyed out
                                    // and disabled, so the same order cannot be rated twice from
                                    // this screen.
                                    commentDialog.dismiss();

                                    // 设定服务系统评论按钮状态
                                    commentButton.setText("谢谢评价");
                                    commentButton.setTextColor(Color.parseColor("#FFFFFF"));
                                    commentButton.setBackgroundResource(R.drawable.bg_cccccc_fill);
                                    commentButton.setEnabled(false);
                                }

                                @Override
                                public void onFailure(int errCode, String errMsg) {
                                    showToast(errMsg);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });

                }

            });
        }
        // 显示评论对话框
        commentDialog.show();

        // 设定评论对话框数据
        commentDialog.setStationName(stationInfo != null ? stationInfo.getStationName() : stationNameView.getText().toString());
        // The data is set after show, on the same dialog instance.
        commentDialog.setComments(comments);
    }

    @Override
    public void onClick(View view){
        super.onClick(view);
        switch (view.getId()) {
            case R.id.oil_payresult_btn:
                goToMain();
                return;
            case R.id.commentServiceBtn:
                // 显示评论页面
                if(!commentLoaded){
                    requestComments();
                }else if(!CommUtil.isEmpty(comments)){
                    showCommentDialog(comments);
                }else {
                    showToast("没有评论内容数据");
                }
            default:
                break;
        }
    }

    /**
     * Fetches the comment options shared by every order, since no order id is sent.
     */
    private void requestComments(){
        // 用户请求评论
        ApiClient.getInstance()
                .getCommentList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<BaseResponseBean<List<CommentInfoBean>>>(PayResultActivity.this) {
                    @Override
                    public void onSuccess(BaseResponseBean<List<CommentInfoBean>> response) {
                        // The flag is set even for an empty list, so later taps show the empty
                        // notice without a new request.
                        commentLoaded = true;
                        if(!CommUtil.isEmpty(response.getData())){
                            comments = response.getData();
                            showCommentDialog(comments);
                        }else {
                            showToast("没有评论内容数据");
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        showToast(errMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    private void loadOrderDetail(){
        // The orderId from the intent bundle is required here; the same id is reused to build the
        // page URL.
        UrlConfig.getOrderDetail(intentBundle.getString("orderId"), new FoaviJsonHttpResponseHandler<ParseFuelCompleteBean>(this,true,true) {
            @Override
            public void onSuccess(ParseFuelCompleteBean resultDataBean){
                super.onSuccess(resultDataBean);

                // A null result or null data leaves the intent values on screen and skips the page
                // and comment loading.
                if(resultDataBean == null || resultDataBean.getData() == null) return;
                orderInfo = resultDataBean.getData().getOrderInfo();
                stationInfo = resultDataBean.getData().getStationInfo();
                orderSn = orderInfo.getOrder_sn();

                // 绑定数据
                payAmountView.setText(TextUtils.isEmpty(orderInfo.getOrder_amount()) ? "" : orderInfo.getOrder_amount());
                actualPayAmountView.setText(TextUtils.isEmpty(orderInfo.getPay_amount()) ? "" : orderInfo.getPay_amount());
                discountAmountView.setText(TextUtils.isEmpty(orderInfo.getDiscount_amount()) ? "" : orderInfo.getDiscount_amount());
                stationNameView.setText(TextUtils.isEmpty(stationInfo.getStationName()) ? "" : stationInfo.getStationName());
                gunNoView.setText(TextUtils.isEmpty(orderInfo.getStation_gunid()) ? "" : orderInfo.getStation_gunid() + "号");
                fuelNoView.setText(!TextUtils.isEmpty(orderInfo.getOil_serial()) ? orderInfo.getOil_serial(): "");

                 // 加载评价页面
                 String url = resultDataBean.getData().getGoUrl()+"?id="+intentBundle.getString("orderId");
                loadWebPage(url);
                // Comments are requested right after the page load starts, so a non-empty list
                // opens the rating dialog with no tap needed.
                requestComments();
            }
        });
    }
}
