/*
 * Checks the main screen's bottom tabs: after each click, that tab's container must be visible and
 * the fragment in it visible. assertShown finds the fragment by the container's id, except for the
 * home container, whose fragment is looked up under fgt_index.
 */
package com.cydelor.youtushop.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppDriver.server();
        // A logged-in member, so each tab can load its own page.
        AppDriver.loginAs("13800000001");
        main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void eachBottomTabShowsItsFragment() throws Exception {
        assertShown(R.id.index_container, IndexFragment.class);
        tab(R.id.btnTabShopCar);
        assertShown(R.id.shop_container, ShopCarFragment.class);
        tab(R.id.btnTabOrder);
        assertShown(R.id.order_container, OrderFragment.class);
        tab(R.id.btnTabMe);
        assertShown(R.id.me_container, MeFragment.class);
        // Switching tabs hides the home container, not just its fragment.
        assertEquals(View.GONE, main.findViewById(R.id.index_container).getVisibility());
        tab(R.id.btnTabIndex);
        assertShown(R.id.index_container, IndexFragment.class);
    }

    @Test
    public void openedAtTheMeTabTheHomeTabShowsTheHomePage() throws Exception {
        Bundle bdl = new Bundle();
        // Position 3 opens the screen at the me tab, counting the tabs from 0 as home, cart,
        // order, me.
        bdl.putInt("INTENT_POSITION", 3);
        main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("INTENT_BUNDLE", bdl));
        assertShown(R.id.me_container, MeFragment.class);
        tab(R.id.btnTabIndex);
        assertShown(R.id.index_container, IndexFragment.class);
        assertEquals(View.GONE, main.findViewById(R.id.me_container).getVisibility());
    }

    private void tab(int id) throws Exception {
        main.findViewById(id).performClick();
        // The idle lets the fragment transaction and the views it changes settle.
        AppDriver.idle(200);
    }

    private void assertShown(int container, Class<? extends Fragment> type) {
        assertEquals(View.VISIBLE, main.findViewById(container).getVisibility());
        // The home fragment is looked up under fgt_index, not under index_container.
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(container == R.id.index_container ? R.id.fgt_index : container);
        assertTrue(type.isInstance(fragment));
        assertTrue(fragment.isVisible());
    }
}
