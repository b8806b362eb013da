/*
 * Robolectric tests follow the app launch from the splash screen. On a first run the splash hands
 * over to a guide whose three pages come from the server, and skipping the guide opens the main
 * screen. Once "IS_FIRST_IN" is false, the splash goes straight to the main screen.
 */
package com.cydelor.youtushop.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.main.MainActivity;
import com.cydelor.youtushop.data.SettingSP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.server();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void firstRunShowsTheServersGuideThenTheMainScreen() throws Exception {
        assertTrue(AppDriver.launch() instanceof SplashActivity);
        // The splash hands over after a delay, so the next activity is awaited for up to 10000 ms.
        Activity guide = AppDriver.next(10000);
        assertTrue(guide instanceof GuideActivity);
        assertEquals(3, ((android.support.v4.view.ViewPager) guide.findViewById(R.id.viewpager)).getAdapter().getCount());

        guide.findViewById(R.id.tvSkip).performClick();
        assertTrue(AppDriver.next(1000) instanceof MainActivity);
    }

    @Test
    public void laterRunGoesStraightToTheMainScreen() throws Exception {
        // Setting the first-run flag to false before launch takes the path that skips the guide.
        SettingSP.getInstance().putBoolean("IS_FIRST_IN", false);
        AppDriver.launch();
        assertTrue(AppDriver.next(10000) instanceof MainActivity);
    }
}
