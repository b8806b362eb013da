/*
 * Drives the company purchase application screen against the test server as member 13800000001.
 * fill types the text fields and hands the area request to a real ChooseAreaActivity. It then
 * returns that screen's result by hand and picks a cooperation type from the dialog. The tests
 * then enter a captcha and submit, and check for the company_applies row or its absence.
 */
package com.cydelor.youtushop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.address.ChooseAreaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** A company's purchase application: the city from the area chooser, a cooperation type, the captcha shown. */
@RunWith(RobolectricTestRunner.class)
public class CompanyBuyActivityTest {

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
    public void applyWithTheChosenCityAndType() throws Exception {
        Activity apply = fill();
        ((EditText) apply.findViewById(R.id.et_hcode)).setText(text(apply, R.id.tv_hcode));
        apply.findViewById(R.id.bt_submit).performClick();
        AppDriver.idle(1500);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isFinishing());
        JSONObject sent = shop.find("company_applies", "member_id", "1");
        assertEquals("优途科技有限公司", sent.getString("company_name"));
        // The city is stored as the three chosen names joined by spaces, while store_province,
        // store_city and store_area carry their ids 1, 11 and 112.
        assertEquals("上海 上海市 浦东新区", sent.getString("city"));
        assertEquals("1|11|112", sent.getString("store_province") + "|" + sent.getString("store_city") + "|"
                + sent.getString("store_area"));
        // The type is stored as its text, not as its position in the list.
        assertEquals("员工福利", sent.getString("cooperation_type"));
    }

    @Test
    public void aWrongCaptchaIsRefusedBeforeAnyRequest() throws Exception {
        Activity apply = fill();
        ((EditText) apply.findViewById(R.id.et_hcode)).setText("zzzzz");
        apply.findViewById(R.id.bt_submit).performClick();
        AppDriver.idle(500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());
        // No row for member 1 means the application was never sent.
        assertNull(shop.find("company_applies", "member_id", "1"));
    }

    /** The form filled in: the texts, the area chosen province by province, the type from the list. */
    private static Activity fill() throws Exception {
        Activity apply = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CompanyBuyActivity.class));
        ((EditText) apply.findViewById(R.id.et_company_name)).setText("优途科技有限公司");
        ((EditText) apply.findViewById(R.id.et_user_uame)).setText("王五");
        ((EditText) apply.findViewById(R.id.et_touch_phone)).setText("13900000009");
        ((EditText) apply.findViewById(R.id.et_touch_email)).setText("wangwu@example.com");
        ((EditText) apply.findViewById(R.id.et_need)).setText("每月采购办公用品");

        // Clicking the city row starts the area chooser for a result, and the shadow records that
        // request instead of launching it.
        apply.findViewById(R.id.layout_city).performClick();
        AppDriver.idle(100);
        ShadowActivity.IntentForResult request = Shadows.shadowOf(apply).getNextStartedActivityForResult();
        // The recorded intent is started as a real screen so it can load its lists from the
        // server.
        Activity chooser = AppDriver.start(request.intent);
        assertTrue(chooser instanceof ChooseAreaActivity);
        AppDriver.idle(1500);
        // Each click loads the next level, so the names must come in province, city, district
        // order.
        for (String name : new String[] {"上海", "上海市", "浦东新区"}) {
            choose((ListView) chooser.findViewById(R.id.listView), name);
        }
        // After the district is chosen, the chooser finishes with its result.
        assertTrue(chooser.isFinishing());
        // The chooser's result code and intent are handed back to the form by hand, as the system
        // would on return.
        Shadows.shadowOf(apply).receiveResult(request.intent, Shadows.shadowOf(chooser).getResultCode(),
                Shadows.shadowOf(chooser).getResultIntent());
        assertEquals("上海 上海市 浦东新区", text(apply, R.id.tv_city));

        apply.findViewById(R.id.layout_type).performClick();
        AppDriver.idle(100);
        // Item 1 is the second entry of the type dialog, 员工福利.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppDriver.idle(100);
        assertEquals("员工福利", text(apply, R.id.tv_type));
        return apply;
    }

    /**
     * Builds each row's view from the adapter to read its tvName text, clicks the first match and
     * idles so the next level can load. It throws when no row has the name.
     */
    private static void choose(ListView list, String name) throws Exception {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvName);
            if (name.equals(row.getText().toString())) {
                list.performItemClick(row, i, i);
                AppDriver.idle(1500);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
