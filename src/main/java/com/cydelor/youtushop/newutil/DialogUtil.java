/*
 * Builds ProgressDialogs that neither the back key nor a touch outside can dismiss, so the caller
 * must dismiss them; the short overload supplies a default waiting message.
 */
package com.cydelor.youtushop.newutil;

import android.app.ProgressDialog;

import com.cydelor.youtushop.base.BaseActivity;

public class DialogUtil {

	public static ProgressDialog createProgressDialog(BaseActivity activity, String message) {
		ProgressDialog pgsDialog = new ProgressDialog(activity);
		pgsDialog.setMessage(message);
		pgsDialog.setCancelable(false);
		pgsDialog.setCanceledOnTouchOutside(false);
		return pgsDialog;
	}

	public static ProgressDialog createProgressDialog(BaseActivity activity) {
		return createProgressDialog(activity, "请稍等……");
	}
}
