/*
 * Checks the login screen: a right password, a wrong password, empty fields and the QQ and WeChat
 * buttons. Each test opens the screen, fills the fields through submit, taps login and idles, then
 * reads toasts, the next started screen, SettingSP values and the member row on the server.
 * Whether a session exists is read through CommonUtils.isLogin.
 */
package com.cydelor.youtushop.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.LoginActivity;
import com.cydelor.youtushop.MainActivity;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.data.SettingSP;
import com.cydelor.youtushop.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** v1's login: phone and password, and the QQ / WeChat buttons (their sign-in service signs nobody in). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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
    public void loginKeepsTheSessionAndOpensTheMainScreen() throws Exception {
        Activity login = open();
        submit(login, "13800000001", "abc123456");
        // AppDriver.next gives the next started screen within the wait, or null when none starts,
        // as the QQ / WeChat test relies on.
        assertTrue(AppDriver.next(3000) instanceof MainActivity);
        assertTrue(login.isFinishing());
        // The server writes a new key at login, and the app must keep that same key in SettingSP.
        String key = shop.find("members", "phone", "13800000001").getString("key");
        assertFalse(key.isEmpty());
        assertEquals(key, SettingSP.getInstance().getString("key", ""));
        assertEquals("1", SettingSP.getInstance().getString("userid", ""));
        assertEquals("13800000001", SettingSP.getInstance().getString("login_phone", ""));
        assertTrue(CommonUtils.isLogin());
        // The member's points, 260 in the fixture, are kept under the key named by R.string.jifen.
        assertEquals("260", SettingSP.getInstance().getString(login.getString(R.string.jifen), ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Activity login = open();
        submit(login, "13800000001", "wrong-pass");
        // The toast shows the server's error message unchanged.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(CommonUtils.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() throws Exception {
        Activity login = open();
        submit(login, "", "abc123456");
        assertEquals(login.getString(R.string.please_input_phone), ShadowToast.getTextOfLatestToast());
        submit(login, "13800000001", "");
        assertEquals(login.getString(R.string.please_input_password), ShadowToast.getTextOfLatestToast());
        // No dialog was shown, and the server key is still empty, so no login request reached the
        // server.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", shop.find("members", "phone", "13800000001").getString("key"));
    }

    @Test
    public void qqAndWechatSignNobodyIn() throws Exception {
        Activity login = open();
        login.findViewById(R.id.tvQQ).performClick();
        AppDriver.idle(500);
        login.findViewById(R.id.tvWechat).performClick();
        AppDriver.idle(500);
        // Neither button starts a screen within the wait.
        assertNull(AppDriver.next(500));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(CommonUtils.isLogin());
        assertFalse(login.isFinishing());
    }

    private static Activity open() throws Exception {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /**
     * Fills both fields, taps login and waits 1500 ms for a reply; passing an empty string
     * exercises the checks made before sending.
     */
    private static void submit(Activity login, String phone, String password) throws Exception {
        ((EditText) login.findViewById(R.id.etAccount)).setText(phone);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        AppDriver.idle(1500);
    }
}
