/*
 * Shows a full-screen success popup, centered in parent's window, as soon as it is built; tapping
 * OK dismisses it and then calls the listener with OK (0).
 */
package com.cydelor.youtushop.component;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.cydelor.youtushop.R;

/**
 * 开票申请成功的弹窗：打开即显示，点击确定后关闭并回调
 */
public class ApplySuccessPopup {

	/** 确定按钮的序号 */
	private static final int OK = 0;
	private PopupWindow pop;

	public ApplySuccessPopup(Context context, View parent, final OnActionListener onActionListener) {
		View mView = LayoutInflater.from(context).inflate(R.layout.popup_apply_success, null);
		mView.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissal comes first, so the popup is already gone when onAction runs.
				pop.dismiss();
				onActionListener.onAction(OK);
			}
		});
		// pop is assigned only after the click handler is built; that handler reads it only on a
		// click, which can happen only once the window below is shown.
		pop = new PopupWindow(mView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// Outside touches are off, so OK is the only click handler set here that dismisses it.
		pop.setOutsideTouchable(false);
		pop.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * 点击确定的回调
	 */
	public interface OnActionListener {
		void onAction(int index);
	}
}
