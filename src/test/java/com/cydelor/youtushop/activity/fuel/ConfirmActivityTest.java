/*
 * Drives the station page through Robolectric against the server AppDriver starts, with a member
 * logged in and the location client running. Each test builds the page's intent bundle the way the
 * map's info window does and waits out the page's own distance check. It then reads which action
 * the page offers: the pay button near the station, or the route row when far away.
 */
package com.cydelor.youtushop.activity.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

import java.util.ArrayList;
import java.util.Arrays;

/** A station's page, opened from its marker on the map: fuel there when near, else the way there. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server must be up before logging in, and location is started before any page opens,
        // so the page has a position to measure the station's distance from.
        AppDriver.server();
        AppDriver.loginAs("13800000001");
        MyApplication.getInstance().getLocationClient().startLocation();
        AppDriver.idle(100);
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void nearTheStationGoOilOpensItsGuns() throws Exception {
        Activity confirm = open("1", "示例加油站（世纪大道站）", "31.2230", "121.5450");
        assertEquals("上海市浦东新区世纪大道 100 号", ((TextView) confirm.findViewById(R.id.tvOilAddress)).getText().toString());
        assertTrue(AppDriver.texts(confirm.findViewById(R.id.tagLayout)).contains("24小时\n便利店"));
        // Near the station the route row stays hidden; the far-station test checks the opposite
        // pairing.
        assertEquals(View.GONE, confirm.findViewById(R.id.llStation).getVisibility());

        confirm.findViewById(R.id.tvGoPay).performClick();
        // The pay button opens the gun page; the longer idle lets it load and show the station's
        // title.
        Activity guns = AppDriver.next(500);
        assertTrue(guns instanceof GunActivity);
        AppDriver.idle(1500);
        assertEquals("示例加油站（世纪大道站）", ((TextView) guns.findViewById(R.id.stationTitle)).getText().toString());
    }

    @Test
    public void farFromTheStationOffersTheWayThere() throws Exception {
        Activity confirm = open("2", "示例加油站（张杨路站）", "31.2290", "121.5260");
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.llStation).getVisibility());
        assertEquals(View.GONE, confirm.findViewById(R.id.tvGoPay).getVisibility());
    }

    /** The page with the extras the map's info window passes. */
    private static Activity open(String id, String name, String lat, String lng) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("stationId", id);
        bundle.putString("stationName", name);
        bundle.putString("latitude", lat);
        bundle.putString("longitude", lng);
        // Both stations get the same address, so the near test can check it whatever the id.
        bundle.putString("stationAddress", "上海市浦东新区世纪大道 100 号");
        // The tags go in as a serializable list, and the page shows them in this order, which the
        // near test expects as consecutive texts.
        bundle.putSerializable("station", new ArrayList<Object>(Arrays.asList("24小时", "便利店")));
        Activity confirm = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ConfirmActivity.class)
                .putExtra("INTENT_BUNDLE", bundle));
        // the page checks the distance each second, on a timer of its own
        Thread.sleep(1200);
        AppDriver.idle(500);
        return confirm;
    }
}
