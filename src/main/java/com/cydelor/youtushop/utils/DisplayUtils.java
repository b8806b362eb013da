/*
 * Adjusts the status bar: its height, background colour, light or dark icons, transparency and
 * layout behind it. Each call checks the API level the flag or method needs, and init copies the
 * screen size into ConstantUtils.
 */
package com.cydelor.youtushop.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏的高度、颜色和文字颜色
 */
public class DisplayUtils {

	/** 状态栏高度（像素） */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// If the system dimen is not found, 0 is returned.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** 状态栏文字用深色（dark 为 true）或浅色，系统支持时返回 true */
	public static boolean setStatusBarMode(Activity activity, boolean dark) {
		// The light-status-bar flag exists only from API 23, and false tells the caller it was not
		// applied.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return false;
		}
		View decor = activity.getWindow().getDecorView();
		int flags = decor.getSystemUiVisibility();
		// The existing UI flags are kept, and only the light-status-bar bit is set or cleared.
		decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		return true;
	}

	public static void setStatusBarColor(Activity activity, int color) {
		// Below API 21 the call is skipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().setStatusBarColor(color);
		}
	}

	/** 状态栏透明（translucentNavigation 为 true 时导航栏也半透明） */
	public static void setTransparentStatusBar(Activity activity, boolean translucentNavigation) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Without this flag the window does not draw the status bar background, and the colour
			// set next would have no effect.
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
			if (translucentNavigation) {
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
		}
	}

	/** 界面内容延伸到状态栏下（界面自己留出状态栏高度） */
	public static void setImmersiveStatusBar(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		// The layout extends under the status bar, so the screen has to pad its top by
		// getStatusBarHeight.
		decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	}

	/** 记下屏幕宽高（像素）到 ConstantUtils */
	public static void init(Context context) {
		// Resource metrics from this context replace the values read from system resources at
		// class load.
		ConstantUtils.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		ConstantUtils.srceenHeight = context.getResources().getDisplayMetrics().heightPixels;
	}
}
