/*
 * Tests registration starting from a real LoginActivity built by Robolectric. setUp clicks the
 * register link and keeps the screen AppDriver reports next. sendCode asks for an SMS code and
 * reads the issued code from the server's "sms" table, and submit enters a code and a password and
 * clicks register. After a successful registration, the Intent that the register screen started is
 * delivered back to the same login instance with newIntent, which must then log in.
 */
package com.cydelor.youtushop.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.EditText;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.CompanyBuyActivity;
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
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** Registering with the SMS code the server issued (read from the server's "sms" table: no SMS is sent here). */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * A phone with no member row at the start, so it can be registered.
     */
    private static final String PHONE = "13900000009";
    private Shop shop;
    private Activity register;
    /**
     * Kept as a controller, not just the activity, so a test can deliver a new Intent to this same
     * login instance.
     */
    private ActivityController<LoginActivity> login;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        // setup() takes the login screen through create, start and resume, so its views can be
        // clicked.
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.tvRegister).performClick();
        register = AppDriver.next(1000);
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        String code = sendCode(PHONE);
        assertEquals(register.getString(R.string.send_sms_success), ShadowToast.getTextOfLatestToast());
        submit(code, "newpass88");
        assertEquals(register.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        // The server's members row now holds the password exactly as typed.
        assertEquals("newpass88", shop.find("members", "phone", PHONE).getString("password"));

        // the login screen below, single in its task, receives phone and password and logs in with them
        Application app = RuntimeEnvironment.getApplication();
        // Single-task launch mode means that a start of the login screen reaches the existing
        // instance as a new Intent, which is why the test replays it with newIntent and does not
        // build another login screen.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                app.getPackageManager().getActivityInfo(new ComponentName(app, LoginActivity.class), 0).launchMode);
        // Reads the Intent that the register screen started, which carries the phone and password
        // for the login screen.
        Intent handOver = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), handOver.getComponent().getClassName());
        login.newIntent(handOver);
        AppDriver.idle(1500);
        assertTrue(AppDriver.next(3000) instanceof MainActivity);
        // The key saved in settings must be the one the server stored for the new member.
        assertEquals(shop.find("members", "phone", PHONE).getString("key"), SettingSP.getInstance().getString("key", ""));
    }

    @Test
    public void companyPurchaseOpensTheFormFromRegisterAndLogin() throws Exception {
        register.findViewById(R.id.llCompanyBuy).performClick();
        assertTrue(AppDriver.next(1000) instanceof CompanyBuyActivity);
        // The same form also opens from the login screen still under the register screen.
        login.get().findViewById(R.id.llCompanyBuy).performClick();
        assertTrue(AppDriver.next(1000) instanceof CompanyBuyActivity);
    }

    @Test
    public void theCodeIsRequiredAndMustBeTheIssuedOne() throws Exception {
        String code = sendCode(PHONE);
        submit("", "newpass88");
        assertEquals(register.getString(R.string.please_input_sms_auth_code), ShadowToast.getTextOfLatestToast());
        // Adds 1 modulo 1000000 and keeps six digits, so the code always differs from the issued
        // one: "123456" becomes "123457" and "999999" wraps to "000000".
        submit(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000), "newpass88");
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused code creates no member row and keeps the register screen open.
        assertNull(shop.find("members", "phone", PHONE));
        assertFalse(register.isFinishing());
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() throws Exception {
        // 13800000001 is already a member, so the server writes no sms row and sendCode returns
        // null.
        assertNull(sendCode("13800000001"));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }

    /** Asks for a code; returns the one the server issued, null when none. */
    private String sendCode(String phone) throws Exception {
        ((EditText) register.findViewById(R.id.etPhone)).setText(phone);
        register.findViewById(R.id.tvGetAuthCode).performClick();
        AppDriver.idle(1500);
        // Returns null when the server wrote no sms row for the phone; otherwise it returns that
        // row's code.
        return shop.find("sms", "mobile", phone) == null ? null : shop.find("sms", "mobile", phone).getString("code");
    }

    private void submit(String code, String password) throws Exception {
        ((EditText) register.findViewById(R.id.etAuth)).setText(code);
        ((EditText) register.findViewById(R.id.etPassword)).setText(password);
        register.findViewById(R.id.btnRegister).performClick();
        AppDriver.idle(1500);
    }
}
