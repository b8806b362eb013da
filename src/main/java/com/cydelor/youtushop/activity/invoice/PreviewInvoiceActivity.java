/*
 * Displays an invoice PDF by loading a pdf.js viewer page from the app's assets in a WebView, with
 * the PDF address passed as the page's query string. A loading overlay covers the page until a
 * HideLoadingEvent arrives over EventBus. The activity registers for events in initLayout and
 * unregisters in onDestroy. The Share button sends pdfUrl through CommUtil.shareContent, and the
 * Download button gives pdfUrl to an ACTION_VIEW intent.
 */
package com.cydelor.youtushop.activity.invoice;

import com.cydelor.youtushop.util.CommUtil;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.bean.ShareContent;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import com.cydelor.youtushop.activity.web.JsBridge;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.event.HideLoadingEvent;
import com.cydelor.youtushop.utils.CommonUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreviewInvoiceActivity extends BaseActivity {

    @Bind(R.id.webView)
    public WebView webView;
    @Bind(R.id.btnShare)
    public Button btnShare;
    @Bind(R.id.btnDownload)
    public Button btnDownload;

    /**
     * Set only in initData from the launching bundle; the web page, share and download all use
     * this value.
     */
    public String pdfUrl;
    @Bind(R.id.llLoading)
    public LinearLayout llLoading;

    /**
     * JavaScript is on because the viewer is a script page. File access lets the asset page load
     * from a file URL, and universal access from file URLs lets that page request a pdfUrl on
     * another origin.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        // The JsBridge object is exposed to the page's scripts as the global name "utoo".
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(true);
        //设置js注入
        webView.addJavascriptInterface(new JsBridge(webView), "utoo");
    }

    /**
     * Delivered on the main thread, so the overlay's visibility can be changed here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageFinished(HideLoadingEvent event){
        llLoading.setVisibility(View.GONE);
    }

    @Override
    @OnClick({R.id.btnShare, R.id.btnDownload})
    public void onCLickAfterCheck(View view) {
        super.onCLickAfterCheck(view);
        switch (view.getId()) {
            case R.id.btnShare:
                ShareContent shareContent = new ShareContent();
                // Shares the PDF address itself, with fixed title and description text and the
                // launcher icon.
                shareContent.setShare_page_url(pdfUrl);
                shareContent.setShare_title("电子发票");
                shareContent.setShare_content("示例能源电子发票");
                shareContent.setIcon_id(R.drawable.ic_launcher);

                CommUtil.shareContent(this, shareContent);
                break;
            case R.id.btnDownload:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // ACTION_VIEW with the PDF URI leaves opening or downloading the file to whatever
                // app handles that address.
                Uri content_url = Uri.parse(pdfUrl);
                intent.setData(content_url);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initLayout; unregistering stops events from reaching this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(PreviewInvoiceActivity.this);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_invoice_preview);
        ButterKnife.bind(this);
        // Registering here, before initData starts the page load, means a HideLoadingEvent sent
        // during loading is not missed.
        EventBus.getDefault().register(PreviewInvoiceActivity.this);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("INTENT_BUNDLE");
        // If pdfUrl is empty, nothing is loaded and llLoading stays visible.
        if (!TextUtils.isEmpty(bundle.getString("pdfUrl"))) {
            this.pdfUrl = bundle.getString("pdfUrl");
            initWebView();
            // The PDF address is appended unencoded after the question mark, so the whole address
            // becomes the viewer page's query string.
            webView.loadUrl("file:///android_asset/pdfjs/index.html?" + pdfUrl);
        }
    }

    @Override
    public void initTitle() {
        // Uses the same invoice_detail title string as a detail screen.
        setTitleText(getString(R.string.invoice_detail));
        initBaseView();
    }
}
