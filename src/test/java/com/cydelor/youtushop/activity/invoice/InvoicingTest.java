/*
 * Drives the fuel-order invoicing flow under Robolectric against the test shop server. It covers
 * the month's order list, the selection totals, and the application screen with its title picker
 * and confirmation popups. It also checks the invoices the server records. setUp shifts the seeded
 * order and invoice times into the month CommonUtils.getCurrentDate() gives, through ThisMonth,
 * and keeps that month for the date checks. Tests either open the order list with openChoose() and
 * follow its for-result intent, or start the application screen directly from applyIntent().
 * Results are checked on screen and in the server tables: invoicesOf() gathers invoice rows by
 * order number, and pdfLines() reads the text of a served invoice PDF.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.fuel.PayActivity;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.Shop;

/** Invoicing paid fuel orders: choosing the month's orders, confirming them with a title, applying. */
@RunWith(RobolectricTestRunner.class)
public class InvoicingTest {

    private Shop shop;
    /**
     * yyyy-MM of the current date, returned by ThisMonth.of after it shifted the seeded times into
     * that month.
     */
    private String month;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
        // This must run before any screen opens, because it rewrites rows in the shared server
        // tables and the list and date checks below depend on them.
        month = ThisMonth.of(shop);
        // Static flags, reset so that a value left by an earlier test does not trigger a reload.
        InvoiceApplyActivity.reloadOnRestart = false;
        MyHeaderActivity.needRefresh = false;
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    /** Of the seeded orders the member's paid ones of this month without an invoice: not the unpaid, invoiced, older or other member's. */
    @Test
    public void theListShowsTheMonthsPaidOrdersNotYetInvoiced() throws Exception {
        Activity choose = openChoose();
        assertEquals(month, text(choose, R.id.tvTime));
        ListView list = (ListView) choose.findViewById(R.id.invoiceListView);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the order dated the 8th, so newer orders are listed first.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("示例加油站（世纪大道站）", text(newest, R.id.tvStation));
        assertEquals("油枪:3号  油品:95#  数量:20.76L", text(newest, R.id.tvTitle));
        // ThisMonth keeps the day and time and replaces only the year and month.
        assertEquals(month + "-08 18:05:40", text(newest, R.id.tvTime));
        assertEquals("150.50", text(newest, R.id.tvMoney));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(View.VISIBLE, choose.findViewById(R.id.llPaper).getVisibility());
        // Selecting the other row (200.00) shows the summary bar with a count of 1 and that
        // order's amount.
        assertEquals("共计1张发票，金额", text(choose, R.id.tvTotalPaper));
        assertEquals("200.00", text(choose, R.id.tvTotalMoney));
    }

    /** A fuel order the member pays on the fuel pay page (balance and pay password) can be invoiced, for what was paid. */
    @Test
    public void aFuelOrderPaidInTheAppCanBeInvoiced() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("gasStationNo", "1");
        bundle.putString("oilGunNo", "1");
        bundle.putString("actionId", "A10001");
        bundle.putString("transId", "T10001");
        Activity pay = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("INTENT_BUNDLE", bundle));
        AppDriver.idle(1500);
        pay.findViewById(R.id.confirmBtn).performClick();
        AppDriver.idle(1500);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.etPwd)).setText("123456");
        password.findViewById(R.id.tvPay).performClick();
        AppDriver.idle(1500);
        // The payment changed the order's state on the server to 20.
        JSONObject order = shop.find("fuel_orders", "trans_trade_no", "T10001");
        assertEquals("20", order.getString("order_state"));

        ChooseInvoiceOrderActivity choose = (ChooseInvoiceOrderActivity) openChoose();
        ListView list = (ListView) choose.findViewById(R.id.invoiceListView);
        // The order just paid joins the two seeded ones.
        assertEquals(3, list.getAdapter().getCount());
        int row = 0;
        // The row is found by order number because its position among the three depends on its
        // time; the loop assumes the order is listed.
        while (!order.getString("order_sn").equals(choose.orderList.get(row).getOrderNo())) {
            row++;
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // 200.00 less the member's 10.00 coupon
        assertEquals("190.00", text(choose, R.id.tvTotalMoney));
        choose.findViewById(R.id.btnConfirm).performClick();
        // The confirm button starts the application for a result; the intent is taken from the
        // shadow and started separately below.
        Intent applying = Shadows.shadowOf(choose).getNextStartedActivityForResult().intent;
        assertEquals(order.getString("order_sn"), applying.getBundleExtra("INTENT_BUNDLE").getString("orderNo"));

        // applied for, its PDF opened from the preview holds what was paid, dated after the payment
        Activity apply = AppDriver.start(applying);
        AppDriver.idle(1500);
        apply.findViewById(R.id.btnSubmitApply).performClick();
        // The submit button shows a confirmation popup, and tvConfirm on it sends the application.
        latestPopup().getContentView().findViewById(R.id.tvConfirm).performClick();
        AppDriver.idle(1500);
        // The first invoice stored for the order; its fpqqlsh opens the invoice detail.
        JSONObject invoice = invoicesOf(order.getString("order_sn")).get(0);
        Bundle detailBundle = new Bundle();
        detailBundle.putString("fpqqlsh", invoice.getString("fpqqlsh"));
        Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), InvoiceDetailActivity.class)
                .putExtra("INTENT_BUNDLE", detailBundle));
        AppDriver.idle(1500);
        detail.findViewById(R.id.btnViewDownload).performClick();
        // The preview screen's pdfUrl is fetched over HTTP and its text lines are collected.
        List<String> pdf = pdfLines(((PreviewInvoiceActivity) AppDriver.next(1000)).pdfUrl);
        // 168.14 and 21.86 add up to the 190.00 paid, so the invoice is for the amount after the
        // coupon.
        assertTrue(pdf.contains("金额 168.14"));
        assertTrue(pdf.contains("税额 21.86"));
        assertTrue(pdf.contains("价税合计 190.00"));
        assertTrue(pdf.contains("开票日期 " + invoice.getString("kprq")));
        SimpleDateFormat shanghai = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        shanghai.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        // Both sides are yyyy-MM-dd HH:mm:ss strings in Shanghai time, so string order is time
        // order. pay_time is in epoch seconds, hence the multiplication by 1000.
        assertTrue(invoice.getString("kprq").compareTo(shanghai.format(new Date(order.getLongValue("pay_time") * 1000))) >= 0);
    }

    @Test
    public void applyForAllTheOrdersWithAnotherTitle() throws Exception {
        Activity choose = openChoose();
        // tvAll selects both listed orders.
        choose.findViewById(R.id.tvAll).performClick();
        assertEquals("共计2张发票，金额", text(choose, R.id.tvTotalPaper));
        // 150.50 + 200.00 = 350.50.
        assertEquals("350.50", text(choose, R.id.tvTotalMoney));
        // Lets the main looper run before the next tap, as InvoiceTitlesTest.save() does for its
        // button.
        AppDriver.idle(100);
        choose.findViewById(R.id.btnConfirm).performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(choose).getNextStartedActivityForResult();
        // Both order numbers in one comma-joined extra, newest first as in the list.
        assertEquals("F202612080002,F202612050001", request.intent.getBundleExtra("INTENT_BUNDLE").getString("orderNo"));
        Activity apply = AppDriver.start(request.intent);
        AppDriver.idle(1500);
        // the title last used comes first
        assertEquals("上海示例科技有限公司", text(apply, R.id.tvCompany));
        assertEquals("91310115MA1H7ABC2K", text(apply, R.id.tvDutyParagraph));
        // The count of 2 and the 350.50 total are carried over from the list screen.
        assertEquals("2张", text(apply, R.id.tvPaperNum));
        assertEquals("350.50元", text(apply, R.id.tvPaperMoney));

        apply.findViewById(R.id.rlCompany).performClick();
        // rlTop is the title picker opened from the company row.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.rlTop).getVisibility());
        ListView titles = (ListView) apply.findViewById(R.id.listView);
        assertEquals(2, titles.getAdapter().getCount());
        // Position 1 is 张三; tvComplete then confirms the choice.
        titles.performItemClick(titles.getAdapter().getView(1, null, titles), 1, 1);
        AppDriver.idle(100);
        apply.findViewById(R.id.tvComplete).performClick();
        assertEquals("张三", text(apply, R.id.tvCompany));
        // For this title the tax-number field shows --.
        assertEquals("--", text(apply, R.id.tvDutyParagraph));

        AppDriver.idle(100);
        apply.findViewById(R.id.btnSubmitApply).performClick();
        PopupWindow confirm = latestPopup();
        assertEquals("张三", text(confirm.getContentView(), R.id.tvCompany));
        confirm.getContentView().findViewById(R.id.tvConfirm).performClick();
        AppDriver.idle(1500);
        PopupWindow success = latestPopup();
        // After sending, a different popup is showing, the success one, rather than the
        // confirmation popup again.
        assertTrue(success != confirm && success.isShowing());
        // Each order gets its own invoice row, and both carry the chosen title's id and name.
        List<JSONObject> issued = invoicesOf("F202612080002", "F202612050001");
        assertEquals(2, issued.size());
        for (JSONObject invoice : issued) {
            assertEquals("2", invoice.getString("titleId"));
            assertEquals("张三", invoice.getString("gmfmc"));
        }
        // The server marks the title just used and clears the mark on the other; this mark decides
        // which title the next application shows first.
        assertEquals("1", shop.find("invoice_titles", "id", "2").getString("isLast"));
        assertEquals("0", shop.find("invoice_titles", "id", "1").getString("isLast"));

        success.getContentView().findViewById(R.id.tvOk).performClick();
        assertTrue(apply.isFinishing());
        // The success popup's OK button finishes the application with result 102.
        assertEquals(102, Shadows.shadowOf(apply).getResultCode());
        // The result is delivered to the list by hand because the application was started apart
        // from it. The list then reloads and, with both orders invoiced, shows its empty state.
        Shadows.shadowOf(choose).receiveResult(request.intent, 102, null);
        AppDriver.idle(1500);
        assertEquals(View.VISIBLE, choose.findViewById(R.id.llNoDate).getVisibility());
        assertEquals(View.GONE, choose.findViewById(R.id.rlListView).getVisibility());
    }

    @Test
    public void theTitleLinkOpensTheMembersTitles() throws Exception {
        Activity apply = AppDriver.start(applyIntent("F202612050001"));
        AppDriver.idle(1500);
        TextView manage = (TextView) apply.findViewById(R.id.tv_title_right_text);
        assertEquals("管理抬头", manage.getText().toString());
        manage.performClick();
        // The link starts the title list for a result; that intent is started here to check that
        // it really is MyHeaderActivity.
        Activity headers = AppDriver.start(Shadows.shadowOf(apply).getNextStartedActivityForResult().intent);
        assertTrue(headers instanceof MyHeaderActivity);
        AppDriver.idle(1500);
        // Only the member's two titles are listed.
        assertEquals(2, ((ListView) headers.findViewById(R.id.headerListView)).getAdapter().getCount());
    }

    @Test
    public void noOrderChosenIsRefusedBeforeAnyRequest() throws Exception {
        Activity choose = openChoose();
        choose.findViewById(R.id.btnConfirm).performClick();
        assertEquals(choose.getString(R.string.please_choose_order), ShadowToast.getTextOfLatestToast());
        // Nothing was started for a result, so the refusal happens before the application screen.
        assertNull(Shadows.shadowOf(choose).getNextStartedActivityForResult());
    }

    @Test
    public void withoutATitleTheMemberAddsOneFirst() throws Exception {
        // Removing both of the member's titles leaves the member with none; the table's third row
        // is untouched.
        shop.table("invoice_titles").remove(shop.find("invoice_titles", "id", "1"));
        shop.table("invoice_titles").remove(shop.find("invoice_titles", "id", "2"));
        // Built as a controller so it can be stopped while the add form and the list are on top,
        // and brought back afterwards.
        ActivityController<InvoiceApplyActivity> apply = Robolectric.buildActivity(InvoiceApplyActivity.class, applyIntent("F202612050001")).setup();
        AppDriver.idle(1500);
        assertEquals(View.VISIBLE, apply.get().findViewById(R.id.btnAddRise).getVisibility());
        assertEquals(View.GONE, apply.get().findViewById(R.id.rlCompany).getVisibility());
        apply.get().findViewById(R.id.btnSubmitApply).performClick();
        assertEquals(apply.get().getString(R.string.choose_invoice_header), ShadowToast.getTextOfLatestToast());

        // Lets the looper run so btnAddRise accepts a tap right after the submit tap.
        AppDriver.idle(100);
        apply.get().findViewById(R.id.btnAddRise).performClick();
        apply.pause().stop();
        Activity add = AppDriver.next(1000);
        ((EditText) add.findViewById(R.id.etCompany)).setText("上海新材料有限公司");
        ((EditText) add.findViewById(R.id.etRiseNum)).setText("91310000AB1234567X");
        add.findViewById(R.id.btnConfirmSave).performClick();
        AppDriver.idle(1500);
        assertTrue(add.isFinishing());
        // the form opens the title list to choose from; choosing goes back to the application
        Activity headers = AppDriver.next(1000);
        AppDriver.idle(1500);
        ListView list = (ListView) headers.findViewById(R.id.headerListView);
        // The new title is the member's only one.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Because the list was opened for choosing, tapping a row finishes it instead of opening
        // the title's detail.
        assertTrue(headers.isFinishing());
        // Back in front, the application screen shows the new title.
        apply.restart().resume();
        AppDriver.idle(1500);
        assertEquals("上海新材料有限公司", text(apply.get(), R.id.tvCompany));
        assertEquals(View.VISIBLE, apply.get().findViewById(R.id.rlCompany).getVisibility());

        apply.get().findViewById(R.id.btnSubmitApply).performClick();
        latestPopup().getContentView().findViewById(R.id.tvConfirm).performClick();
        AppDriver.idle(1500);
        assertEquals("上海新材料有限公司", invoicesOf("F202612050001").get(0).getString("gmfmc"));
    }

    @Test
    public void applyingForAnOrderTwiceIsRefused() throws Exception {
        // Both screens load before either one applies, so the second still offers the order after
        // the first has been invoiced.
        Activity first = AppDriver.start(applyIntent("F202612050001"));
        Activity second = AppDriver.start(applyIntent("F202612050001"));
        AppDriver.idle(1500);
        first.findViewById(R.id.btnSubmitApply).performClick();
        latestPopup().getContentView().findViewById(R.id.tvConfirm).performClick();
        AppDriver.idle(1500);
        assertEquals(1, invoicesOf("F202612050001").size());

        second.findViewById(R.id.btnSubmitApply).performClick();
        latestPopup().getContentView().findViewById(R.id.tvConfirm).performClick();
        AppDriver.idle(1500);
        // The server refuses the second application; the invoice count stays at one and the screen
        // stays open.
        assertEquals("订单已开票，请勿重复申请", ShadowToast.getTextOfLatestToast());
        assertEquals(1, invoicesOf("F202612050001").size());
        assertFalse(second.isFinishing());
    }

    private static Activity openChoose() throws Exception {
        Activity choose = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ChooseInvoiceOrderActivity.class));
        AppDriver.idle(1500);
        return choose;
    }

    /** The application screen as the order list opens it. */
    private static Intent applyIntent(String orderNo) {
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        return new Intent(RuntimeEnvironment.getApplication(), InvoiceApplyActivity.class).putExtra("INTENT_BUNDLE", bundle);
    }

    /**
     * Rows are collected per order number in argument order, and each in table order. An order
     * with no invoice adds nothing, so an empty list means none was issued.
     */
    private List<JSONObject> invoicesOf(String... orderNos) {
        List<JSONObject> found = new ArrayList<>();
        for (String orderNo : orderNos) {
            for (Object o : shop.table("invoices")) {
                if (orderNo.equals(((JSONObject) o).getString("orderNo"))) {
                    found.add((JSONObject) o);
                }
            }
        }
        return found;
    }

    /** The lines of text in the PDF served at the address (its UTF-16 hex strings). */
    private static List<String> pdfLines(String url) throws Exception {
        String pdf;
        // US-ASCII is enough because only the hex strings are read. \A as the delimiter makes
        // next() return the whole stream.
        try (Scanner in = new Scanner(new URL(url).openStream(), "US-ASCII")) {
            pdf = in.useDelimiter("\\A").next();
        }
        assertTrue(pdf.startsWith("%PDF-"));
        List<String> lines = new ArrayList<>();
        // Matches a hex string followed by the ' text operator; only upper-case hex digits are
        // matched.
        Matcher m = Pattern.compile("<([0-9A-F]+)> '").matcher(pdf);
        while (m.find()) {
            // Two hex digits make one byte, and the bytes are decoded as UTF-16BE: for example,
            // <00410042> gives the bytes 00 41 00 42 and the text AB.
            byte[] line = new byte[m.group(1).length() / 2];
            for (int i = 0; i < line.length; i++) {
                line[i] = (byte) Integer.parseInt(m.group(1).substring(2 * i, 2 * i + 2), 16);
            }
            lines.add(new String(line, StandardCharsets.UTF_16BE));
        }
        return lines;
    }

    private static PopupWindow latestPopup() {
        // The most recent popup shown anywhere in the app, whichever screen showed it.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(Activity activity, int id) {
        // Looks the view up through the window's decor view and the View overload below, which
        // also serves list rows and popup content.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
