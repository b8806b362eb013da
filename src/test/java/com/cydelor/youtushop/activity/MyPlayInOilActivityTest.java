/*
 * Opens the fuel page and checks that the pay way acts as a single choice. The member's own pay
 * way is selected at the start, and tapping Alipay selects it while clearing the other two.
 * Tapping the station row must start OilActivity, which is checked from the intent Robolectric
 * records and not by opening that screen.
 */
package com.cydelor.youtushop.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.fuel.OilActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** v2's fuel page: one pay way at a time, and the station is picked on the fuel stations' screen. */
@RunWith(RobolectricTestRunner.class)
public class MyPlayInOilActivityTest {

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void choosesOnePayWayAndPicksTheStationOnTheStationsScreen() throws Exception {
        Activity oil = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MyPlayInOilActivity.class));
        // Nothing has been tapped yet, so this is the page's default choice.
        assertTrue(oil.findViewById(R.id.tvChooseUtoo).isSelected());
        oil.findViewById(R.id.rlAlipay).performClick();
        assertTrue(oil.findViewById(R.id.tvChooseAlipay).isSelected());
        assertFalse(oil.findViewById(R.id.tvChooseUtoo).isSelected());
        assertFalse(oil.findViewById(R.id.tvChooseWx).isSelected());

        oil.findViewById(R.id.rlSiteAddress).performClick();
        // getNextStartedActivity takes the recorded intent off the queue. If nothing was started
        // it returns null, and the next line fails.
        Intent started = Shadows.shadowOf(oil).getNextStartedActivity();
        assertTrue(started.getComponent().getClassName().equals(OilActivity.class.getName()));
    }
}
