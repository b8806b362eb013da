/*
 * Logs in, opens the system settings and drives its three actions. It writes a file into the app's
 * cache to check the shown size and the clearing. It checks that logging out removes the stored
 * login and key and opens the login screen. It checks that "about" loads the server's article into
 * a WebView. Each pop-up question is read from the latest pop-up window and confirmed through
 * confirm.
 */
package com.cydelor.youtushop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydelor.youtushop.AboutActivity;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.login.LoginActivity;
import com.cydelor.youtushop.data.SettingSP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

/** System settings: the cache's size and clearing it, logging out, the "about" article. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {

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
    public void clearTheCache() throws Exception {
        // A cache file of 1536 × 1024 bytes, which is 1.5 × 1024 × 1024 bytes, so the screen shows
        // "1.5M".
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1536 * 1024]);
        }
        Activity settings = open();
        assertEquals("1.5M", ((TextView) settings.findViewById(R.id.tvCache)).getText().toString());

        settings.findViewById(R.id.rlCache).performClick();
        // The pop-up's title must be the clear-cache question before confirm is tapped.
        confirm(settings.getString(R.string.clear_all_cache));
        AppDriver.idle(500);
        // After clearing, the size reads "0M" and the file is gone from the cache directory.
        assertEquals("0M", ((TextView) settings.findViewById(R.id.tvCache)).getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void logOutForgetsTheLoginAndOpensTheLoginScreen() throws Exception {
        Activity settings = open();
        settings.findViewById(R.id.btnLogout).performClick();
        confirm(settings.getString(R.string.is_logout_current));
        // Logging out removes the stored login bean and empties the value kept under "key".
        assertNull(SettingSP.getInstance().loadLoginBean());
        assertEquals("", SettingSP.getInstance().getString("key", ""));
        assertTrue(AppDriver.next(1000) instanceof LoginActivity);
    }

    @Test
    public void aboutShowsTheServersArticle() throws Exception {
        open().findViewById(R.id.rlAbout).performClick();
        Activity about = AppDriver.next(1000);
        assertTrue(about instanceof AboutActivity);
        AppDriver.idle(1500);
        WebView page = (WebView) about.findViewById(R.id.webView);
        // The article comes from the server and is loaded as HTML data through
        // loadDataWithBaseURL, which Robolectric's shadow records.
        assertEquals("<h3>关于优途</h3><p>优途商城：精选好物，送货到家。</p>", Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    private static Activity open() throws Exception {
        Activity settings = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SystemSettingActivity.class));
        AppDriver.idle(500);
        return settings;
    }

    /** The confirm pop-up shows the question; tap confirm. */
    private static void confirm(String question) {
        // Uses the most recent pop-up window the app showed, so it must be called right after the
        // tap that opens it.
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(question, ((TextView) pop.findViewById(R.id.tvTitle)).getText().toString());
        pop.findViewById(R.id.tvConfirm).performClick();
    }
}
