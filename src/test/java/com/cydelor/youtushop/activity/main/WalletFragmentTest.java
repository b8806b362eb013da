/*
 * Checks the wallet fragment against the test server. It logs a member in, hosts a fresh
 * WalletFragment over the main screen, waits for the wallet request to land, and reads the figures
 * back from the fragment's text views. It then clicks the points card and inspects only the intent
 * that click queued, so the test covers the URL and title the fragment builds, with the logged-in
 * member's session key appended.
 */
package com.cydelor.youtushop.activity.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.web.CommWebView;
import com.cydelor.youtushop.http.UrlConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The wallet: the member's money from the server's api/member/wallet, and its points page. */
@RunWith(RobolectricTestRunner.class)
public class WalletFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server and a logged-in member before any screen starts, so the
        // fragment's request runs in that member's session.
        AppDriver.server();
        AppDriver.loginAs("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        // As an @After method this runs after every test, passed or failed.
        AppDriver.settle();
    }

    @Test
    public void showsTheWalletAndOpensThePointsPage() throws Exception {
        MainActivity main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        WalletFragment wallet = new WalletFragment();
        // commitNow attaches the fragment synchronously, so its view exists before the idle below;
        // android.R.id.content lays it over the main screen's own content.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, wallet).commitNow();
        // Gives the wallet request 2000 ms of idle time to finish before the views are read.
        AppDriver.idle(2000);
        // In this data the total, 620.00, equals the balance 500.00 plus the tv_oli_car_amount
        // figure 120.00.
        assertEquals("620.00", text(wallet, R.id.tv_total_assets));
        assertEquals("500.00", text(wallet, R.id.tv_balance));
        assertEquals("120.00", text(wallet, R.id.tv_oli_car_amount));
        assertEquals("260", text(wallet, R.id.tv_integral));
        assertEquals("银行卡1张", text(wallet, R.id.tvBankNum));

        wallet.cardViewJiFen.performClick();
        // getNextStartedActivity pops the intent the click queued; the web screen itself is never
        // created here.
        Intent web = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommWebView.class.getName(), web.getComponent().getClassName());
        // The URL and title travel inside a Bundle stored under INTENT_BUNDLE, not as top-level
        // extras.
        Bundle bdl = web.getBundleExtra("INTENT_BUNDLE");
        assertEquals(UrlConfig.BASE_URL + "webapp/member/integral/index?key=session-13800000001", bdl.getString("url"));
        assertEquals("我的积分", bdl.getString("title"));
    }

    /**
     * getView is non-null only once the fragment is committed, which the test does before calling
     * this.
     */
    private static String text(WalletFragment wallet, int id) {
        return ((TextView) wallet.getView().findViewById(id)).getText().toString();
    }
}
