/*
 * Shows a web page inside the activity: the title and URL are read from the launch bundle under
 * INTENT_STRING and INTENT_URL, the view's settings are applied before the page is loaded, and the
 * view is resumed, paused and destroyed along with the activity.
 */
package com.cydelor.youtushop.activity.web;

import android.view.KeyEvent;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.base.BaseActivity;

public class WebActivity extends BaseActivity {

    @Bind(R.id.web_vw)
    WebView webVw;

    @Override
    protected void initContentView() {
        setContentView(R.layout.layout_web);
        // Fills webVw from the layout; initData reads webVw, so this must run first.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitleText(getBundleExtra().getString("INTENT_STRING"));
        setTitleLeftIcon(R.drawable.ic_back);
    }

    @Override
    protected void initData() {
        WebSettings webSettings = webVw.getSettings();
        // Network images stay unloaded, since nothing in this class clears this flag.
        webSettings.setBlockNetworkImage(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webVw.setWebViewClient(new MyWebViewClient(this));
        webVw.loadUrl(getBundleExtra().getString("INTENT_URL"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        webVw.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webVw.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webVw.destroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        // Back finishes the activity rather than going back in page history, and returning true
        // keeps the event from going further.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }
}
