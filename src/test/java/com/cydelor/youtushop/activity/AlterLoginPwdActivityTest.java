/*
 * Drives the password change screen end to end against the test server. Each test logs in member
 * 13800000001, fills the three password fields through submit and clicks confirm. It then checks
 * both the latest toast and the password stored in the server's members table. The stored value
 * starts as abc123456, so a test that must leave it alone asserts that value again.
 */
package com.cydelor.youtushop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** Changing the login password: the server checks the old one. */
@RunWith(RobolectricTestRunner.class)
public class AlterLoginPwdActivityTest {

    /**
     * Server-side data store, read after each submit to see whether the password row changed.
     */
    private Shop shop;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        // Each test runs as this member, whose row has member_id 1 in the members table.
        AppDriver.loginAs("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void changeThePassword() throws Exception {
        // The old password matches the stored one and both new entries agree, so the request goes
        // through and the screen closes.
        Activity alter = submit("abc123456", "newpass789", "newpass789");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(alter.isFinishing());
        assertEquals("newpass789", shop.find("members", "member_id", "1").getString("password"));
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessage() throws Exception {
        Activity alter = submit("wrong-pass", "newpass789", "newpass789");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(alter.isFinishing());
        assertEquals("abc123456", shop.find("members", "member_id", "1").getString("password"));
    }

    @Test
    public void twoDifferentNewPasswordsAreRefusedBeforeAnyRequest() throws Exception {
        // The two new entries differ only in their last digit, so the screen's own check shows the
        // between_pwd_different string and the stored password stays.
        Activity alter = submit("abc123456", "newpass789", "newpass788");
        assertEquals(alter.getString(R.string.between_pwd_different), ShadowToast.getTextOfLatestToast());
        assertEquals("abc123456", shop.find("members", "member_id", "1").getString("password"));
    }

    private static Activity submit(String old, String password, String again) throws Exception {
        Activity alter = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AlterLoginPwdActivity.class));
        ((EditText) alter.findViewById(R.id.etOldPwd)).setText(old);
        ((EditText) alter.findViewById(R.id.etNewPwd)).setText(password);
        ((EditText) alter.findViewById(R.id.etReNewPwd)).setText(again);
        // Clicking confirm runs the screen's checks and, if they pass, sends the request. Idling
        // afterwards lets the reply and its toast arrive before the caller asserts.
        alter.findViewById(R.id.btnConfirm).performClick();
        AppDriver.idle(1500);
        return alter;
    }
}
