/*
 * Hosts a web page in a JS-bridge WebView and lets that page drive a card client held by
 * CPSManager. initView sizes the status-bar spacer and registers or starts the client. initData
 * picks the page URL, configures and loads the WebView, then registers named handlers the page
 * calls to close the screen, check the client state, list, add, verify and activate cards, open a
 * QR screen or remove all cards. Most card handlers act only while the client reports
 * CPSC_STATE_RUNNING, and otherwise show a wait toast. The lifecycle methods pause, resume and
 * finally destroy the WebView.
 */
package com.cydelor.youtushop.activity.CPS;

import com.cydelor.youtushop.utils.LogUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.JSONException;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.httpV2.beans.CPSCardInfoBean;
import com.melnerio.vcard.CPSClient;
import com.melnerio.vcard.CPSVCard;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.util.CPSManager;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.cydelor.youtushop.utils.DisplayUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.ArrayList;
import java.util.List;

public class CPSBridgeWebActivity extends BaseActivity {

    @Bind(R.id.bridgeWebView)
    public BridgeWebView bridgeWebView;
    @Bind(R.id.viewStatusBar)
    public View viewStatusBar;

    /**
     * Set once in initData, either from ConstantUtils.cpsUrl or from the host-built default; it
     * stays null before that.
     */
    public String currentUrl;
    /**
     * Shared instance from the application context; both initView and initData assign it from
     * getInstance, so the card handlers always see a non-null manager.
     */
    public CPSManager cpsManager;
    public final int permissionRequestCode = 102;
    // 以消息的what作为请求码申请相机和存储权限
    @SuppressLint("HandlerLeak")
    public Handler permissionHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            requestCameraAndStoragePermissions(message.what);
        }
    };

    /**
     * Adds nothing to BridgeWebViewClient; it is installed so that the page's bridge messages
     * still reach the handlers registered in initData, which a plain WebViewClient would not
     * forward.
     */
    public class WebBridgeClient extends BridgeWebViewClient {

        public WebBridgeClient(BridgeWebView webView) {
            super(webView);
        }
    }

    /**
     * Read from the "INTENT_BUNDLE" extra in initData; it is null when the starting intent carries
     * no such bundle.
     */
    public Bundle intentBundle;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_cps_bridge_web);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // base.BaseActivity calls initView before initData
        cpsManager = CPSManager.getInstance(MyApplication.getInstance());
        // The spacer view's height is set to the device status-bar height; the cast below requires
        // its parent to be a LinearLayout, or it throws ClassCastException.
        int statusBarHeight = DisplayUtils.getStatusBarHeight((Context) this);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) viewStatusBar.getLayoutParams();
        linearLayoutParams.height = statusBarHeight;
        viewStatusBar.setLayoutParams(linearLayoutParams);
        LogUtils.log(String.valueOf(cpsManager.getClient().getStatus()));
        // An unregistered client is registered with the manager's userId, passing true; an already
        // registered one is only started.
        if (cpsManager.getClient().getStatus() != CPSClient.CPSClientState.CPSC_STATE_REGISTERED) {
            cpsManager.getClient().registerWithUserId(cpsManager.userId, true);
        } else {
            cpsManager.getClient().start();
        }
    }

    @Override
    public void initData() {
        intentBundle = getIntent().getBundleExtra("INTENT_BUNDLE");
        //初始化cpsManager
        cpsManager = CPSManager.getInstance(MyApplication.getInstance());
        // Started again here when not yet running, because registration in initView may not leave
        // the client in the running state.
        if (cpsManager.getClient().getStatus() != CPSClient.CPSClientState.CPSC_STATE_RUNNING) {
            cpsManager.getClient().start();
        }
        // A non-empty ConstantUtils.cpsUrl wins; otherwise HttpUtils.host builds the default
        // card-list address.
        if (TextUtils.isEmpty(ConstantUtils.cpsUrl)) {
            currentUrl = HttpUtils.host("http://203.0.113.10:8080/web/card/list");
        } else {
            currentUrl = ConstantUtils.cpsUrl;
        }

        // Leaves before any WebView setup, so an empty URL shows a toast and closes the screen
        // without loading anything.
        if (TextUtils.isEmpty(currentUrl)) {
            showToast("地址不正确");
            finish();
            return;
        }
        WebSettings webSettings = bridgeWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadsImagesAutomatically(true); // 设置自动加载图片
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setSupportMultipleWindows(true);// 多窗口
        webSettings.setTextZoom(100);// 设置文本缩放百分比
        // With LOAD_NO_CACHE, each load fetches the page from the network instead of reusing
        // cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不使用缓存
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //打开多窗口
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        bridgeWebView.setWebChromeClient(new WebChromeClient());
        // Installed after the chrome client and before loadUrl, so the first page load already
        // goes through the bridge client.
        bridgeWebView.setWebViewClient(new WebBridgeClient(bridgeWebView));
        LogUtils.log(String.valueOf(currentUrl));
        bridgeWebView.loadUrl(currentUrl);
        // Handlers are registered in the same main-thread pass as loadUrl, so they exist before
        // the page's script can call in; "navigationCloseHandle" simply closes this activity.
        bridgeWebView.registerHandler("navigationCloseHandle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });
        bridgeWebView.registerHandler("startServiceHandle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies "1" while the client is running and "0" in any other state.
                if (cpsManager.getClient().getStatus() == CPSClient.CPSClientState.CPSC_STATE_RUNNING) {
                    function.onCallBack("1");
                } else {
                    function.onCallBack("0");
                }
            }
        });
        // Copies the client's cards into a fresh list and replies with them as a JSON array; e.g.
        // two cards give an array of two objects.
        bridgeWebView.registerHandler("queryCardHandle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                List<CPSVCard> cardList = new ArrayList<>();
                // When the client is not running it shows a toast and returns without calling
                // function, so the page gets no reply.
                if (cpsManager.getClient().getStatus() != CPSClient.CPSClientState.CPSC_STATE_RUNNING) {
                    showToast("请稍后");
                    return;
                } else {
                    if (!CommUtil.isEmpty(cpsManager.getClient().getAllCPSVCard())) {
                        cardList.addAll(cpsManager.getClient().getAllCPSVCard());
                    } else {
                        showToast("没有卡片数据");
                    }
                }
                // An empty card list sends no callback at all, only the "no card data" toast.
                if (cardList.size() > 0) {
                    // The list is turned into a JSON string and parsed back into a JSONArray, so
                    // the reply is fastjson's array form of each card's properties.
                    JSON json = JSON.parseArray(JSON.toJSONString(cardList));
                    function.onCallBack(json.toString());
                }
            }
        });
        // Parses the page's card fields into a CPSCardInfoBean and asks the running client to
        // apply for that card.
        bridgeWebView.registerHandler("addCardHandle", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        showNotice("请稍后");
                        try {
                            CPSCardInfoBean cardInfoBean = JSON.parseObject(data, new TypeReference<CPSCardInfoBean>() {
                            });
                            if (cardInfoBean != null) {
                                if (cpsManager.getClient() != null
                                        && cpsManager.getClient().getStatus() == CPSClient.CPSClientState.CPSC_STATE_RUNNING) {
                                    // The first argument true forces the application; the result
                                    // is not sent back through function.
                                    cpsManager.getClient().applyCardWithForce(true, cardInfoBean.getPan(), cardInfoBean.getExpiry(), cardInfoBean.getCvn2(),
                                            cardInfoBean.getHolderIdType(), cardInfoBean.getHolderId(),
                                            cardInfoBean.getHolderName(), cardInfoBean.getPhoneNumber(), cardInfoBean.getMailBox());
                                    hideNotice();
                                } else {
                                    hideNotice();
                                    showToast("请稍后");
                                }
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                }
        );
        // Looks for the first UNREADY card whose pan matches the page's pan, and asks that card
        // for an activation verify code.
        bridgeWebView.registerHandler("applyVerfiyCodeHandle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                showNotice("请稍后");
                // Unlike addCardHandle, this parse is not inside a try block.
                CPSCardInfoBean cardInfoBean = JSON.parseObject(data, new TypeReference<CPSCardInfoBean>() {
                });
                if (cpsManager.getClient().getStatus() == CPSClient.CPSClientState.CPSC_STATE_RUNNING) {
                    if (!CommUtil.isEmpty(cpsManager.getClient().getAllCPSVCard())) {
                        CPSVCard vCard = null;
                        for (CPSVCard cpsvCard : cpsManager.getClient().getAllCPSVCard()) {
                            if (cardInfoBean != null) {
                                // Through isSameCard, an empty pan from the page matches the first
                                // UNREADY card found.
                                if (cpsvCard.status == CPSVCard.CPSVCardStatus.CPSVC_STATE_UNREADY
                                        && isSameCard(cpsvCard, cardInfoBean.getPan())) {
                                    vCard = cpsvCard;
                                    break;
                                }
                            }
                        }
                        // A null bean never matches, so vCard stays null and the "invalid data"
                        // toast is shown.
                        if (vCard != null) {
                            vCard.applyVerfiyCodeWithType(CPSVCard.CPSVCardVerifyCodeType.CPSVC_VCTYPE_ACTIVE);
                        } else {
                            //无效
                            showToast("无效数据");
                        }
                        hideNotice();
                    } else {
                        hideNotice();
                        showToast("没有卡片数据");
                    }
                } else {
                    hideNotice();
                    showToast("请稍后");
                }
            }
        });
        // Activates a matching UNREADY card with the page's verify code; nothing happens when the
        // bean is null or the code is empty.
        bridgeWebView.registerHandler("activateCardHandle", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        CPSCardInfoBean cardInfoBean = JSON.parseObject(data, new TypeReference<CPSCardInfoBean>() {
                        });
                        if (cardInfoBean != null) {
                            if (!TextUtils.isEmpty(cardInfoBean.getVerifyCode())) {
                                if (cpsManager.getClient().getStatus() == CPSClient.CPSClientState.CPSC_STATE_RUNNING) {
                                    if (!CommUtil.isEmpty(cpsManager.getClient().getAllCPSVCard())) {
                                        LogUtils.log(String.valueOf(cpsManager.getClient().getAllCPSVCard().size()));
                                        CPSVCard vCard = null;
                                        for (CPSVCard cpsvCard : cpsManager.getClient().getAllCPSVCard()) {
                                            // Here an empty pan matches no card: with pan "", the
                                            // check fails for every card, vCard stays null and
                                            // "invalid data" is shown.
                                            if (!TextUtils.isEmpty(cardInfoBean.getPan())) {
                                                if (cpsvCard.status == CPSVCard.CPSVCardStatus.CPSVC_STATE_UNREADY
                                                        && isSameCard(cpsvCard, cardInfoBean.getPan())) {
                                                    vCard = cpsvCard;
                                                    break;
                                                }
                                            }
                                        }
                                        if (vCard != null) {
                                            // Uses the NORMAL activation type; the notice is not
                                            // hidden on this path, and the result is not returned
                                            // through function.
                                            vCard.activateCardWithVerifyCode(CPSVCard.CPSVCardActivationType.NORMAL, cardInfoBean.getVerifyCode());
                                        } else {
                                            hideNotice();
                                            showToast("无效数据");
                                        }
                                    } else {
                                        hideNotice();
                                        showToast("没有卡片数据");
                                    }
                                } else {
                                    hideNotice();
                                    showToast("请稍后");
                                }
                            }
                        }
                    }
                }
        );
        bridgeWebView.registerHandler("scanPayHandle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page must send a JSON object; its "pan" value goes to QRCodeActivity under
                // the same key.
                String pan = JSON.parseObject(data).getString("pan");
                Bundle bundle = new Bundle();
                bundle.putString("pan", pan);
                openActivity(QRCodeActivity.class, bundle);
            }
        });
        bridgeWebView.registerHandler("removeAllCards", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Card removal is left entirely to CPSManager.
                cpsManager.removeAllCards();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 123 only logs the returned extras, when there are any.
        if (requestCode == 123 && data != null && data.getExtras() != null) {
            LogUtils.log(data.getExtras().toString());
        }
        // Only the pair 1234/4321 notifies the page through "noticeFaceStatus", with empty data
        // and no response callback.
        if (requestCode == 1234 && resultCode == 4321) {
            LogUtils.log(String.valueOf(1234));
            bridgeWebView.callHandler("noticeFaceStatus", "", null);
        }
    }

    /**
     * True when pan is empty or equals the card's pan; pan.equals copes with a null card pan and
     * returns false.
     */
    private boolean isSameCard(CPSVCard cpsvCard, String pan) {
        return TextUtils.isEmpty(pan) || pan.equals(cpsvCard.pan);
    }

    /**
     * If any one of camera, write-storage or read-storage is missing, all three are requested
     * together with request code 101; when all are granted, nothing is requested.
     */
    private void requestCameraAndStoragePermissions(int requestID) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    101);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // History and cache are cleared and child views removed before destroy, since the WebView
        // cannot be used after destroy.
        bridgeWebView.clearHistory();
        bridgeWebView.clearCache(true);
        bridgeWebView.removeAllViews();
        bridgeWebView.destroy();
        // Nulling the field drops the activity's reference to the destroyed WebView.
        bridgeWebView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        bridgeWebView.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, so it must be
        // matched by resumeTimers in onResume.
        bridgeWebView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        bridgeWebView.onResume();
        bridgeWebView.resumeTimers();
    }
}
