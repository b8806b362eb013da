/*
 * Drives the login screen under Robolectric against the test shop server and checks what a login
 * or logout leaves behind. Each test opens the screen through AppDriver, fills phone and password
 * with submit, clicks login and idles so the request and reply complete. It then checks toasts,
 * the started screens, the session stored in SettingSP and the members table read back with
 * shop.find. AppDriver.settle runs after every test.
 */
package com.cydelor.youtushop.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.main.MainActivity;
import com.cydelor.youtushop.activity.main.MeFragment;
import com.cydelor.youtushop.data.SettingSP;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.server.JPushService;
import com.cydelor.youtushop.util.CommUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** Logging in with phone and password, and logging out from the member page's link. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The server's data, fetched again in each setUp; tests read its tables and edit rows
     * directly.
     */
    private Shop shop;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void loginStoresTheSessionAndGoesToTheMainScreen() throws Exception {
        // open passes ACTION_JUST_FINISH as false, so a successful login goes on to the main
        // screen instead of just closing.
        Activity login = open();
        // The member 13800000001 with password abc123456 is expected in the server's starting
        // data; the wrong-password test uses the same phone.
        submit(login, "13800000001", "abc123456");
        assertTrue(AppDriver.next(3000) instanceof MainActivity);
        assertTrue(login.isFinishing());
        // The key is read from the server's row after the login, so a non-empty key there that
        // equals the one in SettingSP proves that the server issued a session and that the client
        // stored that same session.
        String key = shop.find("members", "phone", "13800000001").getString("key");
        assertFalse(key.isEmpty());
        assertEquals(key, SettingSP.getInstance().loadLoginBean().getKey());
        // Besides the key, the login stores the member's id under "userid"; this member's is
        // expected to be "1".
        assertEquals("1", SettingSP.getInstance().getString("userid", ""));
        // the push service that sends the device's push id to the member's profile
        assertEquals(JPushService.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Activity login = open();
        submit(login, "13800000001", "wrong-pass");
        // The toast text is the message in the server's reply, not a string resource, so the check
        // ties the toast to the server's answer.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login leaves no session and keeps the login screen open.
        assertFalse(CommUtil.checkLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() throws Exception {
        Activity login = open();
        // Each empty field is refused on the client, with a toast taken from the app's string
        // resources.
        submit(login, "", "abc123456");
        assertEquals(login.getString(R.string.please_input_phone), ShadowToast.getTextOfLatestToast());
        submit(login, "13800000001", "");
        assertEquals(login.getString(R.string.please_input_6_between_16), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // The member's key on the server is still empty, which shows that neither submit sent a
        // login request.
        assertEquals("", shop.find("members", "phone", "13800000001").getString("key"));
    }

    @Test
    public void logoutLinkOnTheMemberPageEndsTheSession() throws Exception {
        // loginAs sets up the session without going through the login screen.
        AppDriver.loginAs("13800000001");
        MainActivity main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.btnTabMe).performClick();
        AppDriver.idle(200);
        MeFragment me = (MeFragment) main.getSupportFragmentManager().findFragmentById(R.id.me_container);
        // The page's view wraps a platform WebView; getView unwraps it so Robolectric's shadow can
        // reach its WebViewClient.
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) me.getView().findViewById(R.id.web_vw)).getView();
        // Calls the client's shouldOverrideUrlLoading with the app_logout link, as if the member
        // page had followed that link.
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, HttpUtils.BASE_URL_LIMIT_BUY + "app_logout");

        // The logout first asks for confirmation. Only the positive button clears the session,
        // finishes the main screen and opens the login screen.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.exit_hint), Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle(100);
        assertFalse(CommUtil.checkLogin());
        assertTrue(main.isFinishing());
        assertTrue(AppDriver.next(1000) instanceof LoginActivity);
    }

    /** The login screen as a logout opens it. */
    private static Activity open() throws Exception {
        Bundle bdl = new Bundle();
        bdl.putBoolean(LoginActivity.ACTION_JUST_FINISH, false);
        // The bundle goes under the "INTENT_BUNDLE" extra, the key the other tests here also read
        // a screen's arguments from.
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("INTENT_BUNDLE", bdl));
    }

    /**
     * Package-private, not private, so other tests in this package can log in through the screen.
     * Empty strings are allowed, so a caller can test the client's own checks.
     */
    static void submit(Activity login, String phone, String password) throws Exception {
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // The 1500 ms idle lets the request and its reply finish before the caller checks the
        // results.
        AppDriver.idle(1500);
    }
}
