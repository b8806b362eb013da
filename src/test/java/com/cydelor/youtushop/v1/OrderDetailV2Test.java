/*
 * Drives the newer order detail screen, which gets the order number as the orderSn extra and loads
 * the order itself. Tests log in, may first change order 1 on the server, open the screen and
 * press its buttons. They then follow the popups: the payment ways, the balance password keypad
 * and a result popup, each found through Robolectric's record of the latest popup. Outcomes are
 * checked in the shop's orders and members tables, and the screen's finishing state shows whether
 * an action closed it.
 */
package com.cydelor.youtushop.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.ExpressActivity;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.OrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** The v2 order detail (member/Order/detail) and what its buttons do through component/HandleOrder. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailV2Test {

    private Shop shop;
    private Activity detail;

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
    public void theOrderIsShownAndPaidFromTheBalance() throws Exception {
        open();
        assertEquals("9000000001", text(R.id.tvOrderSn));
        assertEquals("待付款", text(R.id.tvOrderStatus));
        assertEquals("快递配送", text(R.id.tvSendWay));
        assertEquals("张三", text(R.id.tvUserName));
        assertEquals("上海 上海市 浦东新区 世纪大道100号", text(R.id.tvAddress));
        // Goods of 89.90 plus 8.00 express give the 97.90 total.
        assertEquals("¥89.90", text(R.id.tvGoodsPrice));
        assertEquals("¥8.00", text(R.id.tvExpress));
        assertEquals("¥97.90", text(R.id.tvTotal));
        ViewGroup goods = (ViewGroup) detail.findViewById(R.id.llItem);
        assertEquals("花生油 5L", ((TextView) goods.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(detail.findViewById(R.id.tvGoPay).isShown());

        PopupWindow ways = payWays();
        // The member's balance of 500.00 is shown inside the payment popup.
        assertEquals("¥500.00", ((TextView) ways.getContentView().findViewById(R.id.tvUtooMoney)).getText().toString());
        ways.getContentView().findViewById(R.id.rlUtoo).performClick();
        // Choosing the balance opens a password keypad popup, which is now the latest one.
        PopupWindow password = latestPopup();
        for (char key : "123456".toCharArray()) {
            // Each key view is found by a tag equal to its digit; after the sixth digit the
            // payment goes to the server.
            password.getContentView().findViewWithTag(String.valueOf(key)).performClick();
        }
        AppDriver.idle(2000);
        assertEquals("20", shop.find("orders", "order_id", "1").getString("order_state"));
        // 500.00 minus the 97.90 total leaves 402.10.
        assertEquals("402.10", shop.find("members", "member_id", "1").getString("available_predeposit"));
        // After paying, a further popup holding the look-order button becomes the latest one.
        assertNotNull(latestPopup().getContentView().findViewById(R.id.tvLookOrder));
    }

    @Test
    public void alipayLeavesTheOrderUnpaid() throws Exception {
        open();
        payWays().getContentView().findViewById(R.id.rlAlipay).performClick();
        AppDriver.idle(2500);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("10", shop.find("orders", "order_id", "1").getString("order_state"));
    }

    @Test
    public void aBalanceBelowTheAmountCannotPay() throws Exception {
        // 50.00 is below the 97.90 total.
        shop.find("members", "member_id", "1").put("available_predeposit", "50.00");
        open();
        PopupWindow ways = payWays();
        ways.getContentView().findViewById(R.id.rlUtoo).performClick();
        // The toast is checked with no idle after the click, and the payment popup stays open.
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(ways.isShowing());
        // The balance on the server is untouched.
        assertEquals("50.00", shop.find("members", "member_id", "1").getString("available_predeposit"));
    }

    @Test
    public void cancelAnUnpaidOrder() throws Exception {
        open();
        detail.findViewById(R.id.tvCancel).performClick();
        AppDriver.idle(1500);
        assertEquals("0", shop.find("orders", "order_id", "1").getString("order_state"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void confirmTheReceiptOfAShippedOrder() throws Exception {
        shop.find("orders", "order_id", "1").fluentPut("order_state", "30").fluentPut("shipping_code", "SF1000000001");
        open();
        assertEquals("待收货", text(R.id.tvOrderStatus));
        // A shipped order offers confirm receipt but no cancel.
        assertFalse(detail.findViewById(R.id.tvCancel).isShown());
        detail.findViewById(R.id.tvConfirmGetGoods).performClick();
        AppDriver.idle(1500);
        assertEquals("40", shop.find("orders", "order_id", "1").getString("order_state"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void lookAtTheLogisticsOfAShippedOrder() throws Exception {
        shop.find("orders", "order_id", "1").fluentPut("order_state", "30").fluentPut("shipping_code", "SF1000000001");
        open();
        detail.findViewById(R.id.tvLookExpress).performClick();
        Activity express = AppDriver.next(1000);
        assertTrue(express instanceof ExpressActivity);
        // The express screen receives order id 1, not the order number.
        assertEquals("1", express.getIntent().getStringExtra("order_id"));
        AppDriver.idle(1500);
        // Three tracking records, the same count as in the v1 list test.
        assertEquals(3, ((ViewGroup) express.findViewById(R.id.linearLayout)).getChildCount());
    }

    @Test
    public void anotherMembersOrderIsNotShown() throws Exception {
        // Order 9000000002 is requested while logged in as this member; the screen only shows a
        // toast and leaves its fields empty.
        detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderSn", "9000000002"));
        AppDriver.idle(1500);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.tvOrderSn));
    }

    private void open() throws Exception {
        detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderSn", "9000000001"));
        AppDriver.idle(1500);
    }

    /** "Go pay": the popup of the payment ways, once the member's balance has come in. */
    private PopupWindow payWays() throws Exception {
        detail.findViewById(R.id.tvGoPay).performClick();
        AppDriver.idle(1000);
        PopupWindow ways = latestPopup();
        // Makes sure the latest popup is the payment-way one before a test uses it.
        assertNotNull(ways.getContentView().findViewById(R.id.rlUtoo));
        return ways;
    }

    private static PopupWindow latestPopup() {
        // Robolectric records popups shown in the application and returns only the latest, so
        // callers read it right after the step that opens it.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
