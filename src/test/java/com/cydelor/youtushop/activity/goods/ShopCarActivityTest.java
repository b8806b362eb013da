/*
 * Robolectric tests drive the cart screen for a logged-in member and check both the views and the
 * shop data behind them. Each test starts from a cart that has been loaded and left idle, clicks
 * rows or buttons, waits, and then reads the screen text and the "carts" rows through `shop`.
 * `goods()` collects the goods rows of every store block in screen order, so an index such as 0
 * means the first store's first row. `recommended()` gets at the recommendation adapter that sits
 * behind the list's header wrapper.
 */
package com.cydelor.youtushop.activity.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.ConfirmOrderActivity;
import com.cydelor.youtushop.activity.ShopCarActivity;
import com.cydelor.youtushop.adapter.ShopCarAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.Shop;

/** The cart: its goods by store, quantities, delete, settle, and the recommended goods added to it. */
@RunWith(RobolectricTestRunner.class)
public class ShopCarActivityTest {

    /**
     * Shop data read back after clicks to confirm what the screen's requests changed.
     */
    private Shop shop;
    private Activity cart;

    @Before
    public void setUp() throws Exception {
        // The shop is fetched before the login and before the cart starts, so both use this same
        // data.
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
        // the login also keeps the key under "key", where the requests of these screens read it
        cart = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ShopCarActivity.class));
        // Each test reads views that are already filled, so the screen is left idle for 1500 ms
        // before any test runs.
        AppDriver.idle(1500);
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void listsTheCartByStoreAndRecommendsOtherGoods() throws Exception {
        ViewGroup stores = (ViewGroup) cart.findViewById(R.id.llItem);
        // One block per store, in the order asserted below.
        assertEquals(2, stores.getChildCount());
        assertEquals("优途自营店", text(stores.getChildAt(0), R.id.tvStoreName));
        assertEquals("优途跨境店", text(stores.getChildAt(1), R.id.tvStoreName));
        // Row 0 is the first store's first row, the rice with quantity 2.
        assertEquals("东北大米 5kg", text(goods().get(0), R.id.tvGoodsName));
        assertEquals("2", text(goods().get(0), R.id.tvGoodsNum));
        // goods 103, 104 and 105 are not in the cart
        assertEquals(3, recommended().getItemCount());
    }

    @Test
    public void plusChangesTheQuantityAndTheTotal() throws Exception {
        // The row is chosen first, so the total below counts it.
        goods().get(0).findViewById(R.id.tvGoodsChoose).performClick();
        goods().get(0).findViewById(R.id.tvPlus).performClick();
        AppDriver.idle(1000);
        // Cart 1 went from 2 to 3 on the server, not only on screen.
        assertEquals(3, shop.find("carts", "cart_id", "1").getIntValue("goods_num"));
        assertEquals("3", text(goods().get(0), R.id.tvGoodsNum));
        // The total is split over two views, the whole part and the cents: 45.80 × 3 = 137.40, so
        // "137" and ".40".
        assertEquals("137", text(cart, R.id.tvTotalPrice));
        assertEquals(".40", text(cart, R.id.tvTotalPrice1));
    }

    @Test
    public void editAndDeleteTheChosenGoods() throws Exception {
        // The right button switches the list into edit mode, and in that mode btnDel deletes the
        // chosen rows.
        cart.findViewById(R.id.btnRight).performClick();
        // Rows 1 and 2 are cart ids 2 and 3, as the checks below confirm.
        goods().get(1).findViewById(R.id.tvGoodsChoose).performClick();
        goods().get(2).findViewById(R.id.tvGoodsChoose).performClick();
        cart.findViewById(R.id.btnDel).performClick();
        AppDriver.idle(1500);
        assertNull(shop.find("carts", "cart_id", "2"));
        assertNull(shop.find("carts", "cart_id", "3"));
        assertEquals(1, goods().size());
    }

    @Test
    public void settleTheChosenGoods() throws Exception {
        ViewGroup stores = (ViewGroup) cart.findViewById(R.id.llItem);
        // Choosing all in the first store picks cart 1 (quantity 2) and cart 2 (quantity 1).
        stores.getChildAt(0).findViewById(R.id.tvChooseAll).performClick();
        cart.findViewById(R.id.btnGoPay).performClick();
        AppDriver.idle(1000);
        Intent confirm = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // The extra lists "cart id|quantity" pairs joined by commas.
        assertEquals("1|2,2|1", confirm.getStringExtra("cart_id"));
        // 45.80 x 2 + 89.90, free freight from 99.00
        assertEquals("181.50", ConfirmOrderActivity.data.getOrder_amount());
    }

    @Test
    public void settleWithNothingChosenIsRefused() throws Exception {
        // No row is chosen when the cart opens, so settling is refused.
        cart.findViewById(R.id.btnGoPay).performClick();
        AppDriver.idle(500);
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void addARecommendedGoodsToTheCart() throws Exception {
        ListView list = (ListView) cart.findViewById(R.id.shopCarListView);
        // Row 0 is built straight from the adapter, so the test does not depend on the list's
        // layout pass.
        ViewGroup row = (ViewGroup) recommended().getView(0, null, list);
        String name = text(row, R.id.tvTitle);
        row.findViewById(R.id.tvShopCar).performClick();
        AppDriver.idle(1000);
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        // The new cart line is expected under cart_id 5, and the name shown on the row must belong
        // to its goods_id.
        JSONObject added = shop.find("carts", "cart_id", "5");
        assertEquals(name, shop.find("goods", "goods_id", added.getString("goods_id")).getString("goods_name"));
        assertEquals(1, added.getIntValue("goods_num"));
    }

    private ShopCarAdapter recommended() {
        ListView list = (ListView) cart.findViewById(R.id.shopCarListView);
        // The list wraps its adapter in a HeaderViewListAdapter because it has header or footer
        // views, so the real adapter has to be unwrapped.
        return (ShopCarAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The goods rows of all stores, in order. */
    private List<View> goods() {
        // The rows are collected again on every call, so after a delete they match the current
        // views.
        List<View> rows = new ArrayList<>();
        ViewGroup stores = (ViewGroup) cart.findViewById(R.id.llItem);
        for (int i = 0; i < stores.getChildCount(); i++) {
            ViewGroup items = (ViewGroup) stores.getChildAt(i).findViewById(R.id.llGoodsItem);
            for (int j = 0; j < items.getChildCount(); j++) {
                rows.add(items.getChildAt(j));
            }
        }
        return rows;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searches the whole window, not only the content view.
        return text(a.getWindow().getDecorView(), id);
    }
}
