/*
 * Drives the order detail screen that takes its order through a static field instead of the
 * intent. open() fetches the member's order list from the shop, stores the matching row in
 * OrderDetailActivity.dataBean and then starts the screen. Tests check what the screen shows for
 * unpaid, cancelled and shipped orders, press its buttons, and read the outcome back from the
 * shop's orders table. The static isOperation flag is cleared before each test and is expected to
 * be set once a cancel succeeds.
 */
package com.cydelor.youtushop.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.ExpressActivity;
import com.cydelor.youtushop.OrderDetailActivity;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.MyOrderDataBean;
import com.cydelor.youtushop.bean.OrderBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** v1's order detail, opened with an order of act=member_order op=order_list as the order list hands it over. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailV1Test {

    private Shop shop;
    private Activity detail;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
        // Static, so it would carry over from an earlier test in the same JVM; starting from false
        // lets the cancel test see the screen set it.
        OrderDetailActivity.isOperation = false;
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void anUnpaidOrderIsShownAndCancelled() throws Exception {
        open("9000000001");
        assertEquals("订单号：9000000001", text(R.id.tvOrderSn));
        assertEquals("张三", text(R.id.tvName));
        assertEquals("13800000001", text(R.id.tvPhone));
        assertEquals("上海 上海市 浦东新区 世纪大道100号", text(R.id.tvAddress));
        assertTrue(detail.findViewById(R.id.tvOrderSn).isShown());
        assertTrue(detail.findViewById(R.id.tvName).isShown());
        ViewGroup goods = (ViewGroup) detail.findViewById(R.id.llGoodsList);
        assertEquals(1, goods.getChildCount());
        assertEquals("花生油 5L", ((TextView) goods.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        // Shown without the currency sign, unlike the list's total.
        assertEquals("97.90", text(R.id.tvMoney));
        assertTrue(detail.findViewById(R.id.tvPay).isShown());
        assertTrue(detail.findViewById(R.id.tvCancel).isShown());

        detail.findViewById(R.id.tvCancel).performClick();
        AppDriver.idle(1500);
        assertEquals("0", shop.find("orders", "order_id", "1").getString("order_state"));
        // A successful cancel raises the static flag and closes the screen.
        assertTrue(OrderDetailActivity.isOperation);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void payWithTheFirstPaymentWayLeavesTheOrderUnpaid() throws Exception {
        open("9000000001");
        // The default payment way shown is the Alipay string resource, and the failed payment
        // below comes from that way.
        assertEquals(detail.getString(R.string.alipay_pay), text(R.id.tvPayWay));
        detail.findViewById(R.id.tvPay).performClick();
        AppDriver.idle(2500);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("10", shop.find("orders", "order_id", "1").getString("order_state"));
        // A failed payment keeps the screen open.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aCancelledOrderIsDeleted() throws Exception {
        // Set before open() so that the list row handed to the screen already carries state 0.
        shop.find("orders", "order_id", "1").put("order_state", "0");
        open("9000000001");
        assertFalse(detail.findViewById(R.id.tvCancel).isShown());
        assertTrue(detail.findViewById(R.id.tvDelete).isShown());
        detail.findViewById(R.id.tvDelete).performClick();
        AppDriver.idle(1500);
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
        // Deleting only marks the row with delete_state 1, so the order can still be found in the
        // table.
        assertEquals("1", shop.find("orders", "order_id", "1").getString("delete_state"));
        assertTrue(detail.isFinishing());
        // The member's order list leaves the deleted order out; order 1 was the member's only
        // listed order, so the list comes back empty.
        assertTrue(JSONObject.parseObject(ShopCalls.post("index.php?act=member_order&op=order_list")).getJSONArray("datas").isEmpty());
    }

    @Test
    public void aShippedOrderOpensItsExpress() throws Exception {
        // A shipped state together with a courier number makes the express block appear.
        shop.find("orders", "order_id", "1").fluentPut("order_state", "30").fluentPut("shipping_code", "SF1000000001");
        open("9000000001");
        assertTrue(detail.findViewById(R.id.rlExpressInfo).isShown());
        detail.findViewById(R.id.rlExpressInfo).performClick();
        Activity express = AppDriver.next(1000);
        assertTrue(express instanceof ExpressActivity);
        // The express screen receives order id 1, not the order number.
        assertEquals("1", express.getIntent().getStringExtra("order_id"));
    }

    /** Hands the order over as the v1 order list does (its row of order_list), and opens the detail. */
    private void open(String orderSn) throws Exception {
        // The whole response is parsed into an OrderBean whose datas hold one bean per listed
        // order.
        OrderBean list = JSONObject.parseObject(ShopCalls.post("index.php?act=member_order&op=order_list"), OrderBean.class);
        for (MyOrderDataBean order : list.getDatas()) {
            // Every row with a matching order number is assigned without breaking, so the last
            // match wins; with no match the static field keeps its earlier value.
            if (orderSn.equals(order.getOrder_sn())) {
                OrderDetailActivity.dataBean = order;
            }
        }
        // The intent carries no order, so the screen has only the static dataBean to go on.
        detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class));
        AppDriver.idle(1500);
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
