/*
 * Opens MainActivity, with or without a login, and checks its home tab against the test server:
 * the unread badge, the URL the home page loads, the pop-up advert and scanning a goods code.
 * start opens the screen and idles for the server's replies. scan clicks the scan button, checks
 * that the scanner was asked for, and then returns a code to the main screen as that activity's
 * result. The tests check the goods page or the server's message that follows.
 */
package com.cydelor.youtushop.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alex.qrcodescanlibrary.activity.MipcaActivityCapture;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.web.WebActivity;
import com.cydelor.youtushop.activity.web.WebGoodsActivity;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.http.H5Utils;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.widget.PopupWindowViewIndexAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** The home tab: the home page, the unread message badge, the pop-up advert, a scanned goods code. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    private Shop shop;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void homeShowsThePageTheUnreadCountAndTheAdvert() throws Exception {
        AppDriver.loginAs("13800000001");
        MainActivity main = start();
        View home = main.findViewById(R.id.index_container);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvTopMsg).getVisibility());
        assertEquals("2", ((TextView) home.findViewById(R.id.tvTopMsg)).getText().toString());
        // Unwraps the platform WebView so its shadow can report the last URL loaded.
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) home.findViewById(R.id.web_vw)).getView();
        // The home page URL carries the member's session key as a query parameter; in the test
        // data this member's key is "session-13800000001".
        assertEquals(H5Utils.MAIN_PAGE + "?key=session-13800000001", Shadows.shadowOf(page).getLastLoadedUrl());

        PopupWindow advert = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(advert instanceof PopupWindowViewIndexAd && advert.isShowing());
        // Clicking the advert image closes the pop-up and opens the detail page of goods 102 in a
        // WebActivity.
        advert.getContentView().findViewById(R.id.imgViewIindexAd).performClick();
        assertFalse(advert.isShowing());
        Activity goods = AppDriver.next(1000);
        assertTrue(goods instanceof WebActivity);
        assertEquals(H5Utils.GOODS_DETAIL + "102", ((BaseActivity) goods).getBundleExtra().getString("INTENT_URL"));
    }

    @Test
    public void noBadgeWhenLoggedOutAndNoAdvertWhenTheServerHasNone() throws Exception {
        // Setting popup 1's state to "0" leaves the server with no advert to show. No member is
        // logged in, so the badge stays hidden.
        shop.find("popups", "popup_id", "1").put("state", "0");
        MainActivity main = start();
        assertEquals(View.GONE, main.findViewById(R.id.tvTopMsg).getVisibility());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void scannedGoodsCodeOpensTheGoodsPage() throws Exception {
        MainActivity main = start();
        // In the server's data this code belongs to goods 101.
        scan(main, "6901234567892");
        Activity goods = AppDriver.next(3000);
        assertTrue(goods instanceof WebGoodsActivity);
        String url = HttpUtils.SCAN_TO_WEB + "?goods_id=101";
        assertEquals(url, ((BaseActivity) goods).getBundleExtra().getString("INTENT_URL"));
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) goods.findViewById(R.id.web_vw)).getView();
        // The goods screen both receives the URL and loads it into its page.
        assertEquals(url, Shadows.shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void unknownCodeShowsTheServersMessage() throws Exception {
        MainActivity main = start();
        scan(main, "1234567890128");
        assertEquals("未找到该商品", ShadowToast.getTextOfLatestToast());
        // An unknown code shows the server's message and opens no screen.
        assertNull(AppDriver.next(500));
    }

    private static MainActivity start() throws Exception {
        MainActivity main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.idle(1500);
        return main;
    }

    /** The scan button opens the scanner; it hands back the code as the scanner library does ("result"). */
    private static void scan(MainActivity main, String code) throws Exception {
        main.findViewById(R.id.tvScan).performClick();
        // The shadow records the request the main screen made for the scanner; receiveResult later
        // matches the result to it through the same Intent.
        ShadowActivity.IntentForResult scanner = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MipcaActivityCapture.class.getName(), scanner.intent.getComponent().getClassName());
        // Clears the queue of started screens, so later checks see only the screens started after
        // the scan.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The code goes under the "result" extra, the key the scanner library returns it in.
        Shadows.shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("result", code));
        AppDriver.idle(1500);
    }
}
