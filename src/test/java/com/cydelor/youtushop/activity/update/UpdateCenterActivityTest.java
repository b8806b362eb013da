package com.cydelor.youtushop.activity.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.main.MainActivity;
import com.cydelor.youtushop.data.SettingSP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import shopserver.Shop;

/**
 * The update check: a newer version on the server is offered, downloaded from it, then checked (the APK must be the
 * app's package, newer, and signed like the installed app) before the install prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCenterActivityTest {

    private static final String CONTENT = "1. 首页改版\n2. 修复已知问题";
    private Shop shop;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        // Static state outlives a test, so it is reset before each one.
        UpdateCenter.setIsDownloading(false); // static: a fresh app start, whatever ran before in this JVM
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        // Releasing version 2 on the server makes it newer than the installed app, so it is
        // offered.
        shop.find("versions", "versionCode", 2).put("released", true);
        Activity update = startMain();
        assertTrue(update instanceof UpdateCenterActivity);
        // Gives the version check time to finish and show its dialog.
        AppDriver.idle(600);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(CONTENT, ((TextView) offer.findViewById(R.id.tv_update_hint)).getText().toString());

        offer.findViewById(R.id.tv_update_confirm).performClick();
        // The download runs from the test server; the update screen finishes once it is done.
        AppDriver.idle(2000);
        assertTrue(update.isFinishing());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/apk/uotoo.apk").toPath()),
                Files.readAllBytes(UpdateCenter.getApkFile().toPath()));
        // The offered version's info is stored so the main screen can check the download against
        // it later.
        assertTrue(SettingSP.getInstance().getString("UPDATE_VERSION_INFO", "").contains("\"versionCode\":2"));

        // Back on the main screen the download is checked: it is not signed like this app, so it is dropped.
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // The main screen checks the download when it resumes, so pause and resume trigger the
        // check.
        main.pause().resume();
        assertFalse(UpdateCenter.getApkFile().exists());
        // The same dialog is still the latest, so no new prompt was shown.
        assertEquals(progress, ShadowAlertDialog.getLatestAlertDialog()); // no install prompt
    }

    @Test
    public void downloadSignedLikeTheAppIsOfferedForInstall() throws Exception {
        // The installed app is given this signer; the download below gets the same one, so the
        // signatures match.
        Signature release = new Signature("0102030405");
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.cydelor.youtushop").signatures = new Signature[] {release};
        downloaded(release);
        startMain();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(CONTENT, Shadows.shadowOf(prompt).getMessage().toString());

        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle(100);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/vnd.android.package-archive", started.getType());
    }

    @Test
    public void noOfferForTheCurrentOrAnIgnoredVersion() throws Exception {
        // Nothing is released beyond the installed version, so the main screen opens no other
        // screen.
        assertNull(startMain());
        shop.find("versions", "versionCode", 2).put("released", true);
        // Version 2 is now released but ignored, so it is still not offered.
        SettingSP.getInstance().putInt("IGNORE_VERSION", 2);
        // startMain replaces the field, so the first main screen is ended before a second is
        // built.
        main.destroy();
        assertNull(startMain());
    }

    /** The main screen as the app opens it; returns the screen it opens by itself (the update offer), if any. */
    private Activity startMain() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // Lets the main screen's startup requests finish; next then waits up to 500 and gives null
        // when nothing opened.
        AppDriver.idle(1500);
        return AppDriver.next(500);
    }

    /**
     * Setup: version 2 was downloaded. Android's APK signature verifiers cannot run here (v1 reads the JAR through
     * native zip code; v2/v3 map the file into a libcore DirectByteBuffer), so the package manager is told what its
     * parser would read from the file.
     */
    private void downloaded(Signature signer) throws Exception {
        File apk = UpdateCenter.getApkFile();
        // Files.copy throws if the target already exists, so the download file must not be there
        // yet.
        Files.copy(new File("stubs/server/apk/uotoo.apk").toPath(), apk.toPath());
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.cydelor.youtushop";
        archive.versionCode = 2;
        archive.signatures = new Signature[] {signer};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        // The newline is stored as the JSON escape, so the parsed content equals CONTENT again.
        SettingSP.getInstance().putString("UPDATE_VERSION_INFO",
                "{\"versionCode\":2,\"updateContent\":\"" + CONTENT.replace("\n", "\\n") + "\",\"forcedUpdate\":false}");
    }
}
