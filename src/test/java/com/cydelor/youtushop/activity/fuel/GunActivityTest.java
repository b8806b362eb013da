/*
 * Exercises the gun-selection page against the server, whose shop data the tests read and edit
 * directly. Each test opens the page for a station id, taps one cell of the gun grid and checks
 * what follows. That is either a popup of the gun's unpaid transactions, whose row starts the pay
 * page with station, gun, action and transaction ids, or a toast when the gun has nothing to pay
 * or does not exist. Far from the station, a dialog closes the page instead.
 */
package com.cydelor.youtushop.activity.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** At a station: choosing a gun, then one of its unpaid transactions to pay. */
@RunWith(RobolectricTestRunner.class)
public class GunActivityTest {

    /**
     * The server's shop data, kept so a test can change a record before the page loads it.
     */
    private Shop shop;

    @Before
    public void setUp() throws Exception {
        // The server comes first, then login and location, so the page can load the station and
        // judge the distance on opening.
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
        MyApplication.getInstance().getLocationClient().startLocation();
        AppDriver.idle(100);
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void aGunsTransactionOpensPay() throws Exception {
        Activity guns = open("1");
        assertEquals("示例加油站（世纪大道站）", text(guns.findViewById(R.id.stationTitle)));
        tapGun(guns, 0);
        ListView trans = (ListView) latestPopup().getContentView().findViewById(R.id.listView);
        assertEquals(2, trans.getAdapter().getCount());
        View first = trans.getAdapter().getView(0, null, trans);
        assertEquals("1号 92# 200.0元 T10001", text(first.findViewById(R.id.transGunNo)) + " "
                + text(first.findViewById(R.id.transOilNo)) + " " + text(first.findViewById(R.id.transAmount)) + " "
                + text(first.findViewById(R.id.transTime)));

        // Tapping a row starts PayActivity; its intent is read from the application's queue of
        // started activities.
        trans.performItemClick(first, 0, 0);
        Intent pay = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        Bundle extras = pay.getBundleExtra("INTENT_BUNDLE");
        assertEquals("1", extras.getString("gasStationNo"));
        assertEquals("1", extras.getString("oilGunNo"));
        // The action id pairs with the transaction id: A10001 goes with T10001.
        assertEquals("A10001", extras.getString("actionId"));
        assertEquals("T10001", extras.getString("transId"));
    }

    @Test
    public void aGunNumberTypedByHand() throws Exception {
        Activity guns = open("1");
        // Grid position 24 is not a gun but the entry for typing a number, so it opens an input
        // popup instead of the transaction list.
        tapGun(guns, 24);
        PopupWindow input = latestPopup();
        ((EditText) input.getContentView().findViewById(R.id.etInput)).setText("2");
        input.getContentView().findViewById(R.id.tvOk).performClick();
        // After OK the page fetches gun 2's transactions into a new popup, which latestPopup now
        // returns.
        AppDriver.idle(1500);
        ListView trans = (ListView) latestPopup().getContentView().findViewById(R.id.listView);
        assertEquals(1, trans.getAdapter().getCount());
        assertEquals("T10003", ((com.cydelor.youtushop.http.bean.FuelTransDataBean) trans.getAdapter().getItem(0))
                .getTransactionNumber());
    }

    @Test
    public void aPaidTransactionIsNotOfferedAgain() throws Exception {
        // Marking T10001 paid in the shop data before opening leaves T10002 as the only row for
        // gun 1.
        shop.find("fuel_trans", "transactionNumber", "T10001").put("paid", true);
        Activity guns = open("1");
        tapGun(guns, 0);
        ListView trans = (ListView) latestPopup().getContentView().findViewById(R.id.listView);
        assertEquals(1, trans.getAdapter().getCount());
        trans.performItemClick(trans.getAdapter().getView(0, null, trans), 0, 0);
        Bundle extras = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getBundleExtra("INTENT_BUNDLE");
        assertEquals("A10002", extras.getString("actionId"));
        assertEquals("T10002", extras.getString("transId"));
    }

    @Test
    public void aGunWithNothingToPayAsksForAnother() throws Exception {
        Activity guns = open("1");
        // Position 2 is gun 3, which has no unpaid transaction, so only a toast appears and no
        // activity is started.
        tapGun(guns, 2);
        assertEquals("请重新选择油枪号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aGunTheStationHasNotIsRefused() throws Exception {
        Activity guns = open("1");
        // Positions count from zero, so position 6 is gun 7, which the toast names as missing at
        // this station.
        tapGun(guns, 6);
        assertEquals("该油站没有 7 号油枪", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tooFarFromTheStationClosesTheScreen() throws Exception {
        // Station 2 lies too far from the started location, so the page shows its warning dialog
        // on opening; its OK finishes the page.
        Activity guns = open("2");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("距离加油站太远，请重试", text(dialog.findViewById(R.id.tvMessage)));
        dialog.findViewById(R.id.tvOk).performClick();
        assertTrue(guns.isFinishing());
    }

    /** GunActivity as the station list opens it. */
    private static Activity open(String stationId) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("stationId", stationId);
        Activity guns = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), GunActivity.class)
                .putExtra("INTENT_BUNDLE", bundle));
        // The long idle lets the page load the station and its guns before a test taps the grid.
        AppDriver.idle(1500);
        return guns;
    }

    private static void tapGun(Activity guns, int position) throws Exception {
        GridView grid = (GridView) guns.findViewById(R.id.gunGridView);
        // A fresh item view is built from the adapter and clicked at that position, then the idle
        // lets the request the click sends come back.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        AppDriver.idle(1500);
    }

    private static PopupWindow latestPopup() {
        // The newest popup in the application, so after a second popup opens this returns that one
        // rather than the first.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
