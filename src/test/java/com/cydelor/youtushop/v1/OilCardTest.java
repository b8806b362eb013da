/*
 * Checks the fuel card screens without logging in. The first test covers the card screen's
 * two-page pager and the tab buttons that switch it. The second covers the activation form's
 * validation, which reports each invalid field as a toast.
 */
package com.cydelor.youtushop.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.OilActivityActivity;
import com.cydelor.youtushop.OilCardActivity;
import com.cydelor.youtushop.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The fuel card: its two tabs (top-up, records) and the card activation form's checks. */
@RunWith(RobolectricTestRunner.class)
public class OilCardTest {

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void theTabsSwitchThePages() throws Exception {
        Activity card = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), OilCardActivity.class));
        ViewPager pager = (ViewPager) card.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // The top-up button starts out selected, matching page 0.
        assertTrue(card.findViewById(R.id.btnPay).isSelected());

        card.findViewById(R.id.btnRecord).performClick();
        // The records tab moves the pager to page 1 and swaps the selected state of the two
        // buttons.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(card.findViewById(R.id.btnRecord).isSelected());
        assertFalse(card.findViewById(R.id.btnPay).isSelected());
    }

    @Test
    public void theActivationFormIsCheckedFieldByField() throws Exception {
        // The first card number has 15 digits, one short, so the length check fails while the
        // other fields are still empty.
        Activity form = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), OilActivityActivity.class));
        set(form, R.id.etCard, "100011000001234");
        form.findViewById(R.id.btnActivity).performClick();
        assertEquals("请输入16位加油卡号", ShadowToast.getTextOfLatestToast());

        set(form, R.id.etCard, "1000110000012345");
        set(form, R.id.etName, "张三");
        set(form, R.id.etPhone, "13800000001");
        set(form, R.id.etIdentity, "31010119900101123");
        // With a 16-digit card, a name and a phone filled in, the 17-character identity number is
        // the field that fails.
        form.findViewById(R.id.btnActivity).performClick();
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
    }

    private static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
