/*
 * A Robolectric test of the order list's tab strip, with no login and no server checks. The screen
 * is started with a position extra, and the test checks that this tab starts selected and that
 * tapping another moves the selection. The helpers reach each tab's text view through the
 * llScrollView strip.
 */
package com.cydelor.youtushop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My orders: the tabs by order state. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Test
    public void opensOnTheAskedTabAndSelectsTheTappedOne() throws Exception {
        // The "position" extra picks the tab that starts selected, here the second one.
        Activity orders = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class)
                .putExtra("position", 1));
        // The strip holds six tabs.
        assertEquals(6, tabs(orders).getChildCount());
        assertTrue(tab(orders, 1).isSelected());

        tab(orders, 3).performClick();
        assertTrue(tab(orders, 3).isSelected());
        // Selecting a tab clears the one chosen before.
        assertFalse(tab(orders, 1).isSelected());
    }

    private static ViewGroup tabs(Activity orders) {
        return (ViewGroup) orders.findViewById(R.id.llScrollView);
    }

    private static TextView tab(Activity orders, int position) {
        // Each tab is a child of the strip whose text sits in tvItem; its selected state is read
        // from that view.
        return (TextView) tabs(orders).getChildAt(position).findViewById(R.id.tvItem);
    }
}
