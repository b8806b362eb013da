/*
 * Opens the system app-details settings screen for this app, identified by a package: URI built
 * from the activity's package name, where permanently denied permissions can be enabled.
 */
package com.cydelor.youtushop.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开本应用的系统设置页，用户在那里开启被拒绝（且不再询问）的权限
 */
public class PermissionSettingHelper {

	private Activity activity;

	public PermissionSettingHelper(Activity activity) {
		this.activity = activity;
	}

	public void open() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivity(intent);
	}
}
