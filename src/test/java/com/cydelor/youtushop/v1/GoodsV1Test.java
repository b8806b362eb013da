/*
 * Drives the topic goods list and the goods detail screen under Robolectric, then checks both the
 * shown views and the rows of the Shop behind AppDriver's server. Each test logs in or stays a
 * visitor, starts a screen with an "id" extra, and idles so the screen's loading can finish. It
 * then clicks views and reads back view text, started intents or cart rows found through cartOf.
 * The shop field is fetched again before each test and shared with the helpers, and every test
 * ends through AppDriver.settle.
 */
package com.cydelor.youtushop.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.ConfirmOrderActivity;
import com.cydelor.youtushop.GoodsDetailActivity;
import com.cydelor.youtushop.GoodsListActivity;
import com.cydelor.youtushop.LoginActivity;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.utils.ConstantUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** v1's topic goods list and goods page: what they show, adding to the cart, buying now. */
@RunWith(RobolectricTestRunner.class)
public class GoodsV1Test {

    /**
     * Server-side tables: tests change them to set up a case and read them to confirm what the
     * app's requests did.
     */
    private Shop shop;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        // goodsCount is static, so it is reset before each test; otherwise a value left by an
        // earlier test would carry into this one.
        ConstantUtils.goodsCount = 0;
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void aTopicListsItsGoodsAndAddsOneToTheCart() throws Exception {
        AppDriver.loginAs("13800000001");
        // Topic 14 holds exactly two goods, as the count check below shows.
        Activity topic = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)
                .putExtra("id", "14"));
        // Gives the list's load 1500 ms to answer and fill the adapter before it is read.
        AppDriver.idle(1500);
        ListView list = (ListView) topic.findViewById(R.id.listView);
        // The adapter count includes header views, so they are subtracted; e.g. with one header
        // the adapter reports 3 for the 2 goods.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // Position 1 is the row whose click opens goods 105, as the end of the test checks.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("新疆红枣 1kg", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("¥59.90", ((TextView) row.findViewById(R.id.tvPrice)).getText().toString());

        // The add button on the row sends its own request; afterwards member 1's cart row for
        // goods 105 must hold one unit.
        row.findViewById(R.id.tvAddShopCar).performClick();
        AppDriver.idle(1000);
        assertEquals(1, cartOf("105").getIntValue("goods_num"));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // The cart badge on the list screen is refreshed after the add and must read 4.
        assertEquals("4", ((TextView) topic.findViewById(R.id.tvShopCar)).getText().toString());

        // The shadow application records the started intent, so its target class and id extra can
        // be checked without running the goods page.
        list.performItemClick(row, 1, 1);
        Intent detail = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("105", detail.getStringExtra("id"));
    }

    @Test
    public void aVisitorIsSentToLoginInsteadOfAdding() throws Exception {
        // No loginAs here, so the app runs as a visitor.
        Activity topic = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)
                .putExtra("id", "14"));
        AppDriver.idle(1500);
        ListView list = (ListView) topic.findViewById(R.id.listView);
        // No idle follows the click: the login screen must be started at once, with no request in
        // between.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tvAddShopCar).performClick();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        // Null from cartOf means no cart row exists for member 1 and goods 105.
        assertNull(cartOf("105"));
    }

    @Test
    public void theGoodsPageShowsTheGoodsAndAddsItToTheCart() throws Exception {
        AppDriver.loginAs("13800000001");
        Activity page = open("102");
        assertEquals("花生油 5L", text(page, R.id.tvGoodsTitle));
        // The sale price is shown without a currency sign, while the base price carries one.
        assertEquals("89.90", text(page, R.id.tvMoney));
        assertEquals("¥99.90", text(page, R.id.tvBasePrice));
        assertEquals("配送：运费8.00元，满99.00元包邮", text(page, R.id.tvExpress));
        // The description reaches the WebView as HTML through loadDataWithBaseURL, and the shadow
        // keeps the data of the last such call.
        assertEquals("<p>压榨一级花生油 5L。</p>",
                Shadows.shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);

        // The property row opens a pop-up; llAttr in the application's latest pop-up window holds
        // one child per attribute.
        page.findViewById(R.id.rlGoodsProperty).performClick();
        ViewGroup attrs = (ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.llAttr);
        assertEquals(2, attrs.getChildCount());
        assertEquals("产地：", ((TextView) attrs.getChildAt(0).findViewById(R.id.tvAttrName)).getText().toString());
        assertEquals("山东", ((TextView) attrs.getChildAt(0).findViewById(R.id.tvAttrValue)).getText().toString());

        // Member 1 already has one unit of goods 102, so one more add makes two and the badge
        // reads 3.
        page.findViewById(R.id.tvAddShopCar).performClick();
        AppDriver.idle(1000);
        assertEquals(2, cartOf("102").getIntValue("goods_num"));
        assertEquals("3", text(page, R.id.tvShopCar));
    }

    @Test
    public void addingMoreThanInStockIsRefused() throws Exception {
        AppDriver.loginAs("13800000001");
        // Storage is set to 1 before the page opens; with one unit already in the cart, adding
        // another would exceed it.
        shop.find("goods", "goods_id", "102").put("goods_storage", 1);
        Activity page = open("102");
        page.findViewById(R.id.tvAddShopCar).performClick();
        AppDriver.idle(1000);
        assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());
        // A refused add leaves the cart row at its one unit.
        assertEquals(1, cartOf("102").getIntValue("goods_num"));
    }

    @Test
    public void aLimitTimeBuyShowsItsPriceAndTheTimeLeft() throws Exception {
        AppDriver.loginAs("13800000001");
        // Goods 104 is in a running limit-time sale, so the page shows the sale title, its price
        // and a countdown.
        Activity page = open("104");
        assertEquals("限时抢购", text(page, R.id.tvPriceTitle));
        assertEquals("109.00", text(page, R.id.tvMoney));
        assertEquals("¥168.00", text(page, R.id.tvBasePrice));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvTime).getVisibility());
        // Only the prefix is checked because the time left depends on when the test runs.
        assertTrue(text(page, R.id.tvTime).startsWith("距结束还剩"));

        // while it runs it can be bought
        page.findViewById(R.id.tvBuyNow).performClick();
        AppDriver.idle(1000);
        Intent confirm = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
    }

    @Test
    public void buyNowConfirmsTheGoods() throws Exception {
        AppDriver.loginAs("13800000001");
        Activity page = open("101");
        page.findViewById(R.id.tvBuyNow).performClick();
        AppDriver.idle(1000);
        Intent confirm = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // ConfirmOrderActivity.list is static; buy now must leave the chosen goods as the first
        // goods of its first entry.
        assertEquals("101", ConfirmOrderActivity.list.get(0).getGoods().get(0).getGoods_id());
        assertEquals("东北大米 5kg", ConfirmOrderActivity.list.get(0).getGoods().get(0).getGoods_name());
    }

    /**
     * Starts the goods page for one id and waits 1500 ms for its load, as each detail test needs.
     */
    private Activity open(String goodsId) throws Exception {
        Activity page = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("id", goodsId));
        AppDriver.idle(1500);
        return page;
    }

    /**
     * Scans the carts table for member 1's row of the given goods; member 1 is the member the
     * tests log in as, per LoginTest's userid check.
     */
    private JSONObject cartOf(String goodsId) {
        for (Object o : shop.table("carts")) {
            JSONObject c = (JSONObject) o;
            // Both sides are compared as strings, so an id stored as a number still matches
            // through getString.
            if ("1".equals(c.getString("member_id")) && goodsId.equals(c.getString("goods_id"))) {
                return c;
            }
        }
        // Null when no such row exists, which the visitor test relies on.
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
