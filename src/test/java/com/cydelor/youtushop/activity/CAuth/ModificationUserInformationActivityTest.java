/*
 * Drives the member information screen for member 13800000001 against the test server. Each test
 * opens the screen and idles so its fields are filled from the server. The edit test then changes
 * fields through the screen's dialogs, takes a camera photo, saves, and checks the members row and
 * the upload it refers to. The email test checks that a malformed address stops the save before
 * anything reaches the server.
 */
package com.cydelor.youtushop.activity.CAuth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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

/** The member's information: shown from the server, edited and saved with a new picture. */
@RunWith(RobolectricTestRunner.class)
public class ModificationUserInformationActivityTest {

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
    public void theScreenShowsTheMembersInformation() throws Exception {
        // These are the member's seeded values as the screen prints them, with sex shown as 男.
        Activity screen = open();
        assertEquals("13800000001", text(screen, R.id.tvShowUserName));
        // editNickname is an EditText, read through the TextView cast in text.
        assertEquals("小张", text(screen, R.id.editNickname));
        assertEquals("男", text(screen, R.id.tvShowSex));
        assertEquals("1990-05-01", text(screen, R.id.tvShowBirthday));
        assertEquals("本科", text(screen, R.id.tvEducationBackground));
        assertEquals("工程师", text(screen, R.id.etJob));
        assertEquals("zhangsan@example.com", text(screen, R.id.editEmail));
    }

    /** Nickname, sex, birthday, education, job and a photo taken with the camera: the server has them all. */
    @Test
    public void editsAreSavedWithANewPicture() throws Exception {
        Activity screen = open();
        ((EditText) screen.findViewById(R.id.editNickname)).setText("张小三");
        // Sex, birthday and education each open a dialog that Picking answers.
        screen.findViewById(R.id.consSex).performClick();
        Picking.tap(R.id.tvWoman);
        screen.findViewById(R.id.consBirthday).performClick();
        Picking.day(1991, 6, 2);
        screen.findViewById(R.id.consEducation).performClick();
        Picking.choose("硕士");
        ((EditText) screen.findViewById(R.id.etJob)).setText("设计师");
        Picking.allowCamera();
        screen.findViewById(R.id.ivUserHeadImg).performClick();
        // Picking.fromCamera writes a PNG where the camera intent asked and reports success to the
        // screen.
        Picking.fromCamera(screen);
        // The dialogs update these labels right away, before anything is saved.
        assertEquals("女", text(screen, R.id.tvShowSex));
        assertEquals("1991-06-02", text(screen, R.id.tvShowBirthday));
        assertEquals("硕士", text(screen, R.id.tvEducationBackground));

        screen.findViewById(R.id.tvSave).performClick();
        // Waits for the photo upload and the save request until the screen finishes.
        IdCardTest.sent(screen);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        JSONObject member = shop.find("members", "phone", "13800000001");
        assertEquals("张小三", member.getString("member_nickname"));
        // Woman is stored as 2, just as man is stored as 1 in the ID card tests.
        assertEquals("2", member.getString("member_sex"));
        assertEquals("1991-06-02", member.getString("member_birthday"));
        assertEquals("硕士", member.getString("member_education"));
        assertEquals("设计师", member.getString("member_occupation"));
        // The email was not edited, so the saved row keeps the seeded address.
        assertEquals("zhangsan@example.com", member.getString("member_mail"));
        // the photo was compressed to a JPEG before it was sent
        JSONObject upload = shop.find("uploads", "member_id", "1");
        // The upload's name doubles as the assertion message, so a failure shows which file name
        // was sent.
        assertTrue(upload.getString("name"), upload.getString("name").endsWith(".jpg"));
        // The avatar ends in /img/ plus the uploaded file's name, tying the member row to this
        // upload.
        assertTrue(member.getString("member_avatar").endsWith("/img/" + upload.getString("name")));
    }

    @Test
    public void aWrongEmailIsRefusedBeforeAnyRequest() throws Exception {
        Activity screen = open();
        ((EditText) screen.findViewById(R.id.editEmail)).setText("zhangsan@example");
        screen.findViewById(R.id.tvSave).performClick();
        AppDriver.idle(1000);

        assertEquals("邮箱号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The stored email is unchanged, so no save request went out.
        assertEquals("zhangsan@example.com", shop.find("members", "phone", "13800000001").getString("member_mail"));
    }

    /**
     * Idles after starting so the member's data has loaded into the views.
     */
    private static Activity open() throws Exception {
        Activity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ModificationUserInformationActivity.class));
        AppDriver.idle(1500);
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
