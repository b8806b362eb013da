/*
 * Two static Uri slots shared across the app; each keeps its value until something reassigns it.
 */
package com.cydelor.youtushop.activity.web;

import android.net.Uri;

/**
 * 网页选择图片时，相册（imageUri）或拍照（cameraUri）的图片
 */
public class ImageChooser {

	public static Uri imageUri;
	public static Uri cameraUri;
}
