/*
 * Logs in a member and saves a push id under the key held in the JPushId string resource. It then
 * starts the push service and polls until the service stops itself. Finally it checks that the
 * shop's members row for that phone holds the same id in member_push.
 */
package com.cydelor.youtushop.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import shopserver.Shop;

/** The push service sends the device's saved push id with the member's session to the profile, then stops. */
@RunWith(RobolectricTestRunner.class)
public class JPushServiceTest {

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void sendsTheSavedPushIdToTheMembersProfileAndStops() throws Exception {
        Shop shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        // Saved before setupService creates the service, so the id is there when the service runs.
        CommonUtils.saveSharedPreferences(app, app.getString(R.string.JPushId), "170976fa8a8c2d4e7b1");
        JPushService service = Robolectric.setupService(JPushService.class);
        // Up to 100 polls of 50 ms, about 5 s, ending early once the service stops itself.
        for (int t = 0; t < 100 && !Shadows.shadowOf(service).isStoppedBySelf(); t++) {
            AppDriver.idle(50);
        }
        assertEquals("170976fa8a8c2d4e7b1", shop.find("members", "phone", "13800000001").getString("member_push"));
        // Checked again so that a timed-out loop fails here instead of passing unnoticed.
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }
}
