/*
 * Text response handler for file uploads, bound to a host activity or fragment in the same way as
 * the JSON handlers. It can show a progress dialog when built and dismisses it in both callbacks.
 * On success it parses the body with fastjson into the subclass's type argument and passes the
 * result to onSuccess(T). On failure it only shows a fixed upload-failed toast, and only when
 * error display is on and the host is not finishing.
 */
package com.cydelor.youtushop.newhttp.httphandler;

import android.app.ProgressDialog;

import com.alibaba.fastjson.JSON;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.base.BaseFragment;
import com.cydelor.youtushop.newhttp.bean.BaseBean;
import com.cydelor.youtushop.newutil.DialogUtil;
import com.cydelor.youtushop.util.LogUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.ParameterizedType;

import org.apache.http.Header;

public class FoaviFileHttpResponseHandler<T> extends TextHttpResponseHandler {
    private BaseActivity activity;
    private BaseFragment fragment;
    private ProgressDialog pgsDialog;
    private boolean blShowDialog;
    private boolean blShowingError;// 是否显示错误

    public FoaviFileHttpResponseHandler(BaseActivity activity, boolean blShowDialog, boolean blShowingError) {
        this.activity = activity;
        this.blShowDialog = blShowDialog;
        this.blShowingError = blShowingError;
        if (blShowDialog) {
            pgsDialog = DialogUtil.createProgressDialog(activity);
            pgsDialog.show();
        }
    }

    public FoaviFileHttpResponseHandler(BaseFragment fragment, boolean blShowDialog, boolean blShowingError) {
        this.fragment = fragment;
        this.blShowDialog = blShowDialog;
        this.blShowingError = blShowingError;
        if (blShowDialog) {
            pgsDialog = DialogUtil.createProgressDialog((BaseActivity) fragment.getActivity());
            pgsDialog.show();
        }
    }

    protected boolean isFinishing() {
        // Defaults to false, unlike the JSON base handler, so the failure toast can still show
        // when no host is set.
        boolean bl = false;
        if (activity != null)
            bl = activity.isFinishing();
        else if (fragment != null)
            bl = fragment.isFinishing();
        return bl;
    }

    protected Class getTClass() {
        // Uses the same reflection as the JSON base handler: a direct subclass must give T as a
        // concrete type argument.
        Class clz = this.getClass();
        ParameterizedType type = (ParameterizedType) clz.getGenericSuperclass();
        Class cls = (Class) type.getActualTypeArguments()[0];
        return cls;
    }

    /**
     * 此方法需实现或重写，需要处理更新ui界面的请重写
     *
     * @param resultBean
     */
    public void onSuccess(T resultBean) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LogUtil.d("结果 onFailure responseString：" + responseString);
        if (blShowDialog) {
            if (pgsDialog != null && pgsDialog.isShowing()) {
                pgsDialog.dismiss();
            }
        }
        // No bean is parsed on failure; the toast text is fixed, whatever the body holds.
        if (!isFinishing()) {
            if (blShowingError) {
                MyApplication.showToast("图片上传失败");
            }
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        LogUtil.d("结果 onSuccess responseString：" + responseString);
        if (blShowDialog) {
            if (pgsDialog != null && pgsDialog.isShowing()) {
                pgsDialog.dismiss();
            }
        }
        try {
            // T must be a BaseBean subtype. If the parse or the cast throws, it is caught and only
            // printed, so neither onSuccess(T) nor any failure callback runs.
            BaseBean tbean = (BaseBean) JSON.parseObject(responseString, getTClass());
            onSuccess((T) tbean);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
