/*
 * Wraps the async JSON HTTP callback for a single screen owner, either a BaseActivity or a
 * BaseFragment. It shows a progress dialog when the handler is constructed and closes it in
 * onFinish. Transport failures are turned into a call to onFailure(ParseNormalBean). When error
 * display is on, that method parses the bean's datas as ErrorBean and then either goes to login or
 * shows a toast. getTClass reads the entity type from the generic superclass, so a subclass must
 * supply a concrete type argument; onSuccess(T) does nothing here and is overridden by subclasses.
 */
package com.cydelor.youtushop.http.httphandler;

import android.app.ProgressDialog;

import com.alibaba.fastjson.JSON;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.base.BaseFragment;
import com.cydelor.youtushop.http.bean.ErrorBean;
import com.cydelor.youtushop.http.parsebean.ParseNormalBean;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.util.DialogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.lang.reflect.ParameterizedType;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 网络返回后的处理。 使用时请创建一个类来继承它，并指定泛型类型。
 * 
 * @param <T>
 */
public class BaseFoaviHttpResponseHandler<T> extends JsonHttpResponseHandler {

	/**
	 * Which of activity and fragment is set depends on the constructor; isFinishing, showDialog,
	 * dismissDialog and getActivity all check activity first and then fall back to fragment.
	 */
	private BaseActivity activity;// Activity Fragment 二选一
	private BaseFragment fragment;
	private ProgressDialog pgsDialog;
	private boolean blShowDialog;// 是否显示进度条
	private boolean blShowingError;// 是否显示错误信息
	/**
	 * Only the four-argument activity constructor and setIgnoreLogin set this; otherwise it stays
	 * false.
	 */
	private boolean ignoreLogin;

	public BaseFoaviHttpResponseHandler(BaseActivity activity, boolean blShowDialog, boolean blShowingError) {
		super();
		this.activity = activity;
		this.blShowDialog = blShowDialog;
		this.blShowingError = blShowingError;
		// The dialog appears as soon as the handler is created, not when the request starts, so
		// one handler instance serves one request's dialog.
		showDialog();
	}

	public BaseFoaviHttpResponseHandler(BaseActivity activity, boolean blShowDialog, boolean blShowingError, boolean ignoreLogin) {
		super();
		this.activity = activity;
		this.blShowDialog = blShowDialog;
		this.blShowingError = blShowingError;
		this.ignoreLogin = ignoreLogin;
		showDialog();
	}

	public BaseFoaviHttpResponseHandler(BaseFragment fragment, boolean blShowDialog, boolean blShowingError) {
		super();
		this.fragment = fragment;
		this.blShowDialog = blShowDialog;
		this.blShowingError = blShowingError;
		showDialog();
	}

	protected boolean isFinishing() {
		boolean blFlag = false;
		if (activity != null) {
			// With neither owner set, blFlag stays false and the handler is treated as live.
			blFlag = activity.isFinishing();
		} else if (fragment != null) {
			blFlag = fragment.isFinishing();
		}
		return blFlag;
	}

	/**
	 * 通过反射，得到子类指定的泛型实体类的Class，供JSON.parseObject()把json转换成实体对象。
	 * 
	 * @return
	 */
	protected Class getTClass() {
		// getClass() gives the runtime subclass; for an anonymous new
		// FoaviJsonHttpResponseHandler<UserInfoBean>(...) {} the generic superclass is
		// FoaviJsonHttpResponseHandler<UserInfoBean>, so argument 0 is UserInfoBean.class.
		Class clz = getClass();
		// A handler created directly, without a subclass that names a type argument, has a
		// non-parameterized superclass, and this cast throws ClassCastException; a type argument
		// that is itself generic makes the Class cast on the next line throw.
		ParameterizedType type = (ParameterizedType) clz.getGenericSuperclass();
		Class cls = (Class) type.getActualTypeArguments()[0];
		return cls;
	}

	/**
	 * 网络返回成功后，在UI线程中执行。
	 * 
	 * @param bean
	 */
	public void onSuccess(T bean) {

	};

	/**
	 * 网络返回失败后，在UI线程中执行，按设置显示错误信息。
	 * 
	 * @param bean
	 */
	public void onFailure(ParseNormalBean bean) {
		// With blShowingError false, nothing is shown for any failure reaching this method.
		if (blShowingError) {

			if (bean != null) {
				try {
					// datas is parsed as a second JSON document; if it fails to parse, or
					// getError() returns null, the catch shows the bean's own message instead.
					ErrorBean err = JSON.parseObject(bean.getDatas(), ErrorBean.class);
					if (err != null) {
						// Error text that contains the login prompt phrase leads to
						// CommUtil.gotoLogin(false, true) instead of a toast.
						if (err.getError().contains("请登录")) {
							CommUtil.gotoLogin(false, true);
						} else {
							MyApplication.showToast(err.getError());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					MyApplication.showToast(bean.getMessage());
				}
			} else {
				// A null bean means no readable response envelope, so the generic nl_error string
				// resource is shown.
				MyApplication.showToast(MyApplication.getInstance().getString(R.string.nl_error));
			}
		}
	}

	private void showDialog() {
		if (activity != null) {
			if (blShowDialog) {
				pgsDialog = DialogUtil.createProgressDialog(activity);
				pgsDialog.show();
			}
		} else if (fragment != null) {
			if (blShowDialog) {
				// For a fragment, the dialog is built on the hosting activity cast to
				// BaseActivity; that cast throws if the fragment's host activity is of another
				// type.
				pgsDialog = DialogUtil.createProgressDialog((BaseActivity) fragment.getActivity());
				pgsDialog.show();
			}
		}
	}

	private void dismissDialog() {
		// The isShowing check skips a dialog that was never created or is already gone, and no
		// dismissal happens while the owner is finishing.
		boolean blShow = blShowDialog && pgsDialog != null && pgsDialog.isShowing();
		if (activity != null) {
			if (!activity.isFinishing() && blShow) {
				pgsDialog.dismiss();
			}
		} else if (fragment != null) {
			if (!fragment.isFinishing() && blShow) {
				pgsDialog.dismiss();
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// onFinish follows both success and failure, so the dialog closes whatever the outcome.
		dismissDialog();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		// While the owner is finishing, no failure UI is triggered.
		if (!isFinishing()) {
			try {
				// A body that is not valid JSON throws here and is reported as onFailure(null).
				ParseNormalBean ebean = JSON.parseObject(responseString, ParseNormalBean.class);
				onFailure(ebean);
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(null);
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		if (!isFinishing()) {
			// The JSON error bodies in this overload and the next one are not inspected; each
			// reports onFailure(null).
			onFailure(null);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		if (!isFinishing()) {
			onFailure(null);
		}
	}

	public BaseActivity getActivity() {
		// For a fragment owner this returns its host activity cast to BaseActivity, and it returns
		// null when neither owner is set.
		return activity != null ? activity : fragment != null ? (BaseActivity) fragment.getActivity() : null;
	}

	public BaseFragment getFragment() {
		return fragment;
	}

	public void setBlShowDialog(boolean blShowDialog) {
		this.blShowDialog = blShowDialog;
	}

	public boolean isBlShowingError() {
		return blShowingError;
	}

	public void setBlShowingError(boolean blShowingError) {
		this.blShowingError = blShowingError;
	}

	public boolean isIgnoreLogin() {
		return ignoreLogin;
	}

	public void setIgnoreLogin(boolean ignoreLogin) {
		this.ignoreLogin = ignoreLogin;
	}

}
