/*
 * Robolectric tests of the daily welfare list against the shop server's tables. setUp logs in
 * member 1 and opens the screen, so every test starts from the first list load. The first data row
 * is the red stone, which clickRedStone() receives; the other rows are e-vouchers that show
 * whether the member already holds them. The helpers offset positions by the list's header views
 * and leave footers out of the count.
 */
package com.cydelor.youtushop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** Daily welfare: the header image, the shops' e-vouchers being given out (member/Voucher/index), the red stone. */
@RunWith(RobolectricTestRunner.class)
public class DayDayWelfareActivityTest {

    /**
     * The server's tables, read back to check what receiving a voucher stored.
     */
    private Shop shop;
    /**
     * The welfare screen opened fresh in setUp for each test.
     */
    private Activity welfare;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
        welfare = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), DayDayWelfareActivity.class));
        AppDriver.idle(1500);
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void theListShowsTheEVouchersAndWhichTheMemberHas() throws Exception {
        // Four data rows, the red stone first, then the e-vouchers.
        assertEquals(4, count());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.llRedStone).getVisibility());
        assertEquals("¥10.00", text(row(1), R.id.tvMoney));
        assertEquals("已领取", text(row(1), R.id.tvReceive));
        assertEquals("¥5.00", text(row(2), R.id.tvMoney));
        assertEquals("领取", text(row(2), R.id.tvReceive));
        // Checks the member's voucher 3 comes from template 7.
        assertEquals("3", shop.find("vouchers", "voucher_t_id", "7").getString("voucher_id"));
        // Uses raw adapter position 1, not row(1), and only requires the header image to have a
        // drawable.
        assertNotNull(((ImageView) list().getAdapter().getView(1, null, list()).findViewById(R.id.imgHeader)).getDrawable());
    }

    @Test
    public void receiveTheRedStoneAndFindItAmongTheVouchers() throws Exception {
        clickRedStone();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        JSONObject stone = shop.find("vouchers", "voucher_t_id", "6");
        // The received voucher belongs to member 1, the member logged in by setUp.
        assertEquals("1", stone.getString("voucher_owner_id"));
        assertEquals("1", stone.getString("voucher_state"));

        // A fresh voucher screen, started without a result request, shows the received stone.
        Activity papers = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), DiscountPapersActivity.class));
        AppDriver.idle(1500);
        ListView list = (ListView) papers.findViewById(R.id.listView);
        // Exactly one data row once header and footer views are left out.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("¥2.00", text(row, R.id.tvMoney));
        assertEquals("红石", text(row, R.id.tvState));
    }

    @Test
    public void theRedStoneIsReceivedOnce() throws Exception {
        clickRedStone();
        clickRedStone();
        // The second click is refused with a toast.
        assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());
        // The template's give-out count rises only once for two clicks.
        assertEquals(1, shop.find("voucher_templates", "voucher_t_id", "6").getIntValue("voucher_t_giveout"));
    }

    private void clickRedStone() throws Exception {
        // The red stone is the first data row, at the position just past the header views.
        int at = list().getHeaderViewsCount();
        list().performItemClick(list().getAdapter().getView(at, null, list()), at, at);
        AppDriver.idle(1500);
    }

    private ListView list() {
        return (ListView) welfare.findViewById(R.id.listView);
    }

    /**
     * Header and footer views are left out of the count.
     */
    private int count() {
        return list().getAdapter().getCount() - list().getHeaderViewsCount() - list().getFooterViewsCount();
    }

    /**
     * Shifts a data position past the header views.
     */
    private View row(int position) {
        return list().getAdapter().getView(position + list().getHeaderViewsCount(), null, list());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
