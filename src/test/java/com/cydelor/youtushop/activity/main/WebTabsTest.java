/*
 * Drives the main screen's order and member tabs by clicking their bottom buttons, then inspects
 * the WebViews inside each tab's container through Robolectric shadows: the URL each loaded and
 * how many reloads it received. Pull-to-refresh is simulated by calling the PtrHandler each tab
 * installed on its PtrFrameLayout, read by reflection, in the frame's own order:
 * checkCanDoRefresh, then onRefreshBegin. The order tab holds two pages, and its order list loads
 * only after the member page reports full progress.
 */
package com.cydelor.youtushop.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.H5Utils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The order and member tabs: the shop's web pages, reloaded by pulling them down at the top. */
@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {

    /**
     * Query suffix the order tab's URLs carry for the member logged in by setUp; the member tab's
     * page is expected without it.
     */
    private static final String KEY = "?key=session-13800000001";
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppDriver.server();
        AppDriver.loginAs("13800000001");
        // One main screen per test, started after login so the tabs build their URLs from that
        // session.
        main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.idle(500);
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void orderTabLoadsTheOrderListOnceTheMemberPageIsInAndPullReloadsIt() throws Exception {
        View tab = tab(R.id.btnTabOrder, R.id.order_container);
        // The order tab's web_vw_2 holds the member page, and its web_vw holds the order list.
        WebView member = page(tab, R.id.web_vw_2);
        WebView orders = page(tab, R.id.web_vw);
        assertEquals(H5Utils.MAIN_MEMBER + KEY, Shadows.shadowOf(member).getLastLoadedUrl());
        // Reporting 100% progress on the member page is what sets off the order list's load; only
        // after this call is the order list's URL asserted.
        Shadows.shadowOf(member).getWebChromeClient().onProgressChanged(member, 100);
        assertEquals(H5Utils.MAIN_ORDER_LIST + KEY, Shadows.shadowOf(orders).getLastLoadedUrl());

        // Counted relative to the reloads already made, so only the reload caused by the pull is
        // checked.
        int reloads = Shadows.shadowOf(orders).getReloadInvocations();
        pull(tab);
        assertEquals(reloads + 1, Shadows.shadowOf(orders).getReloadInvocations());
    }

    @Test
    public void memberTabLoadsTheMemberPageAndPullReloadsItOnlyAtTheTop() throws Exception {
        View tab = tab(R.id.btnTabMe, R.id.me_container);
        WebView page = page(tab, R.id.web_vw);
        // Unlike the order tab's copy, this page's URL has no key suffix.
        assertEquals(H5Utils.MAIN_MEMBER, Shadows.shadowOf(page).getLastLoadedUrl());
        pull(tab);
        // An absolute count: the pull's reload is the only one since the tab was opened.
        assertEquals(1, Shadows.shadowOf(page).getReloadInvocations());

        // Scrolled 300 px down the page is no longer at its top, so the handler must refuse to
        // start a refresh.
        page.scrollTo(0, 300);
        assertFalse(handler(tab).checkCanDoRefresh(frame(tab), frame(tab).getContentView(), frame(tab).getHeaderView()));
    }

    private View tab(int button, int container) throws Exception {
        // The click switches tabs; the 200 ms idle lets the tab's content attach before its
        // container is looked up.
        main.findViewById(button).performClick();
        AppDriver.idle(200);
        return main.findViewById(container);
    }

    /** What the frame does when pulled down past the header: asks its handler, then starts the refresh. */
    static void pull(View tab) throws Exception {
        PtrFrameLayout frame = frame(tab);
        // Asserting here makes pull fail whenever the handler refuses, so a test cannot pass on a
        // refresh the frame would not have begun.
        assertTrue(handler(tab).checkCanDoRefresh(frame, frame.getContentView(), frame.getHeaderView()));
        handler(tab).onRefreshBegin(frame);
    }

    static PtrFrameLayout frame(View tab) {
        return (PtrFrameLayout) tab.findViewById(R.id.rotate_header_web_view_frame);
    }

    /** The handler the screen set on the frame (the frame keeps it private). */
    static PtrHandler handler(View tab) throws Exception {
        // mPtrHandler is a private field of the library class; if it is renamed there,
        // getDeclaredField throws NoSuchFieldException.
        java.lang.reflect.Field field = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        field.setAccessible(true);
        return (PtrHandler) field.get(frame(tab));
    }

    static WebView page(View root, int id) {
        // The id resolves to the com.tencent.smtt WebView; its getView gives the platform WebView
        // underneath, which is what Robolectric's shadows can inspect.
        return (WebView) ((com.tencent.smtt.sdk.WebView) root.findViewById(id)).getView();
    }
}
