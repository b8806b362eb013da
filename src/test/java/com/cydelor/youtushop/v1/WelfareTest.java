/*
 * Tests the welfare tab and the pages it leads to, checking both the screen and the
 * welfare_receives table of the server's Shop. The list test goes from the main screen's welfare
 * tab to a welfare's page, receives it, then tries again. The other tests start the detail, event
 * and web-site pages directly, with the extras those pages read. receipt and receipts scan
 * welfare_receives, so a refused request is shown by a count that does not change.
 */
package com.cydelor.youtushop.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.ActivityDetailActivity;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.MainActivity;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.WebSiteActivity;
import com.cydelor.youtushop.WelfareDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** The welfare tab: the welfares on offer, receiving one (once, while some are left), an event's page. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {

    /**
     * The server's table store, scanned by receipt and receipts.
     */
    private Shop shop;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void theListShowsTheWelfaresAndOneIsReceivedOnce() throws Exception {
        Activity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.idle(1000);
        main.findViewById(R.id.btnMainFuli).performClick();
        AppDriver.idle(1500);
        ListView list = (ListView) main.findViewById(R.id.fuliListView);
        // This list has no header offset: 3 rows, two welfares and, at position 2, an event.
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("福利：免费精洗一次", text(first, R.id.tvTitle));
        assertEquals("截止时间：2030-01-01", text(first, R.id.tvTime));
        // tvOne, tvTwo and tvThree each hold one character; joined, they must read "020".
        assertEquals("020", text(first, R.id.tvOne) + text(first, R.id.tvTwo) + text(first, R.id.tvThree));
        // A visible tvGet marks a welfare that can still be received.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvGet).getVisibility());
        // the only one of the second is taken
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.tvGeted).getVisibility());

        // The tap on llGet opens WelfareDetailActivity. Its body is checked as the HTML that was
        // handed to the WebView through loadDataWithBaseURL, not as a URL.
        first.findViewById(R.id.llGet).performClick();
        Activity detail = AppDriver.next(1000);
        assertEquals(WelfareDetailActivity.class, detail.getClass());
        AppDriver.idle(1000);
        assertEquals("<p>领取后到任一合作洗车门店出示，免费精洗一次。</p>",
                Shadows.shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);

        detail.findViewById(R.id.btnGet).performClick();
        AppDriver.idle(1000);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The first receive stores a row for welfare 1 and member 1.
        assertNotNull(receipt("1", "1"));

        // A second tap on the same page is refused by the server, and welfare 1 still has exactly
        // 1 receipt.
        detail.findViewById(R.id.btnGet).performClick();
        AppDriver.idle(1000);
        assertEquals("您已领取过该福利", ShadowToast.getTextOfLatestToast());
        assertEquals(1, receipts("1"));
    }

    @Test
    public void noneIsReceivedWhenAllAreTaken() throws Exception {
        // a page opened while one was still left
        Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), WelfareDetailActivity.class)
                .putExtra("id", "2").putExtra("isGet", "true"));
        // The extras id "2" and isGet "true" leave the button active even though welfare 2 has
        // none left, so the refusal comes from the server, and the welfare keeps its 1 receipt.
        AppDriver.idle(1000);
        detail.findViewById(R.id.btnGet).performClick();
        AppDriver.idle(1000);
        assertEquals("福利已领完", ShadowToast.getTextOfLatestToast());
        assertEquals(1, receipts("2"));
    }

    @Test
    public void anEventOpensItsPage() throws Exception {
        Activity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.idle(1000);
        main.findViewById(R.id.btnMainFuli).performClick();
        AppDriver.idle(1500);
        ListView list = (ListView) main.findViewById(R.id.fuliListView);
        // The event row at position 2 hides llGet, so it is opened by an item click on the row,
        // with position and id both 2.
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.llGet).getVisibility());
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Activity event = AppDriver.next(1000);
        assertEquals(ActivityDetailActivity.class, event.getClass());
        AppDriver.idle(1000);
        assertEquals("<h3>周末自驾游</h3><p>本周六上午 9 点世纪大道集合出发。</p>",
                Shadows.shadowOf((WebView) event.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aWebSiteOpensItsAddress() throws Exception {
        Activity site = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), WebSiteActivity.class)
                .putExtra("url", "tmpl/welfare.html"));
        // The url extra is relative: the page puts the address from the youtushop.server system
        // property and "/mobile/" before it, so "tmpl/welfare.html" loads
        // "<server>/mobile/tmpl/welfare.html".
        assertEquals(System.getProperty("youtushop.server") + "/mobile/tmpl/welfare.html",
                Shadows.shadowOf((WebView) site.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    private JSONObject receipt(String wfId, String memberId) {
        // Returns the first row whose wf_id and member_id both match, compared as strings, or null
        // when no row does.
        for (Object o : shop.table("welfare_receives")) {
            JSONObject r = (JSONObject) o;
            if (wfId.equals(r.getString("wf_id")) && memberId.equals(r.getString("member_id"))) {
                return r;
            }
        }
        return null;
    }

    private int receipts(String wfId) {
        int n = 0;
        // Counts the receipts of one welfare across all members.
        for (Object o : shop.table("welfare_receives")) {
            n += wfId.equals(((JSONObject) o).getString("wf_id")) ? 1 : 0;
        }
        return n;
    }

    private static String text(View v, int id) {
        // A missing id fails with a NullPointerException, and a view that is not a TextView fails
        // with a ClassCastException.
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
