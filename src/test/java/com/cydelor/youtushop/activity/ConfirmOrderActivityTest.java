/*
 * Robolectric tests drive the order confirmation screen and then read the shop server's tables
 * back to check what was stored. Each test first calls confirm(...), which builds the first buy
 * step's answer from the shop's goods, freight rule, member balance and address, parses it into
 * the static ConfirmOrderActivity.data and then starts the activity, so confirm must run before
 * any click or helper. The phone and withAddress fields steer confirm and must be set before it.
 * Screens opened for a result go through open() and then handBack(), which share the request
 * field, so each open() must come before its handBack().
 */
package com.cydelor.youtushop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.cydelor.youtushop.activity.address.AddressManagerActivity;
import com.cydelor.youtushop.bean.BuyStepOneBean;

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

/** Confirming an order (opened after Shop/Buy/BuyStep1): address, voucher, pick-up, creating it and paying. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

    /**
     * The server's tables, read and changed through find(table, column, value); every assertion on
     * stored orders, members and vouchers goes through it.
     */
    private Shop shop;
    /**
     * Member that confirm() looks up; setUp logs in with this value, so a test that changes it
     * must log in again.
     */
    private String phone = "13800000001";
    /**
     * When false, confirm() leaves address_info out of the step data, so the page opens without an
     * address.
     */
    private boolean withAddress = true;
    /**
     * The confirmation activity started by confirm(); the helpers below all dereference it.
     */
    private Activity confirm;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        AppDriver.loginAs(phone);
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs this after every test, including failed ones.
        AppDriver.settle();
    }

    @Test
    public void payFromTheBalanceWithThePayPassword() throws Exception {
        confirm("101|2");
        assertEquals("张三", text(R.id.tvUserName));
        // Two of goods 101 plus freight: the pick-up test shows one unit at 45.80 with 8.00
        // freight (53.80), so 2 × 45.80 + 8.00 = 99.60.
        assertEquals("99.60", price());
        payWithPassword("123456");

        // A checkout that creates an order gets order_id 3 here; the refused tests assert that
        // this row is absent.
        JSONObject order = shop.find("orders", "order_id", "3");
        assertEquals("99.60", order.getString("order_amount"));
        // Balance payment leaves the order in state 20, while the unpaid paths keep it at 10.
        assertEquals("20", order.getString("order_state"));
        // 500.00, the balance the wrong-password test leaves untouched, minus 99.60 gives 400.40.
        assertEquals("400.40", shop.find("members", "member_id", "1").getString("available_predeposit"));
        // The success pop-up is the latest pop-up window and carries the look-at-order button.
        PopupWindow done = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(done.isShowing());
        assertNotNull(done.getContentView().findViewById(R.id.tvLookOrder));
    }

    @Test
    public void aWrongPayPasswordLeavesTheOrderUnpaid() throws Exception {
        confirm("101|2");
        // A wrong password still leaves order 3 created in state 10, with the balance unchanged.
        payWithPassword("111111");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("10", shop.find("orders", "order_id", "3").getString("order_state"));
        assertEquals("500.00", shop.find("members", "member_id", "1").getString("available_predeposit"));
    }

    @Test
    public void alipayLeavesTheOrderUnpaid() throws Exception {
        confirm("101|2");
        confirm.findViewById(R.id.rlAlipay).performClick();
        confirm.findViewById(R.id.btnGoPay).performClick();
        // Alipay does not complete here: the toast reports failure and the order stays at 10.
        AppDriver.idle(2000);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("10", shop.find("orders", "order_id", "3").getString("order_state"));
    }

    @Test
    public void chooseAVoucherThenWechatLeavesTheOrderUnpaid() throws Exception {
        confirm("102|3");
        // Three of goods 102 at 269.70, which the voucher below can be used on, unlike the 99.60
        // order.
        assertEquals("269.70", price());
        chooseVoucher();
        // direct() is needed because the store rows inside llItem reuse rlDiscount's child ids.
        assertEquals("抵扣¥20.00", ((TextView) direct(R.id.rlDiscount).findViewById(R.id.tvUseDiscount)).getText().toString());
        // The 20.00 voucher is subtracted on the page: 269.70 − 20.00 = 249.70.
        assertEquals("249.70", price());

        confirm.findViewById(R.id.rlWxPay).performClick();
        confirm.findViewById(R.id.btnGoPay).performClick();
        AppDriver.idle(1500);
        JSONObject order = shop.find("orders", "order_id", "3");
        assertEquals("20.00", order.getString("voucher_price"));
        assertEquals("249.70", order.getString("order_amount"));
        assertEquals("10", order.getString("order_state"));
        JSONObject voucher = shop.find("vouchers", "voucher_id", "1");
        // A used voucher moves from state 1 to 2 and records the order it was spent on.
        assertEquals("2", voucher.getString("voucher_state"));
        assertEquals("3", voucher.getString("voucher_order_id"));
    }

    @Test
    public void aVoucherBelowItsLimitIsRefused() throws Exception {
        // The same voucher on the 99.60 order fails its limit on the server: no order is created
        // and the voucher stays at state 1.
        confirm("101|2");
        chooseVoucher();
        confirm.findViewById(R.id.rlAlipay).performClick();
        confirm.findViewById(R.id.btnGoPay).performClick();
        AppDriver.idle(1500);
        assertEquals("订单金额未满足优惠券使用条件", ShadowToast.getTextOfLatestToast());
        assertNull(shop.find("orders", "order_id", "3"));
        assertEquals("1", shop.find("vouchers", "voucher_id", "1").getString("voucher_state"));
    }

    @Test
    public void theVoucherRowShowsOnlyWhenTheMemberHasOne() throws Exception {
        // A second member who, per the assertion, has no voucher; withAddress is off so confirm()
        // does not read an address for this member.
        phone = "13800000002";
        withAddress = false;
        // setUp logged in as the first member, so this login is needed to switch.
        AppDriver.loginAs(phone);
        confirm("101|1");
        assertEquals(View.GONE, direct(R.id.rlDiscount).getVisibility());
    }

    @Test
    public void pickUpAtAStoreAndPayNoFreight() throws Exception {
        confirm("101|1");
        assertEquals("53.80", price());
        // The first child of llItem is the row of store 1, the only store confirm() builds.
        View store = ((ViewGroup) confirm.findViewById(R.id.llItem)).getChildAt(0);
        store.findViewById(R.id.rlSendWay).performClick();
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.llSendWay).getVisibility());
        confirm.findViewById(R.id.tvGetSelf).performClick();
        // tvGetSelf opens the pick-up point list for a result; store 1 has two points.
        Activity stores = open();
        ListView list = (ListView) stores.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // Picking the first point finishes the list screen, which handBack then delivers.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        handBack(stores);

        // The store row is fetched again after the result rather than reusing the old reference.
        store = ((ViewGroup) confirm.findViewById(R.id.llItem)).getChildAt(0);
        assertEquals(View.VISIBLE, store.findViewById(R.id.rlGetSelf).getVisibility());
        assertEquals("优途自营店 世纪大道自提点", ((TextView) store.findViewById(R.id.tvOilName)).getText().toString());
        assertEquals("门店自提", ((TextView) store.findViewById(R.id.tvSendWay)).getText().toString());
        // Pick-up drops the 8.00 freight: 53.80 − 8.00 = 45.80.
        assertEquals("45.80", price());
        payWithPassword("123456");
        JSONObject order = shop.find("orders", "order_id", "3");
        assertEquals("0.00", order.getString("shipping_fee"));
        assertEquals("45.80", order.getString("order_amount"));
        // The first pick-up point in the list is stored as chain_id 1.
        assertEquals("1", order.getString("chain_id"));
        // 500.00 − 45.80 = 454.20.
        assertEquals("454.20", shop.find("members", "member_id", "1").getString("available_predeposit"));
    }

    @Test
    public void chooseTheAddressWhenTheMemberHasNoDefault() throws Exception {
        // The server row is changed before the page opens; with withAddress off the step data
        // carries no address, so the page shows rlNoAddress.
        shop.find("addresses", "address_id", "1").put("is_default", "0");
        withAddress = false;
        confirm("101|2");
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.rlNoAddress).getVisibility());
        confirm.findViewById(R.id.rlNoAddress).performClick();
        Activity addresses = open();
        assertTrue(addresses instanceof AddressManagerActivity);
        ListView list = (ListView) addresses.findViewById(R.id.lv_data);
        // The first data row sits after the list's header views; clicking it chooses that address
        // and finishes the manager.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        handBack(addresses);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.llAddress).getVisibility());
        assertEquals("张三", text(R.id.tvUserName));
        // The page shows area_info and the street joined by a space, but the order stores only the
        // street part, as asserted below.
        assertEquals("上海 上海市 浦东新区 世纪大道100号", text(R.id.tvAddress));

        confirm.findViewById(R.id.rlAlipay).performClick();
        confirm.findViewById(R.id.btnGoPay).performClick();
        AppDriver.idle(2000);
        assertEquals("世纪大道100号", shop.find("orders", "order_id", "3").getJSONObject("address").getString("address"));
    }

    @Test
    public void anOrderWithoutAnAddressIsRefused() throws Exception {
        withAddress = false;
        confirm("101|2");
        confirm.findViewById(R.id.rlAlipay).performClick();
        confirm.findViewById(R.id.btnGoPay).performClick();
        AppDriver.idle(1500);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // A refused order never reaches the server, so order 3 does not exist.
        assertNull(shop.find("orders", "order_id", "3"));
    }

    @Test
    public void noPaymentChosenSendsNothing() throws Exception {
        confirm("101|2");
        // No payment row is clicked first, so the page refuses before sending anything.
        confirm.findViewById(R.id.btnGoPay).performClick();
        AppDriver.idle(500);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertNull(shop.find("orders", "order_id", "3"));
    }

    /**
     * Opens the screen as the goods page does after Shop/Buy/BuyStep1 for these goods of store 1 ("goods_id|num"):
     * the step's answer, built from the shop's goods, freight rule, balance and (withAddress) the member's address.
     */
    private void confirm(String... items) throws Exception {
        // Keyed by the phone field, so phone must be set before this call.
        JSONObject member = shop.find("members", "phone", phone);
        JSONArray goods = new JSONArray();
        BigDecimal sum = BigDecimal.ZERO;
        for (String item : items) {
            // Each item is "goods_id|num"; the pipe is escaped because split takes a regex, so
            // "101|2" gives goods 101 and num "2". An item without a pipe throws
            // ArrayIndexOutOfBoundsException.
            JSONObject row = shop.find("goods", "goods_id", item.split("\\|")[0]);
            String num = item.split("\\|")[1];
            goods.add(new JSONObject().fluentPut("goods_id", row.getString("goods_id")).fluentPut("goods_name", row.getString("goods_name"))
                    .fluentPut("goods_price", row.getString("goods_price")).fluentPut("goods_num", num));
            // BigDecimal keeps amounts exact: 45.80 × 2 adds 91.60 with no floating-point error.
            sum = sum.add(new BigDecimal(row.getString("goods_price")).multiply(new BigDecimal(num)));
        }
        JSONObject rule = shop.find("store_freights", "store_id", "1");
        // Freight is free once the sum reaches free_above (>= 0); otherwise the rule's freight
        // applies, e.g. 91.60 pays 8.00 as the asserted totals show.
        BigDecimal freight = sum.compareTo(new BigDecimal(rule.getString("free_above"))) >= 0 ? BigDecimal.ZERO
                : new BigDecimal(rule.getString("freight"));
        // setScale(2) turns BigDecimal.ZERO into "0.00"; with no rounding mode it would throw
        // ArithmeticException on a freight with more than two decimals.
        JSONObject store = new JSONObject().fluentPut("store_info", new JSONObject().fluentPut("store_id", "1")
                .fluentPut("store_name", "优途自营店").fluentPut("store_type", shop.find("stores", "store_id", "1").getString("store_type")))
                .fluentPut("store_sum", sum.toPlainString()).fluentPut("store_freight", freight.setScale(2).toPlainString())
                .fluentPut("goods_list", goods);
        // order_amount is sum plus freight, e.g. 91.60 + 8.00 = 99.60, and the balance is what the
        // page offers for balance payment.
        JSONObject datas = new JSONObject().fluentPut("order_type", "normal").fluentPut("goods_list", new JSONArray().fluentAdd(store))
                .fluentPut("order_amount", sum.add(freight).toPlainString())
                .fluentPut("member_predeposit", member.getString("available_predeposit"));
        // Read even when withAddress is false, though only used inside the branch.
        JSONObject address = shop.find("addresses", "member_id", member.getString("member_id"));
        if (withAddress) {
            datas.put("address_info", new JSONObject().fluentPut("address_id", address.getString("address_id"))
                    .fluentPut("true_name", address.getString("true_name")).fluentPut("mobile", address.getString("mob_phone"))
                    .fluentPut("address", address.getString("area_info") + " " + address.getString("address")));
        }
        // Serialising and parsing with fastjson makes the bean exactly as a code-200 server reply
        // would; the static field is set before the start so the new activity finds it.
        ConfirmOrderActivity.data = JSONObject.parseObject(new JSONObject().fluentPut("code", 200).fluentPut("datas", datas)
                .toJSONString(), BuyStepOneBean.class).getDatas();
        confirm = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class));
        AppDriver.idle(1500);
    }

    /** Chooses the member's first voucher on the voucher screen the confirm page opens. */
    private void chooseVoucher() throws Exception {
        // The voucher row must be showing before it can be clicked.
        assertEquals(View.VISIBLE, direct(R.id.rlDiscount).getVisibility());
        direct(R.id.rlDiscount).performClick();
        Activity papers = open();
        assertTrue(papers instanceof DiscountPapersActivity);
        ListView list = (ListView) papers.findViewById(R.id.listView);
        // Exactly one voucher row once header and footer views are left out.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Adapter positions count header views, so the first data row is at getHeaderViewsCount().
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        handBack(papers);
    }

    /** Chooses the balance, pays, and types the password on the pop-up's keyboard. */
    private void payWithPassword(String password) throws Exception {
        // rlUtoo chooses the balance; paying then shows the password keyboard as a pop-up.
        confirm.findViewById(R.id.rlUtoo).performClick();
        confirm.findViewById(R.id.btnGoPay).performClick();
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        for (char key : password.toCharArray()) {
            // Each key view is found by a tag equal to its digit, so the password may only hold
            // characters that have a key.
            pop.getContentView().findViewWithTag(String.valueOf(key)).performClick();
        }
        // The pop-up closes once the last digit is typed.
        assertFalse(pop.isShowing());
        AppDriver.idle(2000);
    }

    /**
     * The request open() consumed; handBack() replies to it with the same intent.
     */
    private ShadowActivity.IntentForResult request;

    /** Starts the screen the confirm page just opened for a result. */
    private Activity open() throws Exception {
        // Consumes the recorded for-result start, so each open() needs a fresh start from the
        // page.
        request = Shadows.shadowOf(confirm).getNextStartedActivityForResult();
        Activity opened = AppDriver.start(request.intent);
        AppDriver.idle(1500);
        return opened;
    }

    /** Hands the result the finished screen set back to the confirm page. */
    private void handBack(Activity finished) throws Exception {
        assertTrue(finished.isFinishing());
        // Passes the finished screen's result code and intent to the page as if the system
        // returned them.
        Shadows.shadowOf(confirm).receiveResult(request.intent, Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
        AppDriver.idle(500);
    }

    /** The price the bottom bar shows. */
    private String price() {
        // The bottom bar splits the price over two text views; joined, they compare as one string
        // such as "99.60".
        return text(R.id.tvPrice) + text(R.id.tvPrice1);
    }

    /** A row of the page itself (the store rows inside llItem reuse some of its ids). */
    private View direct(int id) {
        // The parent of llItem is the page; only its direct children are searched, which skips the
        // store rows' reused ids. An absent id fails with an AssertionError naming the raw id.
        ViewGroup page = (ViewGroup) confirm.findViewById(R.id.llItem).getParent();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getId() == id) {
                return page.getChildAt(i);
            }
        }
        throw new AssertionError("no " + id);
    }

    private String text(int id) {
        return ((TextView) confirm.findViewById(id)).getText().toString();
    }
}
