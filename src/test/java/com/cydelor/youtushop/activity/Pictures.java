package com.cydelor.youtushop.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cydelor.youtushop.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** A picture on the device, and choosing it in the album from the app's camera/album pop-up (PopupWindowView). */
final class Pictures {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private Pictures() {
    }

    /** A small JPEG in the app's files, as a photo on the device. */
    static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // A real JPEG is written so the app has a file it can decode. TYPE_INT_RGB has no alpha
        // channel, which the JPEG writer needs.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Taps "album" on the shown pop-up; the album answers with the picture. */
    static void chooseFromAlbum(Activity screen, File picture) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btnPhoto).performClick();
        // The album button must start a pick for a result; the ACTION_PICK check fails otherwise.
        Intent album = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The file's URI comes back as the result data, the way a gallery would answer.
        Shadows.shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }
}
