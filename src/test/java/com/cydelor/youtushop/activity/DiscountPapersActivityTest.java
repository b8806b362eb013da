/*
 * Robolectric tests of the member's voucher screen, opened fresh for member 1 in setUp. Tabs
 * switch the list between vouchers by state, and each tab's label carries its count. Tapping a
 * plain voucher shows nothing, while tapping an e-voucher opens a pop-up with its code as a number
 * and as an image. The helpers map data positions past the list's header views.
 */
package com.cydelor.youtushop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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

import shopserver.Shop;

/** The member's vouchers by state (member/Voucher/myVoucher), an e-voucher's code shown to the shop. */
@RunWith(RobolectricTestRunner.class)
public class DiscountPapersActivityTest {

    /**
     * The server's tables, read to check the listing leaves voucher rows unchanged.
     */
    private Shop shop;
    private Activity papers;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
        papers = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), DiscountPapersActivity.class));
        AppDriver.idle(1500);
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void theTabsListTheVouchersByState() throws Exception {
        tab(R.id.tvUseing);
        // Labels carry counts: two unused, none used, one expired.
        assertEquals("未使用(2)", text(papers.findViewById(R.id.tvUseing)));
        assertEquals("已使用(0)", text(papers.findViewById(R.id.tvUsed)));
        assertEquals("已过期(1)", text(papers.findViewById(R.id.tvUnuse)));
        assertEquals(2, count());
        assertEquals("¥20.00", text(row(0).findViewById(R.id.tvMoney)));
        // The first unused voucher is a plain 20.00 voucher; the second is an e-voucher.
        assertEquals("代金券", text(row(0).findViewById(R.id.tvState)));
        assertEquals("电子券", text(row(1).findViewById(R.id.tvState)));

        tab(R.id.tvUnuse);
        // The tapped tab is marked selected.
        assertTrue(papers.findViewById(R.id.tvUnuse).isSelected());
        assertEquals(1, count());
        assertEquals("¥5.00", text(row(0).findViewById(R.id.tvMoney)));
        // Voucher 2 shows under expired while its server state stays 1, so the listing does not
        // rewrite the state.
        assertEquals("1", shop.find("vouchers", "voucher_id", "2").getString("voucher_state"));
    }

    @Test
    public void anEVoucherShowsItsCodeAsAQrCode() throws Exception {
        tab(R.id.tvUseing);
        click(0);
        // A plain voucher opens no pop-up at all.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        click(1);
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals("核对电子券", text(pop.getContentView().findViewById(R.id.tvTitle)));
        // The code shown is the voucher id, and voucher 3 comes from template 7.
        assertEquals("3", text(pop.getContentView().findViewById(R.id.tvCode)));
        assertNotNull(((ImageView) pop.getContentView().findViewById(R.id.imgCode)).getDrawable());
        assertEquals("7", shop.find("vouchers", "voucher_id", "3").getString("voucher_t_id"));
    }

    private void tab(int id) throws Exception {
        papers.findViewById(id).performClick();
        // Lets the list reload for the chosen tab.
        AppDriver.idle(1500);
    }

    private ListView list() {
        return (ListView) papers.findViewById(R.id.listView);
    }

    private int count() {
        return list().getAdapter().getCount() - list().getHeaderViewsCount() - list().getFooterViewsCount();
    }

    private View row(int position) {
        return list().getAdapter().getView(position + list().getHeaderViewsCount(), null, list());
    }

    private void click(int position) {
        // The same header offset serves as both the position and the id of the click.
        int at = position + list().getHeaderViewsCount();
        list().performItemClick(row(position), at, at);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
