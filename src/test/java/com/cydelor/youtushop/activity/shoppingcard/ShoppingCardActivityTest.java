/*
 * Drives the confirm-order screen against the stub server for a logged-in member and opens the
 * shopping-card picker from it. It then picks one card and hands the picker's result back, so the
 * confirm screen's price can be checked before and after the card. setUp gives each test a fresh
 * server and login, and tearDown lets pending work settle.
 */
package com.cydelor.youtushop.activity.shoppingcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

/** Choosing shopping cards for an order from the confirm page. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCardActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.server();
        AppDriver.loginAs("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void chooseACardAndTheOrderTotalDrops() throws Exception {
        Bundle bdl = new Bundle();
        bdl.putString("ifcart", "1");
        // Comma-separated id|quantity pairs, the same form the pay link in MyWebViewClientTest
        // yields ("101|2"). Here they are cart rows 1 and 2, whose lines of 91.60 and 89.90 make
        // the 181.50 asserted below.
        bdl.putString("cart_id", "1|2,2|1");
        Activity confirm = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LimitConfirmOrderActivity.class)
                .putExtra("INTENT_BUNDLE", bdl));
        AppDriver.idle(1500);
        assertEquals("￥181.50", ((TextView) confirm.findViewById(R.id.tvPrice)).getText().toString());

        confirm.findViewById(R.id.ll_shopping_card).performClick();
        Intent request = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity cards = AppDriver.start(request);
        ListView list = (ListView) cards.findViewById(R.id.lv_data);
        // Only data rows are counted: headers and footers added to a ListView are included in its
        // adapter's count.
        assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Position 1 past the headers is the second card; a null convertView makes the adapter
        // build a new row.
        View card = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("全类品2", ((TextView) card.findViewById(R.id.tv_shopping_card_name)).getText().toString());
        card.findViewById(R.id.ll_shopping_card).performClick();
        cards.findViewById(R.id.btn_confirm).performClick();
        AppDriver.idle(100);
        assertTrue(cards.isFinishing());

        // Robolectric does not deliver the picker's result by itself, so its result code and
        // intent are replayed into the confirm screen. The chosen card then takes 20.00 off, from
        // 181.50 to 161.50.
        Shadows.shadowOf(confirm).receiveResult(request, Shadows.shadowOf(cards).getResultCode(),
                Shadows.shadowOf(cards).getResultIntent());
        assertEquals("￥161.50", ((TextView) confirm.findViewById(R.id.tvPrice)).getText().toString());
    }
}
