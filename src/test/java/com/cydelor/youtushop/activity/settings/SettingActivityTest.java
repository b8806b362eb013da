/*
 * Exercises the settings screen and the about screen opened from it. The cache size comes from a
 * real file of known length written into the app's cache directory; clearing and logging out both
 * go through the confirm dialog, and the about screen's links are read from the intents it starts.
 * The update check runs twice, before and after version 2 is marked released in the shop's data,
 * so only the second run opens the update screen.
 */
package com.cydelor.youtushop.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.login.LoginActivity;
import com.cydelor.youtushop.activity.update.UpdateCenter;
import com.cydelor.youtushop.activity.update.UpdateCenterActivity;
import com.cydelor.youtushop.activity.web.CommWebView;
import com.cydelor.youtushop.constant.D;
import com.cydelor.youtushop.data.SettingSP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

import shopserver.Shop;

/** v3's settings: the cache's size and clearing it, logging out, the "about" page with its links and update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The server's data; the update test changes a version row in it.
     */
    private Shop shop;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
        UpdateCenter.setIsDownloading(false); // static: a fresh app start, whatever ran before in this JVM
        MyApplication.getActivityList().clear(); // static too: no update screen left open by an earlier test
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void clearTheCache() throws Exception {
        // A file in getCacheDir is counted in the cache size the screen shows.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            // setLength sets the file to 1536 × 1024 bytes; 1536 / 1024 = 1.5, which the screen
            // shows as 1.5M.
            file.setLength(1536 * 1024);
        }
        Activity settings = open();
        assertEquals("1.5M", text(settings, R.id.tvChache));

        // Clearing asks first; confirm checks the question and taps OK.
        settings.findViewById(R.id.consCache).performClick();
        confirm("确定要清除所有缓存数据？这有可能会导致更多的流量消耗");
        // After clearing, the size reads 0M and the file is gone.
        assertEquals("0M", text(settings, R.id.tvChache));
        assertFalse(cached.exists());
    }

    @Test
    public void logOutEndsTheSessionAndOpensTheLogin() throws Exception {
        Activity settings = open();
        settings.findViewById(R.id.loginOut).performClick();
        confirm("确定要退出登录吗？");
        // Logging out clears both the stored login bean and the key preference.
        assertNull(SettingSP.getInstance().loadLoginBean());
        assertEquals("", SettingSP.getInstance().getString("key", ""));
        Intent login = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK makes the login screen the only one in its task, so
        // back cannot return to the logged-in screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    @Test
    public void cancelKeepsTheSession() throws Exception {
        Activity settings = open();
        settings.findViewById(R.id.loginOut).performClick();
        // Cancel closes the dialog without logging out.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        assertEquals("session-13800000001", SettingSP.getInstance().loadLoginBean().getKey());
        // No screen was started, so no login screen was opened.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aboutOpensItsPagesAndOffersTheNewerVersion() throws Exception {
        open().findViewById(R.id.consAboutUS).performClick();
        Activity about = AppDriver.next(500);
        assertTrue(about instanceof AboutUsActivity);
        assertEquals("关于优途", text(about, R.id.tv_title_text));
        assertEquals("1.0", text(about, R.id.tvVersion));

        about.findViewById(R.id.userAgreementLayout).performClick();
        // Each link starts the shared web screen; webPage pops its intent and reads the url from
        // it.
        assertEquals(D.PRO_SERVICE, webPage());
        about.findViewById(R.id.privacyPolicyLayout).performClick();
        assertEquals(D.PRO_PRIVACY, webPage());
        about.findViewById(R.id.consServer).performClick();
        // The service terms link is a fixed address, not one of the D constants.
        assertEquals("http://m.shop.example/tmpl/clause.html", webPage());

        about.findViewById(R.id.checkUpdateLayout).performClick();
        // While version 2 is not released the check opens no screen within 5000 ms.
        AppDriver.idle(5000);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Marks version 2 as released, so the next check finds a newer version and opens the
        // update screen.
        shop.find("versions", "versionCode", 2).put("released", true);
        about.findViewById(R.id.checkUpdateLayout).performClick();
        AppDriver.idle(5000);
        Intent offer = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpdateCenterActivity.class.getName(), offer.getComponent().getClassName());
    }

    private static Activity open() throws Exception {
        // Opening the screen also checks its title, so each test starts from the settings page
        // itself.
        Activity settings = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        assertEquals("设置", text(settings, R.id.tv_title_text));
        return settings;
    }

    /** The confirm dialog shows the question; tap confirm. */
    private static void confirm(String question) {
        // The confirm dialog is the latest dialog shown; its question is compared before OK is
        // tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        dialog.findViewById(R.id.tvOk).performClick();
    }

    /** The address of the web page the screen opened. */
    private static String webPage() {
        // Pops the next started intent, so each call consumes the one intent opened by the click
        // before it.
        Intent web = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommWebView.class.getName(), web.getComponent().getClassName());
        return web.getBundleExtra("INTENT_BUNDLE").getString("url");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
