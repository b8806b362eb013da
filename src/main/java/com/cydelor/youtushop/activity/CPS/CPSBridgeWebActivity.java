package com.cydelor.youtushop.activity.CPS;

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
import com.cydelor.youtushop.httpV2.beans.CPSCardInfoBean;
import com.melnerio.vcard.CPSClient;
import com.melnerio.vcard.CPSVCard;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import shop.core.app.base.BaseActivity;
import shop.core.app.util.CollectionUtils;
import shop.core.app.util.CPSManager;
import shop.core.app.util.ConstantUtils;
import shop.core.app.util.DisplayUtils;
import f.k.a.a.d_2;

import java.util.ArrayList;
import java.util.List;

public class CPSBridgeWebActivity extends BaseActivity {

    @Bind(R.id.bridgeWebView)
    public BridgeWebView bridgeWebView;
    @Bind(R.id.viewStatusBar)
    public View viewStatusBar;

    public String currentUrl;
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

    public class WebBridgeClient extends f.k.a.a.c_2 {

        public WebBridgeClient(BridgeWebView webView) {
            super(webView);
        }
    }

    public Bundle intentBundle;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_cps_bridge_web);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        int statusBarHeight = DisplayUtils.getStatusBarHeight((Context) this);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) viewStatusBar.getLayoutParams();
        linearLayoutParams.height = statusBarHeight;
        viewStatusBar.setLayoutParams(linearLayoutParams);
        f.s.a.j_2.a(cpsManager.getClient().getStatus());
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
        if (cpsManager.getClient().getStatus() != CPSClient.CPSClientState.CPSC_STATE_RUNNING) {
            cpsManager.getClient().start();
        }
        if (TextUtils.isEmpty(ConstantUtils.cpsUrl)) {
            currentUrl = "http://203.0.113.10:8080/web/card/list";
        } else {
            currentUrl = ConstantUtils.cpsUrl;
        }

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
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不使用缓存
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //打开多窗口
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        bridgeWebView.setWebChromeClient(new WebChromeClient());
        bridgeWebView.setWebViewClient(new WebBridgeClient(bridgeWebView));
        f.s.a.j_2.a((Object) currentUrl);
        bridgeWebView.loadUrl(currentUrl);
        bridgeWebView.a("navigationCloseHandle", new f.k.a.a.a() {
            @Override
            public void a(String data, d_2 function) {
                finish();
            }
        });
        bridgeWebView.a("startServiceHandle", new f.k.a.a.a() {
            @Override
            public void a(String data, d_2 function) {
                if (cpsManager.getClient().getStatus() == CPSClient.CPSClientState.CPSC_STATE_RUNNING) {
                    function.a("1");
                } else {
                    function.a("0");
                }
            }
        });
        bridgeWebView.a("queryCardHandle", new f.k.a.a.a() {
            @Override
            public void a(String data, d_2 function) {
                List<CPSVCard> cardList = new ArrayList<>();
                if (cpsManager.getClient().getStatus() != CPSClient.CPSClientState.CPSC_STATE_RUNNING) {
                    showToast("请稍后");
                    return;
                } else {
                    if (!CollectionUtils.isEmpty(cpsManager.getClient().getAllCPSVCard())) {
                        cardList.addAll(cpsManager.getClient().getAllCPSVCard());
                    } else {
                        showToast("没有卡片数据");
                    }
                }
                if (cardList.size() > 0) {
                    f.b.b.a json = f.b.b.a.b(f.b.b.a.c(cardList));
                    function.a(json.toString());
                }
            }
        });
        bridgeWebView.a("addCardHandle", new f.k.a.a.a() {
                    @Override
                    public void a(String data, d_2 function) {
                        showNotice("请稍后");
                        try {
                            CPSCardInfoBean cardInfoBean = f.b.b.a.a(data, new f.b.b.j_2<CPSCardInfoBean>() {
                            });
                            if (cardInfoBean != null) {
                                if (cpsManager.getClient() != null
                                        && cpsManager.getClient().getStatus() == CPSClient.CPSClientState.CPSC_STATE_RUNNING) {
                                    cpsManager.getClient().applyCardWithForce(true, cardInfoBean.getPan(), cardInfoBean.getExpiry(), cardInfoBean.getCvn2(),
                                            cardInfoBean.getHolderIdType(), cardInfoBean.getHolderId(),
                                            cardInfoBean.getHolderName(), cardInfoBean.getPhoneNumber(), cardInfoBean.getMailBox());
                                    hideNotice();
                                } else {
                                    hideNotice();
                                    showToast("请稍后");
                                }
                            }
                        } catch (f.b.b.d_2 exception) {
                            exception.printStackTrace();
                        }
                    }
                }
        );
        bridgeWebView.a("applyVerfiyCodeHandle", new f.k.a.a.a() {
            @Override
            public void a(String data, d_2 function) {
                showNotice("请稍后");
                CPSCardInfoBean cardInfoBean = f.b.b.a.a(data, new f.b.b.j_2<CPSCardInfoBean>() {
                });
                if (cpsManager.getClient().getStatus() == CPSClient.CPSClientState.CPSC_STATE_RUNNING) {
                    if (!CollectionUtils.isEmpty(cpsManager.getClient().getAllCPSVCard())) {
                        CPSVCard vCard = null;
                        for (CPSVCard cpsvCard : cpsManager.getClient().getAllCPSVCard()) {
                            if (cardInfoBean != null) {
                                if (cpsvCard.status == CPSVCard.CPSVCardStatus.CPSVC_STATE_UNREADY) {
                                    vCard = cpsvCard;
                                    break;
                                }
                            }
                        }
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
        bridgeWebView.a("activateCardHandle", new f.k.a.a.a() {
                    @Override
                    public void a(String data, d_2 function) {
                        CPSCardInfoBean cardInfoBean = f.b.b.a.a(data, new f.b.b.j_2<CPSCardInfoBean>() {
                        });
                        if (cardInfoBean != null) {
                            if (!TextUtils.isEmpty(cardInfoBean.getVerifyCode())) {
                                if (cpsManager.getClient().getStatus() == CPSClient.CPSClientState.CPSC_STATE_RUNNING) {
                                    if (!CollectionUtils.isEmpty(cpsManager.getClient().getAllCPSVCard())) {
                                        f.s.a.j_2.a(cpsManager.getClient().getAllCPSVCard().size());
                                        CPSVCard vCard = null;
                                        for (CPSVCard cpsvCard : cpsManager.getClient().getAllCPSVCard()) {
                                            if (!TextUtils.isEmpty(cardInfoBean.getPan())) {
                                                if (cpsvCard.status == CPSVCard.CPSVCardStatus.CPSVC_STATE_UNREADY) {
                                                    vCard = cpsvCard;
                                                    break;
                                                }
                                            }
                                        }
                                        if (vCard != null) {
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
        bridgeWebView.a("scanPayHandle", new f.k.a.a.a() {
            @Override
            public void a(String data, d_2 function) {
                String pan = f.b.b.a.c(data).y("pan");
                Bundle bundle = new Bundle();
                bundle.putString("pan", pan);
                openActivity(QRCodeActivity.class, bundle);
            }
        });
        bridgeWebView.a("removeAllCards", new f.k.a.a.a() {
            @Override
            public void a(String data, d_2 function) {
                cpsManager.removeAllCards();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123 && data != null && data.getExtras() != null) {
            String s = data.getExtras().toString();
            f.s.a.j_2.a((Object) s);
        }
        if (requestCode == 1234 && resultCode == 4321) {
            f.s.a.j_2.a(1234);
            bridgeWebView.a("noticeFaceStatus", "", null);
        }
    }

    private void requestCameraAndStoragePermissions(int requestID) {
        if (d.b.h.c.c_2.a(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || d.b.h.c.c_2.a(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || d.b.h.c.c_2.a(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            d.b.h.b.b.a(this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    101);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bridgeWebView.clearHistory();
        bridgeWebView.clearCache(true);
        bridgeWebView.removeAllViews();
        bridgeWebView.destroy();
        bridgeWebView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        bridgeWebView.onPause();
        bridgeWebView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        bridgeWebView.onResume();
        bridgeWebView.resumeTimers();
    }
}
