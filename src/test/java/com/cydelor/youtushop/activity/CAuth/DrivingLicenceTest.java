/*
 * Drives the driving licence bind and show screens against the test server. It reuses IdCardTest's
 * open, text, type and card helpers, and Picking to answer the screens' dialogs. The bind test
 * fills each field, supplies both pictures and waits until the screen closes. It then checks the
 * member_cards row, where type 2 marks a licence, and the two upload rows that row points to.
 * Member 13800000002 starts with both an ID card and a C1 licence, and member 13800000001 with
 * neither, which the unbind and empty-page tests rely on.
 */
package com.cydelor.youtushop.activity.CAuth;

import static com.cydelor.youtushop.activity.CAuth.IdCardTest.card;
import static com.cydelor.youtushop.activity.CAuth.IdCardTest.open;
import static com.cydelor.youtushop.activity.CAuth.IdCardTest.text;
import static com.cydelor.youtushop.activity.CAuth.IdCardTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import shopserver.Shop;

/** Binding the member's driving licence with a photo and a picture, seeing it, unbinding it; the number field. */
@RunWith(RobolectricTestRunner.class)
public class DrivingLicenceTest {

    private Shop shop;

    @Before
    public void setUp() throws Exception {
        // Fetched in each setup so the assertions read the server's rows directly.
        shop = AppDriver.server().shop();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    /** The first page photographed with the camera, the second from the album. */
    @Test
    public void aBoundDrivingLicenceIsShown() throws Exception {
        AppDriver.loginAs("13800000001");
        Activity bind = open(DrivingLicenceBindActivity.class);
        ((EditText) bind.findViewById(R.id.etName)).setText("王小明");
        ((EditText) bind.findViewById(R.id.etCardNum)).setText("310115199005010018");
        // The card type opens a list dialog, and Picking.choose clicks the item whose text is C1.
        bind.findViewById(R.id.consCardType).performClick();
        Picking.choose("C1");
        bind.findViewById(R.id.consCardStartDate).performClick();
        Picking.day(2015, 6, 1);
        bind.findViewById(R.id.consCardEndDate).performClick();
        // The end date is six years from today, taken from the clock so it is always in the
        // future. The month is shifted by one because Calendar counts months from 0 while
        // Picking.day counts them from 1.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 6);
        Picking.day(end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1, end.get(Calendar.DAY_OF_MONTH));
        Picking.allowCamera();
        bind.findViewById(R.id.ivPicA).performClick();
        Picking.fromCamera(bind);
        bind.findViewById(R.id.ivPicB).performClick();
        Picking.fromAlbum(bind, Picking.png("second.png"));
        bind.findViewById(R.id.btnConfirm).performClick();
        // Idles in rounds of 500, at most 40, until the bind screen finishes.
        IdCardTest.sent(bind);

        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // 101 is the result code the bind screen sets when binding succeeds.
        assertEquals(101, Shadows.shadowOf(bind).getResultCode());
        JSONObject licence = shop.find("member_cards", "member_id", "1");
        assertEquals("2", licence.getString("type"));
        assertEquals("C1", licence.getString("cartype"));
        // card_on and card_off hold upload ids, and each of those uploads must belong to member 1,
        // so both pictures were uploaded for this member.
        assertEquals("1", shop.find("uploads", "upload_id", licence.getString("card_on")).getString("member_id"));
        assertEquals("1", shop.find("uploads", "upload_id", licence.getString("card_off")).getString("member_id"));

        Activity shown = open(ShowDrivingInfoActivity.class);
        assertEquals("王小明", text(shown, R.id.tvName));
        assertEquals("310115199005010018", text(shown, R.id.tvCardNum));
        assertEquals("C1", text(shown, R.id.tvCardType));
        assertEquals("2015-06-01", text(shown, R.id.tvCardStartDate));
        // %tF prints the same Calendar as zero-padded year-month-day, the form the show screen
        // uses, as in 2015-06-01 above.
        assertEquals(String.format("%tF", end), text(shown, R.id.tvCardEndDate));
    }

    @Test
    public void unbindingRemovesTheLicence() throws Exception {
        AppDriver.loginAs("13800000002");
        Activity shown = open(ShowDrivingInfoActivity.class);
        assertEquals("C1", text(shown, R.id.tvCardType));
        shown.findViewById(R.id.btnUnbind).performClick();
        // The unbind button opens a confirmation dialog, and tapping its tvOk view confirms.
        Picking.tap(R.id.tvOk);
        AppDriver.idle(1500);

        assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shown.isFinishing());
        // Member 2's type 2 row must be gone after unbinding, while the type 1 row checked below
        // must survive.
        assertNull(card(shop, "2", "2"));
        // the ID card stays bound
        assertEquals("11010519491231002X", card(shop, "2", "1").getString("number"));
    }

    /** With no licence bound the page has nothing to show and closes. */
    @Test
    public void withoutALicenceThePageCloses() throws Exception {
        AppDriver.loginAs("13800000001");
        Activity shown = open(ShowDrivingInfoActivity.class);
        // Finishing right after opening is how the screen reacts to a member with no licence row.
        assertTrue(shown.isFinishing());
        assertNull(shop.find("member_cards", "member_id", "1"));
    }

    /** The licence number is its holder's ID number: digits, then a final X (typed x or X), nothing after it. */
    @Test
    public void theNumberFieldTakesDigitsAndAFinalX() throws Exception {
        AppDriver.loginAs("13800000001");
        Activity bind = open(DrivingLicenceBindActivity.class);
        EditText number = (EditText) bind.findViewById(R.id.etCardNum);
        // The leading X is refused as a first character, so only the 17 digits after it remain.
        type(number, "X11010519491231002");
        assertEquals("11010519491231002", number.getText().toString());
        // With 17 digits present, the lowercase x becomes the 18th character as X. The 0 typed
        // after it is refused because nothing may follow the X.
        type(number, "x0");
        assertEquals("11010519491231002X", number.getText().toString());
    }
}
