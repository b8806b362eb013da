/*
 * Starts the camera or the gallery for a result, and the calling activity tells the two apart by
 * cameraCode and galleryCode. takePhoto also returns the path the camera will write to, which the
 * caller must keep in order to find the photo later.
 */
package com.cydelor.youtushop.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.cydelor.youtushop.util.FileUtil;

import java.io.File;

/**
 * 取图片：打开相机拍照（照片存在缓存的 utoo_img_cache_photo 目录，用后可删）或打开相册，结果回到调用界面的
 * onActivityResult，请求码为 cameraCode()、galleryCode()
 */
public class PhotoUtils {

    /** 拍照照片所在的目录名 */
    public static final String PHOTO_DIR = "utoo_img_cache_photo";

    private static final int CAMERA_CODE = 1000;
    private static final int GALLERY_CODE = 1001;

    public static int cameraCode() {
        return CAMERA_CODE;
    }

    public static int galleryCode() {
        return GALLERY_CODE;
    }

    /** 打开相册选一张图片 */
    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, GALLERY_CODE);
    }

    /** 打开相机拍照，返回照片将存放的路径 */
    public static String takePhoto(Activity activity) {
        File dir = new File(FileUtil.getTempPath(), PHOTO_DIR);
        dir.mkdirs();
        // Naming each photo after the current millisecond keeps successive photos apart.
        File photo = new File(dir, System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared as packageName.fileprovider that shares
        // this cache directory; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo);
        // The write grant lets the camera app write the photo into the provider URI.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CAMERA_CODE);
        return photo.getPath();
    }
}
