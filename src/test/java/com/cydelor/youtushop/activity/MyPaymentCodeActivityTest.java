/*
 * Logs in through the real login screen, then opens the payment code screen. It checks that the
 * code text, the bar code picture and the QR code picture all give the same string. The two
 * pictures are read back with ZXing from their pixels, so the test covers what a scanner would
 * read and not only the text on the screen.
 */
package com.cydelor.youtushop.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.login.LoginActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The member's payment code: a bar code and a QR code of "UTOO" and the member id in 14 digits. */
@RunWith(RobolectricTestRunner.class)
public class MyPaymentCodeActivityTest {

    @After
    public void tearDown() throws Exception {
        // JUnit runs this after each test, whether the test passed or failed.
        AppDriver.settle();
    }

    @Test
    public void theCodesCarryTheMembersId() throws Exception {
        // the member's id the screen reads is kept by the login
        AppDriver.server();
        Activity login = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.etPhone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etPassword)).setText("abc123456");
        login.findViewById(R.id.btnLogin).performClick();
        // Gives the login request time to answer before the code screen opens, because that screen
        // reads what the login keeps.
        AppDriver.idle(1500);
        Activity code = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MyPaymentCodeActivity.class));
        // Any spaces the screen puts in to group the code are removed, so only the 18 characters
        // are compared: "UTOO" followed by member id 1 padded to 14 digits.
        assertEquals("UTOO00000000000001",
                ((TextView) code.findViewById(R.id.tvBarCode)).getText().toString().replace(" ", ""));
        assertEquals("UTOO00000000000001", decode((ImageView) code.findViewById(R.id.imgBarCode)));
        assertEquals("UTOO00000000000001", decode((ImageView) code.findViewById(R.id.imgQrCode)));
    }

    /**
     * Copies the picture's bitmap into one ARGB int per pixel, row by row, with the row stride
     * equal to the width. HybridBinarizer turns those pixels into black and white, and
     * MultiFormatReader tries each format it knows. If no code is found, decode throws and the
     * test fails. The cast needs the ImageView to hold a BitmapDrawable.
     */
    private static String decode(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
