/*
 * Walks the cart-to-payment flow of LimitConfirmOrderActivity against the in-process Shop data,
 * which the tests both read and change. Each test opens the confirm page with a cart_id string as
 * the cart's settle button would, then clicks through the UI; a screen the page opens for a result
 * is started by hand with open() and answered with handBack(). Outcomes are checked twice: on
 * screen through the next activity or the latest toast, and in the shop's tables, where a newly
 * created order gets order_id 3.
 */
package com.cydelor.youtushop.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.address.AddressManagerActivity;
import com.cydelor.youtushop.activity.pay.PayOrderActivity;
import com.cydelor.youtushop.http.HttpUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import shopserver.Shop;

/** Confirming an order from the cart: buy_step1 shows it, buy_step2 and pay create it and hand it to payment. */
@RunWith(RobolectricTestRunner.class)
public class LimitConfirmOrderActivityTest {

    /**
     * The server's data for this test; a put on a row returned by find changes what the server
     * sees on its next request, which the address test relies on.
     */
    private Shop shop;
    /**
     * The intent taken in the last open(), kept so handBack can answer exactly that request; open
     * must run before handBack.
     */
    private Intent request;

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
    public void chooseAnAddressThenSubmitAndPayTheServersTotal() throws Exception {
        // Adds a second address for the member; the confirm page still shows the first one, 张三,
        // until another is picked.
        addAddress("王五", "13900000009", "21", "211", "文一路8号");
        Activity confirm = confirm("1|2,2|1");
        assertEquals("张三", text(confirm, R.id.tvUserName));
        assertEquals("东北大米 5kg", text(confirm, R.id.tvTitle));
        // The page shows the server's total, 181.50; the pay screen and the stored order must
        // later carry the same figure.
        assertEquals("￥181.50", text(confirm, R.id.tvPrice));

        // Opens the address manager for a result; open() then starts the queued intent by hand.
        confirm.findViewById(R.id.llAddress).performClick();
        Activity addresses = open();
        assertTrue(addresses instanceof AddressManagerActivity);
        ListView list = (ListView) addresses.findViewById(R.id.lv_data);
        // Positions are offset by the list's header count; +1 picks the second address, the one
        // just added.
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).performClick();
        // Clicking the address finishes the manager, and its result is delivered back to the
        // confirm page.
        handBack(confirm, addresses);
        assertEquals("王五", text(confirm, R.id.tvUserName));

        ((EditText) confirm.findViewById(R.id.et_leave_word)).setText("请周末送货");
        // Submitting makes the order-creating requests, so the pay screen is given up to 3000 ms
        // to appear.
        confirm.findViewById(R.id.btnGoPay).performClick();
        Activity pay = AppDriver.next(3000);
        assertTrue(pay instanceof PayOrderActivity);
        assertEquals("181.50", text(pay, R.id.tvPrice));
        // The created order holds a copy of the chosen address, and the note typed above is stored
        // as pay_message.
        JSONObject order = shop.find("orders", "order_id", "3");
        assertEquals("181.50", order.getString("order_amount"));
        assertEquals("王五", order.getJSONObject("address").getString("true_name"));
        assertEquals("请周末送货", order.getString("pay_message"));
        // The cart row the order was made from is removed once the order exists.
        assertNull(shop.find("carts", "cart_id", "1"));
    }

    @Test
    public void crossBorderGoodsNeedTheReceiversIdCard() throws Exception {
        // Cart 3's goods make the page show the ID card section.
        Activity confirm = confirm("3|1");
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_id_card).getVisibility());
        confirm.findViewById(R.id.btnGoPay).performClick();
        AppDriver.idle(500);
        // The submit is refused with a toast and no order 3 is created.
        assertEquals("请填写并保存身份证号", ShadowToast.getTextOfLatestToast());
        assertNull(shop.find("orders", "order_id", "3"));

        ((EditText) confirm.findViewById(R.id.tv_id_card)).setText("11010519491231002X");
        // Saving writes the number to the selected address on the server; the page then shows it
        // masked, keeping the first four and last four of its 18 characters with 10 stars between.
        confirm.findViewById(R.id.btn_save).performClick();
        AppDriver.idle(1500);
        assertEquals("1101**********002X", text(confirm, R.id.tv_id_card));
        assertEquals("11010519491231002X", shop.find("addresses", "address_id", "1").getString("card_id"));
        confirm.findViewById(R.id.btnGoPay).performClick();
        Activity pay = AppDriver.next(3000);
        // 278.00 is the server's total for cart 3.
        assertEquals("278.00", text(pay, R.id.tvPrice));
    }

    @Test
    public void anAddressGoneSinceConfirmingShowsTheServersMessage() throws Exception {
        Activity confirm = confirm("1|2");
        // Moves the page's address to another member after the page has loaded, so only the
        // server's check at submit time can catch it.
        shop.find("addresses", "address_id", "1").put("member_id", "2");
        confirm.findViewById(R.id.btnGoPay).performClick();
        AppDriver.idle(1500);
        assertEquals("收货地址错误", ShadowToast.getTextOfLatestToast());
        // The refusal leaves no order behind.
        assertNull(shop.find("orders", "order_id", "3"));
    }

    /** Setup: the member adds an address, with the request the app's address screen sends. */
    private static void addAddress(String name, String phone, String cityId, String areaId, String address) throws Exception {
        // These keys are the form fields the address screen posts.
        Map<String, String> map = new HashMap<>();
        map.put("true_name", name);
        map.put("mob_phone", phone);
        map.put("city_id", cityId);
        map.put("area_id", areaId);
        map.put("address", address);
        // The handler ignores the outcome; only the server's side effect matters, and the idle
        // below waits for it.
        HttpUtils.updateAddress(false, map, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
        AppDriver.idle(1000);
    }

    /** The confirm page as the cart's settle button opens it. */
    private static Activity confirm(String cartIds) throws Exception {
        Bundle bdl = new Bundle();
        bdl.putString("ifcart", "1");
        bdl.putString("cart_id", cartIds);
        // The bundle travels under INTENT_BUNDLE, and the 1500 ms idle lets buy_step1 fill the
        // page before the caller reads it.
        Activity confirm = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LimitConfirmOrderActivity.class)
                .putExtra("INTENT_BUNDLE", bdl));
        AppDriver.idle(1500);
        return confirm;
    }

    /** Starts the screen the app just opened for a result. */
    private Activity open() throws Exception {
        // Pops the intent the page just started; the field keeps it for handBack's receiveResult.
        request = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity opened = AppDriver.start(request);
        AppDriver.idle(1500);
        return opened;
    }

    /** Hands the result the finished screen set back to the screen that opened it. */
    private void handBack(Activity to, Activity finished) throws Exception {
        // Only a screen that has finished has a final result to hand back.
        assertTrue(finished.isFinishing());
        // receiveResult calls the opener's onActivityResult with the original request and the
        // finished screen's result code and data.
        Shadows.shadowOf(to).receiveResult(request, Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
        AppDriver.idle(1500);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
