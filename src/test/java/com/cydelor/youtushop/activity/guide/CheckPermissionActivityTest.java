/*
 * Robolectric tests cover the permission screen shown before the guide. `open` starts the screen
 * and checks its explanation text. A tap on agree makes the screen request the five PERMISSIONS,
 * and `answer` answers that request by granting or denying all of them and calling
 * onRequestPermissionsResult directly. A denial counts as permanent unless the rationale flag is
 * set, and only a permanent denial leads to the app's settings page. One test grants the
 * permissions up front to reach the check for the location service, and two others cover the popup
 * and the agreement links.
 */
package com.cydelor.youtushop.activity.guide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.web.CommWebView;
import com.cydelor.youtushop.constant.D;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The permission check screen: it explains the permissions it needs, asks for them when the member agrees, and sends
 * a member who refuses them for good to the app's settings page; with them granted it needs the location service on.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckPermissionActivityTest {

    /**
     * Order matters: the requested array is compared element by element with this one.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server is set up even though no member logs in here.
        AppDriver.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void grantedPermissionsLeadOnToTheGuide() throws Exception {
        Activity screen = open();
        screen.findViewById(R.id.agreeBtn).performClick();
        answer(screen, PackageManager.PERMISSION_GRANTED);
        // Granting starts the download service first, then the guide, and the screen finishes
        // itself.
        assertEquals("com.cydelor.youtushop.server.MyDownloadService",
                Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(GuideViewActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void permissionsRefusedForGoodOpenTheAppsSettings() throws Exception {
        Activity screen = open();
        screen.findViewById(R.id.agreeBtn).performClick();
        // No rationale flag is set here, so the denial counts as permanent and the screen sends
        // the member to the app's settings page.
        answer(screen, PackageManager.PERMISSION_DENIED);
        assertEquals("请开启必要的权限", ShadowToast.getTextOfLatestToast());
        Intent settings = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.cydelor.youtushop"), settings.getData());
        // The screen stays open so the member can come back to it.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void permissionsRefusedOnceAreAskedAgainOnTheNextTap() throws Exception {
        for (String permission : PERMISSIONS) {
            // A true rationale flag for each permission makes the denial a first refusal rather
            // than a permanent one.
            Shadows.shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        Activity screen = open();
        screen.findViewById(R.id.agreeBtn).performClick();
        answer(screen, PackageManager.PERMISSION_DENIED);
        assertEquals("请开启必要的权限", ShadowToast.getTextOfLatestToast());
        // Drains every started activity and checks that none of them is the settings page.
        for (Intent started; (started = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        }

        screen.findViewById(R.id.agreeBtn).performClick();
        // The next tap asks again for the same five permissions, in the same order.
        assertArrayEquals(PERMISSIONS, Shadows.shadowOf(screen).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void withThePermissionsButTheLocationServiceOffItOpensTheLocationSettings() throws Exception {
        // The permissions are granted before the screen starts, so it skips the explanation and
        // goes straight to the location check.
        Shadows.shadowOf(app).grantPermissions(PERMISSIONS);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(location).setLocationEnabled(false);
        // Started directly rather than through open(), since open() expects the explanation text.
        Activity screen = AppDriver.start(new Intent(app, CheckPermissionActivity.class));
        assertEquals("请开启位置服务", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult next = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", next.intent.getAction());
        // The location settings are opened for a result with request code 123.
        assertEquals(123, next.requestCode);
    }

    @Test
    public void notAgreeingExplainsWhatTheInformationIsFor() throws Exception {
        open().findViewById(R.id.notAgreeBtn).performClick();
        View pop = Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("示例应用仅会将您的信息用于提供服务或改善服务体验，我们将保护您的信息安全。",
                ((TextView) pop.findViewById(R.id.tvContent)).getText().toString());
        // The popup hides its title and shows only the text.
        assertEquals(View.GONE, pop.findViewById(R.id.tvTitle).getVisibility());
        pop.findViewById(R.id.tvOk).performClick();
        // Tapping OK dismisses the popup.
        assertFalse(Shadows.shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void theAgreementsOpenAsWebPages() throws Exception {
        Activity screen = open();
        screen.findViewById(R.id.userAgreementTv).performClick();
        // Each link opens the web screen with its own constant URL.
        assertEquals(D.PRO_SERVICE, webPage());
        screen.findViewById(R.id.privacyPolicyTv).performClick();
        assertEquals(D.PRO_PRIVACY, webPage());
    }

    /** The screen as it opens without the permissions: the explanation and the two buttons. */
    private Activity open() throws Exception {
        Activity screen = AppDriver.start(new Intent(app, CheckPermissionActivity.class));
        assertEquals("为了给您提供优质、精准的服务\n示例应用需要向您申请以下权限：",
                ((TextView) screen.findViewById(R.id.warningTv)).getText().toString());
        return screen;
    }

    /** The member answers the system's permission request: all granted or all denied. */
    private void answer(Activity screen, int result) {
        // Works on the screen's last request, so the agree button must have been tapped before
        // this call.
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        int[] results = new int[PERMISSIONS.length];
        java.util.Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // On a grant the shadow also records the permissions, so the screen's later checks see
            // them as held.
            Shadows.shadowOf(app).grantPermissions(PERMISSIONS);
        }
        // Nothing answers the system prompt in Robolectric, so the callback is invoked by hand
        // with the request's own code.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private String webPage() {
        Intent web = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(CommWebView.class.getName(), web.getComponent().getClassName());
        // The web screen gets its URL inside the "INTENT_BUNDLE" bundle, under "url".
        return web.getBundleExtra("INTENT_BUNDLE").getString("url");
    }
}
