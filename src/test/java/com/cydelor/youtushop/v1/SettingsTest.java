/*
 * Tests the settings screen and the screens it opens, checking texts, pop-ups, toasts and the
 * server's rows. Question pop-ups are answered through confirm(), which checks the question text
 * first. Version tests depend on the static ConstantUtils fields that setUp clears. They also
 * depend on version 2 being marked released on the server before the app asks. Tests that skip
 * AppDriver.loginAs run as a visitor.
 */
package com.cydelor.youtushop.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AboutActivity;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.IssueBackActivity;
import com.cydelor.youtushop.LoginActivity;
import com.cydelor.youtushop.MainActivity;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.SettingActivity;
import com.cydelor.youtushop.TouchServiceActivity;
import com.cydelor.youtushop.data.SettingSP;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

import shopserver.Shop;

/** v1's settings: cache, log out, version check, about, customer service, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Release notes of the version-2 row, shown as the message of each update offer.
     */
    private static final String CONTENT = "1. 首页改版\n2. 修复已知问题";
    private Shop shop;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        // a fresh app start: no version checked yet (static, whatever ran before in this JVM)
        ConstantUtils.versionCode = null;
        // Both must be null; otherwise a version found by an earlier test in the same JVM would
        // already count as checked.
        ConstantUtils.versionName = null;
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        // A 1536 KiB file in the cache dir: 1536 × 1024 bytes is 1.5 MiB, which the screen shows
        // as 1.5M.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            file.setLength(1536 * 1024);
        }
        Activity settings = open();
        assertEquals("已缓存1.5M", text(settings, R.id.tvCache));

        settings.findViewById(R.id.rlClearCache).performClick();
        // Clearing asks first; only after confirming does the size read 0M and the file disappear.
        confirm(settings.getString(R.string.clear_all_cache));
        AppDriver.idle(500);
        assertEquals("已缓存0M", text(settings, R.id.tvCache));
        assertFalse(cached.exists());
    }

    @Test
    public void logoutEndsTheSessionAndOpensTheLogin() throws Exception {
        AppDriver.loginAs("13800000001");
        Activity settings = open();
        assertEquals(settings.getString(R.string.exit), text(settings, R.id.tvExit));
        settings.findViewById(R.id.tvExit).performClick();
        confirm(settings.getString(R.string.is_logout_current));
        // After confirming, the app is logged out, its stored key is empty, and the login screen
        // starts with isLogout set to the string true.
        assertFalse(CommonUtils.isLogin());
        assertEquals("", SettingSP.getInstance().getString("key", ""));
        Activity login = AppDriver.next(500);
        assertTrue(login instanceof LoginActivity);
        assertEquals("true", login.getIntent().getStringExtra("isLogout"));
    }

    @Test
    public void withoutLoginFeedbackAsksToLogIn() throws Exception {
        Activity settings = open();
        // Without a login, the exit row reads as login instead.
        assertEquals(settings.getString(R.string.login), text(settings, R.id.tvExit));
        settings.findViewById(R.id.rlIssueBack).performClick();
        // Feedback checks for a login first: a toast, then the login screen.
        assertEquals(settings.getString(R.string.no_login), ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.next(500) instanceof LoginActivity);
    }

    @Test
    public void newerVersionIsOfferedAtStartAndInTheSettings() throws Exception {
        // Marks version 2 released on the server, looked up by the integer 2, so the app's check
        // finds a newer version.
        shop.find("versions", "versionCode", 2).put("released", true);
        AppDriver.loginAs("13800000001");
        Activity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.idle(1500);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(CONTENT, Shadows.shadowOf(offer).getMessage().toString());
        // Declines the offer with the negative button; the red mark and the offer in the settings
        // must still appear afterwards.
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        main.findViewById(R.id.btnMainMy).performClick();
        AppDriver.idle(500);
        main.findViewById(R.id.rlSetting).performClick();
        Activity settings = AppDriver.next(500);
        assertTrue(settings instanceof SettingActivity);
        // The red mark shows that a newer version is known, while the version row keeps the
        // installed V1.1.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tvRed).getVisibility());
        assertEquals("V1.1", text(settings, R.id.tvVersion));
        settings.findViewById(R.id.rlVersionUpdate).performClick();
        AppDriver.idle(1500);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking version update shows a new dialog, not the one dismissed at start.
        assertNotSame(offer, again);
        assertEquals(CONTENT, Shadows.shadowOf(again).getMessage().toString());
    }

    @Test
    public void currentVersionIsNotOffered() throws Exception {
        AppDriver.loginAs("13800000001");
        AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.idle(1500);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog(); // the home page's loading, if any
        assertTrue(shown == null || shown instanceof ProgressDialog);
        Activity settings = open();
        assertEquals(View.GONE, settings.findViewById(R.id.tvRed).getVisibility());
        settings.findViewById(R.id.rlVersionUpdate).performClick();
        AppDriver.idle(1000);
        // The latest dialog is still the one seen after the home page loaded, so nothing was
        // offered.
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aboutAndCustomerServiceShowTheirArticles() throws Exception {
        Activity settings = open();
        settings.findViewById(R.id.rlAbout).performClick();
        Activity about = AppDriver.next(500);
        assertTrue(about instanceof AboutActivity);
        AppDriver.idle(1500);
        // The article arrives through loadDataWithBaseURL, which page() reads.
        assertTrue(page(about).contains("优途商城：精选好物，送货到家。"));

        // The service row is clicked on the same settings screen, after the about screen has
        // started.
        settings.findViewById(R.id.rlTouchService).performClick();
        Activity service = AppDriver.next(500);
        assertTrue(service instanceof TouchServiceActivity);
        AppDriver.idle(1500);
        assertTrue(page(service).contains("客服电话：400-800-1234"));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        AppDriver.loginAs("13800000001");
        Activity settings = open();
        settings.findViewById(R.id.rlIssueBack).performClick();
        Activity feedback = AppDriver.next(500);
        assertTrue(feedback instanceof IssueBackActivity);
        ((EditText) feedback.findViewById(R.id.etContent)).setText("希望能增加夜间模式，晚上看着更舒服");
        // Submitting as member 1 stores the text with comment_type 4, shows the success toast and
        // closes the screen.
        feedback.findViewById(R.id.btnSubmit).performClick();
        AppDriver.idle(1500);
        assertEquals(feedback.getString(R.string.issue_back_success), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        JSONObject row = shop.find("feedbacks", "member_id", "1");
        assertEquals("希望能增加夜间模式，晚上看着更舒服", row.getString("member_comment"));
        assertEquals("4", row.getString("comment_type"));
    }

    @Test
    public void shortFeedbackIsRefused() throws Exception {
        AppDriver.loginAs("13800000001");
        Activity feedback = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), IssueBackActivity.class));
        ((EditText) feedback.findViewById(R.id.etContent)).setText("很好用");
        // A three-character text is refused: no row reaches feedbacks and the screen stays open.
        feedback.findViewById(R.id.btnSubmit).performClick();
        AppDriver.idle(1500);
        assertEquals(feedback.getString(R.string.issue_back_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertTrue(shop.table("feedbacks").isEmpty());
    }

    private static Activity open() throws Exception {
        Activity settings = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        AppDriver.idle(300);
        return settings;
    }

    /** Confirms the shown question pop-up. */
    private static void confirm(String question) throws Exception {
        // Reads the latest pop-up of the whole application, so it must be the one the click just
        // opened.
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Checking the title first makes a different pop-up fail the test instead of being
        // confirmed.
        assertEquals(question, ((TextView) pop.findViewById(R.id.tvTitle)).getText().toString());
        pop.findViewById(R.id.tvConfirm).performClick();
        AppDriver.idle(200);
    }

    private static String page(Activity screen) {
        // Returns the HTML last passed to the WebView through loadDataWithBaseURL; pages loaded
        // any other way are not seen here.
        return Shadows.shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
