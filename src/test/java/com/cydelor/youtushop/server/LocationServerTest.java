package com.cydelor.youtushop.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.event.LocationEvent;
import com.cydelor.youtushop.utils.ConstantUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/**
 * The background location service: each fix (the AMap stand-in's fixed point, 31.2220 / 121.5440, 上海市) is kept in
 * ConstantUtils and announced by its broadcast; a move of more than 500 m is posted as the LocationEvent that the
 * fuel screens subscribe to.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServerTest {

    /** Listens as the fuel screens do. */
    public static class FuelScreen {
        final List<LocationEvent> events = new ArrayList<>();

        @Subscribe
        public void onLocationEvent(LocationEvent event) {
            events.add(event);
        }
    }

    private final FuelScreen screen = new FuelScreen();
    private ServiceController<LocationServer> controller;

    @Before
    public void setUp() {
        // These static fields keep their values across tests in the same run. They are cleared so
        // only this test's fix can set them.
        ConstantUtils.latitude = null;
        ConstantUtils.longitude = null;
        ConstantUtils.city = null;
        ConstantUtils.lastLocation = null;
        // The screen registers before the service is created, so no event posted during create is
        // missed.
        EventBus.getDefault().register(screen);
        // The service is built but not created. The test can still change its fields before
        // onCreate starts locating.
        controller = Robolectric.buildService(LocationServer.class);
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        EventBus.getDefault().unregister(screen);
        AppDriver.settle();
    }

    @Test
    public void keepsTheDevicesPlaceAndBroadcastsIt() throws Exception {
        controller.create();
        AppDriver.idle(200);
        assertEquals(31.2220, ConstantUtils.latitude, 1e-9);
        assertEquals(121.5440, ConstantUtils.longitude, 1e-9);
        assertEquals("上海市", ConstantUtils.city);
        assertEquals("上海市", ConstantUtils.lastLocation.getProvince());
        boolean broadcast = false;
        for (Intent intent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            broadcast |= LocationServer.broadcastAction.equals(intent.getAction());
        }
        assertTrue(broadcast);
        // With no earlier place to measure from, the first fix posts nothing.
        assertTrue(screen.events.isEmpty()); // its first fix is no move
    }

    @Test
    public void aMoveOfMoreThan500mIsPostedToTheFuelScreens() throws Exception {
        // get() returns the instance before onCreate, so the last place can be preset.
        LocationServer service = controller.get();
        // 0.01° of latitude is about 1.11 km (one degree is about 111 km), well over the 500 m
        // threshold.
        service.lastLatitude = 31.2320; // its last reported place, about 1.1 km north of the device
        service.lastLongitude = 121.5440;
        controller.create();
        AppDriver.idle(200);
        assertEquals(1, screen.events.size());
        assertEquals(LocationEvent.State.SUCCESS, screen.events.get(0).state);
        assertEquals(31.2220, service.lastLatitude, 1e-9); // the next move is measured from here
    }
}
