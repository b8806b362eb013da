/*
 * Follows links through the web view clients of the app's screens and checks which native screen
 * each link opens, and with what. Each test starts from the main screen with a member logged in.
 * follow hands a URL to a page's WebViewClient as a navigation would, and returns the screen
 * started within three seconds. page unwraps the web view under R.id.web_vw so its Robolectric
 * shadow can report loads and reloads. Goods, panic-buying, login, pay, tel and app_back links are
 * each tried from a screen that hosts them.
 */
package com.cydelor.youtushop.activity.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.login.LoginActivity;
import com.cydelor.youtushop.activity.main.MainActivity;
import com.cydelor.youtushop.activity.order.LimitConfirmOrderActivity;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.http.H5Utils;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.util.CommUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Links in the shop's web pages that open the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class MyWebViewClientTest {

    /**
     * The member's session key, which the screens append to the addresses they load.
     */
    private static final String KEY = "key=session-13800000001";
    /**
     * GOODS already carries a query, so the key is expected after "&" rather than "?".
     */
    private static final String GOODS = HttpUtils.SCAN_TO_WEB + "?goods_id=201";
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppDriver.server();
        AppDriver.loginAs("13800000001");
        main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.idle(1500);
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void goodsLinkOpensTheGoodsPageWhereTheSameLinkLoadsInPlace() throws Exception {
        Activity goods = follow(main.findViewById(R.id.index_container), GOODS);
        assertTrue(goods instanceof WebGoodsActivity);
        WebView page = page(goods.getWindow().getDecorView());
        assertEquals(GOODS + "&" + KEY, Shadows.shadowOf(page).getLastLoadedUrl());

        // Loading another page first gives the later check its meaning: the last loaded URL can
        // only be the goods address again if the client reloaded it in this screen.
        page.loadUrl("about:blank"); // the page moved on; its link back to the same goods stays in this screen
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, GOODS);
        // No new screen appears within 200 ms, so the goods screen handles its own goods link
        // instead of opening another goods screen.
        assertNull(AppDriver.next(200));
        assertEquals(GOODS + "&" + KEY, Shadows.shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void panicBuyingLinkOpensItsPageWhichPullReloads() throws Exception {
        String url = HttpUtils.BASE_URL_LIMIT_BUY + "tmpl/panicbuy.html";
        Activity panic = follow(main.findViewById(R.id.index_container), url);
        assertTrue(panic instanceof PanicBuyingActivity);
        View root = panic.getWindow().getDecorView();
        assertEquals(url + "?" + KEY, Shadows.shadowOf(page(root)).getLastLoadedUrl());

        PtrFrameLayout frame = (PtrFrameLayout) root.findViewById(R.id.rotate_header_web_view_frame);
        // PtrFrameLayout keeps its refresh handler private, so it is read by reflection and called
        // directly instead of simulating a drag.
        java.lang.reflect.Field field = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        field.setAccessible(true);
        PtrHandler handler = (PtrHandler) field.get(frame);
        assertTrue(handler.checkCanDoRefresh(frame, frame.getContentView(), frame.getHeaderView()));
        handler.onRefreshBegin(frame);
        // A refresh reloads the current page exactly once rather than loading a new URL.
        assertEquals(1, Shadows.shadowOf(page(root)).getReloadInvocations());
    }

    @Test
    public void loginLinkEndsTheSessionAndOpensTheLoginScreen() throws Exception {
        Activity login = follow(main.findViewById(R.id.index_container), H5Utils.LOGIN);
        assertTrue(login instanceof LoginActivity);
        // Besides opening the login screen, the link logs the member out and finishes the main
        // screen.
        assertFalse(CommUtil.checkLogin());
        assertTrue(main.isFinishing());
    }

    @Test
    public void payLinkOnTheGoodsPageConfirmsTheOrder() throws Exception {
        Bundle bdl = new Bundle();
        bdl.putString("INTENT_URL", GOODS);
        Activity goods = AppDriver.start(new Intent(main, WebGoodsActivity.class).putExtra("INTENT_BUNDLE", bdl));
        // The buy link's goods_id and buynum become the confirm screen's cart_id "101|2".
        Activity confirm = follow(goods.getWindow().getDecorView(),
                HttpUtils.BASE_URL_LIMIT_BUY + "tmpl/order/buy_step1.html?goods_id=101&buynum=2");
        assertTrue(confirm instanceof LimitConfirmOrderActivity);
        assertEquals("101|2", ((BaseActivity) confirm).getBundleExtra().getString("cart_id"));
        // The confirm screen fetches its goods and receiver from the server after it starts; the
        // wait lets those replies land.
        AppDriver.idle(1500);
        assertEquals("东北大米 5kg", ((TextView) confirm.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("张三", ((TextView) confirm.findViewById(R.id.tvUserName)).getText().toString());
    }

    /** A phone number in the index tab asks for CALL_PHONE and dials nothing; once granted, it dials the number. */
    @Test
    public void telLinkOnTheMainScreenAsksForThePermissionThenDials() throws Exception {
        WebView page = page(main.findViewById(R.id.index_container));
        WebViewClient client = Shadows.shadowOf(page).getWebViewClient();
        // A true return means the client consumed the link. Without CALL_PHONE, it only requests
        // the permission.
        assertTrue(client.shouldOverrideUrlLoading(page, "tel:02150000001"));
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                Shadows.shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // Drains every started intent. None may be a call, and the queue must be empty so the call
        // started after granting is the next one read.
        for (Intent started; (started = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CALL, started.getAction()); // only the permission's own screen
        }

        // Granting through the application shadow lets the same link dial on the second try.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        client.shouldOverrideUrlLoading(page, "tel:02150000001");
        Intent call = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02150000001", call.getDataString());
    }

    /** A page opened in the web screen (banners, pushes): a goods link opens the goods page, app_back closes it. */
    @Test
    public void theWebScreensLinksOpenTheGoodsPageAndGoBack() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_URL", HttpUtils.BASE_URL_LIMIT_BUY + "index.html");
        Activity web = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("INTENT_BUNDLE", bundle));
        assertTrue(follow(web.getWindow().getDecorView(), GOODS) instanceof WebGoodsActivity);
        WebView page = page(web.getWindow().getDecorView());
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, HttpUtils.BASE_URL_LIMIT_BUY + "app_back");
        assertTrue(web.isFinishing());
    }

    /** The page in this screen navigates to the link; returns the screen the app opens for it. */
    private static Activity follow(View root, String url) throws Exception {
        WebView page = page(root);
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
        // Waits up to 3000 ms for the screen the link starts; as the goods test relies on, the
        // result is null when none starts.
        return AppDriver.next(3000);
    }

    private static WebView page(View root) {
        // R.id.web_vw is a com.tencent.smtt WebView; its getView() is the android WebView that the
        // shadows work on.
        return (WebView) ((com.tencent.smtt.sdk.WebView) root.findViewById(R.id.web_vw)).getView();
    }
}
