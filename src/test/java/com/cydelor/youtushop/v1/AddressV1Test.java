/*
 * Runs the v1 address screens against the shop server as a logged-in member whose data starts with
 * one default address. The list screen is held in an ActivityController, so the helpers can pause
 * and resume it around each edit screen. Screens the list opens are fetched with AppDriver.next,
 * and the area picker's result is handed back through Robolectric shadows. Each change is checked
 * both in the views and in the shop's addresses table, whose new ids follow the seeded 1.
 */
package com.cydelor.youtushop.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AddressManageActivity;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.ChooseAreaActivity;
import com.cydelor.youtushop.EditAddressActivity;
import com.cydelor.youtushop.R;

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

import shopserver.Shop;

/** v1's address list (act=member_address): add with the area picker, edit, set default, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressV1Test {

    private Shop shop;
    /**
     * Kept as a controller, not an activity, so next() and backToTheList() can drive its pause and
     * resume.
     */
    private ActivityController<AddressManageActivity> manage;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
        // These static fields outlive a test, so each test clears them before any screen reads
        // them.
        EditAddressActivity.dataBean = null;
        EditAddressActivity.isSuccess = false;
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void addAnAddressWithTheAreaPicker() throws Exception {
        open();
        manage.get().findViewById(R.id.btnNewAddress).performClick();
        Activity edit = next();
        assertTrue(edit instanceof EditAddressActivity);
        ((EditText) edit.findViewById(R.id.etName)).setText("李四");
        ((EditText) edit.findViewById(R.id.etPhone)).setText("13912345678");
        edit.findViewById(R.id.rlArea).performClick();
        // The edit screen opened the picker for a result; its intent is started by hand, and once
        // the picker finishes, its result is fed back with receiveResult.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        Activity areas = AppDriver.start(request.intent);
        assertTrue(areas instanceof ChooseAreaActivity);
        AppDriver.idle(1000);
        // Each pick moves the picker one level down; after the district it sets its result and
        // finishes itself.
        pick(areas, "浙江省");
        pick(areas, "杭州市");
        pick(areas, "西湖区");
        assertTrue(areas.isFinishing());
        Shadows.shadowOf(edit).receiveResult(request.intent, Shadows.shadowOf(areas).getResultCode(),
                Shadows.shadowOf(areas).getResultIntent());
        // The area text joins province, city and district with single spaces.
        assertEquals("浙江省 杭州市 西湖区", ((TextView) edit.findViewById(R.id.tvArea)).getText().toString());
        ((EditText) edit.findViewById(R.id.etAddress)).setText("文三路100号");
        edit.findViewById(R.id.btnSave).performClick();
        AppDriver.idle(1500);
        assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());

        // The new row takes id 2 after the seeded 1 and belongs to member 1. It stores the ids the
        // picker chose together with the joined names.
        JSONObject added = shop.find("addresses", "address_id", "2");
        assertEquals("1", added.getString("member_id"));
        assertEquals("李四", added.getString("true_name"));
        assertEquals("21", added.getString("city_id"));
        assertEquals("211", added.getString("area_id"));
        assertEquals("浙江省 杭州市 西湖区", added.getString("area_info"));
        // The list reloads on resume, so it now holds both addresses.
        backToTheList();
        assertEquals(2, list().getAdapter().getCount());
    }

    @Test
    public void editAnAddress() throws Exception {
        open();
        // Row 0 is the seeded address; its edit screen opens filled in from that row.
        row(0).findViewById(R.id.tvEdit).performClick();
        Activity edit = next();
        EditText name = (EditText) edit.findViewById(R.id.etName);
        assertEquals("张三", name.getText().toString());
        assertEquals("上海 上海市 浦东新区", ((TextView) edit.findViewById(R.id.tvArea)).getText().toString());
        name.setText("张三丰");
        edit.findViewById(R.id.btnSave).performClick();
        AppDriver.idle(1500);
        assertEquals("修改地址成功", ShadowToast.getTextOfLatestToast());
        JSONObject address = shop.find("addresses", "address_id", "1");
        assertEquals("张三丰", address.getString("true_name"));
        // The area id is unchanged because only the name was edited.
        assertEquals("112", address.getString("area_id"));
        backToTheList();
        assertEquals("张三丰", ((TextView) row(0).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void setAnotherAddressAsTheDefault() throws Exception {
        // Copies the seeded address with a new id, no default flag and another street, so row 0
        // stays the default and row 1 can be made default.
        JSONObject second = (JSONObject) shop.find("addresses", "address_id", "1").clone();
        shop.table("addresses").add(second.fluentPut("address_id", "2").fluentPut("is_default", "0").fluentPut("address", "张杨路500号"));
        open();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tvDefault).getVisibility());
        row(1).findViewById(R.id.tvSetDefault).performClick();
        AppDriver.idle(1500);
        assertEquals("已设为默认地址", ShadowToast.getTextOfLatestToast());
        // Setting a new default clears the old one on the server, and the list shows both changes
        // without being reopened.
        assertEquals("1", shop.find("addresses", "address_id", "2").getString("is_default"));
        assertEquals("0", shop.find("addresses", "address_id", "1").getString("is_default"));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.tvDefault).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tvSetDefault).getVisibility());
    }

    @Test
    public void deleteAnAddressAfterConfirming() throws Exception {
        open();
        row(0).findViewById(R.id.tvDel).performClick();
        // Delete first shows a confirmation popup; nothing is sent until its confirm view is
        // tapped.
        PopupWindow confirm = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("确定删除该地址吗？", ((TextView) confirm.getContentView().findViewById(R.id.tvTitle)).getText().toString());
        confirm.getContentView().findViewById(R.id.tvConfirm).performClick();
        AppDriver.idle(1500);
        assertEquals("地址已删除", ShadowToast.getTextOfLatestToast());
        assertNull(shop.find("addresses", "address_id", "1"));
        // The only address is gone, so the list is empty.
        assertEquals(0, list().getAdapter().getCount());
    }

    @Test
    public void aWrongPhoneIsRefusedBeforeAnyRequest() throws Exception {
        open();
        manage.get().findViewById(R.id.btnNewAddress).performClick();
        Activity edit = next();
        ((EditText) edit.findViewById(R.id.etName)).setText("李四");
        ((EditText) edit.findViewById(R.id.etPhone)).setText("1391234567");
        edit.findViewById(R.id.btnSave).performClick();
        AppDriver.idle(500);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // Still only the seeded row, so no add request reached the server.
        assertEquals(1, shop.table("addresses").size());
    }

    /**
     * setup takes the list through create, start and resume; the idle lets its address request
     * answer.
     */
    private void open() throws Exception {
        manage = Robolectric.buildActivity(AddressManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class)).setup();
        AppDriver.idle(1500);
    }

    /** The list opened the edit screen: the list pauses, the edit screen starts. */
    private Activity next() throws Exception {
        // Pausing by hand gives backToTheList a real pause to resume from later.
        manage.pause();
        Activity edit = AppDriver.next(1000);
        AppDriver.idle(200);
        return edit;
    }

    /** The edit screen finished: the list comes back (and reloads after a save). */
    private void backToTheList() throws Exception {
        // The idle covers the reload request the list makes on resume.
        manage.resume();
        AppDriver.idle(1500);
    }

    /** Taps the row of the area picker's current level with this name. */
    private static void pick(Activity areas, String name) throws Exception {
        ListView list = (ListView) areas.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Picker rows may be plain TextViews or layouts with a tvName, so both kinds are
            // matched.
            if (row instanceof TextView ? name.equals(((TextView) row).getText().toString())
                    : name.equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) {
                // Taps the row with its position as the id; the idle lets the next level's areas
                // load.
                list.performItemClick(row, i, i);
                AppDriver.idle(1000);
                return;
            }
        }
        // A missing name fails at once instead of tapping the wrong row.
        throw new AssertionError("no area " + name);
    }

    private ListView list() {
        return (ListView) manage.get().findViewById(R.id.lvAddress);
    }

    private View row(int position) {
        // Builds a fresh row from the adapter on each call, so it reflects the adapter's current
        // data rather than what was drawn.
        return list().getAdapter().getView(position, null, list());
    }
}
