/*
 * Turns an image Uri into a path. file URIs give their path directly, and other URIs are looked up
 * in the DATA column. If there is no cursor or no row, the Uri's own path is returned, and the
 * cursor is closed in every case.
 */
package com.cydelor.youtushop.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri 对应的文件路径
 */
public class UriUtils {

	/** file:// 的路径，或 content:// 在媒体库中的路径 */
	public static String getFilePath(Uri uri, Context context) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		try {
			return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
