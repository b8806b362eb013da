/*
 * Logs in as the member with phone 13800000001 against the test shop server. The first test goes
 * from the nearby shops list to a shop's page and takes its e-voucher, checking both the screens
 * and the server's tables. The second test opens shop pages directly by id to check the two
 * refusals. The helpers render a list row through the app's adapter and read a TextView's text.
 */
package com.cydelor.youtushop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** Nearby shops (member/Nearby/index), a shop's page (details) and taking its e-voucher (receive). */
@RunWith(RobolectricTestRunner.class)
public class NearDiscountActivityTest {

    /**
     * The server's data, read after each tap to see what the requests changed.
     */
    private Shop shop;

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
    public void theShopsNearestFirstThenTakeAShopsEVoucher() throws Exception {
        Activity near = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), NearDiscountActivity.class));
        AppDriver.idle(1500);
        ListView list = (ListView) near.findViewById(R.id.listView);
        // Header and footer rows are subtracted, so the 3 counts the shops alone.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("优途加油站(世纪大道站)", text(row(list, 0), R.id.tvName));
        assertEquals("鲜丰水果(张杨路店)", text(row(list, 1), R.id.tvName));
        assertEquals("小杨生煎(陆家嘴店)", text(row(list, 2), R.id.tvName));
        // The second shop has 12 taken, the same number its page shows below before the tap.
        assertEquals("12", text(row(list, 1), R.id.tvSold));

        // performItemClick takes the adapter position, which counts the header rows, so the second
        // shop sits at headers + 1. The same number is passed as the row id.
        int at = list.getHeaderViewsCount() + 1;
        list.performItemClick(row(list, 1), at, at);
        Activity detail = AppDriver.next(1000);
        AppDriver.idle(1500);
        assertEquals("鲜丰水果(张杨路店)", text(detail.getWindow().getDecorView(), R.id.tvShopName));
        assertEquals("12人已领", text(detail.getWindow().getDecorView(), R.id.tvPerson));

        detail.findViewById(R.id.btnGet).performClick();
        AppDriver.idle(1500);
        // The success message for taking a voucher is read from a pop-up window, not from a toast.
        PopupWindow done = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(done.isShowing());
        // After the tap, the voucher from template 8 belongs to member 1, and the template's
        // given-out count goes from 12 to 13.
        assertEquals("1", shop.find("vouchers", "voucher_t_id", "8").getString("voucher_owner_id"));
        assertEquals(13, shop.find("voucher_templates", "voucher_t_id", "8").getIntValue("voucher_t_giveout"));
    }

    @Test
    public void aShopsEVoucherIsRefusedWhenTakenOrGone() throws Exception {
        // For shop "1" the member already holds a voucher, so the server refuses.
        Activity detail = detail("1");
        detail.findViewById(R.id.btnGet).performClick();
        AppDriver.idle(1500);
        assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());

        detail = detail("2");
        detail.findViewById(R.id.btnGet).performClick();
        AppDriver.idle(1500);
        assertEquals("优惠券已领完", ShadowToast.getTextOfLatestToast());
        // Template 9's given-out count is still 50 after the refusal, so nothing was handed out.
        assertEquals(50, shop.find("voucher_templates", "voucher_t_id", "9").getIntValue("voucher_t_giveout"));
    }

    private static Activity detail(String id) throws Exception {
        Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), NearShopDetailActivity.class)
                .putExtra("id", id));
        AppDriver.idle(1500);
        return detail;
    }

    private static View row(ListView list, int position) {
        // With a null convertView the adapter builds a fresh row on each call. The position is
        // moved past any header rows.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
