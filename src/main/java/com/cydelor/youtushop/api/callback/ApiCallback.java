/*
 * Adapts an RxJava Observer into onSuccess, onFailure and onFinish hooks for subclasses to
 * override. Every callback first checks whether the owning Activity is finishing or the Fragment
 * is detached, and then stays silent.
 */
package com.cydelor.youtushop.api.callback;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.cydelor.youtushop.httpV2.beans.BaseResponseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 新版接口的回调：code 为 200 时 onSuccess，否则 onFailure；出错 onError；结束 onFinish。
 * 调用的界面已关闭时不再回调。
 */
public abstract class ApiCallback<T> implements Observer<T> {

	/**
	 * An owner that is neither an Activity nor a Fragment, including null, is never treated as
	 * gone.
	 */
	private Object owner;

	public ApiCallback(Object owner) {
		this.owner = owner;
	}

	@Override
	public void onSubscribe(Disposable d) {
	}

	@Override
	public void onNext(T t) {
		if (isGone()) {
			return;
		}
		// Only a BaseResponseBean is checked for its code. Any other value type always goes to
		// onSuccess.
		if (t instanceof BaseResponseBean && ((BaseResponseBean) t).getCode() != 200) {
			onFailure(((BaseResponseBean) t).getCode(), ((BaseResponseBean) t).getMsg());
		} else {
			onSuccess(t);
		}
	}

	@Override
	public void onError(Throwable e) {
		// The error is not passed to onFailure. Here it only ends with onFinish, so a subclass
		// must override onError to react to it.
		if (!isGone()) {
			onFinish();
		}
	}

	@Override
	public void onComplete() {
		if (!isGone()) {
			onFinish();
		}
	}

	public void onSuccess(T t) {
	}

	public void onFailure(int errorCode, String error) {
	}

	public void onFinish() {
	}

	private boolean isGone() {
		// && binds tighter than ||, so each owner type is tested with its own condition.
		return owner instanceof Activity && ((Activity) owner).isFinishing()
				|| owner instanceof Fragment && !((Fragment) owner).isAdded();
	}
}
