/*
 * Points the saved splash advert's source_src at an image on the test server, then starts the
 * download service and waits 5 s. It checks that a file named after the URL's last segment is
 * under utoo/files in external storage, and that the service stopped itself.
 */
package com.cydelor.youtushop.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.data.SettingSP;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

/** The download service, started as the permission check starts it, fetches the saved splash advert. */
@RunWith(RobolectricTestRunner.class)
public class MyDownloadServiceTest {

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void downloadsTheSplashAdvertFromTheServerAndStops() throws Exception {
        // Called only for its effect; its result is not used, and the address is read from the
        // youtushop.server property.
        AppDriver.server();
        String src = System.getProperty("youtushop.server") + "/img/splash_advert_01.png";
        // The saved advert is JSON holding only source_src, the one field the download needs here.
        SettingSP.getInstance().putString("splashAdBean", "{\"source_src\":\"" + src + "\"}");
        MyDownloadService service = Robolectric.setupService(MyDownloadService.class);
        AppDriver.idle(5000);
        File file = new File(Environment.getExternalStorageDirectory(), "utoo/files/splash_advert_01.png");
        // Only the first byte of the saved file is compared.
        assertEquals((byte) 0x89, Files.readAllBytes(file.toPath())[0]); // the server's PNG
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }
}
