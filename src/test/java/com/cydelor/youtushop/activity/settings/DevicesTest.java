/*
 * Follows the settings entry to the device list and then into one device's detail screen, letting
 * each screen load from the server before reading its views. A second test opens the detail screen
 * directly with a device id that belongs to another member and checks that the server's refusal
 * reaches a toast while the fields stay empty.
 */
package com.cydelor.youtushop.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The devices the member has logged in on, from the server: the list in the settings, a device's details. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.server();
        AppDriver.loginAs("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void theListShowsTheMembersDevicesAndOpensOne() throws Exception {
        Activity settings = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.deviceManage).performClick();
        // Clicking the entry opens the list screen within 500 ms; its data arrives during the idle
        // that follows.
        Activity devices = AppDriver.next(500);
        assertTrue(devices instanceof DeviceManageActivity);
        AppDriver.idle(1500);
        ListView list = (ListView) devices.findViewById(R.id.deviceList);
        // Member 1 has exactly two devices in this data.
        assertEquals(2, list.getAdapter().getCount());
        // AppDriver.texts gives each text followed by a newline, so a row reads the device name,
        // then its last login time.
        assertEquals("HUAWEI Mate 20\n2024-05-18 09:12:30\n", AppDriver.texts(list.getAdapter().getView(0, null, list)));
        assertEquals("Xiaomi MI 8\n2024-03-02 20:45:11\n", AppDriver.texts(list.getAdapter().getView(1, null, list)));

        // Position 1 with id 1 opens the second row's device.
        list.performItemClick(null, 1, 1);
        Activity detail = AppDriver.next(500);
        assertTrue(detail instanceof DeviceDetailActivity);
        AppDriver.idle(1500);
        // The detail fields are filled from the server's answer for that device.
        assertEquals("设备详情", text(detail, R.id.tv_title_text));
        assertEquals("Xiaomi MI 8", text(detail, R.id.deviceNameTv));
        assertEquals("2024-03-02 20:45:11", text(detail, R.id.lastLoginTimeTv));
        assertEquals("1.0", text(detail, R.id.versionTv));
    }

    @Test
    public void anotherMembersDeviceIsRefused() throws Exception {
        // The detail screen takes the device id as an int extra named id; device 3 is not member
        // 1's.
        Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), DeviceDetailActivity.class).putExtra("id", 3));
        AppDriver.idle(1500);
        assertEquals("设备不存在", ShadowToast.getTextOfLatestToast());
        // Nothing from the refused response is filled in, so the name stays empty.
        assertEquals("", text(detail, R.id.deviceNameTv));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
