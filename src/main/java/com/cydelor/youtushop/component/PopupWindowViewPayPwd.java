/*
 * Subclass that shows the password popup when constructed; once the base class reports a password,
 * it dismisses the popup and forwards the password.
 */
package com.cydelor.youtushop.component;

import android.content.Context;
import android.view.View;

import com.cydelor.youtushop.widget.PopupWindowViewInputPwd;

/**
 * 输入支付密码的弹窗：打开即显示，输满6位后关闭并回调
 */
public class PopupWindowViewPayPwd extends PopupWindowViewInputPwd {

	public PopupWindowViewPayPwd(Context context, View parent, final OnPopPayPwdListener onPopPayPwdListener) {
		super(context, parent);
		setOnInputPwdListener(new OnInputPwdListener() {
			@Override
			public void handler(String pwd) {
				// Dismissed before the outer listener runs.
				dismiss();
				onPopPayPwdListener.handler(pwd);
			}
		});
		showPopupWindow();
	}

	public interface OnPopPayPwdListener {
		public void handler(String pwd);
	}
}
