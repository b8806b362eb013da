/*
 * Opens PayOrderActivity with a pay serial and amount the way the confirm page hands them over,
 * then pays by each method and checks the Shop tables, where order_state 10 marks an order left
 * unpaid and 20 one paid from the balance. Balance payment goes through a pop-up keypad whose keys
 * are found by tag, one click per password character, and the pop-up closes after the last one.
 * Each test logs in inside pay() because the member differs: member 1 pays order 1, while member
 * 2's order 2 meets too small a balance.
 */
package com.cydelor.youtushop.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.bean.PayInfoDataBean;
import com.cydelor.youtushop.widget.PopupWindowViewPaySuccess;
import com.cydelor.youtushop.wxpay.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import shopserver.Shop;

/** Paying an order: Alipay and WeChat (billing stand-ins, unpaid), or the balance with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderActivityTest {

    /**
     * The server's data, read after each payment to see what changed.
     */
    private Shop shop;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaid() throws Exception {
        // Member 1's order with pay serial 800000000001 and amount 97.90; pay() checks the screen
        // shows that amount.
        Activity pay = pay("13800000001", "800000000001", "97.90");
        // Paying with the method selected on opening ends in the failure toast.
        pay.findViewById(R.id.btnGoPay).performClick();
        AppDriver.idle(2000);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers a package named com.tencent.mm with the shadow package manager before the
        // WeChat option is chosen.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        pay.findViewById(R.id.rlWxPay).performClick();
        AppDriver.idle(100);
        pay.findViewById(R.id.btnGoPay).performClick();
        AppDriver.idle(1500);
        // The WeChat attempt is checked only through the app id it uses and, below, the order it
        // leaves unpaid.
        assertEquals("wx00000000000000a1", Constants.APP_ID);

        assertEquals("10", shop.find("orders", "order_id", "1").getString("order_state"));
        // Neither attempt opens another screen within 500 ms.
        assertNull(AppDriver.next(500));
    }

    @Test
    public void payFromTheBalanceThenClaimAnOffer() throws Exception {
        Activity pay = pay("13800000001", "800000000001", "97.90");
        // Pays from the balance with member 1's pay password.
        payWithPassword(pay, "123456");
        Activity done = AppDriver.next(3000);
        assertTrue(done instanceof PaySuccessActivity);
        assertEquals("20", shop.find("orders", "order_id", "1").getString("order_state"));
        // The balance drops by the order amount: 500.00 − 97.90 = 402.10, the 500.00 being what a
        // refused payment leaves.
        assertEquals("402.10", shop.find("members", "member_id", "1").getString("available_predeposit"));

        AppDriver.idle(1500);
        // After the success screen opens, the latest pop-up must be a PopupWindowViewPaySuccess
        // that is showing.
        PopupWindow activity = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(activity instanceof PopupWindowViewPaySuccess && activity.isShowing());
        assertEquals("实付款：¥97.90", text(done.findViewById(R.id.pay_success_layout), R.id.tv_money));
        ListView offers = (ListView) done.findViewById(R.id.lv_data);
        assertEquals(View.VISIBLE, offers.getVisibility());
        // Only the offers are counted, header and footer views excluded: two offers.
        assertEquals(2, offers.getAdapter().getCount() - offers.getHeaderViewsCount() - offers.getFooterViewsCount());
        // The second offer, at header count + 1, is used up, so its button reads 已领完 and is
        // disabled.
        View soldOut = offers.getAdapter().getView(offers.getHeaderViewsCount() + 1, null, offers);
        assertEquals("已领完", text(soldOut, R.id.tv_get));
        assertFalse(soldOut.findViewById(R.id.tv_get).isEnabled());

        // The first offer can still be claimed; clicking it creates a member_bonuses row for
        // member 1 and relabels the button.
        View offer = offers.getAdapter().getView(offers.getHeaderViewsCount(), null, offers);
        assertEquals("5元购物红包", text(offer, R.id.tv_name));
        offer.findViewById(R.id.tv_get).performClick();
        AppDriver.idle(1500);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The button's view is updated in place, so the view taken before the click can be read
        // again.
        assertEquals("已领取", text(offer, R.id.tv_get));
        assertEquals("1", shop.find("member_bonuses", "type_id", "1").getString("member_id"));
    }

    @Test
    public void aWrongPayPasswordShowsTheServersMessage() throws Exception {
        Activity pay = pay("13800000001", "800000000001", "97.90");
        // 111111 is not member 1's pay password, so the server's error message is shown.
        payWithPassword(pay, "111111");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.next(500));
        assertEquals("10", shop.find("orders", "order_id", "1").getString("order_state"));
        // The refused attempt leaves both the order and the balance unchanged.
        assertEquals("500.00", shop.find("members", "member_id", "1").getString("available_predeposit"));
    }

    @Test
    public void aBalanceBelowTheOrderIsRefused() throws Exception {
        // Member 2 pays order 2, 53.80, and the server refuses it for an insufficient balance.
        Activity pay = pay("13800000002", "800000000002", "53.80");
        payWithPassword(pay, "654321");
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("10", shop.find("orders", "order_id", "2").getString("order_state"));
    }

    /** The pay screen as the confirm page opens it for a created order. */
    private static Activity pay(String phone, String paySn, String amount) throws Exception {
        // Logs in first so the payment runs in that member's session.
        AppDriver.loginAs(phone);
        PayInfoDataBean info = new PayInfoDataBean();
        info.setPay_sn(paySn);
        info.setPay_amount(new BigDecimal(amount));
        Bundle bdl = new Bundle();
        bdl.putSerializable(PayInfoDataBean.KEY, info);
        // The amount goes in twice: inside the bean and as INTENT_MONEY.
        bdl.putSerializable("INTENT_MONEY", new BigDecimal(amount));
        Activity pay = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class)
                .putExtra("INTENT_BUNDLE", bdl));
        // The shown amount must match the string exactly, trailing zero included; a BigDecimal
        // built from "97.90" keeps scale 2.
        assertEquals(amount, text(pay.findViewById(R.id.layout), R.id.tvPrice));
        return pay;
    }

    /** Chooses the balance, pays, and types the password on the pop-up's keyboard. */
    private static void payWithPassword(Activity pay, String password) throws Exception {
        // Selects the balance method, and the short idle lets the selection take effect before
        // paying.
        pay.findViewById(R.id.rlUtoo).performClick();
        AppDriver.idle(100);
        pay.findViewById(R.id.btnGoPay).performClick();
        // Clicking pay opens the password pop-up, fetched as the latest pop-up window.
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        for (char key : password.toCharArray()) {
            // Each key view carries its character as a String tag; a character with no key makes
            // findViewWithTag return null and the click throw.
            pop.getContentView().findViewWithTag(String.valueOf(key)).performClick();
        }
        // The pop-up closes by itself once the full password is typed.
        assertFalse(pop.isShowing());
        // Gives the payment request time to answer before the caller checks the outcome.
        AppDriver.idle(1500);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
