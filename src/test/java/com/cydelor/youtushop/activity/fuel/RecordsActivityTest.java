/*
 * Checks the fuel order history and its detail screen under Robolectric against a local shop
 * server. The first test logs in as a member with orders, lists them and opens the last row's
 * detail to read the order fields. It then decodes the barcode image pixel by pixel with ZXing to
 * confirm that it encodes the order number. The second test logs in as another member, who sees
 * only their own two orders. It then opens the first member's order id directly and expects a
 * not-found toast, with the order number left empty.
 */
package com.cydelor.youtushop.activity.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The member's paid fuel orders, and one order's detail with its number as a barcode. */
@RunWith(RobolectricTestRunner.class)
public class RecordsActivityTest {

    @Before
    public void setUp() throws Exception {
        // Starting the server is enough here; each test logs in as its own member.
        AppDriver.server();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void theMembersPaidOrdersOpenTheirDetail() throws Exception {
        AppDriver.loginAs("13800000001");
        Activity records = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RecordsActivity.class));
        AppDriver.idle(1500);
        LinearLayout list = (LinearLayout) records.findViewById(R.id.oilRecordList);
        // the latest paid first: four orders of late 2026, then this one of January
        assertEquals(5, list.getChildCount());
        // Index 4 is the last of the five rows, and it is the row whose detail is opened below.
        View row = list.getChildAt(4);
        // The list row puts a label before the order number, while the detail shows the bare
        // number.
        assertEquals("订单号:7000000001", text(row, R.id.oilRecordOrderNo));
        assertEquals("150.00", text(row, R.id.oilRecordOrderAmount));
        assertEquals("2026-01-01 09:00:00", text(row, R.id.oilRecordOrderTime));

        row.performClick();
        // The activity the row click started; it must be the detail screen.
        Activity detail = AppDriver.next(1000);
        assertTrue(detail instanceof RecordDetailActivity);
        AppDriver.idle(1500);
        View page = detail.getWindow().getDecorView();
        assertEquals("示例加油站（张杨路站）", text(page, R.id.oil_order_stationname));
        // The detail puts a currency sign before the amount, unlike the list row.
        assertEquals("¥150.00", text(page, R.id.oil_order_payamount));
        assertEquals("1号", text(page, R.id.oilOrderGun));
        assertEquals("0#", text(page, R.id.oilOrderFuel));
        assertEquals("2026-01-01 09:00:00", text(page, R.id.oil_order_paytime));
        assertEquals("7000000001", text(page, R.id.oil_order_ordersn));
        // The transaction number is shown separately from the order number and differs from it.
        assertEquals("700000000001", text(page, R.id.oil_order_transsn));
        // The barcode encodes the order number, not the transaction number.
        assertEquals("7000000001", barcode((ImageView) detail.findViewById(R.id.barCodeImage)));
    }

    @Test
    public void anotherMembersOrderIsNotShown() throws Exception {
        AppDriver.loginAs("13800000002");
        Activity records = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RecordsActivity.class));
        AppDriver.idle(1500);
        LinearLayout list = (LinearLayout) records.findViewById(R.id.oilRecordList);
        assertEquals(2, list.getChildCount());
        assertEquals("订单号:F202612060006", text(list.getChildAt(0), R.id.oilRecordOrderNo));
        assertEquals("订单号:F202612020007", text(list.getChildAt(1), R.id.oilRecordOrderNo));

        Bundle bundle = new Bundle();
        bundle.putString("orderId", "1");
        // Order 1 is opened by id under the second member's login; the toast and the empty order
        // number show it is not served.
        Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RecordDetailActivity.class)
                .putExtra("INTENT_BUNDLE", bundle));
        AppDriver.idle(1500);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(detail.getWindow().getDecorView(), R.id.oil_order_ordersn));
    }

    /** What the barcode image reads as. */
    private static String barcode(ImageView image) throws Exception {
        // The image must hold a BitmapDrawable, or the cast fails.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row with a stride equal to the width,
        // which is the layout RGBLuminanceSource takes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns the luminance into black and white; MultiFormatReader throws
        // NotFoundException when nothing decodes, which fails the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
