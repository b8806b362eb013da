/*
 * Robolectric tests cover a logged-in member's invoice screens: the month's records, an invoice's
 * detail and the PDF preview. `month` is taken from the shop through `ThisMonth`, so the dates in
 * the checks match the records screen. The detail screen is opened with a serial number inside
 * "INTENT_BUNDLE". Its view button leads to the preview, whose loading cover stays up until the
 * page calls the "utoo" bridge.
 */
package com.cydelor.youtushop.activity.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.web.JsBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** The month's invoice records, an invoice's detail and its preview page. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceRecordsTest {

    private Shop shop;
    private String month;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
        // The month label the records screen shows, which the dates below are built from.
        month = ThisMonth.of(shop);
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    /** The member's invoice of this month, with its order's amount; not the one of October nor the other member's. */
    @Test
    public void theRecordsListTheMonthsInvoices() throws Exception {
        Activity choose = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ChooseInvoiceOrderActivity.class));
        AppDriver.idle(1500);
        TextView recordsLink = (TextView) choose.findViewById(R.id.tv_title_right_text);
        assertEquals("开票记录", recordsLink.getText().toString());
        recordsLink.performClick();
        // The records screen is opened for a result, so the test starts it itself from the
        // captured intent.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(choose).getNextStartedActivityForResult();
        Activity records = AppDriver.start(request.intent);
        assertTrue(records instanceof InvoiceRecordActivity);
        AppDriver.idle(1500);

        assertEquals(month, text(records, R.id.tvTime));
        ListView list = (ListView) records.findViewById(R.id.recordListView);
        // Exactly one record is listed for this member and month.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("上海示例科技有限公司", text(row, R.id.tvName));
        assertEquals("92# 汽油   43.99", text(row, R.id.tvTitle));
        // The time shown is the month plus "-03 12:30:00".
        assertEquals("开票时间：" + month + "-03 12:30:00", text(row, R.id.tvTime));
        assertEquals("¥300.00", text(row, R.id.tvMoney));
    }

    @Test
    public void aRecordOpensTheInvoiceDetail() throws Exception {
        Activity records = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), InvoiceRecordActivity.class));
        AppDriver.idle(1500);
        ListView list = (ListView) records.findViewById(R.id.recordListView);
        // Clicking the first record opens its detail.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity detail = AppDriver.next(1000);
        AppDriver.idle(1500);
        assertEquals("增值税电子普通发票", text(detail, R.id.tvPaperType));
        assertEquals(month + "-03 12:30:00", text(detail, R.id.tvPaperTime));
        assertEquals("示例能源（上海）有限公司张杨路加油站", text(detail, R.id.tvSale));
        assertEquals("91310115MA1K4B2C4E", text(detail, R.id.tvRiseNum));
        assertEquals("上海示例科技有限公司", text(detail, R.id.tvBuyer));
        assertEquals("91310115MA1H7ABC2K", text(detail, R.id.tvBuyerNum));
        assertEquals("企业", text(detail, R.id.tvBuyType));
        assertEquals("031001900112", text(detail, R.id.tvPaperCode));
        assertEquals("00000002", text(detail, R.id.tvPaperNum));
        // 300.00 with 13% VAT included
        assertEquals("¥265.49", text(detail, R.id.tvTotalMoney));
        // The tax is what remains of the amount: 300.00 / 1.13 ≈ 265.49, and 300.00 − 265.49 =
        // 34.51.
        assertEquals("¥34.51", text(detail, R.id.tvRiseMoney));
    }

    @Test
    public void viewingTheInvoiceOpensItsPage() throws Exception {
        // This serial number belongs to the logged-in member's invoice.
        Activity detail = openDetail("FP20261203000003");
        detail.findViewById(R.id.btnViewDownload).performClick();
        Activity preview = AppDriver.next(1000);
        assertTrue(preview instanceof PreviewInvoiceActivity);
        // The SDK WebView wraps a platform WebView, and the shadow reads that inner view's last
        // URL.
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) preview.findViewById(R.id.webView)).getView();
        // The preview loads the bundled pdf.js page, with the detail's PDF URL as its query.
        assertEquals("file:///android_asset/pdfjs/index.html?" + ((InvoiceDetailActivity) detail).pdfUrl,
                Shadows.shadowOf(page).getLastLoadedUrl());
        assertTrue(((InvoiceDetailActivity) detail).pdfUrl.endsWith("/invoice/FP20261203000003.pdf"));
        View loading = preview.findViewById(R.id.llLoading);
        // The loading cover stays visible until the page reports that it has loaded.
        assertEquals(View.VISIBLE, loading.getVisibility());

        // the page, once loaded, calls window.utoo.hideLoading()
        ((JsBridge) Shadows.shadowOf(page).getJavascriptInterface("utoo")).hideLoading();
        AppDriver.idle(100);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void anotherMembersInvoiceIsNotShown() throws Exception {
        // This serial number belongs to another member, so the detail stays empty and its button
        // starts nothing.
        Activity detail = openDetail("FP20261202000002");
        assertEquals("发票不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(detail, R.id.tvBuyer));
        detail.findViewById(R.id.btnViewDownload).performClick();
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Activity openDetail(String fpqqlsh) throws Exception {
        // The detail reads the serial number from the "INTENT_BUNDLE" bundle under the key
        // "fpqqlsh".
        Bundle bundle = new Bundle();
        bundle.putString("fpqqlsh", fpqqlsh);
        Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), InvoiceDetailActivity.class)
                .putExtra("INTENT_BUNDLE", bundle));
        AppDriver.idle(1500);
        return detail;
    }

    private static String text(Activity activity, int id) {
        // Searches the whole window, not only the content view.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
