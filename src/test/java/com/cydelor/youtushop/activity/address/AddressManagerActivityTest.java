/*
 * Logs in as member 1 and opens the address list before each test. One test adds an address,
 * choosing the area on a separate screen, makes it the default, edits the old address back to
 * default, and deletes the new one. It checks the list and the server's addresses table after each
 * step. Robolectric does not pass finished screens' results back on its own, so handBack hands
 * each result to the screen that started it, and then the list reloads. A second test checks that
 * saving with no area is stopped.
 */
package com.cydelor.youtushop.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.bean.CityDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** The member's delivery addresses: list, add with the area chosen province -> city -> district, edit, default, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressManagerActivityTest {

    /**
     * Server data, read to check what each save or delete stored.
     */
    private Shop shop;
    /**
     * The address list screen, started fresh for each test.
     */
    private Activity manager;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
        manager = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AddressManagerActivity.class));
        AppDriver.idle(1500);
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void listAddEditSetDefaultAndDelete() throws Exception {
        // At the start the member has one address, and it is the default.
        assertEquals(1, rows());
        assertEquals("张三", text(row(0), R.id.tvName));
        assertEquals("上海 上海市 浦东新区 世纪大道100号", text(row(0), R.id.tvAddress));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tvDefault).getVisibility());

        manager.findViewById(R.id.llayout_new_address).performClick();
        Activity form = AppDriver.next(1000);
        fill(form, "李四", "13900000003", "文三路1号");
        // Each name is picked from the list by text, so the order must be province, then city,
        // then district.
        chooseArea(form, "浙江省", "杭州市", "西湖区");
        assertEquals("浙江省 杭州市 西湖区", text(form.getWindow().getDecorView(), R.id.tvChooseCity));
        // Marks the new address as the default before saving.
        form.findViewById(R.id.llayout_default_address).performClick();
        save(form);
        JSONObject added = shop.find("addresses", "true_name", "李四");
        // The server stores the ids of the chosen district and city, 211 and 21, and not their
        // names.
        assertEquals("211", added.getString("area_id"));
        assertEquals("21", added.getString("city_id"));
        assertEquals(2, rows());
        // The new default address moves to the top of the list.
        assertEquals("李四", text(row(0), R.id.tvName));
        // Making a new default clears the flag on the old one.
        assertEquals("0", shop.find("addresses", "true_name", "张三").getString("is_default"));

        // The old address is now the second row, and its edit form opens filled with its saved
        // street.
        row(1).findViewById(R.id.tvEdit).performClick();
        form = AppDriver.next(1000);
        assertEquals("世纪大道100号", ((EditText) form.findViewById(R.id.etAddress)).getText().toString());
        fill(form, "张三", "13800000001", "世纪大道200号");
        form.findViewById(R.id.llayout_default_address).performClick();
        save(form);
        assertEquals("张三", text(row(0), R.id.tvName));
        assertEquals("上海 上海市 浦东新区 世纪大道200号", text(row(0), R.id.tvAddress));
        assertEquals("1", shop.find("addresses", "true_name", "张三").getString("is_default"));
        // The address added earlier is no longer the default once the edited address takes the
        // flag back.
        assertEquals("0", added.getString("is_default"));

        row(1).findViewById(R.id.tvDel).performClick();
        // Deleting asks in an AlertDialog, and its positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle(1500);
        assertEquals(manager.getString(R.string.del_address_success), ShadowToast.getTextOfLatestToast());
        assertNull(shop.find("addresses", "true_name", "李四"));
        assertEquals(1, rows());
    }

    @Test
    public void noAreaChosenIsRefusedBeforeAnyRequest() throws Exception {
        manager.findViewById(R.id.llayout_new_address).performClick();
        Activity form = AppDriver.next(1000);
        fill(form, "李四", "13900000003", "文三路1号");
        form.findViewById(R.id.tv_title_right).performClick();
        assertEquals(form.getString(R.string.please_choose_area), ShadowToast.getTextOfLatestToast());
        // The area check happens in the form, so no address reaches the server.
        assertNull(shop.find("addresses", "true_name", "李四"));
    }

    /** In the area screen, a province, then a city, then a district; the choice goes back to the form. */
    private static void chooseArea(Activity form, String... names) throws Exception {
        form.findViewById(R.id.tvChooseCity).performClick();
        Activity area = AppDriver.next(1000);
        AppDriver.idle(1500);
        ListView list = (ListView) area.findViewById(R.id.listView);
        for (String name : names) {
            // Searches the area list for the name. The loop has no bound of its own, so a name
            // that is not shown is only stopped by the adapter.
            int i = 0;
            while (!name.equals(((CityDataBean) list.getAdapter().getItem(i)).getArea_name())) {
                i++;
            }
            // Each click loads the next level into the same list, and the idle waits for it. After
            // the district click, the area screen finishes itself.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            AppDriver.idle(1500);
        }
        assertTrue(area.isFinishing());
        // Hands the chosen area back to the form, which then shows it in tvChooseCity.
        handBack(form, area);
    }

    private static void fill(Activity form, String name, String phone, String address) {
        ((EditText) form.findViewById(R.id.etName)).setText(name);
        ((EditText) form.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) form.findViewById(R.id.etAddress)).setText(address);
    }

    /**
     * Saving shows the success toast and closes the form. Its result then goes to the list screen,
     * and the idle lets the list reload.
     */
    private void save(Activity form) throws Exception {
        form.findViewById(R.id.tv_title_right).performClick();
        AppDriver.idle(1500);
        assertEquals(form.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        handBack(manager, form);
        AppDriver.idle(1500);
    }

    /** As Android does: the finished screen's result goes to the screen that started it for a result. */
    private static void handBack(Activity caller, Activity finished) {
        // The finished screen's own intent is used as the request intent, with the result code and
        // data it set.
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
    }

    private ListView list() {
        return (ListView) manager.findViewById(R.id.lv_data);
    }

    private int rows() {
        // Counts only the address rows, leaving out header and footer rows.
        return list().getAdapter().getCount() - list().getHeaderViewsCount() - list().getFooterViewsCount();
    }

    private View row(int i) {
        return list().getAdapter().getView(i + list().getHeaderViewsCount(), null, list());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
