/*
 * Drives the ID card bind and show screens against the test server, and also holds the static
 * helpers the other CAuth tests import. fillIn fills the bind form for member 1 with a given
 * number. The tests then supply pictures through Picking and click confirm, and sent or a polling
 * loop waits for the outcome. Only then are the server's member_cards and uploads tables checked.
 * Rows in member_cards carry type 1 for an ID card and 2 for a driving licence, which card uses to
 * tell them apart.
 */
package com.cydelor.youtushop.activity.CAuth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import shopserver.Shop;

/** Binding the member's ID card with both its pictures, seeing it, unbinding it; the number's rules. */
@RunWith(RobolectricTestRunner.class)
public class IdCardTest {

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
    public void aBoundIdCardIsShown() throws Exception {
        AppDriver.loginAs("13800000001");
        // This number matches the form's birth date 1990-05-01 and carries a correct check code,
        // so it passes both the screen's and the server's checks.
        Activity bind = fillIn("310115199005010018");
        Picking.allowCamera();
        bind.findViewById(R.id.ivPicA).performClick();
        Picking.fromAlbum(bind, Picking.png("front.png"));
        // Clicking ConstraintLayoutB instead of ivPicB also opens the picture dialog for the back
        // side.
        bind.findViewById(R.id.ConstraintLayoutB).performClick();
        Picking.fromAlbum(bind, Picking.png("back.png"));
        bind.findViewById(R.id.btnConfirm).performClick();
        sent(bind);

        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Result code 101 marks a successful bind.
        assertEquals(101, Shadows.shadowOf(bind).getResultCode());
        assertTrue(bind.isFinishing());
        JSONObject card = shop.find("member_cards", "member_id", "1");
        assertEquals("王小明", card.getString("realname"));
        assertEquals("310115199005010018", card.getString("number"));
        // The man chosen in fillIn is stored as sex 1, and the show screen prints it back as 男.
        assertEquals("1", card.getString("sex"));
        assertEquals("1", shop.find("uploads", "upload_id", card.getString("card_on")).getString("member_id"));
        assertEquals("1", shop.find("uploads", "upload_id", card.getString("card_off")).getString("member_id"));

        Activity shown = open(ShowIDCardInfoActivity.class);
        assertEquals("王小明", text(shown, R.id.tvName));
        assertEquals("男", text(shown, R.id.tvSex));
        assertEquals("1990-05-01", text(shown, R.id.tvBirthday));
        assertEquals("310115199005010018", text(shown, R.id.tvIDCard));
        // validity() recomputes ten years from today, so it matches the day fillIn picked as long
        // as the date does not change between the two calls.
        assertEquals(validity(), text(shown, R.id.tvValidity));
    }

    @Test
    public void unbindingRemovesTheCard() throws Exception {
        AppDriver.loginAs("13800000002");
        Activity shown = open(ShowIDCardInfoActivity.class);
        // Member 2's seeded ID card number, which ends in the check character X.
        assertEquals("11010519491231002X", text(shown, R.id.tvIDCard));
        shown.findViewById(R.id.btnUnbind).performClick();
        // Confirms the unbind in the dialog the button opened.
        Picking.tap(R.id.tvOk);
        AppDriver.idle(1500);

        assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shown.isFinishing());
        // Only member 2's type 1 row must be gone.
        assertNull(card(shop, "2", "1"));
        // the driving licence stays bound
        assertEquals("C1", card(shop, "2", "2").getString("cartype"));
    }

    @Test
    public void withoutTheSecondPictureNothingIsSent() throws Exception {
        AppDriver.loginAs("13800000001");
        Activity bind = fillIn("310115199005010018");
        Picking.allowCamera();
        // ConstraintLayoutA opens the picture dialog for the front, just as ivPicA does in the
        // other tests.
        bind.findViewById(R.id.ConstraintLayoutA).performClick();
        Picking.fromAlbum(bind, Picking.png("front.png"));
        bind.findViewById(R.id.btnConfirm).performClick();
        AppDriver.idle(1500);

        assertEquals("请选择证件反面照片", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        // No upload row shows that the missing back picture stopped the screen before any picture
        // was sent.
        assertNull(shop.find("uploads", "member_id", "1"));
        assertNull(shop.find("member_cards", "member_id", "1"));
    }

    @Test
    public void anInvalidNumberIsRefused() throws Exception {
        AppDriver.loginAs("13800000001");
        // the last character is not the number's check code (8)
        Activity bind = fillIn("310115199005010017");
        // Both pictures are supplied so that only the number can be the reason for the refusal.
        submitWithBothPictures(bind);
        AppDriver.idle(1500);

        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        // The number is refused before uploading, so neither an upload nor a card row is written.
        assertNull(shop.find("uploads", "member_id", "1"));
        assertNull(shop.find("member_cards", "member_id", "1"));
    }

    /** The server checks the number against the form: its birth date (1949-12-31) is not the one chosen. */
    @Test
    public void theServersRefusalIsShown() throws Exception {
        AppDriver.loginAs("13800000001");
        Activity bind = fillIn("11010519491231002X");
        submitWithBothPictures(bind);
        // The server's answer comes only after the uploads, so this polls every 500 for a toast
        // and gives up after 40 rounds. A null toast means none has been shown yet.
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
            AppDriver.idle(500);
        }

        // The digits 19491231 in the number give 1949-12-31 while fillIn picked 1990-05-01, so the
        // server rejects the form and the screen stays open.
        assertEquals("出生日期与身份证号码不符", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        assertNull(shop.find("member_cards", "member_id", "1"));
    }

    /** Digits only, an X (typed x or X) only as the 18th character, nothing after it. */
    @Test
    public void theNumberFieldTakesDigitsAndAFinalX() throws Exception {
        AppDriver.loginAs("13800000001");
        Activity bind = open(IDCardBindActivity.class);
        EditText number = (EditText) bind.findViewById(R.id.etIDCard);
        // Typing x3a1-0115 19900501001 drops the leading x (it is not the 18th character), the
        // letter a, the dash and the space, leaving the 17 digits 31011519900501001.
        type(number, "x3a1-0115 19900501001");
        assertEquals("31011519900501001", number.getText().toString());
        // Typed as the 18th character, x is accepted and shown as X.
        type(number, "x");
        assertEquals("31011519900501001X", number.getText().toString());
        // After a final X, both the 5 and the second X are refused, so the text stays 18
        // characters long.
        type(number, "5X");
        assertEquals("31011519900501001X", number.getText().toString());
    }

    /** The bind form filled in for member 1 (王小明, man, born 1990-05-01) with the number given, no pictures yet. */
    /** Both pictures from the album, then 确定. */
    private static void submitWithBothPictures(Activity bind) throws Exception {
        Picking.allowCamera();
        bind.findViewById(R.id.ivPicA).performClick();
        Picking.fromAlbum(bind, Picking.png("front.png"));
        bind.findViewById(R.id.ivPicB).performClick();
        Picking.fromAlbum(bind, Picking.png("back.png"));
        // Clicking confirm only starts the checks and uploads, so callers idle or poll afterwards.
        bind.findViewById(R.id.btnConfirm).performClick();
    }

    /**
     * Leaves the form complete except for the two pictures. The final check on tvValidity confirms
     * the date dialog's answer reached the form.
     */
    private static Activity fillIn(String number) throws Exception {
        Activity bind = open(IDCardBindActivity.class);
        ((EditText) bind.findViewById(R.id.etName)).setText("王小明");
        ((EditText) bind.findViewById(R.id.etIDCard)).setText(number);
        // The sex row opens a dialog whose tvMan view picks man.
        bind.findViewById(R.id.ConsSelectSex).performClick();
        Picking.tap(R.id.tvMan);
        bind.findViewById(R.id.ConsBirthday).performClick();
        Picking.day(1990, 5, 1);
        bind.findViewById(R.id.ConsValidity).performClick();
        // Ten years from today, with the month moved to Picking.day's count from 1. For example,
        // if today is the 15th of March, Calendar.MONTH is 2, so the day picked is month 3, day
        // 15, ten years ahead.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 10);
        Picking.day(end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1, end.get(Calendar.DAY_OF_MONTH));
        assertEquals(validity(), text(bind, R.id.tvValidity));
        return bind;
    }

    /** Ten years from today, as the form shows it. */
    private static String validity() {
        // %tF prints the Calendar as zero-padded year-month-day, the form the screens display.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 10);
        return String.format("%tF", end);
    }

    /** The member's bound card of the type (1 ID card, 2 driving licence) on the server, or null. */
    static JSONObject card(Shop shop, String memberId, String type) {
        // Scans the member_cards rows in table order and returns the first whose member_id and
        // type both equal the given strings. A later row of the same member and type is never
        // returned.
        for (Object o : shop.table("member_cards")) {
            JSONObject row = (JSONObject) o;
            if (memberId.equals(row.getString("member_id")) && type.equals(row.getString("type"))) {
                return row;
            }
        }
        return null;
    }

    /** Lets the screen compress and upload its pictures and send the form, until it closes (at most some seconds). */
    static void sent(Activity screen) throws InterruptedException {
        // Stops as soon as the screen is finishing. A screen that never closes uses all 40 rounds
        // and the method returns without failing, leaving the caller's asserts to report what went
        // wrong.
        for (int i = 0; i < 40 && !screen.isFinishing(); i++) {
            AppDriver.idle(500);
        }
    }

    /** Types each character as a keyboard does: one at a time at the end. */
    static void type(EditText field, String keys) {
        // Appending one character at a time lets the field judge each key against what is already
        // typed, such as whether an X lands in the 18th position.
        for (char c : keys.toCharArray()) {
            field.getText().append(String.valueOf(c));
        }
    }

    static Activity open(Class<? extends Activity> screen) throws Exception {
        // Idles after starting so the data the screen loads on creation has arrived before the
        // caller reads its views.
        Activity activity = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), screen));
        AppDriver.idle(1500);
        return activity;
    }

    static String text(Activity screen, int id) {
        // The cast works for EditText fields too, since they are TextViews.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
