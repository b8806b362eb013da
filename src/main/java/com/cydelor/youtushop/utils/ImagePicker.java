/*
 * Thin wrapper over PhotoUtils for taking a camera photo or choosing an album image, with the
 * request codes to match in activity results.
 */
package com.cydelor.youtushop.utils;

import android.app.Activity;

/**
 * 取图片（同 PhotoUtils）：相机、相册及其请求码
 */
public class ImagePicker {

    /**
     * The codes come from PhotoUtils, so results match whichever call opened the picker.
     */
    public static final int REQUEST_CAMERA = PhotoUtils.cameraCode();
    public static final int REQUEST_ALBUM = PhotoUtils.galleryCode();

    /** 打开相机拍照，返回照片将存放的路径 */
    public static String openCamera(Activity activity) {
        return PhotoUtils.takePhoto(activity);
    }

    /** 打开相册选一张图片 */
    public static void openAlbum(Activity activity) {
        PhotoUtils.openAlbum(activity);
    }
}
