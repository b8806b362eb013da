/*
 * Drives the shop's home tab: a web view shows the main page inside a pull-to-refresh frame, and a
 * badge shows the unread message count fetched from the server. initData loads the page and wires
 * the web and refresh callbacks once. The count is refetched on every onResume and whenever
 * MainActivity calls getData(true) on showing this tab. Taps on search, message and scan are
 * routed by id in onCLickAfterCheck. A scan result reaches onActivityResult, either from the
 * capture activity or from MainActivity's broadcast receiver, and ends on a goods page.
 */
package com.cydelor.youtushop.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alex.qrcodescanlibrary.activity.MipcaActivityCapture;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.web.MyWebViewClient;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.base.BaseFragment;
import com.cydelor.youtushop.http.H5Utils;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.http.parsebean.ParseMsgReadBean;
import com.cydelor.youtushop.http.parsebean.ParseScanBean;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.util.LogUtil;
import com.cydelor.youtushop.widget.BadgeView;
import com.cydelor.youtushop.widget.CustWebView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

public class IndexFragment extends BaseFragment {

    @Bind(R.id.tvTopMsg)
    BadgeView tvTopMsg;

    @Bind(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;

    @Bind(R.id.web_vw)
    CustWebView webVw;

    @Bind(R.id.llayout_net_error_retry)
    LinearLayout llayout_net_error_retry;

    @Bind(R.id.layout_wait_pbar)
    LinearLayout layout_wait_pbar;

    /**
     * Request code for the capture activity. MainActivity passes the same value when it forwards a
     * scan broadcast, so both routes reach the same case in onActivityResult.
     */
    public static final int SCANNIN_GREQUEST_CODE = 10;

    @Override
    protected View initContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // The view is inflated without a parent and bound at once, so every @Bind field is set as
        // soon as the view exists. The layout must contain all bound and clicked ids, or binding
        // fails.
        View view = inflater.inflate(R.layout.fragment_index, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews(View v) {

    }

    @Override
    public void onResume() {
        // The count is refetched each time the fragment resumes, so the badge follows messages
        // read on other screens.
        super.onResume();
        getMessageCount();
    }

    @Override
    protected void initData(View v) {
        getData();
    }

    private void getData() {
        // 获取消息数量
        getMessageCount();
        // 配置webView属性, 缓存模式 1: 优先使用缓存
        webVw.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webVw.loadUrl(H5Utils.MAIN_PAGE);
        webVw.setWebViewClient(new MyWebViewClient(this) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The login url is never loaded in the web view; it opens the native login screen
                // instead. Other urls go to checkWebUrl first and are loaded in place only when it
                // returns false. Returning true in every case stops the web view from navigating
                // on its own.
                if (CommUtil.equalsIgnoreCase(url, H5Utils.LOGIN)) {
                    CommUtil.gotoLogin(true, false);
                } else {
                    boolean success = checkWebUrl(view, url);
                    if (!success) {
                        view.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Once a page finishes, network images are unblocked and automatic image loading
                // is switched on if it was off. refreshComplete then closes any refresh header
                // still shown.
                webVw.getSettings().setBlockNetworkImage(false);
                if (!webVw.getSettings().getLoadsImagesAutomatically()) {
                    webVw.getSettings().setLoadsImagesAutomatically(true);
                }

                mPtrFrame.refreshComplete();
            }
        });
        webVw.getScrollY();

        webVw.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Example: at progress 40 the web view is hidden and the wait bar shown; only at
                // exactly 100 does the page appear, so every step below 100 keeps the bar up.
                if (newProgress == 100) {
                    webVw.setVisibility(View.VISIBLE);
                    layout_wait_pbar.setVisibility(View.GONE);
                } else {
                    webVw.setVisibility(View.GONE);
                    layout_wait_pbar.setVisibility(View.VISIBLE);
                }
            }
        });
        // 处理webview刷新
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // checkCanDoRefresh allows a pull only when isScrollToTop is true, so dragging down in
        // mid-page scrolls the content instead of opening the header.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return isScrollToTop();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                updateData();
            }
        });
        // Resistance 1.7 makes the header move slower than the finger. The refresh fires once the
        // header is pulled to 1.2 times its height, and only on release because pull-to-refresh is
        // off. The header stays up during the refresh and takes 2000 ms to close.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(2000);
        mPtrFrame.setDurationToCloseHeader(2000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    private boolean isScrollToTop() {
        // Uses the offset of webVw.getView(). Any value other than 0, even one pixel down, blocks
        // the refresh.
        LogUtil.d("getScrollY" + webVw.getView().getScrollY());
        if (webVw.getView().getScrollY() == 0) {
            return true;
        }
        return false;
    }

    private void getMessageCount() {
        // Logged-out users send no request, so the badge keeps its current state.
        if (CommUtil.checkLogin()) {
            // 获取消息数量
            HttpUtils.indexMessageDetail(new FoaviJsonHttpResponseHandler<ParseMsgReadBean>((BaseActivity) null, true, true) {
                @Override
                public void onSuccess(ParseMsgReadBean bean) {
                    super.onSuccess(bean);
                    // Example: a count of 150 shows "99+", a count of 7 shows "7", and 0 hides the
                    // badge.
                    if (bean.getDatas().getNew_msg_count() != 0) {
                        tvTopMsg.setVisibility(View.VISIBLE);
                        if (bean.getDatas().getNew_msg_count() > 99) {
                            tvTopMsg.setText("99+");
                        } else
                            tvTopMsg.setText(String.valueOf(bean.getDatas().getNew_msg_count()));
                    } else
                        tvTopMsg.setVisibility(View.GONE);
                }
            });
        }
    }

    @OnClick({R.id.tv_search, R.id.layout_search, R.id.iv_message, R.id.tvScan})
    @Override
    public void onCLickAfterCheck(View v) {
        super.onCLickAfterCheck(v);

        switch (v.getId()) {
            case R.id.tvScan:// 扫一扫
                // The scan result returns through onActivityResult under SCANNIN_GREQUEST_CODE.
                Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
                startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                break;
            case R.id.layout_search:
            case R.id.tv_search:
                CommUtil.gotoWebView((BaseActivity) getActivity(), H5Utils.SEARCH);
                // The keyboard is hidden with the tapped view's window token after the search page
                // has been launched.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.iv_message:
                // Logged-out users are sent to login. Otherwise a local "INTENT_MESSAGE" broadcast
                // goes out before the message page opens.
                if (!CommUtil.checkLogin()) {
                    CommUtil.gotoLogin(false, true);
                } else {
                    CommUtil.sendLocalBroadcast("INTENT_MESSAGE");
                    CommUtil.gotoWebView((BaseActivity) getActivity(), H5Utils.MESSAGE);
                }
                break;
        }
    }

    /**
     * Pull-to-refresh lands here from onRefreshBegin. It only calls refreshComplete, so the header
     * starts closing at once.
     */
    public void updateData() {
        //刷新回调
        mPtrFrame.refreshComplete();
    }

    /**
     * MainActivity calls this with true each time the home tab is shown; false does nothing.
     */
    public void getData(boolean needRefresh) {
        if (needRefresh)
            getMessageCount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent skips all handling.
        if (data != null)
            switch (requestCode) {
                case SCANNIN_GREQUEST_CODE:
                    // Only RESULT_OK continues. Example: a scanned code "A1" is posted as
                    // value=A1; if the reply's goods_id is "42", the goods page opens at
                    // SCAN_TO_WEB + "?goods_id=42".
                    if (resultCode == BaseActivity.RESULT_OK) {
                        // 扫描结果
                        Bundle bundle = data.getExtras();
                        String code = bundle.getString("result");
                        // 扫描商品code接口
                        HashMap<String, String> map = new HashMap<>();
                        map.put("value", code);
                        HttpUtils.scan(map, new FoaviJsonHttpResponseHandler<ParseScanBean>(this, true, true) {
                            @Override
                            public void onSuccess(ParseScanBean bean) {
                                super.onSuccess(bean);
                                String goods_id = bean.getDatas().getGoods_id();
                                String url = HttpUtils.SCAN_TO_WEB + "?goods_id=" + goods_id;
                                CommUtil.gotoWebGoodsView(getBaseActivity(), url);
                            }
                        });
                    }
                    break;
            }
    }
}
