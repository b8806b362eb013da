/*
 * Drives the pushed-order screen against the test server and checks the results in the server's
 * own tables. open() builds the push payload from the server's offline order row and starts the
 * screen. chooseVoucher() and payWithPassword() click through the voucher and balance-payment
 * flows. Each test then reads the order, voucher and member rows back with shop.find. setUp must
 * run first: it logs the member in and stores the balance and the usable-voucher count where the
 * screen reads them. Every test works on order 7100000001 through the push field, which open()
 * sets.
 */
package com.cydelor.youtushop.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.DiscountPapersActivity;
import com.cydelor.youtushop.activity.PushOrderActivity;
import com.cydelor.youtushop.fragment.IndexFragment;
import com.cydelor.youtushop.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import shopserver.Shop;

/** An offline order a fuel station pushed to the member: paid with the balance, Alipay or WeChat, or cancelled. */
@RunWith(RobolectricTestRunner.class)
public class PushOrderTest {

    /**
     * Handle to the test server's data; tests read its offline_orders, vouchers and members tables
     * directly.
     */
    private Shop shop;
    /**
     * The pushed-order screen started by open(); it stays null until a test calls it.
     */
    private Activity push;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        // Logging in first makes ShopCalls.post below send this member's key, so the balance and
        // vouchers read here are this member's.
        AppDriver.loginAs("13800000001");
        // what the home page keeps before a push arrives: the balance (member/Profile/index) and how many of the
        // member's vouchers an order can use (member/Voucher/myVoucher)
        JSONObject profile = JSONObject.parseObject(ShopCalls.post("member/Profile/index"));
        // The balance is stored as the server returns it, under the key named by R.string.money.
        CommonUtils.saveSharedPreferences(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getString(R.string.money),
                profile.getJSONObject("datas").getString("member_predeposit"));
        // type 1 and state 1 narrow the list to the vouchers an order can use; only the array's
        // size is kept.
        JSONObject vouchers = JSONObject.parseObject(ShopCalls.post("member/Voucher/myVoucher", "type", "1", "state", "1"));
        IndexFragment.canUseDiscountNum = vouchers.getJSONObject("datas").getJSONArray("voucher").size();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void payFromTheBalanceLessAVoucher() throws Exception {
        open();
        assertEquals("优途加油站(世纪大道站)", text(push, R.id.tvStationName));
        ViewGroup goods = (ViewGroup) push.findViewById(R.id.llItem);
        // Two goods rows come from the order's goods_list; the first row's total is the one open()
        // computed as price times count.
        assertEquals(2, goods.getChildCount());
        assertEquals("92号汽油", text(goods.getChildAt(0), R.id.tvGoodsName));
        assertEquals("216.00", text(goods.getChildAt(0), R.id.tvTotalPrice));
        // The order total before any voucher, read from the row after the goods list.
        assertEquals("¥252.00", total());

        chooseVoucher();
        assertEquals("抵扣20.00元", text(push, R.id.tvUseDiscount));
        // Choosing the voucher lowers the total by its 20.00: 252.00 − 20.00 = 232.00.
        assertEquals("¥232.00", total());
        payWithPassword("123456");

        // After the right password the server row changes: state 20, the amount cut to 232.00 and
        // the voucher's 20.00 recorded.
        JSONObject order = shop.find("offline_orders", "order_sn", "7100000001");
        assertEquals("20", order.getString("order_state"));
        assertEquals("232.00", order.getString("order_amount"));
        assertEquals("20.00", order.getString("voucher_price"));
        // The balance falls by the amount paid: 500.00, the starting balance the wrong-password
        // test checks, − 232.00 = 268.00.
        assertEquals("268.00", shop.find("members", "member_id", "1").getString("available_predeposit"));
        JSONObject voucher = shop.find("vouchers", "voucher_id", "1");
        // The voucher moves from state 1 to 2 and is tied to this order's sn.
        assertEquals("2", voucher.getString("voucher_state"));
        assertEquals("7100000001", voucher.getString("voucher_order_id"));
        // The success pop-up is recognised by its look-order button.
        assertNotNull(latestPopup().getContentView().findViewById(R.id.tvLookOrder));
    }

    @Test
    public void aWrongPayPasswordLeavesTheOrderAndTheVoucher() throws Exception {
        open();
        chooseVoucher();
        // The wrong password comes after a voucher is chosen, so the asserts below show that
        // neither the deduction nor the payment reached the server.
        payWithPassword("111111");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        JSONObject order = shop.find("offline_orders", "order_sn", "7100000001");
        assertEquals("10", order.getString("order_state"));
        assertEquals("252.00", order.getString("order_amount"));
        assertEquals("1", shop.find("vouchers", "voucher_id", "1").getString("voucher_state"));
        assertEquals("500.00", shop.find("members", "member_id", "1").getString("available_predeposit"));
    }

    @Test
    public void alipayLeavesTheOrderUnpaid() throws Exception {
        open();
        // Alipay needs no password pop-up; in this environment the payment ends with the failure
        // toast and the order stays at state 10.
        push.findViewById(R.id.rlAlipay).performClick();
        push.findViewById(R.id.btnPay).performClick();
        AppDriver.idle(2500);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("10", shop.find("offline_orders", "order_sn", "7100000001").getString("order_state"));
    }

    @Test
    public void cancelThePushedOrder() throws Exception {
        open();
        // Cancel asks for confirmation first; nothing is sent until tvConfirm is clicked.
        push.findViewById(R.id.btnCancel).performClick();
        PopupWindow confirm = latestPopup();
        assertEquals("确定取消该订单吗？", text(confirm.getContentView(), R.id.tvTitle));
        confirm.getContentView().findViewById(R.id.tvConfirm).performClick();
        AppDriver.idle(1500);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // State 0 is written only after the confirm, and the screen then closes itself.
        assertEquals("0", shop.find("offline_orders", "order_sn", "7100000001").getString("order_state"));
        assertTrue(push.isFinishing());
    }

    @Test
    public void noPaymentWayChosenSendsNothing() throws Exception {
        open();
        // Pay is clicked with no payment row chosen: the screen stops at a toast, opens no
        // password pop-up and leaves the order unchanged.
        push.findViewById(R.id.btnPay).performClick();
        AppDriver.idle(500);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // Robolectric's pop-up record starts empty in each test, so null here means no pop-up was
        // shown at all.
        assertNull(latestPopup());
        assertEquals("10", shop.find("offline_orders", "order_sn", "7100000001").getString("order_state"));
    }

    /** Opens the screen as the push receiver does: extra "content", the push's JSON, the order as its "content". */
    private void open() throws Exception {
        // The push is rebuilt from the server's own row, so the screen shows the same data the
        // later asserts compare against.
        JSONObject row = shop.find("offline_orders", "order_sn", "7100000001");
        JSONArray goods = new JSONArray();
        for (Object o : row.getJSONArray("goods_list")) {
            JSONObject g = (JSONObject) o;
            // The product's scale is the sum of both scales, and setScale(2) without a rounding
            // mode throws ArithmeticException if any non-zero digit lies past the second decimal.
            // For example, a two-decimal price times a whole count keeps scale 2 and passes.
            BigDecimal sum = new BigDecimal(g.getString("goods_price")).multiply(new BigDecimal(g.getString("goods_num")));
            goods.add(new JSONObject().fluentPut("name", g.getString("goods_name")).fluentPut("number", g.getString("goods_num"))
                    .fluentPut("unit_price", g.getString("goods_price")).fluentPut("total_price", sum.setScale(2).toPlainString()));
        }
        // Table fields are renamed to the names the push carries: add_time becomes time and
        // order_amount becomes totalPrice.
        JSONObject order = new JSONObject().fluentPut("site", row.getString("site")).fluentPut("order_sn", row.getString("order_sn"))
                .fluentPut("time", row.getString("add_time")).fluentPut("totalPrice", row.getString("order_amount"))
                .fluentPut("goods", goods);
        // The order is serialised to a string and nested as the value of content, so the extra
        // holds JSON whose content field is itself JSON text.
        String content = new JSONObject().fluentPut("content", order.toJSONString()).toJSONString();
        push = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), PushOrderActivity.class).putExtra("content", content));
        AppDriver.idle(500);
    }

    /** Chooses the member's order voucher on the voucher screen the order opens. */
    private void chooseVoucher() throws Exception {
        assertEquals(View.VISIBLE, push.findViewById(R.id.rlDiscount).getVisibility());
        push.findViewById(R.id.rlDiscount).performClick();
        // Robolectric records the request instead of starting it. The test therefore starts the
        // voucher screen from the recorded intent itself and hands the result back afterwards.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(push).getNextStartedActivityForResult();
        Activity papers = AppDriver.start(request.intent);
        assertTrue(papers instanceof DiscountPapersActivity);
        AppDriver.idle(1500);
        ListView list = (ListView) papers.findViewById(R.id.listView);
        // The list's adapter counts header views as positions, so the first voucher sits at the
        // header count, not at 0.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        // Delivers the voucher screen's result code and intent to the pushed-order screen as if
        // the voucher screen had finished; the discount line and total then update.
        Shadows.shadowOf(push).receiveResult(request.intent, Shadows.shadowOf(papers).getResultCode(),
                Shadows.shadowOf(papers).getResultIntent());
    }

    private void payWithPassword(String password) throws Exception {
        // rlUtoo selects payment from the balance; btnPay then shows the password pop-up.
        push.findViewById(R.id.rlUtoo).performClick();
        push.findViewById(R.id.btnPay).performClick();
        PopupWindow pop = latestPopup();
        for (char key : password.toCharArray()) {
            // Each digit key is found by a tag equal to its character; a digit with no such key
            // gives null and a NullPointerException here.
            pop.getContentView().findViewWithTag(String.valueOf(key)).performClick();
        }
        // Waits for the request the pop-up sends after the last digit.
        AppDriver.idle(2000);
    }

    /** The order's total (the goods rows have a total of their own). */
    private String total() {
        // findViewById on the screen would return the first goods row's tvTotalPrice. The order
        // total is therefore taken from the sibling right after the goods list.
        View items = push.findViewById(R.id.llItem);
        ViewGroup parent = (ViewGroup) items.getParent();
        return text(parent.getChildAt(parent.indexOfChild(items) + 1), R.id.tvTotalPrice);
    }

    private static PopupWindow latestPopup() {
        // The latest pop-up the application showed, or null when none was shown in this test.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searching from the window's decor view reaches every view of the screen.
        return text(activity.getWindow().getDecorView(), id);
    }
}
