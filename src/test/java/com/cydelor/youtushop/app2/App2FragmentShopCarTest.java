/*
 * Shows app2's cart tab for a member and checks it against the stub server's carts and
 * cart_settles tables. open logs in when given a phone, starts App2MainActivity, switches to the
 * cart tab and keeps the tab fragment's view in cart. list and goods then read the store rows and
 * their goods rows from that view. Each action test looks at both the screen and the server's
 * tables.
 */
package com.cydelor.youtushop.app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.web.CommWebView;
import com.cydelor.youtushop.app2.activity.App2MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import shopserver.Shop;

/** app2's cart tab: the member's cart on the server, by store; goods deleted, chosen goods settled. */
@RunWith(RobolectricTestRunner.class)
public class App2FragmentShopCarTest {

    private Shop shop;
    private View cart;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void listsTheMembersGoodsByStore() throws Exception {
        open("13800000001");
        assertEquals(2, list().getAdapter().getCount());
        // The first store has two goods, and 91.60 + 89.90 = 181.50 is shown as the store's total
        // before 去结算.
        assertEquals("优途自营店\n东北大米 5kg\n×2\n¥ 91.60\n花生油 5L\n×1\n¥ 89.90\n¥ 181.50\n去结算\n",
                AppDriver.texts(list().getChildAt(0)));
        assertEquals("优途跨境店\n进口奶粉 900g\n×1\n¥ 268.00\n¥ 268.00\n去结算\n", AppDriver.texts(list().getChildAt(1)));
    }

    @Test
    public void deletingChosenGoodsTakesThemOffTheServersCart() throws Exception {
        open("13800000001");
        cart.findViewById(R.id.tvEdit).performClick();
        // Edit mode shows the bottom bar that carries the delete button.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.consBottomBar).getVisibility());
        // Marks the first store's second goods, 花生油, whose server cart row has cart_id 2.
        goods(0, 1).findViewById(R.id.flClickGroup).performClick();
        cart.findViewById(R.id.btnDelete).performClick();
        AppDriver.idle(1500);

        assertNull(shop.find("carts", "cart_id", "2"));
        // The store keeps only its rice, and its total falls to 91.60.
        assertEquals("优途自营店\n东北大米 5kg\n×2\n¥ 91.60\n¥ 91.60\n去结算\n", AppDriver.texts(list().getChildAt(0)));
    }

    @Test
    public void settlingChosenGoodsOpensTheirPayPage() throws Exception {
        open("13800000001");
        goods(0, 0).findViewById(R.id.flClickGroup).performClick();
        list().getChildAt(0).findViewById(R.id.llGoPay).performClick();
        // The settle request reaches the server first; the web screen follows within 1500 ms.
        Activity web = AppDriver.next(1500);

        assertTrue(web instanceof CommWebView);
        JSONObject settled = (JSONObject) shop.table("cart_settles").get(0);
        // Only the first goods was chosen, so a single cart id and its 91.60 line are settled.
        assertEquals("1", settled.getString("cart_ids"));
        assertEquals("91.60", settled.getString("amount"));
        Bundle bundle = web.getIntent().getBundleExtra("INTENT_BUNDLE");
        assertEquals("支付详情", bundle.getString("title"));
        // The url is fetched as the web screen would load it; the returned page must list the
        // chosen goods and their total.
        try (InputStream page = new URL(bundle.getString("url")).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("<li>东北大米 5kg ×2</li>"));
            assertTrue(html.contains("合计 ¥91.60"));
        }
    }

    @Test
    public void nothingChosenIsRefusedBeforeAnyRequest() throws Exception {
        open("13800000001");
        list().getChildAt(0).findViewById(R.id.llGoPay).performClick();
        // Checked on the client: with nothing chosen, a toast appears and no request is made.
        assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());
        cart.findViewById(R.id.tvEdit).performClick();
        cart.findViewById(R.id.btnDelete).performClick();
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
        AppDriver.idle(500);
        // The server's carts table still holds its 4 rows, and nothing was settled.
        assertEquals(4, shop.table("carts").size());
        assertEquals(0, shop.table("cart_settles").size());
        // open cleared earlier starts, so null here means the refused actions started no screen.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withoutALoginTheServerRefusesTheCart() throws Exception {
        open(null);
        // Without a login, the server's refusal reaches the user as this toast and the list stays
        // empty.
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list().getAdapter().getCount());
    }

    /** The main screen's cart tab, for the member with this phone (null: nobody logged in). */
    private void open(String phone) throws Exception {
        if (phone != null) {
            AppDriver.loginAs(phone);
        }
        App2MainActivity main = (App2MainActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), App2MainActivity.class));
        AppDriver.idle(500);
        main.findViewById(R.id.btnTabShopCar).performClick();
        AppDriver.idle(1500);
        // Clears the intents started while opening, so later checks see only the starts caused by
        // the test itself.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        cart = main.getSupportFragmentManager().findFragmentByTag("shop_car").getView();
    }

    private ListView list() {
        return (ListView) cart.findViewById(R.id.listView);
    }

    /** The goods row of a store's row. */
    private View goods(int store, int position) {
        // Each store row holds its goods rows inside R.id.llChildGroup.
        return ((ViewGroup) list().getChildAt(store).findViewById(R.id.llChildGroup)).getChildAt(position);
    }
}
