/*
 * Drives the member's invoice-title screens under Robolectric against the test shop server. It
 * checks both what the screens show and what the server's invoice_titles table holds afterwards.
 * Most tests open the title list with open(), then move between screens with next(),
 * nextController() and back(). Those helpers pause and stop the list controller before another
 * screen is taken, and restart and resume it afterwards, as Android does when a screen is covered
 * and uncovered. The validation tests open the add form directly with openForm(). List rows are
 * read through the adapter rather than from the views on screen.
 */
package com.cydelor.youtushop.activity.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AppDriver;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** The member's invoice titles: the list and the invoice notice, adding, editing and deleting a title. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTitlesTest {

    /**
     * Reached through AppDriver.server(); the tests both seed it (adding a row) and read it to
     * check what a request stored.
     */
    private Shop shop;
    /**
     * Controller of the title list, kept so that next(), nextController() and back() can drive its
     * lifecycle; it stays null until open() runs.
     */
    private ActivityController<MyHeaderActivity> headers;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
        // Both flags are static, so a value set by an earlier test would carry into this one;
        // clearing them starts each screen without a pending reload.
        MyHeaderActivity.needRefresh = false;
        InvoiceHeaderDetailActivity.needReload = false;
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void theListShowsTheMembersOwnTitles() throws Exception {
        open();
        // The invoice_titles table holds three rows (the edit test checks that count), yet only
        // two are listed, so the third is filtered out of this member's list.
        assertEquals(2, list().getAdapter().getCount());
        assertEquals("上海示例科技有限公司", company(0));
        assertEquals("张三", company(1));
        // The empty-state view stays hidden while the list has rows.
        assertEquals(View.GONE, headers.get().findViewById(R.id.llNoDate).getVisibility());
    }

    @Test
    public void theTitleIconShowsTheInvoiceNotice() throws Exception {
        open();
        headers.get().findViewById(R.id.tv_title_right).performClick();
        // The wait lets the notice reach the screen before it is compared with the first
        // invoice_notices row on the server.
        AppDriver.idle(1500);
        View notice = headers.get().findViewById(R.id.invoiceLayout);
        assertEquals(View.VISIBLE, notice.getVisibility());
        JSONObject row = (JSONObject) shop.table("invoice_notices").get(0);
        assertEquals("开票说明", text(headers.get(), R.id.invoiceTitleTv));
        assertEquals(row.getString("content"), text(headers.get(), R.id.invoiceContentTv));
        headers.get().findViewById(R.id.closeImg).performClick();
        assertEquals(View.GONE, notice.getVisibility());
    }

    @Test
    public void addACompanyTitle() throws Exception {
        open();
        headers.get().findViewById(R.id.btnAddNewHeader).performClick();
        Activity add = next();
        assertTrue(add instanceof AddNewHeaderActivity);
        // fill() sets only the company and the tax number; the address and the bank account are
        // typed separately below.
        fill(add, "上海新材料有限公司", "91310000ab1234567x");
        ((EditText) add.findViewById(R.id.etAddress)).setText("上海市闵行区虹梅路 1 号");
        ((EditText) add.findViewById(R.id.etBankNum)).setText("6222020000000001");
        add.findViewById(R.id.btnConfirmSave).performClick();
        AppDriver.idle(1500);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        // Looked up by the typed company name, so this also fails if the row was stored under
        // another name.
        JSONObject added = shop.find("invoice_titles", "invoicetitle", "上海新材料有限公司");
        assertEquals("1", added.getString("member_id"));
        // islogo is 1 for the title kind the form opened with, which this test leaves unchanged.
        assertEquals("1", added.getString("islogo"));
        // Typed as 91310000ab1234567x above, but the stored value is the upper-case form.
        assertEquals("91310000AB1234567X", added.getString("taxcode"));
        assertEquals("上海市闵行区虹梅路 1 号", added.getString("address_tax"));
        assertEquals("6222020000000001", added.getString("bankaccount"));
        back();
        // The two seeded titles plus the new one, which is appended at position 2.
        assertEquals(3, list().getAdapter().getCount());
        assertEquals("上海新材料有限公司", company(2));
    }

    @Test
    public void aFourthTitleIsRefusedBeforeTheForm() throws Exception {
        // clone() copies the member's second title so that the seeded row itself is not changed.
        // The copy gets a new id and name, giving the member three titles before the list opens.
        JSONObject third = (JSONObject) shop.find("invoice_titles", "id", "2").clone();
        shop.table("invoice_titles").add(third.fluentPut("id", "9").fluentPut("invoicetitle", "李四"));
        open();
        headers.get().findViewById(R.id.btnAddNewHeader).performClick();
        assertEquals("最多允许三个抬头，请删除后新增", ShadowToast.getTextOfLatestToast());
        // No intent was queued at all, so the refusal happens on the list before the add form is
        // started.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void editATitleFromItsDetail() throws Exception {
        open();
        list().performItemClick(row(0), 0, 0);
        // Kept as a controller, unlike next(), because the detail has to come back to the front
        // after the edit.
        ActivityController<InvoiceHeaderDetailActivity> detail = nextController(InvoiceHeaderDetailActivity.class);
        assertEquals("上海示例科技有限公司", text(detail.get(), R.id.tvCompany));
        assertEquals("91310115MA1H7ABC2K", text(detail.get(), R.id.tvRiseNum));
        assertEquals("招商银行上海张江支行", text(detail.get(), R.id.tvBank));

        detail.get().findViewById(R.id.btnEdit).performClick();
        // The detail goes to the background as it would when the edit screen covers it, before
        // AppDriver.next takes the edit screen.
        detail.pause().stop();
        Activity edit = AppDriver.next(1000);
        assertEquals("编辑发票抬头", text(edit, R.id.tv_title_text));
        EditText name = (EditText) edit.findViewById(R.id.etCompany);
        assertEquals("上海示例科技有限公司", name.getText().toString());
        assertEquals("121908765410201", ((EditText) edit.findViewById(R.id.etBankNum)).getText().toString());
        name.setText("上海示例科技股份有限公司");
        edit.findViewById(R.id.btnConfirmSave).performClick();
        AppDriver.idle(1500);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        assertEquals("上海示例科技股份有限公司", shop.find("invoice_titles", "id", "1").getString("invoicetitle"));
        // Still three rows: saving the edit changes row 1 in place instead of adding a title.
        assertEquals(3, shop.table("invoice_titles").size());

        // Brought back to the front, the detail shows the new name from the server, not the name
        // it was opened with.
        detail.restart().resume();
        AppDriver.idle(1500);
        assertEquals("上海示例科技股份有限公司", text(detail.get(), R.id.tvCompany));
        back();
        assertEquals("上海示例科技股份有限公司", company(0));
    }

    @Test
    public void deleteATitleAfterConfirming() throws Exception {
        open();
        // Position 1 is the seeded 张三 title, whose id is 2 as the lookup below checks.
        list().performItemClick(row(1), 1, 1);
        Activity detail = next();
        detail.findViewById(R.id.btnDel).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否要删除发票抬头?", ((TextView) confirm.findViewById(R.id.tvMessage)).getText().toString());
        confirm.findViewById(R.id.tvOk).performClick();
        AppDriver.idle(1500);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(shop.find("invoice_titles", "id", "2"));
        assertTrue(detail.isFinishing());
        back();
        // Of the member's two titles, only the first remains.
        assertEquals(1, list().getAdapter().getCount());
        assertEquals("上海示例科技有限公司", company(0));
    }

    @Test
    public void aCompanyTitleWithoutAValidTaxNumberIsRefusedBeforeAnyRequest() throws Exception {
        Activity add = openForm();
        // Each step refills both fields, so only one field is wrong at a time: first the empty
        // company, then the empty tax number.
        fill(add, "", "91310115MA1H7ABC2K");
        save(add);
        assertEquals(add.getString(R.string.please_input_company), ShadowToast.getTextOfLatestToast());
        fill(add, "上海新材料有限公司", "");
        save(add);
        assertEquals(add.getString(R.string.please_input_rise_num), ShadowToast.getTextOfLatestToast());
        // A too-short number and one with a hyphen; after the loop the test checks that neither
        // opened a dialog or stored a row.
        for (String wrong : new String[] {"9131011", "91310115MA1H7ABC-K"}) {
            fill(add, "上海新材料有限公司", wrong);
            save(add);
        }
        assertNull(ShadowDialog.getLatestDialog());
        // Still the three seeded rows: none of the four attempts stored anything.
        assertEquals(3, shop.table("invoice_titles").size());
        assertFalse(add.isFinishing());
    }

    @Test
    public void aPersonalTitleWithAWrongTaxNumberIsRefusedByTheServer() throws Exception {
        Activity add = openForm();
        // rb2 switches the form to the other title kind, which hides tvPoint; the refusal of the
        // short number then comes back from the server, not from the form.
        add.findViewById(R.id.rb2).performClick();
        assertEquals(View.GONE, add.findViewById(R.id.tvPoint).getVisibility());
        fill(add, "李四", "12345");
        add.findViewById(R.id.btnConfirmSave).performClick();
        AppDriver.idle(1500);
        assertEquals("纳税人识别号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shop.find("invoice_titles", "invoicetitle", "李四"));
        assertFalse(add.isFinishing());
    }

    private void open() throws Exception {
        // setup() takes the list through create, start and resume; the controller is kept for the
        // lifecycle steps in next() and back().
        headers = Robolectric.buildActivity(MyHeaderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyHeaderActivity.class)).setup();
        AppDriver.idle(1500);
    }

    /** The add form as the list opens it. */
    private static Activity openForm() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("mark", "2");
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AddNewHeaderActivity.class)
                .putExtra("INTENT_BUNDLE", bundle));
    }

    /** The list opened another screen: the list stops, the other screen starts. */
    private Activity next() throws Exception {
        headers.pause().stop();
        Activity next = AppDriver.next(1000);
        // The wait lets the started screen load its data before the test reads it.
        AppDriver.idle(1500);
        return next;
    }

    /** Like next(), keeping the started screen's controller so that it can come back to the front. */
    private <T extends Activity> ActivityController<T> nextController(Class<T> cls) throws Exception {
        headers.pause().stop();
        // Reads the queued intent directly, instead of going through AppDriver.next, so the test
        // can build the controller itself. The assertion reports clearly if the list started a
        // different screen.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> started = Robolectric.buildActivity(cls, intent).setup();
        AppDriver.idle(1500);
        return started;
    }

    /** The screen on top finished: the list comes back (and reloads after a change). */
    private void back() throws Exception {
        // restart and resume are the callbacks a stopped screen gets on returning to the front;
        // the wait lets any reload finish before rows are read.
        headers.restart().resume();
        AppDriver.idle(1500);
    }

    private static void fill(Activity add, String company, String taxNo) {
        ((EditText) add.findViewById(R.id.etCompany)).setText(company);
        ((EditText) add.findViewById(R.id.etRiseNum)).setText(taxNo);
    }

    /** Taps save; the button takes the next tap after the main looper ran (ButterKnife's debouncing). */
    private static void save(Activity add) throws Exception {
        add.findViewById(R.id.btnConfirmSave).performClick();
        AppDriver.idle(300);
    }

    private ListView list() {
        return (ListView) headers.get().findViewById(R.id.headerListView);
    }

    private View row(int position) {
        // A null convert view makes the adapter build a fresh row, so the value read is what it
        // binds for that position, whether or not the row is on screen.
        return list().getAdapter().getView(position, null, list());
    }

    private String company(int position) {
        return ((TextView) row(position).findViewById(R.id.tvCompany)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
