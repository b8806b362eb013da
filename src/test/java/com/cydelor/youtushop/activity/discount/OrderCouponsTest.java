/*
 * Logs in as member 1, opens the order confirm page from cart items, and uses a coupon on the
 * order. A store coupon is chosen from the store row, and a platform coupon from the page's shared
 * row. The chosen coupon comes back as the coupon screen's result. Submitting creates order 3 on
 * the server, and the coupon claimed with it is tied to that order. The goods here come to 181.50,
 * which reaches both the 100 and 150 limits. The smaller cart comes to 53.80, so neither coupon
 * row is shown. A coupon that runs out after being chosen is refused on submit, and nothing is
 * created.
 */
package com.cydelor.youtushop.activity.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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

/** Coupons on the confirm page: a store's coupon (StoreDiscount2Activity), a platform coupon (UseDiscount2Activity). */
@RunWith(RobolectricTestRunner.class)
public class OrderCouponsTest {

    private Shop shop;
    /**
     * The intent that opened the coupon screen. handBack passes it back as the request intent.
     */
    private Intent request;
    /**
     * The confirm page. Each test sets it through confirm(cartIds) before using it.
     */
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
    public void claimAStoreCouponAndUseItOnTheOrder() throws Exception {
        confirm("1|2,2|1");
        storeRow().findViewById(R.id.rlDiscount).performClick();
        Activity coupons = open();
        assertTrue(coupons instanceof StoreDiscount2Activity);
        assertEquals(1, count(coupons));
        View coupon = row(coupons, 0);
        assertEquals("自营店满100减10", text(coupon, R.id.tv_ticket_name));
        coupon.findViewById(R.id.lv_layout_item).performClick();
        handBack(coupons);
        assertEquals("满100.00减10.00", text(storeRow(), R.id.tvUseDiscount));
        // 181.50 less the 10.00 store coupon gives 171.50.
        assertEquals("￥171.50", text(confirm.getWindow().getDecorView(), R.id.tvPrice));

        JSONObject order = submit("171.50");
        assertEquals("10.00", order.getString("voucher_price"));
        // The store voucher was claimed only when the order was submitted: it belongs to member 1,
        // its state is 2, it is tied to order 3, and the template's given-out count is now 1.
        JSONObject claimed = shop.find("vouchers", "voucher_t_id", "1");
        assertEquals("1", claimed.getString("voucher_owner_id"));
        assertEquals("2", claimed.getString("voucher_state"));
        assertEquals("3", claimed.getString("voucher_order_id"));
        assertEquals(1, shop.find("voucher_templates", "voucher_t_id", "1").getIntValue("voucher_t_giveout"));
    }

    @Test
    public void claimAPlatformCouponAndUseItOnTheOrder() throws Exception {
        confirm("1|2,2|1");
        confirm.findViewById(R.id.ll_comm_coupon).performClick();
        Activity coupons = open();
        assertTrue(coupons instanceof UseDiscount2Activity);
        assertEquals(1, count(coupons));
        View coupon = row(coupons, 0);
        assertEquals("平台通用满150减15", text(coupon, R.id.tv_ticket_name));
        coupon.findViewById(R.id.lv_layout_item).performClick();
        handBack(coupons);
        assertEquals("满150.00减15.00", text(confirm.getWindow().getDecorView(), R.id.tv_used_comm_coupon));

        // 181.50 less the 15.00 platform coupon gives 166.50, which is the amount the server
        // charges.
        JSONObject order = submit("166.50");
        assertEquals("15.00", order.getString("rpt_price"));
        JSONObject claimed = shop.find("red_packets", "rpacket_t_id", "1");
        assertEquals("1", claimed.getString("rpacket_owner_id"));
        assertEquals("2", claimed.getString("rpacket_state"));
    }

    @Test
    public void couponsAreOfferedOnlyWhereTheOrderReachesTheirLimit() throws Exception {
        confirm("1|1");
        assertEquals("￥53.80", text(confirm.getWindow().getDecorView(), R.id.tvPrice));
        // At 53.80 the order reaches neither coupon's limit, so neither coupon row is shown.
        assertEquals(View.GONE, storeRow().findViewById(R.id.rlDiscount).getVisibility());
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_comm_coupon).getVisibility());
    }

    @Test
    public void aCouponGoneSinceChoosingItIsRefusedOnSubmit() throws Exception {
        confirm("1|2,2|1");
        storeRow().findViewById(R.id.rlDiscount).performClick();
        Activity coupons = open();
        row(coupons, 0).findViewById(R.id.lv_layout_item).performClick();
        handBack(coupons);
        // Changes the template's given-out count on the server after the coupon was chosen, so the
        // app still holds a coupon the server now treats as gone.
        shop.find("voucher_templates", "voucher_t_id", "1").put("voucher_t_giveout", 100);

        confirm.findViewById(R.id.btnGoPay).performClick();
        AppDriver.idle(1500);
        assertEquals("优惠券已领完", ShadowToast.getTextOfLatestToast());
        // The refusal leaves no order and no claimed voucher.
        assertNull(shop.find("orders", "order_id", "3"));
        assertNull(shop.find("vouchers", "voucher_t_id", "1"));
    }

    /** Submits the order; the pay screen shows what the server charges. */
    private JSONObject submit(String amount) throws Exception {
        confirm.findViewById(R.id.btnGoPay).performClick();
        // Submitting starts the pay screen, and its price must equal the order_amount the server
        // stored.
        Activity pay = AppDriver.next(3000);
        assertEquals(amount, text(pay.getWindow().getDecorView(), R.id.tvPrice));
        JSONObject order = shop.find("orders", "order_id", "3");
        assertEquals(amount, order.getString("order_amount"));
        return order;
    }

    private void confirm(String cartIds) throws Exception {
        // The confirm page reads its cart ids and the ifcart flag from a bundle under
        // INTENT_BUNDLE.
        Bundle bdl = new Bundle();
        bdl.putString("ifcart", "1");
        bdl.putString("cart_id", cartIds);
        confirm = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LimitConfirmOrderActivity.class)
                .putExtra("INTENT_BUNDLE", bdl));
        AppDriver.idle(1500);
    }

    private View storeRow() {
        // The first child of llItem is the first store's row, which holds that store's coupon row.
        return ((ViewGroup) confirm.findViewById(R.id.llItem)).getChildAt(0);
    }

    /** Starts the screen the app just opened for a result. */
    private Activity open() throws Exception {
        // Takes the intent the confirm page just started off Robolectric's queue and starts that
        // screen for real.
        request = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity opened = AppDriver.start(request);
        AppDriver.idle(1500);
        return opened;
    }

    /** Hands the result the finished screen set back to the confirm page. */
    private void handBack(Activity finished) throws Exception {
        // Choosing a coupon must finish the coupon screen, and its result is then given to the
        // confirm page with the original request intent.
        assertTrue(finished.isFinishing());
        Shadows.shadowOf(confirm).receiveResult(request, Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
        // Lets the confirm page reprice after taking the chosen coupon.
        AppDriver.idle(1500);
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.lv_data);
    }

    private static int count(Activity activity) {
        ListView list = list(activity);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row the list shows at this position, drawn by the app's adapter. */
    private static View row(Activity activity, int position) {
        ListView list = list(activity);
        // The adapter builds a fresh row each call, and the position is moved past any header
        // rows.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
