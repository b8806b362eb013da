/*
 * Tests the fuel pay page against the server, checking both what the page shows and what the shop
 * data holds afterwards. Each test logs a member in and opens the page for one transaction; the
 * page shows the amount less the coupon it picked, and its confirm button writes an order in state
 * 10 before opening the pay-password dialog or a channel list. A paid order reaches state 20,
 * links its coupon, marks the transaction paid and takes the payable amount from the balance,
 * while each refusal leaves these as they were.
 */
package com.cydelor.youtushop.activity.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.coupon.SelectCouponActivity;
import com.cydelor.youtushop.httpV2.beans.CouponListResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/**
 * The fuel pay page: a transaction with the member's best coupon, choosing another coupon, paying from the balance
 * with the pay password (or nothing, when the coupon covers it); Alipay and WeChat (stand-ins) leave it unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * The server's shop data, read after each payment and edited for the races the tests stage.
     */
    private Shop shop;

    @Before
    public void setUp() throws Exception {
        // Login happens per test in pay(), since the tests use different members.
        shop = AppDriver.server().shop();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void theTransactionIsPaidFromTheBalanceWithTheBestCoupon() throws Exception {
        Activity pay = pay("13800000001", "1", "1", "T10001");
        assertEquals("示例加油站（世纪大道站）", text(pay, R.id.tvStationName));
        assertEquals("1号", text(pay, R.id.oil_trans_fuel));
        assertEquals("92#", text(pay, R.id.oil_trans_oil));
        // 29.41 litres matches 200.0 at the 6.80 the map page shows for 92#.
        assertEquals("29.41升", text(pay, R.id.oil_trans_num));
        assertEquals("¥200.0元", text(pay, R.id.oil_trans_amount));
        assertEquals("-10.00", text(pay, R.id.tvCouponHint));
        // The payable total is the amount less the coupon: 200.0 - 10.00 = 190.00.
        assertEquals("¥190.00元", text(pay, R.id.transTotal));

        // Confirm for a balance payment opens the password dialog, showing the same total.
        Dialog dialog = confirm(pay);
        assertEquals("¥190.00", ((TextView) dialog.findViewById(R.id.tvAmount)).getText().toString());
        typePassword(dialog, "123456");
        assertResultOpened(pay);

        JSONObject order = shop.find("fuel_orders", "trans_trade_no", "T10001");
        assertEquals("20", order.getString("order_state"));
        assertEquals("10.00", order.getString("discount_amount"));
        assertEquals("190.00", order.getString("pay_amount"));
        assertEquals(order.getString("id"), shop.find("member_bonuses", "bonus_id", "1").getString("order_id"));
        assertTrue(shop.find("fuel_trans", "transactionNumber", "T10001").getBooleanValue("paid"));
        // The balance falls by the payable amount, not the full one: 500.00 - 190.00 = 310.00.
        assertEquals("310.00", shop.find("members", "member_id", "1").getString("available_predeposit"));
    }

    @Test
    public void anotherCouponIsChosenFromTheMembersCoupons() throws Exception {
        Activity pay = pay("13800000001", "1", "2", "T10003");
        // The page picked member 1's 30 off here, so the 270.00 total means an amount of 300.00.
        assertEquals("-30.00", text(pay, R.id.tvCouponHint));
        assertEquals("¥270.00元", text(pay, R.id.transTotal));

        pay.findViewById(R.id.rl_to_coupon_list).performClick();
        // The coupon page is started for a result; the test starts it from the recorded intent and
        // later hands its result back to the pay page with receiveResult.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(pay).getNextStartedActivityForResult();
        Activity coupons = AppDriver.start(request.intent);
        assertTrue(coupons instanceof SelectCouponActivity);
        AppDriver.idle(1500);
        ListView list = (ListView) coupons.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("10元汽油红包", text(second, R.id.tvCouponTitle));
        // Both of member 1's coupons fit 300.00; the second row is the 10 off.
        assertEquals("此券有效期至2030-01-01", text(second, R.id.tvDate));
        list.performItemClick(second, 1, 1);
        assertTrue(coupons.isFinishing());
        Shadows.shadowOf(pay).receiveResult(request.intent, Shadows.shadowOf(coupons).getResultCode(),
                Shadows.shadowOf(coupons).getResultIntent());
        assertEquals("-10.00", text(pay, R.id.tvCouponHint));
        // Choosing the smaller coupon raises the total: 300.00 - 10.00 = 290.00.
        assertEquals("¥290.00元", text(pay, R.id.transTotal));

        Dialog dialog = confirm(pay);
        assertEquals("¥290.00", ((TextView) dialog.findViewById(R.id.tvAmount)).getText().toString());
        // The order exists as soon as the dialog opens, still in state 10 with the chosen coupon
        // 1, before any password is typed.
        JSONObject order = shop.find("fuel_orders", "trans_trade_no", "T10003");
        assertEquals("10", order.getString("order_state"));
        assertEquals(1, order.getIntValue("coupon_id"));
        assertEquals("290.00", order.getString("pay_amount"));
    }

    @Test
    public void aCouponCoveringTheAmountPaysAtOnce() throws Exception {
        Activity pay = pay("13800000002", "1", "1", "T10002");
        // Member 2's 100 off covers the whole amount, so nothing is left to pay.
        assertEquals("-100.00", text(pay, R.id.tvCouponHint));
        assertEquals("¥0.00元", text(pay, R.id.transTotal));
        // With a zero total, confirm pays at once with no dialog, recording pay type coupon and
        // leaving the 20.00 balance untouched.
        pay.findViewById(R.id.confirmBtn).performClick();
        AppDriver.idle(1500);
        assertResultOpened(pay);

        JSONObject order = shop.find("fuel_orders", "trans_trade_no", "T10002");
        assertEquals("20", order.getString("order_state"));
        assertEquals("coupon", order.getString("pay_type"));
        assertTrue(shop.find("fuel_trans", "transactionNumber", "T10002").getBooleanValue("paid"));
        assertEquals("20.00", shop.find("members", "member_id", "2").getString("available_predeposit"));
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaid() throws Exception {
        Activity pay = pay("13800000001", "2", "2", "T20002");
        // Here confirm opens the channel list rather than the password dialog.
        assertEquals("¥110.00元", text(pay, R.id.transTotal));
        Dialog channels = confirm(pay);
        // viewWithText finds the label and clicks its parent row.
        viewWithText(channels.getWindow().getDecorView(), "支付宝").performClick();
        AppDriver.idle(2000);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A failed channel leaves the order written at confirm in state 10.
        assertEquals("10", shop.find("fuel_orders", "trans_trade_no", "T20002").getString("order_state"));

        viewWithText(channels.getWindow().getDecorView(), "微信").performClick();
        AppDriver.idle(2000);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // No result page is started, the transaction stays unpaid and the balance stays at 500.00.
        assertNull(AppDriver.next(500));
        assertFalse(shop.find("fuel_trans", "transactionNumber", "T20002").getBooleanValue("paid"));
        assertEquals("500.00", shop.find("members", "member_id", "1").getString("available_predeposit"));
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndNothingIsPaid() throws Exception {
        Activity pay = pay("13800000001", "1", "1", "T10001");
        Dialog dialog = confirm(pay);
        typePassword(dialog, "111111");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password clears the field so it can be typed again.
        assertEquals("", ((EditText) dialog.findViewById(R.id.etPwd)).getText().toString());
        assertNull(AppDriver.next(500));
        assertEquals("10", shop.find("fuel_orders", "trans_trade_no", "T10001").getString("order_state"));
        assertFalse(shop.find("fuel_trans", "transactionNumber", "T10001").getBooleanValue("paid"));
        assertEquals("500.00", shop.find("members", "member_id", "1").getString("available_predeposit"));
    }

    @Test
    public void aBalanceBelowTheAmountIsRefused() throws Exception {
        Activity pay = pay("13800000002", "1", "1", "T10001");
        // Member 2's coupon brings T10001 down to 100.00, more than the 20.00 balance.
        assertEquals("¥100.00元", text(pay, R.id.transTotal));
        typePassword(confirm(pay), "654321");
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("10", shop.find("fuel_orders", "trans_trade_no", "T10001").getString("order_state"));
        // The refused order stays in state 10 and the balance is unchanged.
        assertEquals("20.00", shop.find("members", "member_id", "2").getString("available_predeposit"));
    }

    @Test
    public void aCouponThatDoesNotFitTheAmountIsNotOfferedAndRefused() throws Exception {
        Activity pay = pay("13800000001", "1", "1", "T10001");
        pay.findViewById(R.id.rl_to_coupon_list).performClick();
        Activity coupons = AppDriver.start(Shadows.shadowOf(pay).getNextStartedActivityForResult().intent);
        AppDriver.idle(1500);
        ListView list = (ListView) coupons.findViewById(R.id.listView);
        // Member 1's 30 off from 250 is not listed for 200.0; only the 10 off is.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("10元汽油红包", text(list.getAdapter().getView(0, null, list), R.id.tvCouponTitle));

        // the member's 30 off from 250 on, as a page left open from another amount would send it
        CouponListResponse stale = new CouponListResponse();
        stale.setId(2);
        stale.setCouponAmount("30.00");
        ((PayActivity) pay).selectedCoupon = stale;
        pay.findViewById(R.id.confirmBtn).performClick();
        AppDriver.idle(1500);
        assertEquals("订单金额未满足优惠券使用条件", ShadowToast.getTextOfLatestToast());
        // The server refuses before writing an order, and coupon 2 stays linked to no order.
        assertNull(shop.find("fuel_orders", "trans_trade_no", "T10001"));
        assertNull(shop.find("member_bonuses", "bonus_id", "2").getString("order_id"));
    }

    @Test
    public void aPaidTransactionIsRefused() throws Exception {
        // T20001 is already paid in the shop data, so opening its page alone shows the refusal
        // toast.
        pay("13800000001", "2", "1", "T20001");
        assertEquals("该笔加油已支付", ShadowToast.getTextOfLatestToast());

        Activity pay = pay("13800000001", "1", "1", "T10001");
        Dialog dialog = confirm(pay);
        // paid at the station's counter meanwhile
        shop.find("fuel_trans", "transactionNumber", "T10001").put("paid", true);
        typePassword(dialog, "123456");
        assertEquals("该笔加油已支付", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.next(500));
        assertEquals("10", shop.find("fuel_orders", "trans_trade_no", "T10001").getString("order_state"));
        assertEquals("500.00", shop.find("members", "member_id", "1").getString("available_predeposit"));
    }

    /** The pay page as GunActivity opens it for a transaction of a station's gun. */
    private static Activity pay(String phone, String station, String gun, String transId) throws Exception {
        // Logging in here lets each test choose the paying member: the first test phone is member
        // 1, the second member 2.
        AppDriver.loginAs(phone);
        Bundle bundle = new Bundle();
        bundle.putString("gasStationNo", station);
        bundle.putString("oilGunNo", gun);
        // The action id repeats the transaction id with A as its first letter, so T10001 gives
        // A10001, the pairing GunActivity passes.
        bundle.putString("actionId", "A" + transId.substring(1));
        bundle.putString("transId", transId);
        Activity pay = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("INTENT_BUNDLE", bundle));
        AppDriver.idle(1500);
        return pay;
    }

    /** Taps 确认支付: the dialog it opens (the pay-password dialog, or the channel list). */
    private static Dialog confirm(Activity pay) throws Exception {
        pay.findViewById(R.id.confirmBtn).performClick();
        AppDriver.idle(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test at once if confirm opened no dialog.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The pay page closed and opened the result page for the order it paid (PayResultActivityTest follows it). */
    private void assertResultOpened(Activity pay) {
        // A success leaves the pay page finishing and makes the next started activity the result
        // page, whose order id is looked up to check state 20.
        assertTrue(pay.isFinishing());
        Intent result = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        Bundle bundle = result.getBundleExtra("INTENT_BUNDLE");
        assertEquals("success", bundle.getString("payState"));
        assertEquals("20", shop.find("fuel_orders", "id", bundle.getString("orderId")).getString("order_state"));
    }

    private static void typePassword(Dialog dialog, String password) throws Exception {
        ((EditText) dialog.findViewById(R.id.etPwd)).setText(password);
        // tvPay submits, and the idle lets the server's answer, success or toast, arrive before
        // the caller checks.
        dialog.findViewById(R.id.tvPay).performClick();
        AppDriver.idle(1500);
    }

    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // A matching label returns its parent, the clickable row holding it, not the label
            // itself.
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first over children, so the first match in layout order wins,
            // and null means no label matched.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
