/*
 * Launches the init service as the app does, then runs the recorded intent through a Robolectric
 * service controller with start id 7. It polls until the service stops itself with that id. After
 * that, UrlConfig.BASE_URL must equal the youtushop.server property with a trailing slash.
 */
package com.cydelor.youtushop.server;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.http.UrlConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The initialising service, launched with its action, does its work on its own thread and stops. */
@RunWith(RobolectricTestRunner.class)
public class InitializeServiceTest {

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void launchedItInitialisesTheWebCoreWithTheUrlConfigAndStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InitializeService.launch(app);
        // launch only records the start; nothing runs until the service is built from this intent.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(InitializeService.initAction, started.getAction());
        InitializeService service = Robolectric.buildService(InitializeService.class, started).create()
                .startCommand(0, 7).get();
        // The work is not done when startCommand returns, so this polls up to 100 times at 50 ms
        // each, about 5 s, and stops early once stopSelf reports id 7.
        for (int t = 0; t < 100 && Shadows.shadowOf(service).getStopSelfId() != 7; t++) {
            AppDriver.idle(50);
        }
        assertEquals(7, Shadows.shadowOf(service).getStopSelfId()); // its intent handled
        assertEquals(System.getProperty("youtushop.server") + "/", UrlConfig.BASE_URL);
    }
}
