/*
 * Checks the cart tab of the main screen against the member's cart on the server. Setup opens
 * MainActivity, switches to the cart tab, idles for the cart request and clears the started
 * intents. It then keeps the fragment's root view. Tests tap views in rows drawn by the list's
 * adapter, then idle and compare the server's cart records with what the rows show. Toasts and
 * popups are read through Robolectric's shadows.
 */
package com.cydelor.youtushop.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.order.LimitConfirmOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** The cart tab of the main screen: the member's cart on the server. */
@RunWith(RobolectricTestRunner.class)
public class ShopCarFragmentTest {

    /**
     * Server data, reset before each test; tests read carts back from it and change goods or
     * members.
     */
    private Shop shop;
    private View cart;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
        MainActivity main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.btnTabShopCar).performClick();
        AppDriver.idle(1500);
        // Anything the main screen started on launch is cleared, so next() only finds screens the
        // test itself triggers.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The fragment placed in shop_container is the cart; its root view is where every test
        // looks.
        cart = main.getSupportFragmentManager().findFragmentById(R.id.shop_container).getView();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void listChangeQuantityDeleteSelectAndSettle() throws Exception {
        // The count leaves out headers and footers, giving the three cart lines.
        assertEquals(3, list().getAdapter().getCount() - list().getHeaderViewsCount() - list().getFooterViewsCount());
        assertEquals("东北大米 5kg", text(row(0), R.id.tvGoodsName));
        assertEquals("优途跨境店", text(row(2), R.id.tvStoreName_store));

        row(0).findViewById(R.id.tvPlus).performClick();
        AppDriver.idle(1500);
        // Plus sends the new quantity to the server: cart 1 goes from 2 to 3. Minus then brings it
        // back to 2.
        assertEquals(3, shop.find("carts", "cart_id", "1").getIntValue("goods_num"));
        row(0).findViewById(R.id.tvMinus).performClick();
        AppDriver.idle(1500);
        assertEquals(2, shop.find("carts", "cart_id", "1").getIntValue("goods_num"));
        assertEquals("2", text(row(0), R.id.tvGoodsNum));

        row(1).findViewById(R.id.iv_del_goods).performClick();
        AppDriver.idle(1500);
        assertNull(shop.find("carts", "cart_id", "2"));
        // After cart 2 is deleted on the server, the cross-border store's row moves up to index 1.
        assertEquals("优途跨境店", text(row(1), R.id.tvStoreName_store));

        row(0).findViewById(R.id.tvGoodsChoose).performClick();
        // With only the first line selected, the total shown is 91.60.
        assertEquals("91.60", text(cart, R.id.tvTotalPrice));
        cart.findViewById(R.id.btnGoPay).performClick();
        Activity confirm = AppDriver.next(3000);
        assertTrue(confirm instanceof LimitConfirmOrderActivity);
        // The order screen receives the cart ids as one string joined with |.
        assertEquals("1|2", ((LimitConfirmOrderActivity) confirm).getBundleExtra().getString("cart_id"));
    }

    @Test
    public void moreThanInStockShowsTheServersMessage() throws Exception {
        // With stock at 2 and the quantity already 2, one more is beyond what is in stock.
        shop.find("goods", "goods_id", "101").put("goods_storage", 2);
        row(0).findViewById(R.id.tvPlus).performClick();
        AppDriver.idle(1500);
        // The server's refusal is shown as a toast, and the quantity stays at 2 on the server and
        // in the row.
        assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shop.find("carts", "cart_id", "1").getIntValue("goods_num"));
        assertEquals("2", text(row(0), R.id.tvGoodsNum));
    }

    @Test
    public void settlingNeedsASelectionAndKeepsCrossBorderGoodsApart() throws Exception {
        cart.findViewById(R.id.btnGoPay).performClick();
        // Settling with nothing selected only toasts and starts no screen.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        cart.findViewById(R.id.tv_select_all).performClick();
        // Selecting all totals every line, 449.50.
        assertEquals("449.50", text(cart, R.id.tvTotalPrice));
        cart.findViewById(R.id.btnGoPay).performClick();
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        assertTrue(pop.isShowing());
        // Cross-border goods mixed with others bring up a popup instead of the order screen, so no
        // screen starts within 500 ms.
        assertNull(AppDriver.next(500));
    }

    @Test
    public void aRefreshTheServerRefusesFoldsTheHeader() throws Exception {
        // The app's session key no longer matches the member's, so the pull's refresh request is
        // refused.
        shop.find("members", "phone", "13800000001").put("key", "session-elsewhere");
        AppDriver.pull(list(), 400);
        assertEquals("正在刷新...", AppDriver.refreshHeader(list()));
        AppDriver.idle(1500);
        assertEquals("下拉刷新", AppDriver.refreshHeader(list()));
    }

    private ListView list() {
        return (ListView) cart.findViewById(R.id.shopCarListView);
    }

    /** The row the list shows at this position, drawn by the app's adapter. */
    private View row(int position) {
        // Positions given to row count from the first cart line, so the list's header count is
        // added before drawing.
        return list().getAdapter().getView(position + list().getHeaderViewsCount(), null, list());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
