package com.cydelor.youtushop.activity.CAuth;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cydelor.youtushop.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

/** The screens' pickers as a user answers them: a choice in the shown dialog, a day, a picture from the album or the camera. */
final class Picking {

    private Picking() {
    }

    /** A small PNG in the app's files, as a picture on the device. */
    static File png(String name) throws Exception {
        // The file goes in the app's files folder, which each test gets afresh, so a name can be
        // reused across tests.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(image(), "png", file);
        return file;
    }

    /** The user allowed the camera and the storage. */
    static void allowCamera() {
        // Granted on the application, so the permissions hold for every screen the test opens.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Taps a view of the dialog shown last. */
    static void tap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Taps the item with this text in the shown list dialog. */
    static void choose(String text) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The adapter's items must be the shown strings themselves. Position and id are both
            // the index.
            if (text.equals(adapter.getItem(i))) {
                list.performItemClick(adapter.getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** Turns the shown date picker to the day (month from 1) and confirms. */
    static void day(int year, int month, int dayOfMonth) {
        // DatePicker months count from 0, hence month - 1 below.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(year, month - 1, dayOfMonth);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the dialog hands the click to its listener through the main looper
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** In the shown picture dialog taps "album"; the album answers with the picture's file Uri. */
    static void fromAlbum(Activity screen, File picture) {
        tap(R.id.tvAlbum);
        ShadowActivity.IntentForResult album = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The album answers with a file Uri to the PNG that png() wrote.
        Shadows.shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** In the shown picture dialog taps "camera"; the camera writes its photo (a PNG) where it was asked to and answers. */
    static void fromCamera(Activity screen) throws Exception {
        // Cleared before the tap so the Uri the screen builds uses this test's cache folder.
        forgetFileProviderFolders();
        tap(R.id.tvCamera);
        // Cleared again so that the entry built during the tap does not carry this test's folders
        // into a later test.
        forgetFileProviderFolders();
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the app's FileProvider maps "temp" to the cache's temp folder (res/xml/file_paths.xml)
        assertEquals("content://com.cydelor.youtushop.fileprovider/temp/", output.toString().substring(0, 50));
        // The Uri's path (/temp/<name>) is resolved under the cache folder, where the provider
        // maps temp.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), output.getPath());
        ImageIO.write(image(), "png", photo);
        // The camera answers with no data, so the screen has to read the photo from the file it
        // asked for.
        Shadows.shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** FileProvider keeps the folders of its first use in a static cache, but each test has its own app folders. */
    private static void forgetFileProviderFolders() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static BufferedImage image() {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                // Every channel stays within 0–255: x × 6 reaches 234 and y × 8 reaches 232. A
                // wider or taller image could pass 255 and make Color throw.
                image.setRGB(x, y, new Color(x * 6, y * 8, 128).getRGB());
            }
        }
        return image;
    }
}
