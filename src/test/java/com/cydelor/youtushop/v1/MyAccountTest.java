/*
 * Checks the "my account" screen and the screens it leads to, plus another member's profile page,
 * against the member row on the server. Each test logs in as member 1 and keeps that member's row,
 * whose values the tests read again after the app saves. Pop-up options are found by their text
 * through popupItem and find. Screens started for a result are run by hand, and their result is
 * passed back with receiveResult. jpeg writes real image files for the album and crop steps of the
 * avatar change.
 */
package com.cydelor.youtushop.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AlterEmailActivity;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.ChatActivity;
import com.cydelor.youtushop.ChooseMarkActivity;
import com.cydelor.youtushop.MyAccountActivity;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.UserInfoActivity;
import com.cydelor.youtushop.activity.AlterLoginPwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import shopserver.Shop;

/** v1's "my account": the profile with its sex / marital pop-ups, tags, avatar, e-mail; another member's page. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    private Shop shop;
    /**
     * Member 1's server row; later asserts read it after the app saves, so they rely on it showing
     * the server's writes.
     */
    private JSONObject member;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
        member = shop.find("members", "phone", "13800000001");
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void openShowsTheProfile() throws Exception {
        Activity account = open();
        assertEquals("小张", text(account, R.id.etNickname));
        assertEquals("男", text(account, R.id.tvSex));
        assertEquals("爱生活，爱自驾", text(account, R.id.etSignature));
        assertEquals("大众途观", text(account, R.id.etLoveCar));
        assertEquals("已婚", text(account, R.id.tvMarried));
        assertEquals("张三", text(account, R.id.etName));
        assertEquals("zhangsan@example.com", text(account, R.id.tvEmail));
        // texts lists each tag with a line break after it.
        assertEquals("自驾达人\n摄影\n", AppDriver.texts(account.findViewById(R.id.llMark)));
    }

    @Test
    public void editedProfileIsSaved() throws Exception {
        Activity account = open();
        ((EditText) account.findViewById(R.id.etNickname)).setText("张小三");
        ((EditText) account.findViewById(R.id.etSignature)).setText("周末去露营");
        // The sex row opens a pop-up, and popupItem finds the option by its text so it can be
        // tapped.
        account.findViewById(R.id.tvSex).performClick();
        popupItem("女").performClick();
        account.findViewById(R.id.tvMarried).performClick();
        popupItem("未婚").performClick();
        assertEquals("女", text(account, R.id.tvSex));
        assertEquals("未婚", text(account, R.id.tvMarried));

        account.findViewById(R.id.btnRight).performClick();
        AppDriver.idle(1500);
        assertEquals(account.getString(R.string.alter_success), ShadowToast.getTextOfLatestToast());
        assertEquals("张小三", member.getString("member_nickname"));
        assertEquals("周末去露营", member.getString("member_signature"));
        // The sex 女 is saved as 2 and the marital state 未婚 as 1.
        assertEquals("2", member.getString("member_sex"));
        assertEquals("1", member.getString("member_marital"));
        // Fields left alone are sent back unchanged: the real name and the tags 1,3.
        assertEquals("张三", member.getString("member_name"));
        assertEquals("1,3", member.getString("member_tags"));
    }

    @Test
    public void emptiedNicknameIsRefused() throws Exception {
        Activity account = open();
        ((EditText) account.findViewById(R.id.etNickname)).setText("");
        account.findViewById(R.id.btnRight).performClick();
        AppDriver.idle(1500);
        // An empty nickname gives the failure toast, and the server keeps the old nickname.
        assertEquals(account.getString(R.string.alter_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("小张", member.getString("member_nickname"));
    }

    @Test
    public void chosenTagsAreShownAndSaved() throws Exception {
        Activity account = open();
        account.findViewById(R.id.rlMark).performClick();
        // The tags row starts ChooseMarkActivity for a result; the recorded request is started by
        // hand.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(account).getNextStartedActivityForResult();
        Activity marks = AppDriver.start(request.intent);
        AppDriver.idle(1500);
        GridView grid = (GridView) marks.findViewById(R.id.gridView);
        // The tag screen offers five tags, and the member's two current ones are already chosen.
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals("自驾达人\n摄影\n", AppDriver.texts(marks.findViewById(R.id.llChoose)));

        // Clear empties the choice, so only the clicks below decide the new tags, at most two of
        // them.
        marks.findViewById(R.id.btnClear).performClick();
        grid.performItemClick(null, 3, 3);
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0); // a third one is not taken
        assertEquals("户外\n美食家\n", AppDriver.texts(marks.findViewById(R.id.llChoose)));
        marks.findViewById(R.id.btnRight).performClick();
        assertTrue(marks.isFinishing());
        // Robolectric does not deliver results by itself, so the finished screen's result code and
        // intent are handed to the account screen.
        Shadows.shadowOf(account).receiveResult(request.intent, Shadows.shadowOf(marks).getResultCode(),
                Shadows.shadowOf(marks).getResultIntent());
        assertEquals("户外\n美食家\n", AppDriver.texts(account.findViewById(R.id.llMark)));

        account.findViewById(R.id.btnRight).performClick();
        AppDriver.idle(1500);
        // Here a tag's id is its position plus 1: the clicks at positions 3 and 1 give ids 4 and
        // 2, saved in click order.
        assertEquals("4,2", member.getString("member_tags"));
    }

    @Test
    public void pictureFromTheAlbumBecomesTheAvatar() throws Exception {
        Activity account = open();
        account.findViewById(R.id.imgHead).performClick();
        // A real JPEG is written where the album pick will point, so the app gets a readable image
        // file.
        File photo = jpeg(new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.jpg"));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btnPhoto).performClick();
        ShadowActivity.IntentForResult album = Shadows.shadowOf(account).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The album pick is answered with a file URI to that picture.
        Shadows.shadowOf(account).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // the system's crop screen writes the cut picture where it is told
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(account).getNextStartedActivityForResult();
        // The app then asks for the system crop action and passes in EXTRA_OUTPUT the file it will
        // read back.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The test stands in for the crop screen by writing a JPEG at that output path.
        jpeg(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        Shadows.shadowOf(account).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        AppDriver.idle(2000);

        assertEquals(account.getString(R.string.alter_head_success), ShadowToast.getTextOfLatestToast());
        JSONObject upload = shop.find("uploads", "member_id", "1");
        // The stored upload name keeps the jpg extension, the part after its last dot.
        assertEquals("jpg", upload.getString("name").substring(upload.getString("name").lastIndexOf('.') + 1));
        // The avatar field ends with /img/ followed by the stored upload name.
        assertTrue(member.getString("member_avatar").endsWith("/img/" + upload.getString("name")));
    }

    @Test
    public void emailIsChangedOnItsOwnScreen() throws Exception {
        // Built through a controller instead of AppDriver.start, so the screen can be paused and
        // resumed later.
        ActivityController<MyAccountActivity> screen = Robolectric.buildActivity(MyAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class)).setup();
        Activity account = screen.get();
        AppDriver.idle(1500);
        account.findViewById(R.id.rlEmail).performClick();
        Activity email = AppDriver.next(500);
        assertTrue(email instanceof AlterEmailActivity);
        assertEquals("zhangsan@example.com", text(email, R.id.etEmail));

        ((EditText) email.findViewById(R.id.etEmail)).setText("zhang.san@example.org");
        email.findViewById(R.id.btnSave).performClick();
        AppDriver.idle(1500);
        assertTrue(email.isFinishing());
        assertEquals("zhang.san@example.org", member.getString("member_mail"));
        // Pausing and resuming must show the new e-mail, so the account screen reloads its values
        // on resume.
        screen.pause().resume();
        assertEquals("zhang.san@example.org", text(account, R.id.tvEmail));
    }

    @Test
    public void malformedEmailIsRefusedBeforeAnyRequest() throws Exception {
        Activity email = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AlterEmailActivity.class)
                .putExtra("email", "zhangsan@example.com"));
        ((EditText) email.findViewById(R.id.etEmail)).setText("zhangsan@");
        // The address fails the format check: the error toast shows, the screen stays open and the
        // server value is unchanged.
        email.findViewById(R.id.btnSave).performClick();
        AppDriver.idle(500);
        assertEquals(email.getString(R.string.email_error), ShadowToast.getTextOfLatestToast());
        assertFalse(email.isFinishing());
        assertEquals("zhangsan@example.com", member.getString("member_mail"));
    }

    @Test
    public void passwordRowOpensTheLoginPasswordScreen() throws Exception {
        Activity account = open();
        account.findViewById(R.id.rlPassword).performClick();
        assertTrue(AppDriver.next(500) instanceof AlterLoginPwdActivity);
    }

    @Test
    public void anotherMembersPageShowsThemAndOpensAChat() throws Exception {
        // Logged in as the second member to view member 1's page.
        AppDriver.loginAs("13800000002");
        Activity info = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("id", "1").putExtra("name", "小张"));
        AppDriver.idle(1500);
        assertEquals("小张", text(info, R.id.tvUserName));
        assertEquals("爱生活，爱自驾", text(info, R.id.tvSignature));
        assertEquals("自驾达人,摄影", text(info, R.id.tvMan));
        assertEquals("大众途观", text(info, R.id.tvCar));
        // Points and comments carry unit suffixes; the days-used count depends on the run date, so
        // only its shape is matched.
        assertEquals("260积分", text(info, R.id.tvJifen));
        assertEquals("0评论", text(info, R.id.tvComment));
        assertTrue(text(info, R.id.tvUse).matches("使用\\d+天"));

        info.findViewById(R.id.llMsg).performClick();
        // The message button starts the chat with member 1's id and name.
        Intent chat = Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1", chat.getStringExtra("id"));
        assertEquals("小张", chat.getStringExtra("name"));
    }

    private static Activity open() throws Exception {
        Activity account = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class));
        AppDriver.idle(1500);
        return account;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The item of the shown pop-up (sex, marital state) that shows this text, as the user taps it. */
    private static View popupItem(String label) {
        // Searches the latest pop-up's content for a TextView showing this label.
        View content = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View item = find(content, label);
        // When the text view itself is not clickable, its parent row is returned to take the tap.
        return item.isClickable() ? item : (View) item.getParent();
    }

    /**
     * Depth-first search that enters LinearLayouts only, so other containers are never searched;
     * null means no match.
     */
    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof LinearLayout) {
            for (int i = 0; i < ((LinearLayout) view).getChildCount(); i++) {
                View found = find(((LinearLayout) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Writes a blank 16x16 RGB JPEG, creating missing folders first, and returns the same file.
     */
    private static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }
}
