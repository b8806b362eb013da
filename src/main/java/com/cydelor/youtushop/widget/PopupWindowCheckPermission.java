/*
 * Shows a bottom popup with one row per given permission, saying whether each is granted. The
 * constructor builds the rows, fills them through refresh and shows the popup. The owner calls
 * refresh again on returning to the screen, and the popup dismisses itself once every permission
 * is granted.
 */
package com.cydelor.youtushop.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 权限检查弹窗：创建即显示每个权限是否已开启；回到界面时 refresh 重新读取，全部开启后关闭
 */
public class PopupWindowCheckPermission extends PopupWindow {

	private Context context;
	private String[] permissions;
	private TextView[] rows;

	public PopupWindowCheckPermission(Context context, View parent, String... permissions) {
		super(new LinearLayout(context), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		this.context = context;
		this.permissions = permissions;
		LinearLayout list = (LinearLayout) getContentView();
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(Color.WHITE);
		rows = new TextView[permissions.length];
		for (int i = 0; i < permissions.length; i++) {
			rows[i] = new TextView(context);
			rows[i].setPadding(32, 24, 32, 24);
			list.addView(rows[i]);
		}
		refresh();
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/** 重新读取各权限的状态；全部开启时关闭弹窗 */
	public void refresh() {
		boolean all = true;
		for (int i = 0; i < permissions.length; i++) {
			boolean granted = ContextCompat.checkSelfPermission(context, permissions[i]) == PackageManager.PERMISSION_GRANTED;
			all &= granted;
			// Keeps the text after the last dot, e.g. android.permission.CAMERA shows as CAMERA. A
			// name without a dot is shown whole, since lastIndexOf returns -1.
			String name = permissions[i].substring(permissions[i].lastIndexOf('.') + 1);
			rows[i].setText(name + (granted ? "：已开启" : "：未开启"));
		}
		if (all && isShowing()) {
			dismiss();
		}
	}
}
