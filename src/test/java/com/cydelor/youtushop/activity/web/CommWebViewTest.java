/*
 * Opens the web page screen with a bundle carrying the url, title, title flag and token flag. It
 * then reads the title bar and the URL its web view last loaded, and gives the login page address
 * to the web view's client. setUp logs a member in because the key appended to the address is that
 * member's session.
 */
package com.cydelor.youtushop.activity.web;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.login.LoginActivity;
import com.cydelor.youtushop.http.H5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The web page screen: the bundle's page and title, the member's key on the address, the login page kept native. */
@RunWith(RobolectricTestRunner.class)
public class CommWebViewTest {

    private static final String PAGE = "http://portal.example/web/member/coupon/index";

    @Before
    public void setUp() throws Exception {
        AppDriver.server();
        AppDriver.loginAs("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void loadsThePageWithTheKeyUnlessToldNotTo() throws Exception {
        Activity web = open(true);
        assertEquals("优惠券", ((TextView) web.findViewById(R.id.tv_title_text)).getText().toString());
        // The page has no query, so the key follows "?". With isAddToken false, the address is
        // loaded unchanged.
        assertEquals(PAGE + "?key=session-13800000001", Shadows.shadowOf(page(web)).getLastLoadedUrl());
        assertEquals(PAGE, Shadows.shadowOf(page(open(false))).getLastLoadedUrl());
    }

    @Test
    public void theLoginPageOpensTheLoginScreen() throws Exception {
        WebView page = page(open(true));
        // The client is called directly, as a link tap would call it; the screen it starts next
        // must be the native login screen.
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, H5Utils.LOGIN);
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static Activity open(boolean addToken) throws Exception {
        Bundle bdl = new Bundle();
        bdl.putString("url", PAGE);
        bdl.putString("title", "优惠券");
        bdl.putBoolean("istitle", true);
        bdl.putBoolean("isAddToken", addToken);
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CommWebView.class).putExtra("INTENT_BUNDLE", bdl));
    }

    private static WebView page(Activity web) {
        // The screen's webView field holds a wrapper; getView() gives the android WebView whose
        // Robolectric shadow records loaded URLs.
        return (WebView) ((CommWebView) web).webView.getView();
    }
}
