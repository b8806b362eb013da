/*
 * Drives registration and password reset through their screens, then checks the server's members
 * and sms tables. Codes are never read off the screen: lastCode() takes the last one the server
 * wrote to sms for a phone. That is why each test clicks a send button before typing a code.
 * click() waits after every tap, so each request has answered before the next assert. An empty sms
 * table proves no SMS request reached the server.
 */
package com.cydelor.youtushop.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.FindPwdActivity;
import com.cydelor.youtushop.LoginActivity;
import com.cydelor.youtushop.MainActivity;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.RegisterActivity;
import com.cydelor.youtushop.data.SettingSP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** v1's registration and password reset with an SMS code (the server keeps the codes it "sends" in table sms). */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndFindPwdTest {

    /**
     * A phone with no member; the wrong-code test checks that no member row appears for it.
     */
    private static final String NEW_PHONE = "13900000009";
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
    public void registerWithTheSmsCodeLogsTheNewMemberIn() throws Exception {
        Activity register = open(RegisterActivity.class);
        type(register, R.id.etAccount, NEW_PHONE);
        click(register, R.id.btnSendAuthCode);
        assertEquals(register.getString(R.string.auth_code_success), ShadowToast.getTextOfLatestToast());
        // The send button is disabled once a code has been sent.
        assertFalse(register.findViewById(R.id.btnSendAuthCode).isEnabled());

        // The code comes from the server's sms row, not from the screen.
        type(register, R.id.etAuthCode, lastCode(NEW_PHONE));
        type(register, R.id.etPassword, "newpass123");
        click(register, R.id.btnRegister);
        // A successful registration starts the main screen and closes the register screen.
        assertTrue(AppDriver.next(3000) instanceof MainActivity);
        assertTrue(register.isFinishing());
        JSONObject member = shop.find("members", "phone", NEW_PHONE);
        assertEquals("newpass123", member.getString("password"));
        // The app's stored key and userid equal the new member's row, so the member is logged in
        // without a separate login.
        assertEquals(member.getString("key"), SettingSP.getInstance().getString("key", ""));
        assertEquals(member.getString("member_id"), SettingSP.getInstance().getString("userid", ""));
    }

    @Test
    public void wrongSmsCodeIsRefusedWithTheServersMessage() throws Exception {
        Activity register = open(RegisterActivity.class);
        type(register, R.id.etAccount, NEW_PHONE);
        click(register, R.id.btnSendAuthCode);
        // Picks a code sure to differ from the one sent: 000000, unless that was the code sent,
        // then 111111.
        String wrong = lastCode(NEW_PHONE).equals("000000") ? "111111" : "000000";
        type(register, R.id.etAuthCode, wrong);
        type(register, R.id.etPassword, "newpass123");
        click(register, R.id.btnRegister);
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        // No member is created and the screen stays open with the server's message shown.
        assertNull(shop.find("members", "phone", NEW_PHONE));
        assertFalse(register.isFinishing());
    }

    @Test
    public void codeIsNotSentToARegisteredOrMistypedPhone() throws Exception {
        Activity register = open(RegisterActivity.class);
        // A phone that is already registered gets the send-failed toast.
        type(register, R.id.etAccount, "13800000001");
        click(register, R.id.btnSendAuthCode);
        assertEquals(register.getString(R.string.auth_code_fail), ShadowToast.getTextOfLatestToast());
        // Ten digits, one short, gets the phone-error toast instead.
        type(register, R.id.etAccount, "1380000001");
        click(register, R.id.btnSendAuthCode);
        assertEquals(register.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());
        // Neither attempt wrote an SMS row.
        assertTrue(shop.table("sms").isEmpty());
    }

    @Test
    public void findPasswordSetsANewOneAndOpensTheLogin() throws Exception {
        Activity find = open(FindPwdActivity.class);
        type(find, R.id.etPhone, "13800000001");
        // The picture code is shown as text in tvRandom, so the test types it back unchanged.
        type(find, R.id.etAuthCode, ((TextView) find.findViewById(R.id.tvRandom)).getText().toString());
        click(find, R.id.btnFirstNext);
        assertEquals(View.VISIBLE, find.findViewById(R.id.layoutSecond).getVisibility());
        assertEquals(find.getString(R.string.auth_code_success), ShadowToast.getTextOfLatestToast());

        // Step two takes the SMS code that the first step made the server send.
        type(find, R.id.etSecondAuthCode, lastCode("13800000001"));
        click(find, R.id.btnSecondNext);
        assertEquals(View.VISIBLE, find.findViewById(R.id.layoutThird).getVisibility());
        type(find, R.id.etPassword, "reset7890");
        type(find, R.id.etRepwd, "reset7890");
        click(find, R.id.btnComplete);
        // Completing the reset starts the login screen and closes this one, and the server holds
        // the new password.
        assertTrue(AppDriver.next(2000) instanceof LoginActivity);
        assertTrue(find.isFinishing());
        assertEquals("reset7890", shop.find("members", "phone", "13800000001").getString("password"));
    }

    @Test
    public void wrongPictureCodeIsRefusedBeforeAnySms() throws Exception {
        Activity find = open(FindPwdActivity.class);
        type(find, R.id.etPhone, "13800000001");
        // A code that cannot match the one shown.
        type(find, R.id.etAuthCode, "?????");
        click(find, R.id.btnFirstNext);
        assertEquals(find.getString(R.string.auth_code_error), ShadowToast.getTextOfLatestToast());
        // The first step stays shown and no SMS is sent.
        assertEquals(View.VISIBLE, find.findViewById(R.id.layoutFirst).getVisibility());
        assertTrue(shop.table("sms").isEmpty());
    }

    private static Activity open(Class<? extends Activity> screen) throws Exception {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        // Each tap is followed by an idle wait, so its request has answered before the test reads
        // the toast or the tables.
        AppDriver.idle(1500);
    }

    /** The last code the server "sent" to the phone. */
    private String lastCode(String phone) {
        // Walks every sms row and keeps overwriting, so the last row for the phone wins; the
        // result is null if nothing was sent.
        String code = null;
        for (Object row : shop.table("sms")) {
            if (phone.equals(((JSONObject) row).getString("mobile"))) {
                code = ((JSONObject) row).getString("code");
            }
        }
        return code;
    }
}
