/*
 * Robolectric tests of the member profile screen against the shop server's tables, logged in as
 * member 1. open() starts the screen and waits for the profile to load from the server. The tests
 * edit fields through the pop-up, the date dialog and the crop flow, save with btnRight, and check
 * the toast and the member row. The bad-email test shows a local check stops the save before the
 * server row changes.
 */
package com.cydelor.youtushop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.DatePicker;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import shopserver.Shop;

/** The member's profile: shown from the server, edited and saved, with a new head picture. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterActivityTest {

    /**
     * The server's tables, read to check what the save stored.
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
    public void editNameSexAndBirthdayAndSave() throws Exception {
        Activity center = open();
        assertEquals("小张", text(center, R.id.etNickName));
        assertEquals("张三", text(center, R.id.etName));
        // Compared against the string resource rather than a literal.
        assertEquals(center.getString(R.string.sex_man), text(center, R.id.tvSex));
        assertEquals("1990-05-01", text(center, R.id.tvBirthday));

        ((EditText) center.findViewById(R.id.etName)).setText("张小三");
        // Sex is picked from a pop-up window, the latest one the application showed.
        center.findViewById(R.id.tvSex).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvWomen).performClick();
        center.findViewById(R.id.tvBirthday).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(1992, 2, 15);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle(100);
        assertEquals("1992-03-15", text(center, R.id.tvBirthday));

        center.findViewById(R.id.btnRight).performClick();
        AppDriver.idle(1500);
        assertEquals(center.getString(R.string.alter_success), ShadowToast.getTextOfLatestToast());
        JSONObject member = shop.find("members", "member_id", "1");
        assertEquals("张小三", member.getString("member_name"));
        // Choosing women is stored as member_sex 2.
        assertEquals("2", member.getString("member_sex"));
        assertEquals("1992-03-15", member.getString("member_birthday"));
    }

    @Test
    public void aNewHeadPictureIsUploadedAndSaved() throws Exception {
        Activity center = open();
        center.findViewById(R.id.imgHead).performClick();
        Pictures.chooseFromAlbum(center, Pictures.photo("head.jpg"));
        // the head picture is cropped: the crop screen writes its output where the app asks
        Intent crop = Shadows.shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the cropped picture to that output path itself, replacing any file
        // there.
        Files.copy(Pictures.photo("cropped.jpg").toPath(), new File(output.getPath()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // A RESULT_OK with no data makes the screen read the output file.
        Shadows.shadowOf(center).receiveResult(crop, Activity.RESULT_OK, null);

        center.findViewById(R.id.btnRight).performClick();
        // The long idle covers the upload followed by the profile save.
        AppDriver.idle(2500);
        assertEquals(center.getString(R.string.alter_success), ShadowToast.getTextOfLatestToast());
        String avatar = shop.find("members", "member_id", "1").getString("member_avatar");
        // The failure message shows the stored avatar; it must end with /img/ plus the name of
        // member 1's upload.
        assertTrue(avatar, avatar.endsWith("/img/" + shop.find("uploads", "member_id", "1").getString("name")));
    }

    @Test
    public void aWrongEmailIsRefusedBeforeAnyRequest() throws Exception {
        Activity center = open();
        ((EditText) center.findViewById(R.id.etEmail)).setText("zhangsan.example.com");
        center.findViewById(R.id.btnRight).performClick();
        AppDriver.idle(500);
        assertEquals(center.getString(R.string.email_error), ShadowToast.getTextOfLatestToast());
        // The stored mail keeps its earlier value, so no save reached the server.
        assertEquals("zhangsan@example.com", shop.find("members", "member_id", "1").getString("member_mail"));
    }

    /**
     * Waits for the profile to load, so the fields hold the server's values on return.
     */
    private static Activity open() throws Exception {
        Activity center = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MemberCenterActivity.class));
        AppDriver.idle(1500);
        return center;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
