/*
 * Checks that the loading screen starts JPushService, and that the service, created by hand from
 * the recorded intent, writes the push id saved in preferences onto the logged-in member's row and
 * then stops itself.
 */
package com.cydelor.youtushop.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.JPushService;
import com.cydelor.youtushop.LoadingActivity;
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

/** v1's start starts its push service, which binds the device's saved push id to the member, then stops. */
@RunWith(RobolectricTestRunner.class)
public class JPushServiceV1Test {

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void theStartBindsTheSavedPushIdToTheMember() throws Exception {
        Shop shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        // The push id is saved under the key named by R.string.JPushId, where the service is
        // expected to find it.
        CommonUtils.saveSharedPreferences(app, app.getString(R.string.JPushId), "13065ffa4e1b2c3d");
        AppDriver.start(new Intent(app, LoadingActivity.class));
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(JPushService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records startService, so the service is built and created here from the
        // recorded intent.
        JPushService service = Robolectric.buildService(JPushService.class, started).create().get();
        // Polls at most 100 rounds of 50 ms, about 5 s in all, until the service has called
        // stopSelf, so the check waits for its request.
        for (int t = 0; t < 100 && !Shadows.shadowOf(service).isStoppedBySelf(); t++) {
            AppDriver.idle(50);
        }
        assertEquals("13065ffa4e1b2c3d", shop.find("members", "phone", "13800000001").getString("member_push"));
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }
}
