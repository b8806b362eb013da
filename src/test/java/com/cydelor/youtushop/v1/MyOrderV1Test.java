/*
 * Drives the member order list screen against an in-process shop server. Each test logs in as the
 * same member, gives that member a shipped order next to the unpaid one, opens the list and
 * presses buttons on its rows. It then checks the toast and the rows of the shop's tables. Row
 * views are built from the list's adapter rather than taken from the screen, so each check reads
 * the adapter's current data. Order states are read back as strings, and the driver is settled
 * after every test.
 */
package com.cydelor.youtushop.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.ChoosePayWayActivity;
import com.cydelor.youtushop.ExpressActivity;
import com.cydelor.youtushop.MyOrderActivity;
import com.cydelor.youtushop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** v1's order list (act=member_order): each order's state and the actions it offers, and an order's express. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderV1Test {

    /**
     * Server-side tables that the tests read and change directly; a change made here is what the
     * app sees on its next request, as the paid-meanwhile test relies on.
     */
    private Shop shop;
    /**
     * The order list activity, set by open(); every test calls open() before touching it.
     */
    private Activity orders;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
        // Runs after login and needs shop set, so the member then has shipped order 3 as well as
        // unpaid order 1.
        shipped();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void theListShowsEachOrdersStateAndActions() throws Exception {
        open();
        // One row per order, with shipped order 3 in row 0 ahead of unpaid order 1 in row 1, as
        // the row checks below rely on.
        assertEquals(2, list().getAdapter().getCount());
        assertEquals(View.GONE, orders.findViewById(R.id.llNoOrder).getVisibility());
        View shipped = row(0);
        assertEquals("订单号：9000000003", text(shipped, R.id.tvOrderSn));
        assertEquals("待收货", text(shipped, R.id.tvOrderStatus));
        assertEquals(View.VISIBLE, shipped.findViewById(R.id.tvLookExpress).getVisibility());
        assertEquals(View.VISIBLE, shipped.findViewById(R.id.tvConfirmGetGoods).getVisibility());
        View unpaid = row(1);
        assertEquals("待付款", text(unpaid, R.id.tvOrderStatus));
        // The 97.90 total includes the 8.00 express fee checked next; the v2 detail test shows the
        // goods part as 89.90.
        assertEquals("¥97.90", text(unpaid, R.id.tvTotalPrice));
        assertEquals("¥8.00", text(unpaid, R.id.tvExpressPrice));
        // llItem holds one child view per product; the first child is order 1's product row.
        assertEquals("花生油 5L", text(((ViewGroup) unpaid.findViewById(R.id.llItem)).getChildAt(0), R.id.tvTitle));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tvGoPay).getVisibility());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tvCancel).getVisibility());
    }

    @Test
    public void cancelAnUnpaidOrder() throws Exception {
        open();
        row(1).findViewById(R.id.tvCancel).performClick();
        // The cancel request completes while the driver idles, so the toast and the server row are
        // checked only after it.
        AppDriver.idle(1500);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("0", shop.find("orders", "order_id", "1").getString("order_state"));
        assertEquals(51, shop.find("goods", "goods_id", "102").getIntValue("goods_storage"));
        // The cancelled order leaves the list, and only the shipped one remains.
        assertEquals(1, list().getAdapter().getCount());
    }

    @Test
    public void confirmReceiptOfAShippedOrder() throws Exception {
        open();
        row(0).findViewById(R.id.tvConfirmGetGoods).performClick();
        AppDriver.idle(1500);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        // State 40 is the completed state, which row 0 is re-read for next; row() builds a fresh
        // view, so it shows the refreshed data.
        assertEquals("40", shop.find("orders", "order_id", "3").getString("order_state"));
        assertEquals("已完成", text(row(0), R.id.tvOrderStatus));
    }

    @Test
    public void lookAtAShippedOrdersExpress() throws Exception {
        open();
        row(0).findViewById(R.id.tvLookExpress).performClick();
        Activity express = AppDriver.next(1000);
        assertTrue(express instanceof ExpressActivity);
        // The express screen receives the order's id, 3, not its order number, as a string extra.
        assertEquals("3", express.getIntent().getStringExtra("order_id"));
        AppDriver.idle(1500);
        LinearLayout records = (LinearLayout) express.findViewById(R.id.linearLayout);
        // One child view per tracking record of the shipped order's courier number; the first and
        // last are checked below.
        assertEquals(3, records.getChildCount());
        assertEquals("2025-01-02", text(records.getChildAt(0), R.id.tvDate));
        assertEquals("【上海】顺丰速运 已收取快件", text(records.getChildAt(0), R.id.tvContent));
        assertEquals("【上海】快件派送中，派送员 王师傅 13900000021", text(records.getChildAt(2), R.id.tvContent));
    }

    @Test
    public void payAnUnpaidOrderWithAlipayLeavesItUnpaid() throws Exception {
        open();
        row(1).findViewById(R.id.tvGoPay).performClick();
        // Go pay starts the payment-way screen for a result; the test takes that recorded request
        // and starts the screen itself.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(orders).getNextStartedActivityForResult();
        Activity ways = AppDriver.start(request.intent);
        assertTrue(ways instanceof ChoosePayWayActivity);
        AppDriver.idle(1000);
        ListView list = (ListView) ways.findViewById(R.id.listView);
        // Clicks row 0, the Alipay way this test is named for, which sets the payment screen's
        // result.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Robolectric does not pass a started activity's result back on its own, so the chosen way
        // is handed to the order list by hand, together with the original request intent.
        Shadows.shadowOf(orders).receiveResult(request.intent, Shadows.shadowOf(ways).getResultCode(),
                Shadows.shadowOf(ways).getResultIntent());
        AppDriver.idle(2500);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The failed payment leaves order 1 at state 10, the unpaid state shown in the list.
        assertEquals("10", shop.find("orders", "order_id", "1").getString("order_state"));
    }

    @Test
    public void anOrderPaidMeanwhileCannotBeCancelled() throws Exception {
        open();
        // Changed on the server after the list loaded, so row 1 still offers cancel while the
        // server now holds a paid order.
        shop.find("orders", "order_id", "1").put("order_state", "20");
        row(1).findViewById(R.id.tvCancel).performClick();
        AppDriver.idle(1500);
        assertEquals("该订单不能取消", ShadowToast.getTextOfLatestToast());
        assertEquals("20", shop.find("orders", "order_id", "1").getString("order_state"));
        // The refused cancel leaves both orders in the list.
        assertEquals(2, list().getAdapter().getCount());
    }

    /** The shop has shipped another order of the member's (order 1's goods again) with courier number SF1000000001. */
    private void shipped() {
        // A copy of order 1, so the new order keeps every field of order 1 except those
        // overwritten below.
        JSONObject order = (JSONObject) shop.find("orders", "order_id", "1").clone();
        order.fluentPut("order_id", "3").fluentPut("order_sn", "9000000003").fluentPut("pay_sn", "800000000003")
                .fluentPut("pay_id", "3").fluentPut("order_state", "30").fluentPut("shipping_code", "SF1000000001");
        // Added straight to the table; the app is not involved until it next asks the server.
        shop.table("orders").add(order);
    }

    private void open() throws Exception {
        orders = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        AppDriver.idle(1500);
    }

    private ListView list() {
        return (ListView) orders.findViewById(R.id.listView);
    }

    private View row(int position) {
        // A null convertView makes the adapter build a new row view on each call. The view is
        // never attached to the screen, yet its click listeners still run when the tests click it.
        return list().getAdapter().getView(position, null, list());
    }

    private static String text(View view, int id) {
        // The id must name a TextView inside the given view, or the cast or lookup fails.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
