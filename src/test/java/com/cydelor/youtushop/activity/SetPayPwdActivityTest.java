/*
 * Logs in as member 1, opens the pay settings and then one of its rows, which leads to an SMS
 * check screen. The code the server sent is read straight from its sms table and typed in. A right
 * code leads to a second screen where the new password is typed twice, and saving closes both
 * screens and stores it on the member. Other tests cover a wrong code and two passwords that
 * differ.
 */
package com.cydelor.youtushop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.pay.PaySettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** Setting the pay password from the pay settings: an SMS code to the login phone, then the new password twice. */
@RunWith(RobolectricTestRunner.class)
public class SetPayPwdActivityTest {

    /**
     * Server data, read for the SMS code and to check the stored pay password.
     */
    private Shop shop;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void setANewPayPasswordWithTheSmsCode() throws Exception {
        Activity verify = open(R.id.rl_setpay);
        assertEquals(verify.getString(R.string.pay_pwd_set), text(verify, R.id.tvTitle));
        // This toast is already there when open returns, because the code is requested as the
        // screen opens, before any tap.
        assertEquals(verify.getString(R.string.auth_code_success), ShadowToast.getTextOfLatestToast());
        // The phone shown hides its middle four digits: 13800000001 becomes 138****0001.
        assertEquals(String.format(verify.getString(R.string.send_sms_phone_prompt), "138****0001"), text(verify, R.id.tvPhone));

        ((EditText) verify.findViewById(R.id.etAuthCode)).setText(shop.find("sms", "mobile", "13800000001").getString("code"));
        verify.findViewById(R.id.btnAuth).performClick();
        // A right code must start the second step. It is given up to 2000 for the check request to
        // answer.
        Activity step2 = AppDriver.next(2000);
        assertTrue(step2 instanceof SetPayPwdStep2Activity);
        ((EditText) step2.findViewById(R.id.etPwd)).setText("246810");
        ((EditText) step2.findViewById(R.id.etRePwd)).setText("246810");
        step2.findViewById(R.id.btnConfirm).performClick();
        AppDriver.idle(1500);
        assertEquals(step2.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // Saving closes the password screen and the SMS screen behind it, so the member lands back
        // on the pay settings.
        assertTrue(step2.isFinishing());
        assertTrue(verify.isFinishing());
        // The server holds the password exactly as it was typed.
        assertEquals("246810", shop.find("members", "member_id", "1").getString("pay_password"));
    }

    @Test
    public void aWrongSmsCodeShowsTheServersMessage() throws Exception {
        Activity verify = open(R.id.rl_modify);
        assertEquals(verify.getString(R.string.pay_pwd_alter), text(verify, R.id.tvTitle));
        // Makes sure the typed code is wrong. If the real code is 000000, 111111 is typed;
        // otherwise 000000 is typed.
        String code = shop.find("sms", "mobile", "13800000001").getString("code");
        ((EditText) verify.findViewById(R.id.etAuthCode)).setText(code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.btnAuth).performClick();
        AppDriver.idle(1500);
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        // A null means no next screen was started after the refusal.
        assertNull(AppDriver.next(500));
    }

    @Test
    public void twoDifferentPayPasswordsAreRefusedBeforeAnyRequest() throws Exception {
        // Starts step 2 directly in "set" mode, skipping the SMS screen.
        Activity step2 = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SetPayPwdStep2Activity.class)
                .putExtra(SetPayPwdActivity.PWD_STATUS, SetPayPwdActivity.PWD_SET));
        ((EditText) step2.findViewById(R.id.etPwd)).setText("246810");
        ((EditText) step2.findViewById(R.id.etRePwd)).setText("246811");
        step2.findViewById(R.id.btnConfirm).performClick();
        AppDriver.idle(500);
        assertEquals(step2.getString(R.string.between_pwd_different), ShadowToast.getTextOfLatestToast());
        // The member's pay password keeps its starting value 123456, which shows no save request
        // was made.
        assertEquals("123456", shop.find("members", "member_id", "1").getString("pay_password"));
    }

    /** The pay settings, then one of its rows: the code is sent to the login phone as the screen opens. */
    private static Activity open(int row) throws Exception {
        // The row tapped decides the title the SMS screen shows, "set" or "alter".
        Activity settings = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), PaySettingActivity.class));
        settings.findViewById(row).performClick();
        Activity verify = AppDriver.next(1000);
        assertTrue(verify instanceof SetPayPwdActivity);
        // Waits for the SMS request the screen sends as it opens.
        AppDriver.idle(1500);
        return verify;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
