/*
 * Robolectric tests open the guide, move to the page whose enter button shows, and tap it.
 * `enter()` returns the class of the screen that was started next. Without a login that screen is
 * the login page, and the first-run flag ends up false. With a member logged in it is the main
 * screen.
 */
package com.cydelor.youtushop.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.activity.login.LoginActivity;
import com.cydelor.youtushop.activity.main.MainActivity;
import com.cydelor.youtushop.data.SettingSP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The new-features guide: the last page's button enters the app, at the login screen when nobody is logged in. */
@RunWith(RobolectricTestRunner.class)
public class GuideViewActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.server();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void theLastPageEntersAtTheLoginScreen() throws Exception {
        assertEquals(LoginActivity.class.getName(), enter());
        // Entering writes the first-run flag as false, so the default of true is not what is read
        // back.
        assertFalse(SettingSP.getInstance().getBoolean("IS_FIRST_IN", true));
    }

    @Test
    public void aMemberEntersAtTheMainScreen() throws Exception {
        AppDriver.loginAs("13800000001");
        assertEquals(MainActivity.class.getName(), enter());
    }

    private static String enter() throws Exception {
        GuideViewActivity guide = (GuideViewActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), GuideViewActivity.class));
        // The enter button stays hidden until the member reaches page index 3.
        assertEquals(View.GONE, guide.btnIn.getVisibility());
        guide.viewPager.setCurrentItem(3);
        assertEquals(View.VISIBLE, guide.btnIn.getVisibility());
        guide.btnIn.performClick();
        // Only the class name of the next started activity is returned, for the caller to compare.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }
}
