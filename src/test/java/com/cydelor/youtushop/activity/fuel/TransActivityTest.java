/*
 * Checks the screen that lists the fuel transactions handed to it and pays the chosen one. setUp
 * builds two FuelTransDataBean transactions on gun 1 and puts them, with the station, gun and
 * action ids, in a bundle under INTENT_BUNDLE, then starts the screen. Both tests therefore begin
 * on the same unpicked list. One picks the second row and submits, expecting a PayActivity intent
 * that carries the ids on together with the chosen transaction number. The other submits with
 * nothing picked and expects a toast and no started activity.
 */
package com.cydelor.youtushop.activity.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.bean.FuelTransDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Choosing one of the transactions the screen is handed, then paying it. */
@RunWith(RobolectricTestRunner.class)
public class TransActivityTest {

    /**
     * Started anew in every setUp, so each test sees a list with nothing picked.
     */
    private Activity trans;

    @Before
    public void setUp() throws Exception {
        AppDriver.server();
        AppDriver.loginAs("13800000001");
        ArrayList<FuelTransDataBean> list = new ArrayList<>();
        list.add(transaction("T10001", "92#", 200.0));
        list.add(transaction("T10002", "92#", 100.0));
        Bundle bundle = new Bundle();
        bundle.putString("gasStationNo", "1");
        bundle.putString("gasStationName", "示例加油站（世纪大道站）");
        bundle.putString("oilGunNo", "1");
        bundle.putString("actionId", "A10001");
        // An ArrayList is Serializable, which putSerializable needs to put the list in the bundle.
        bundle.putSerializable("transList", list);
        trans = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), TransActivity.class)
                .putExtra("INTENT_BUNDLE", bundle));
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void theChosenTransactionIsPaid() throws Exception {
        // The gun number is shown with a suffix in the header.
        assertEquals("1#号枪", ((TextView) trans.findViewById(R.id.oil_gun_no)).getText().toString());
        LinearLayout list = (LinearLayout) trans.findViewById(R.id.transList);
        // AppDriver.texts gathers the row's texts, each followed by a newline; the second row
        // holds T10002, with its amount printed as the double 100.0.
        assertEquals("1 号\n92#\n100.0 元\n交易号: T10002\n", AppDriver.texts(list.getChildAt(1)));
        // The row is picked before submitting; without a pick the submit is refused, as the other
        // test shows.
        list.getChildAt(1).performClick();
        trans.findViewById(R.id.oil_submit_btn).performClick();

        // Robolectric records started intents rather than running them, so the pay screen is
        // checked through its intent.
        Intent pay = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        Bundle extras = pay.getBundleExtra("INTENT_BUNDLE");
        assertEquals("1", extras.getString("gasStationNo"));
        assertEquals("1", extras.getString("oilGunNo"));
        assertEquals("A10001", extras.getString("actionId"));
        // transId comes from the picked second row, not from the first row in the list.
        assertEquals("T10002", extras.getString("transId"));
    }

    @Test
    public void submitWithoutAChoiceIsRefused() throws Exception {
        trans.findViewById(R.id.oil_submit_btn).performClick();
        assertEquals("请选择加油订单", ShadowToast.getTextOfLatestToast());
        // The refusal starts nothing, so no started intent was recorded.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static FuelTransDataBean transaction(String number, String grade, double amount) {
        // Only the four fields the screen shows are set; the rest keep the bean's defaults.
        FuelTransDataBean t = new FuelTransDataBean();
        t.setTransactionNumber(number);
        t.setGradeName(grade);
        t.setAmount(amount);
        return t;
    }
}
