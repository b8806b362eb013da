/*
 * Robolectric tests for the balance and online pay-in screens, run against the local shop server
 * that AppDriver resets before each test. One test traces a 100 pay-in through the Alipay and
 * WeChat buttons, checking the trade rows the server records and that the member's balance stays
 * 500.00; the other checks that empty and too-small amounts are refused with a toast and create no
 * trade.
 */
package com.cydelor.youtushop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.wxpay.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** The balance, and paying it in online: Alipay and WeChat are billing stand-ins that never pay. */
@RunWith(RobolectricTestRunner.class)
public class AccountBalanceActivityTest {

    private Shop shop;

    @Before
    public void setUp() throws Exception {
        // server() resets the data, so each test starts from the same seeded rows; loginAs uses
        // that server, so it must run after this line.
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        // Runs the looper three more seconds so pending requests finish before the next test
        // resets the server.
        AppDriver.settle();
    }

    @Test
    public void payInCreatesARechargeThatStaysUnpaid() throws Exception {
        Activity balance = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AccountBalanceActivity.class));
        AppDriver.idle(1500);
        assertEquals("500.00", text(balance, R.id.tvMoney));

        balance.findViewById(R.id.rlOnlinePayIn).performClick();
        Activity payIn = AppDriver.next(1000);
        assertTrue(payIn instanceof OnlinePayInActivity);
        AppDriver.idle(1500);
        assertEquals("500.00", text(payIn, R.id.tvMoney));
        ((EditText) payIn.findViewById(R.id.etMoney)).setText("100");
        payIn.findViewById(R.id.btnAlipay).performClick();
        AppDriver.idle(2500);
        // The Alipay attempt ends with a 支付失败 toast, yet the trade row has already been created on
        // the server.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        JSONObject alipay = shop.find("trades", "records_id", "4");
        assertEquals("1", alipay.getString("member_id"));
        assertEquals("100.00", alipay.getString("money"));
        assertEquals("1", alipay.getString("state"));
        assertEquals("3", alipay.getString("payment_type"));

        payIn.findViewById(R.id.btnWechat).performClick();
        AppDriver.idle(2000);
        // The WeChat path copies the appid from the server's pay parameters into the static
        // Constants.APP_ID.
        assertEquals("wx00000000000000a1", Constants.APP_ID);
        assertEquals("2", shop.find("trades", "records_id", "5").getString("payment_type"));
        assertEquals("1", shop.find("trades", "records_id", "5").getString("state"));
        // Neither attempt changes the member's available deposit.
        assertEquals("500.00", shop.find("members", "member_id", "1").getString("available_predeposit"));
    }

    @Test
    public void anEmptyOrTooSmallAmountIsRefusedBeforeAnyRequest() throws Exception {
        Activity payIn = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), OnlinePayInActivity.class));
        AppDriver.idle(1500);
        payIn.findViewById(R.id.btnAlipay).performClick();
        // With the field empty, the click is refused before the server is contacted.
        assertEquals(payIn.getString(R.string.please_input_money), ShadowToast.getTextOfLatestToast());
        ((EditText) payIn.findViewById(R.id.etMoney)).setText("0.001");
        payIn.findViewById(R.id.btnWechat).performClick();
        AppDriver.idle(1000);
        // An amount of 0.001 is refused with the too-small message, not the empty one.
        assertEquals(payIn.getString(R.string.please_input_success_money), ShadowToast.getTextOfLatestToast());
        // No trade with records_id 4 exists, the id the first pay-in in the other test received,
        // so neither click reached the server.
        assertNull(shop.find("trades", "records_id", "4"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
