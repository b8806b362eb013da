/*
 * Checks the forgotten-password flow under Robolectric against the test shop server. A test asks
 * for an SMS code, reads the code the server stored in its sms table, and submits it with a new
 * password. setUp starts the login screen and opens the reset screen from its link, keeping both.
 * A test can then return to the login screen and try the old and new passwords with
 * LoginActivityTest.submit. sendCode() and submit() each wait after their tap so that the server's
 * reply is handled before the checks.
 */
package com.cydelor.youtushop.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** Resetting a forgotten password with the SMS code the server issued (read from its "sms" table). */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    /**
     * A seeded member whose password is pass654321, as the checks below show.
     */
    private static final String PHONE = "13800000002";
    private Shop shop;
    private Activity login;
    private Activity forget;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        login = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.llForgetPwd).performClick();
        // The reset screen started from the login link; the login screen stays underneath for the
        // later login attempts.
        forget = AppDriver.next(1000);
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void resetWithTheSmsCodeThenTheNewPasswordLogsIn() throws Exception {
        String code = sendCode(PHONE);
        submit(code, "newpass99");
        assertEquals(View.VISIBLE, forget.findViewById(R.id.llStepThree).getVisibility());
        assertEquals(View.GONE, forget.findViewById(R.id.llStepOne).getVisibility());
        forget.findViewById(R.id.btnLogin).performClick();
        // The button on step three finishes the reset screen, leaving the login screen.
        assertTrue(forget.isFinishing());

        LoginActivityTest.submit(login, PHONE, "pass654321");
        // The old password no longer works.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        LoginActivityTest.submit(login, PHONE, "newpass99");
        assertTrue(AppDriver.next(3000) instanceof MainActivity);
    }

    @Test
    public void wrongCodeOrUnknownPhoneIsRefused() throws Exception {
        // An unregistered phone gets no sms row, so sendCode returns null.
        assertNull(sendCode("13900000009"));
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

        String code = sendCode(PHONE);
        // Adds 1 modulo 1,000,000 and pads to six digits, so the code is always wrong but keeps
        // its format: 123456 becomes 123457, and 999999 becomes 000000.
        submit(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000), "newpass99");
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        // The stored password is unchanged and the screen stays on step one.
        assertEquals("pass654321", shop.find("members", "phone", PHONE).getString("password"));
        assertEquals(View.VISIBLE, forget.findViewById(R.id.llStepOne).getVisibility());
    }

    private String sendCode(String phone) throws Exception {
        ((EditText) forget.findViewById(R.id.etPhone)).setText(phone);
        forget.findViewById(R.id.tvGetAuthCode).performClick();
        AppDriver.idle(1500);
        // null when the server stored no SMS for that phone; otherwise the code from that phone's
        // sms row.
        return shop.find("sms", "mobile", phone) == null ? null : shop.find("sms", "mobile", phone).getString("code");
    }

    private void submit(String code, String password) throws Exception {
        ((EditText) forget.findViewById(R.id.etAuth)).setText(code);
        ((EditText) forget.findViewById(R.id.etPassword)).setText(password);
        forget.findViewById(R.id.btnNext).performClick();
        AppDriver.idle(1500);
    }
}
