/*
 * Checks the station list that the gun screen's change button opens. setUp starts the server, logs
 * in and starts the app's location client before any screen opens. The test opens the gun screen
 * for station 2 with its coordinates and follows the change button to the station list. It checks
 * the two rows, the distance and the action each row offers. It then taps the fuel action on the
 * current station and expects a gun screen for station 2 again.
 */
package com.cydelor.youtushop.activity.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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

/** Changing the station from the gun page: the stations near the one left, and fuelling at another. */
@RunWith(RobolectricTestRunner.class)
public class StationActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.server();
        AppDriver.loginAs("13800000001");
        // Location is started here, before any screen opens, so the station screens find it
        // already running.
        MyApplication.getInstance().getLocationClient().startLocation();
        AppDriver.idle(100);
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void changeStationListsTheNearOnesAndOpensTheChosen() throws Exception {
        Bundle bundle = new Bundle();
        // The station id, name and coordinates travel in a bundle under INTENT_BUNDLE, as the gun
        // screen reads them.
        bundle.putString("stationId", "2");
        bundle.putString("stationName", "示例加油站（张杨路站）");
        bundle.putString("latitude", "31.2290");
        bundle.putString("longitude", "121.5260");
        Activity guns = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), GunActivity.class)
                .putExtra("INTENT_BUNDLE", bundle));
        AppDriver.idle(1500);
        guns.findViewById(R.id.oil_gun_change).performClick();
        Activity stations = AppDriver.next(500);
        assertTrue(stations instanceof StationActivity);
        AppDriver.idle(1500);

        LinearLayout list = (LinearLayout) stations.findViewById(R.id.stationList);
        // Two stations are listed: first the one the gun screen came from, then the other.
        assertEquals(2, list.getChildCount());
        assertEquals("示例加油站（张杨路站）", text(list.getChildAt(0), R.id.stationTitle));
        View other = list.getChildAt(1);
        assertEquals("示例加油站（世纪大道站）", text(other, R.id.stationTitle));
        // The distance is shown with two decimals and a km unit.
        assertEquals("1.93 km", text(other, R.id.stationDistance));
        // The other station offers navigation, while the current one offers fuelling.
        assertEquals(View.VISIBLE, other.findViewById(R.id.llGoNavi).getVisibility());
        View here = list.getChildAt(0);
        assertEquals(View.VISIBLE, here.findViewById(R.id.llGoOil).getVisibility());

        // Tapping fuel on the first row opens the gun screen again, with the same station id in
        // its bundle.
        here.findViewById(R.id.llGoOil).performClick();
        Activity next = AppDriver.next(500);
        assertTrue(next instanceof GunActivity);
        assertEquals("2", next.getIntent().getBundleExtra("INTENT_BUNDLE").getString("stationId"));
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
