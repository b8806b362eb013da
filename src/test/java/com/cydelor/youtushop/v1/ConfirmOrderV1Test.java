/*
 * Exercises v1's order confirmation screen against the shop server with a logged-in member.
 * confirm prepares the screen as the goods page does: it posts buy_step1 itself, parses the answer
 * into the screen's static dataBean and fills its static list with one store holding the chosen
 * goods. Screens the page opens for a result are started by open and answered by handBack. They
 * must run in that order, since open stores the request that handBack uses. Tests check the order
 * rows, the goods stock, and what the v1 and v2 screens show.
 */
package com.cydelor.youtushop.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AddressManageActivity;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.ChoosePayWayActivity;
import com.cydelor.youtushop.ConfirmOrderActivity;
import com.cydelor.youtushop.MyOrderActivity;
import com.cydelor.youtushop.OrderGoodsDetailListActivity;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.OrderDetailActivity;
import com.cydelor.youtushop.bean.BuyStepOneBean;
import com.cydelor.youtushop.bean.ShopCarItemBean;
import com.cydelor.youtushop.bean.ShopCarListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import shopserver.Shop;

/** v1's order confirmation (after act=member_buy op=buy_step1) and its choice of payment way. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderV1Test {

    /**
     * Orders made in these tests get id 3 and order number 9000000003.
     */
    private Shop shop;
    private Activity confirm;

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
    public void chooseWechatAndCreateTheOrderWithAMessage() throws Exception {
        // Goods 101, two units; the page is filled from the default address and the default pay
        // way.
        confirm("101", "2");
        assertEquals("张三", text(confirm, R.id.tvName));
        assertEquals("上海 上海市 浦东新区 世纪大道100号", text(confirm, R.id.tvAddress));
        assertEquals(confirm.getString(R.string.alipay_pay), text(confirm, R.id.tvPayWay));

        confirm.findViewById(R.id.rlPayWay).performClick();
        Activity ways = open();
        assertTrue(ways instanceof ChoosePayWayActivity);
        ListView list = (ListView) ways.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second of the two ways; tapping it makes the chooser finish with its
        // result.
        assertEquals("微信支付", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tvName)).getText().toString());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        handBack(ways);
        assertEquals(confirm.getString(R.string.wechat_pay), text(confirm, R.id.tvPayWay));

        EditText message = (EditText) confirm.findViewById(R.id.etContent);
        message.requestFocus();
        message.setText("请下午送货");
        confirm.findViewById(R.id.tvGoPay).performClick();
        AppDriver.idle(2000);

        // The goods, the count, the amount as a two-decimal string and the typed message all reach
        // the stored order.
        JSONObject order = shop.find("orders", "order_id", "3");
        assertEquals("101", order.getJSONArray("goods_list").getJSONObject(0).getString("goods_id"));
        assertEquals("2", order.getJSONArray("goods_list").getJSONObject(0).getString("goods_num"));
        assertEquals("99.60", order.getString("order_amount"));
        assertEquals("请下午送货", order.getString("pay_message"));
        // WeChat's stand-in pays nothing
        assertEquals("10", order.getString("order_state"));
        // Stock drops by the two units ordered, from 100 to 98, when the order is created, whether
        // or not it is paid.
        assertEquals(98, shop.find("goods", "goods_id", "101").getIntValue("goods_storage"));
    }

    /** An order made here reads like a seed order: in v1's list, in the v2 detail, and cancelled with its goods back. */
    @Test
    public void theOrderMadeIsListedShownAndCancelled() throws Exception {
        confirm("101", "2");
        confirm.findViewById(R.id.tvGoPay).performClick();
        AppDriver.idle(2500);

        // Both screens are opened directly by intent rather than through the app's navigation.
        Activity orders = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        AppDriver.idle(1500);
        ListView list = (ListView) orders.findViewById(R.id.listView);
        // The new order is listed first, above the one order the member already had.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("订单号：9000000003", text(row, R.id.tvOrderSn));
        assertEquals("东北大米 5kg", text(((ViewGroup) row.findViewById(R.id.llItem)).getChildAt(0), R.id.tvTitle));
        assertEquals("¥99.60", text(row, R.id.tvTotalPrice));

        // The v2 detail looks up the order by its orderSn.
        Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderSn", "9000000003"));
        AppDriver.idle(1500);
        assertEquals("张三", text(detail, R.id.tvUserName));
        assertEquals("上海 上海市 浦东新区 世纪大道100号", text(detail, R.id.tvAddress));
        assertEquals("¥99.60", text(detail, R.id.tvTotal));
        assertEquals("东北大米 5kg", text(((ViewGroup) detail.findViewById(R.id.llItem)).getChildAt(0), R.id.tvTitle));
        detail.findViewById(R.id.tvCancel).performClick();
        AppDriver.idle(1500);
        // Cancelling sets state 0 and returns the two units, so stock is back to 100.
        assertEquals("0", shop.find("orders", "order_id", "3").getString("order_state"));
        assertEquals(100, shop.find("goods", "goods_id", "101").getIntValue("goods_storage"));
    }

    @Test
    public void alipayLeavesTheOrderUnpaid() throws Exception {
        // Goods 102, one unit, with the default pay way kept; the payment fails with a toast, and
        // the order stays unpaid at 97.90.
        confirm("102", "1");
        confirm.findViewById(R.id.tvGoPay).performClick();
        AppDriver.idle(2500);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("97.90", shop.find("orders", "order_id", "3").getString("order_amount"));
        assertEquals("10", shop.find("orders", "order_id", "3").getString("order_state"));
    }

    @Test
    public void theAddressChosenFromTheAddressListIsTheOrdersAddress() throws Exception {
        JSONObject second = (JSONObject) shop.find("addresses", "address_id", "1").clone();
        // The copy has a new id, no default flag and its own name and street, so the seeded
        // address stays the one preselected.
        second.fluentPut("address_id", "2").fluentPut("is_default", "0").fluentPut("true_name", "张小三")
                .fluentPut("address", "张杨路500号");
        shop.table("addresses").add(second);
        confirm("101", "1");
        confirm.findViewById(R.id.rlAddress).performClick();
        Activity addresses = open();
        assertTrue(addresses instanceof AddressManageActivity);
        ListView list = (ListView) addresses.findViewById(R.id.lvAddress);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the added address; in a list opened for a result, a tap returns it instead of
        // editing it.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        handBack(addresses);
        assertEquals("张小三", text(confirm, R.id.tvName));
        assertEquals("上海 上海市 浦东新区 张杨路500号", text(confirm, R.id.tvAddress));

        confirm.findViewById(R.id.tvGoPay).performClick();
        AppDriver.idle(2500);
        JSONObject order = shop.find("orders", "order_id", "3");
        // The order's address records the chosen address, not the default.
        assertEquals("张小三", order.getJSONObject("address").getString("true_name"));
        assertEquals("张杨路500号", order.getJSONObject("address").getString("address"));
    }

    @Test
    public void noAddressIsRefusedBeforeAnyOrder() throws Exception {
        // With no addresses nothing can be preselected, so Go Pay is refused before any request.
        shop.table("addresses").clear();
        confirm("101", "1");
        confirm.findViewById(R.id.tvGoPay).performClick();
        AppDriver.idle(500);
        assertEquals(confirm.getString(R.string.please_choose_take_goods_address), ShadowToast.getTextOfLatestToast());
        // No order 3 shows that no create request went through.
        assertNull(shop.find("orders", "order_id", "3"));
    }

    @Test
    public void theGoodsListScreenShowsItsRows() throws Exception {
        // Started without extras or an idle; it shows eight rows and a count in btnRight that
        // matches them.
        Activity goods = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), OrderGoodsDetailListActivity.class));
        ListView list = (ListView) goods.findViewById(R.id.listView);
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("共8件", text(goods, R.id.btnRight));
    }

    /**
     * Opens the screen as the v1 goods page's "buy now" does: act=member_buy op=buy_step1 for the goods,
     * its answer and the goods (store 1) handed over in the screen's static fields.
     */
    private void confirm(String goodsId, String num) throws Exception {
        // cart_id joins goods id and count with a bar, for example "101|2".
        String answer = ShopCalls.post("index.php?act=member_buy&op=buy_step1", "cart_id", goodsId + "|" + num);
        // Only the answer's datas is handed to the screen.
        ConfirmOrderActivity.dataBean = JSONObject.parseObject(answer, BuyStepOneBean.class).getDatas();
        // The cart item's name, price and store come from the shop's own goods row.
        JSONObject row = shop.find("goods", "goods_id", goodsId);
        ShopCarItemBean item = new ShopCarItemBean();
        item.setGoods_id(goodsId);
        item.setGoods_num(num);
        item.setGoods_name(row.getString("goods_name"));
        item.setGoods_price(row.getString("goods_price"));
        ShopCarListBean store = new ShopCarListBean();
        store.setStore_id(row.getString("store_id"));
        store.setGoods(new ArrayList<ShopCarItemBean>());
        store.getGoods().add(item);
        // list is static, so it is cleared first; otherwise goods from an earlier call would stay
        // in it.
        ConfirmOrderActivity.list.clear();
        ConfirmOrderActivity.list.add(store);
        confirm = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class));
        AppDriver.idle(1500);
    }

    /**
     * Set by open and read by handBack, so only one result request can be pending at a time.
     */
    private ShadowActivity.IntentForResult request;

    /** Starts the screen the confirm page just opened for a result. */
    private Activity open() throws Exception {
        request = Shadows.shadowOf(confirm).getNextStartedActivityForResult();
        Activity opened = AppDriver.start(request.intent);
        AppDriver.idle(1500);
        return opened;
    }

    /** The opened screen finished: its result goes back to the confirm page. */
    private void handBack(Activity opened) {
        // The opened screen must have finished itself on the tap, or it has no result to return.
        assertTrue(opened.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(opened);
        // receiveResult finds the page's original request by its intent and delivers the result
        // code and data to it.
        Shadows.shadowOf(confirm).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    /**
     * Searches from the window's decor view, so the View overload serves both whole screens and
     * list rows.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
