/*
 * Exercises the goods detail screen against the local shop server, logged in as member 1. open()
 * starts the screen with a goods id as the "id" extra and waits before returning. The tests check
 * the shown fields, drive the quantity popup, add to the cart, buy now, follow and unfollow, and
 * join a group buy through to payment. Results are checked on the server's data through shop;
 * cartOf and favorite scan the carts and favorites tables for member 1 and a goods id. Some tests
 * change a record before opening, and the screen then shows the changed value.
 */
package com.cydelor.youtushop.activity.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.ConfirmOrderActivity;
import com.cydelor.youtushop.activity.GoodsDetailActivity;
import com.cydelor.youtushop.activity.GroupBuyResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** The goods page: what it shows, the quantity popup, add to cart, buy now, follow, join a group buy. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    /**
     * Server data, read and written directly by the tests; the member id "1" in the lookups is the
     * member that setUp logs in.
     */
    private Shop shop;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
        // the login also keeps the key under "key", where the requests of these screens read it
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void showsTheGoodsAndTheCartCount() throws Exception {
        // Goods 102 is already followed, so the follow icon starts selected, and the cart badge
        // shows the member's 3.
        Activity detail = open("102");
        assertEquals("花生油 5L", text(detail, R.id.tvGoodsTitle));
        assertEquals("89.90", text(detail, R.id.tvPrice));
        // The old price carries a currency sign while the current price does not.
        assertEquals("¥99.90", text(detail, R.id.tvOilPrice));
        assertEquals("已售150件", text(detail, R.id.tvSale));
        assertEquals("3", text(detail, R.id.tvShopCarCount));
        assertTrue(detail.findViewById(R.id.tvCollection).isSelected());
    }

    @Test
    public void chooseAQuantityAndAddToTheCart() throws Exception {
        Activity detail = open("104");
        detail.findViewById(R.id.rlChoose).performClick();
        // Robolectric keeps the popup opened from rlChoose as the latest one, so the test can
        // click its content.
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.tvPlus).performClick();
        // Two plus taps from the starting quantity of 1 give 3, which confirm copies to the page.
        pop.findViewById(R.id.tvPlus).performClick();
        pop.findViewById(R.id.btnConfirm).performClick();
        assertEquals("3", text(detail, R.id.tvGoodsCount));

        detail.findViewById(R.id.tvAddShopCar).performClick();
        AppDriver.idle(1000);
        JSONObject cart = cartOf("104");
        // The cart row stores the 3 pieces, while the badge only rises from 3 to 4.
        assertEquals(3, cart.getIntValue("goods_num"));
        assertEquals("4", text(detail, R.id.tvShopCarCount));
    }

    @Test
    public void moreThanInStockIsRefused() throws Exception {
        // With stock set to 1 before the page opens, one plus tap asks for 2; that is refused with
        // a toast, and no cart row is left.
        shop.find("goods", "goods_id", "104").put("goods_storage", 1);
        Activity detail = open("104");
        detail.findViewById(R.id.rlChoose).performClick();
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.tvPlus).performClick();
        pop.findViewById(R.id.btnConfirm).performClick();
        detail.findViewById(R.id.tvAddShopCar).performClick();
        AppDriver.idle(1000);
        assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());
        assertNull(cartOf("104"));
    }

    @Test
    public void buyNowConfirmsTheGoodsWithFreight() throws Exception {
        Activity detail = open("101");
        detail.findViewById(R.id.tvBuyNow).performClick();
        AppDriver.idle(1000);
        Intent confirm = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // ConfirmOrderActivity.data is a static field filled when buy now is answered; the test
        // reads the goods, amount and address from it.
        assertEquals("东北大米 5kg", ConfirmOrderActivity.data.getGoods_list().get(0).getGoods_list().get(0).getGoods_name());
        assertEquals("53.80", ConfirmOrderActivity.data.getOrder_amount());
        assertEquals("张三", ConfirmOrderActivity.data.getAddress_info().getTrue_name());
    }

    @Test
    public void followAndUnfollow() throws Exception {
        Activity detail = open("104");
        View follow = detail.findViewById(R.id.tvCollection);
        // Goods 104 starts unfollowed; each click toggles both the icon's selected state and the
        // favorites row.
        assertFalse(follow.isSelected());
        follow.performClick();
        AppDriver.idle(1000);
        assertTrue(follow.isSelected());
        assertNotNull(favorite("104"));

        follow.performClick();
        AppDriver.idle(1000);
        assertFalse(follow.isSelected());
        assertNull(favorite("104"));
    }

    @Test
    public void joinAGroupBuyAtTheGroupPriceAndPay() throws Exception {
        Activity detail = open("103");
        // Goods 103 has a group buy, so its panel shows two prices; the left one is what joining
        // pays.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llGroupBuy).getVisibility());
        assertEquals("¥29.90", text(detail, R.id.tvGroupBuyLeftPrice));
        assertEquals("¥39.90", text(detail, R.id.tvGroupBuyRightPrice));

        detail.findViewById(R.id.llGroupBuyLeft).performClick();
        AppDriver.idle(1000);
        Intent confirm = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // goodsType 3 and activity_id 2 pass group buy 2 on to the confirm screen.
        assertEquals("3", confirm.getStringExtra("goodsType"));
        assertEquals("2", confirm.getStringExtra("activity_id"));

        // The recorded intent is now started for real, because the order is placed from the
        // confirm screen.
        Activity order = AppDriver.start(confirm);
        AppDriver.idle(1500);
        // rlUtoo is chosen before btnGoPay; the password popup's keys are views tagged with their
        // digit, clicked one by one.
        order.findViewById(R.id.rlUtoo).performClick();
        order.findViewById(R.id.btnGoPay).performClick();
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (char key : "123456".toCharArray()) {
            pop.getContentView().findViewWithTag(String.valueOf(key)).performClick();
        }
        AppDriver.idle(2000);
        // Joining adds a groupbuy_members row for group 2 that links to the order; that order must
        // be in state 20, with the group price on its goods line.
        JSONObject joined = shop.find("groupbuy_members", "groupbuy_id", "2");
        assertEquals("1", joined.getString("member_id"));
        JSONObject paid = shop.find("orders", "order_id", joined.getString("order_id"));
        assertEquals("20", paid.getString("order_state"));
        assertEquals("29.90", paid.getJSONArray("goods_list").getJSONObject(0).getString("goods_price"));
        // After paying, the group result screen is the next one started.
        assertEquals(GroupBuyResultActivity.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private Activity open(String goodsId) throws Exception {
        // The goods id travels as the plain extra "id".
        Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("id", goodsId));
        AppDriver.idle(1500);
        return detail;
    }

    private JSONObject cartOf(String goodsId) {
        // A linear scan that returns the first matching row, or null, which the stock test relies
        // on.
        for (Object o : shop.table("carts")) {
            JSONObject c = (JSONObject) o;
            if ("1".equals(c.getString("member_id")) && goodsId.equals(c.getString("goods_id"))) {
                return c;
            }
        }
        return null;
    }

    private JSONObject favorite(String goodsId) {
        // Same scan as cartOf, over favorites; null means the goods is not followed.
        for (Object o : shop.table("favorites")) {
            JSONObject f = (JSONObject) o;
            if ("1".equals(f.getString("member_id")) && goodsId.equals(f.getString("goods_id"))) {
                return f;
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
