/*
 * Tests, run under Robolectric, that the shop screen fills its headline, its three view pagers and
 * its hot list from the server's data, and that its links start the right activities. Each test
 * gets a fresh page, started in setUp after a member logs in. Pager pages are built by calling the
 * pager adapter's instantiateItem directly. Started activities are taken one at a time from the
 * application's shadow queue, so each click's intent is read right after that click.
 */
package com.cydelor.youtushop.v1;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.GoodsListActivity;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.GoodsDetailActivity;
import com.cydelor.youtushop.activity.GroupBuyActivity;
import com.cydelor.youtushop.activity.SearchActivity;
import com.cydelor.youtushop.activity.StoreSpecialActivity;
import com.cydelor.youtushop.activity.UtooShopActivity;
import com.cydelor.youtushop.adapter.ShopCarAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The shop page: the limit-time buys, goods on sale and group buys from the server, and where its links go. */
@RunWith(RobolectricTestRunner.class)
public class UtooShopActivityTest {

    /**
     * The screen under test, started again before each test; pageOf and text(Activity, int) read
     * their views from it.
     */
    private Activity page;

    @Before
    public void setUp() throws Exception {
        AppDriver.server();
        AppDriver.loginAs("13800000001");
        page = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), UtooShopActivity.class));
        // The page is idled before any test reads its views, and every assertion below expects the
        // server's data to be bound already.
        AppDriver.idle(1500);
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void showsTheServersOffersAndGoodsAndOpensOne() throws Exception {
        assertEquals("元旦期间全场满99元包邮", text(page, R.id.tvTopLineContent));

        // Page 0 of the limit-time pager, built afresh; its first slot (ids ending in 1) holds the
        // first offer, with both prices shown as a yen sign and two decimals.
        View limit = pageOf(R.id.limitTimeBuyViewPager, 0);
        assertEquals("云南普洱茶 限时抢", text(limit, R.id.tvTitle1));
        assertEquals("¥128.00", text(limit, R.id.tvOldPrice1));
        assertEquals("¥109.00", text(limit, R.id.tvPrice1));

        // Each sale page lays its goods out in one llItem row: page 0 holds 3 goods and the
        // adapter reports 2 pages, so the goods on sale run past the first page.
        ViewGroup sales = (ViewGroup) pageOf(R.id.discountViewPager, 0).findViewById(R.id.llItem);
        assertEquals(3, sales.getChildCount());
        assertEquals(2, ((ViewPager) page.findViewById(R.id.discountViewPager)).getAdapter().getCount());
        assertEquals("有机鸡蛋 30枚", text(sales.getChildAt(0), R.id.tvTitle));
        assertEquals("8折", text(sales.getChildAt(0), R.id.tvDiscount));
        assertEquals("¥49.90", text(sales.getChildAt(0), R.id.tvOilPrice));

        ViewGroup groups = (ViewGroup) pageOf(R.id.groupBuyViewPager, 0).findViewById(R.id.llItem);
        assertEquals(2, groups.getChildCount());
        assertEquals("新疆红枣 1kg 三人团", text(groups.getChildAt(0), R.id.tvTitle));
        // The group-buy price is checked without a yen sign, unlike the limit-time and sale
        // prices.
        assertEquals("39.90", text(groups.getChildAt(0), R.id.tvPrice));

        ListView hot = (ListView) page.findViewById(R.id.listView);
        // The hot list has header or footer views, so ListView wraps its ShopCarAdapter in a
        // HeaderViewListAdapter; the goods count is read from the wrapped adapter, which leaves
        // those extra views out: 6 goods.
        assertEquals(6, ((ShopCarAdapter) ((HeaderViewListAdapter) hot.getAdapter()).getWrappedAdapter()).getItemCount());

        // The click goes to the slot on the instantiated page, and it must start
        // GoodsDetailActivity with the offer's goods id as a string extra, "104".
        limit.findViewById(R.id.reLayout1).performClick();
        Intent detail = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("104", detail.getStringExtra("id"));
    }

    @Test
    public void itsLinksOpenTheSpecialtiesGroupBuysCategoriesAndSearch() throws Exception {
        page.findViewById(R.id.tvSpecialty).performClick();
        Intent specialty = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), specialty.getComponent().getClassName());
        assertEquals("14", specialty.getStringExtra("id"));
        // Robolectric only records an intent that the app starts, so the test starts the goods
        // list from that intent itself to check what it loads.
        Activity list = AppDriver.start(specialty);
        AppDriver.idle(1500);
        // The list adapter has one row more than the goods, which is subtracted here, so 2 goods
        // are expected for id "14".
        assertEquals(2, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount() - 1);

        page.findViewById(R.id.tvGroup).performClick();
        // Each next() takes the intent of the click just before it; if the click started nothing,
        // next() fails with a NullPointerException.
        assertEquals(GroupBuyActivity.class.getName(), next());
        page.findViewById(R.id.tvCategory).performClick();
        assertEquals(StoreSpecialActivity.class.getName(), next());
        page.findViewById(R.id.llSearch).performClick();
        assertEquals(SearchActivity.class.getName(), next());
    }

    /** A page of a view pager of the screen's header, made as the pager makes it. */
    private View pageOf(int pagerId, int position) {
        // The pager is looked up on the live screen, but the page below comes straight from its
        // adapter.
        ViewPager pager = (ViewPager) page.findViewById(pagerId);
        // instantiateItem gets a throwaway FrameLayout as its container, so the page is built as
        // the pager would build it but is never attached to the screen; each call builds a new
        // view.
        return (View) pager.getAdapter().instantiateItem(new FrameLayout(page), position);
    }

    private static String next() {
        // Removes the oldest started intent from the shadow application's queue and returns its
        // target class name.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(Activity a, int id) {
        // Searches the whole activity; a missing id fails with a NullPointerException, and a view
        // that is not a TextView fails with a ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        // Searches only below v, as used for pager pages and their rows.
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
