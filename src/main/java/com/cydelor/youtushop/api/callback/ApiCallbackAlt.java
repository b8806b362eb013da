/*
 * Shows a progress dialog from subscription until the first item or an error arrives, then hands
 * over to ApiCallback's handling. The dialog is built in the constructor from the activity.
 */
package com.cydelor.youtushop.api.callback;

import android.app.ProgressDialog;

import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.util.DialogUtil;

import io.reactivex.disposables.Disposable;

/**
 * 新版接口的回调，请求期间显示进度条窗口
 */
public abstract class ApiCallbackAlt<T> extends ApiCallback<T> {

	private ProgressDialog pgsDialog;

	public ApiCallbackAlt(BaseActivity activity) {
		super(activity);
		pgsDialog = DialogUtil.createProgressDialog(activity);
	}

	@Override
	public void onSubscribe(Disposable d) {
		// Shown on the thread that subscribes.
		pgsDialog.show();
	}

	@Override
	public void onNext(T t) {
		// Dismissed before super, so the dialog closes even when the owner is gone and no hook
		// runs. onComplete is not overridden, so dismissal depends on onNext or onError.
		pgsDialog.dismiss();
		super.onNext(t);
	}

	@Override
	public void onError(Throwable e) {
		pgsDialog.dismiss();
		super.onError(e);
	}
}
