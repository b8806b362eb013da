/*
 * Base handler for JSON HTTP responses, tied to a host activity or fragment. Building it can show
 * a progress dialog, and each overridden library callback dismisses that dialog and logs the
 * result. Failure callbacks run only while the host is not finishing. They turn the error body
 * into a ParseErrorBean and pass it to onFailure(ParseErrorBean), which can show the error as a
 * toast. Subclasses override onSuccess(T) and use getTClass to learn which bean type T is.
 */
package com.cydelor.youtushop.newhttp.httphandler;

import android.app.ProgressDialog;

import com.alibaba.fastjson.JSON;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.base.BaseFragment;
import com.cydelor.youtushop.newhttp.parsebean.ParseErrorBean;
import com.cydelor.youtushop.newutil.DialogUtil;
import com.cydelor.youtushop.util.LogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.lang.reflect.ParameterizedType;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * T is read by reflection from the subclass's type argument, so handlers are created as subclasses
 * (usually anonymous ones) with a concrete T.
 */
public class BaseFoaviHttpResponseHandler<T> extends JsonHttpResponseHandler {
	/**
	 * Only one of activity and fragment is set, depending on the constructor used; the other stays
	 * null.
	 */
	private BaseActivity activity;
	private BaseFragment fragment;
	private ProgressDialog pgsDialog;
	private boolean blShowDialog;
	/**
	 * Read only in onFailure(ParseErrorBean); the library callbacks ignore it.
	 */
	private boolean blShowingError;// 是否显示错误

    public BaseFoaviHttpResponseHandler(BaseActivity activity, boolean blShowDialog, boolean blShowingError) {
        this.activity = activity;
        this.blShowDialog = blShowDialog;
        this.blShowingError = blShowingError;
        if (blShowDialog) {
            // The dialog is shown as soon as the handler is built and stays up until a response
            // callback below dismisses it.
            pgsDialog = DialogUtil.createProgressDialog(activity);
            pgsDialog.show();
        }
    }

    public BaseFoaviHttpResponseHandler(BaseFragment fragment, boolean blShowDialog, boolean blShowingError) {
        this.fragment = fragment;
        this.blShowDialog = blShowDialog;
        this.blShowingError = blShowingError;
        if (blShowDialog) {
            // The fragment's activity is cast to BaseActivity, so the fragment must be attached to
            // one when the handler is built.
            pgsDialog = DialogUtil.createProgressDialog((BaseActivity) fragment.getActivity());
            pgsDialog.show();
        }
    }

    /**
     * 此方法需实现或重写，需要处理更新ui界面的请重写
     */
    protected boolean isFinishing() {
        // Defaults to true when neither host is set, so the failure paths then skip
        // onFailure(ParseErrorBean).
        boolean bl = true;
        if (activity != null)
            bl = activity.isFinishing();
        else if (fragment != null)
            bl = fragment.isFinishing();
        return bl;
    }

    protected Class getTClass() {
        Class clz = this.getClass();
        // Reads T from the generic superclass of the runtime class: for new
        // FoaviJsonHttpResponseHandler<ParseHomeBean>(...){} the superclass is
        // FoaviJsonHttpResponseHandler<ParseHomeBean>, so the result is ParseHomeBean. A handler
        // built without such a subclass makes one of these casts fail.
        ParameterizedType type = (ParameterizedType) clz.getGenericSuperclass();
        Class cls = (Class) type.getActualTypeArguments()[0];
        return cls;
    }

    /**
     * 此方法需实现或重写，需要处理更新ui界面的请重写
     *
     * @param bean
     */
    public void onSuccess(T bean) {
    }

    /**
     * 此方法需实现或重写，需要处理更新ui界面的请重写
     *
     * @param bean
     */
    public void onFailure(ParseErrorBean bean) {
        // The server's error text is shown only when error display is on and the parsed bean has a
        // data part; a null bean, as passed after a parse error or for an array body, shows
        // nothing.
        if (blShowingError) {
            if (bean != null && bean.getDatas() != null) {
                MyApplication.showToast(((ParseErrorBean) bean).getDatas().getError());
            }
        }
    }

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
        // isShowing is checked so that a dialog that is already closed is not dismissed again.
        if (isBlShowDialog()) {
            if (pgsDialog != null && pgsDialog.isShowing()) {
                pgsDialog.dismiss();
            }
        }
		LogUtil.d("结果 onSuccess statusCode=" + statusCode + " : JSONObject response：" + response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		super.onSuccess(statusCode, headers, response);
        if (isBlShowDialog()) {
            if (pgsDialog != null && pgsDialog.isShowing()) {
                pgsDialog.dismiss();
            }
        }
        LogUtil.d("结果 onSuccess statusCode=" + statusCode + " : JSONArray response：" + response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
        if (isBlShowDialog()) {
            if (pgsDialog != null && pgsDialog.isShowing()) {
                pgsDialog.dismiss();
            }
        }
        LogUtil.d("结果 onSuccess statusCode=" + statusCode + " : responseString：" + responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
        if (isBlShowDialog()) {
            if (pgsDialog != null && pgsDialog.isShowing()) {
                pgsDialog.dismiss();
            }
        }
        LogUtil.d("结果 onFailure statusCode=" + statusCode + " : responseString：" + responseString);
        // The callback is skipped once the host is finishing, so subclasses do not update a
        // closing screen.
        if (!isFinishing()) {
            try {
                // The raw text body is parsed as an error bean; if that throws, the catch still
                // calls onFailure, but with null.
                ParseErrorBean ebean = JSON.parseObject(responseString, ParseErrorBean.class);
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
        if (isBlShowDialog()) {
            if (pgsDialog != null && pgsDialog.isShowing()) {
                pgsDialog.dismiss();
            }
        }
        LogUtil.d("结果 onFailure statusCode=" + statusCode + " : JSONObject errorResponse：" + errorResponse);
        if (!isFinishing()) {
            ParseErrorBean ebean = null;
            try {
                // A failure with no JSON body still reaches onFailure, with a null bean.
                if (errorResponse != null)
                    ebean = JSON.parseObject(errorResponse.toString(), ParseErrorBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            onFailure(ebean);
        }
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
        if (isBlShowDialog()) {
            if (pgsDialog != null && pgsDialog.isShowing()) {
                pgsDialog.dismiss();
            }
        }
        LogUtil.d("结果 onFailure statusCode=" + statusCode + " : JSONArray errorResponse：" + errorResponse);
        if (!isFinishing()) {
            // An array error body is not parsed, so subclasses always get null here.
            onFailure(null);
        }
	}

	/* =============================get set============================= */

	public BaseActivity getActivity() {
		// Falls back to the fragment's activity, cast to BaseActivity, and returns null when
		// neither host is set.
		return activity != null ? activity : fragment != null ? (BaseActivity) fragment.getActivity() : null;
	}

	public BaseFragment getFragment() {
		return fragment;
	}

	public boolean isBlShowDialog() {
		return blShowDialog;
	}

	public boolean isBlShowingError() {
		return blShowingError;
	}

}
