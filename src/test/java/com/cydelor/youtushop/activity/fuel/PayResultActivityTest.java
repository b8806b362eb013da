/*
 * Drives the pay-result screen under Robolectric against a local shop server, opening it through
 * open() the way the pay screen would, with a bundle of order fields. Each test logs in as a
 * member in setUp and builds the activity. The controller is kept in a field so tearDown can
 * pause, stop and destroy the page. The tests check the order fields, the comment dialog that
 * appears on opening, and the server's fuel_orders record after committing. The second test seeds
 * a rating first to check that a repeat comment is refused and the stored rating kept.
 */
package com.cydelor.youtushop.activity.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** The page after paying for fuel: the order as the server has it, and a comment on the station's service. */
@RunWith(RobolectricTestRunner.class)
public class PayResultActivityTest {

    /**
     * Live handle on the server's data: records fetched through it are read after the screen acts,
     * and written to before it opens.
     */
    private Shop shop;
    /**
     * Set only by open(), and tearDown calls through it, so every test must call open() before it
     * ends.
     */
    private ActivityController<PayResultActivity> controller;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        // closing the page stops its clock's thread
        controller.pause().stop().destroy();
        AppDriver.settle();
    }

    @Test
    public void thePaidOrderIsShownAndTheServiceCommented() throws Exception {
        PayResultActivity result = open("1");
        // The station name and amount match what open() puts in the bundle, and the gun number is
        // shown with a suffix after it.
        assertEquals("示例加油站（张杨路站）", text(result, R.id.oil_order_stationname));
        assertEquals("150.00", text(result, R.id.oil_order_payamount));
        assertEquals("150.00", text(result, R.id.oil_pay_amount));
        assertEquals("0.00", text(result, R.id.oil_discount_amount));
        assertEquals("1号", text(result, R.id.oilOrderGun));
        assertEquals("0#", text(result, R.id.oilOrderFuel));

        // The dialog shows without any click, so opening the page alone makes it the latest
        // dialog.
        Dialog comment = ShadowDialog.getLatestDialog();
        assertTrue(comment.isShowing());
        LinearLayout options = (LinearLayout) comment.findViewById(R.id.llComments);
        // Four preset tags are expected; the test ticks the first two and sets the rating to 4.
        assertEquals(4, options.getChildCount());
        assertEquals("服务热情", ((CheckBox) options.getChildAt(0)).getText().toString());
        ((CheckBox) options.getChildAt(0)).setChecked(true);
        ((CheckBox) options.getChildAt(1)).setChecked(true);
        ((RatingBar) comment.findViewById(R.id.ratingBar)).setRating(4);
        comment.findViewById(R.id.tvCommit).performClick();
        // The toast, the dialog closing and the button change are checked only after this wait.
        AppDriver.idle(1500);
        assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isShowing());
        // After a successful comment the button changes its text and is disabled, so the same page
        // cannot submit again.
        assertEquals("谢谢评价", text(result, R.id.commentServiceBtn));
        assertFalse(result.findViewById(R.id.commentServiceBtn).isEnabled());
        // The server record holds the rating 4 and the two ticked tag texts joined by a comma, in
        // list order.
        JSONObject order = shop.find("fuel_orders", "id", "1");
        assertEquals(4, order.getIntValue("comment_rating"));
        assertEquals("服务热情,加油快捷", order.getString("comment_content"));

        // The bottom button leads home, checked through the next intent Robolectric recorded.
        result.findViewById(R.id.oil_payresult_btn).performClick();
        Intent home = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void anOrderIsCommentedOnce() throws Exception {
        // Rating order 1 before the page opens makes it count as already commented.
        shop.find("fuel_orders", "id", "1").put("comment_rating", 5);
        open("1");
        Dialog comment = ShadowDialog.getLatestDialog();
        // Nothing is chosen; after the wait the refusal toast shows, the dialog stays open and the
        // stored rating keeps the seeded 5.
        comment.findViewById(R.id.tvCommit).performClick();
        AppDriver.idle(1500);
        assertEquals("您已评价过该订单", ShadowToast.getTextOfLatestToast());
        assertTrue(comment.isShowing());
        assertEquals(5, shop.find("fuel_orders", "id", "1").getIntValue("comment_rating"));
    }

    /** The page as the pay page opens it after paying the order. */
    private PayResultActivity open(String orderId) throws Exception {
        // The screen reads these values from a bundle stored under the INTENT_BUNDLE extra, not
        // from plain intent extras.
        Bundle bundle = new Bundle();
        bundle.putString("payState", "success");
        bundle.putString("orderId", orderId);
        bundle.putString("stationName", "示例加油站（张杨路站）");
        bundle.putString("payMoney", "150.00");
        bundle.putString("oilGunNum", "1");
        bundle.putString("oilNum", "0#");
        // setup() runs create, start and resume; the controller is kept in the field for tearDown.
        controller = Robolectric.buildActivity(PayResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class).putExtra("INTENT_BUNDLE", bundle)).setup();
        // Every caller reads the page and its dialog right after, so the wait comes before
        // returning.
        AppDriver.idle(2000);
        return controller.get();
    }

    private static String text(PayResultActivity activity, int id) {
        // Reads a TextView's text; a missing id or a view of another type fails the test with an
        // exception.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
