/*
 * Parses a successful JSON object response on a worker thread and posts each result back through
 * MyApplication's handler. The body is first read as a ParseNormalBean. Code "200" delivers either
 * that same envelope or a second parse of the whole body into the subclass's type argument to
 * onSuccess(T). Any other code goes to onFailure(bean), and any exception goes to onFailure(null).
 * onFailure adds an optional error layout for null beans. The protected gotoLogin shows a message
 * when error display is on and then opens the login screen unless ignoreLogin is set.
 */
package com.cydelor.youtushop.http.httphandler;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.base.BaseFragment;
import com.cydelor.youtushop.http.bean.BaseBean;
import com.cydelor.youtushop.http.parsebean.ParseNormalBean;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.util.LogUtil;
import com.cydelor.youtushop.util.ThreadManagerN;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 网络返回成功后的处理。
 * 
 * @param <T>
 */
public class FoaviJsonHttpResponseHandler<T> extends BaseFoaviHttpResponseHandler<T> {

	/**
	 * Only the two constructors with a leading boolean set this; otherwise it stays false and no
	 * error layout is shown.
	 */
	private boolean showErrPage;

	/**
	 * showErrPage 是否有错误界面显示。 blShowDialog 是否显示进度条窗口。 blShowingError 是否显示错误信息。
	 * 
	 * @param activity
	 * @param blShowDialog
	 * @param blShowingError
	 */
	public FoaviJsonHttpResponseHandler(boolean showErrPage, BaseActivity activity, boolean blShowDialog, boolean blShowingError) {
		super(activity, blShowDialog, blShowingError);
		this.showErrPage = showErrPage;
	}

	/**
	 * blShowingError 是否显示错误信息。
	 * 
	 * @param activity
	 * @param blShowDialog
	 * @param blShowingError
	 */
	public FoaviJsonHttpResponseHandler(BaseActivity activity, boolean blShowDialog, boolean blShowingError) {
		super(activity, blShowDialog, blShowingError);
	}

	/**
	 * 
	 * @param activity
	 * @param blShowDialog
	 * @param blShowingError
	 * @param ignoreLogin
	 *            是否跳转到登录界面，true 不跳转，false 跳转
	 */
	public FoaviJsonHttpResponseHandler(BaseActivity activity, boolean blShowDialog, boolean blShowingError, boolean ignoreLogin) {
		super(activity, blShowDialog, blShowingError, ignoreLogin);
	}

	/**
	 * blShowingError 是否显示错误信息。
	 * 
	 * @param fragment
	 * @param blShowDialog
	 * @param blShowingError
	 */
	public FoaviJsonHttpResponseHandler(BaseFragment fragment, boolean blShowDialog, boolean blShowingError) {
		super(fragment, blShowDialog, blShowingError);
	}

	public FoaviJsonHttpResponseHandler(boolean showErrPage, BaseFragment fragment, boolean blShowDialog, boolean blShowingError) {
		super(fragment, blShowDialog, blShowingError);
		this.showErrPage = showErrPage;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// Parsing starts only for a non-null body while no owner is finishing, including the
		// fragment's host activity via getActivity; otherwise the response is dropped and neither
		// onSuccess nor onFailure runs.
		if (response != null && !isFinishing() && !(this.getActivity() != null && this.getActivity().isFinishing()) && !(this.getFragment() != null && this.getFragment().isFinishing())) {
			// Parsing runs on a ThreadManagerN worker, and every callback below is posted back
			// through the application's handler, so the subclass callbacks do not run on the
			// worker.
			ThreadManagerN.execute(new Runnable() {

				@Override
				public void run() {
					try {
						String strJson = response.toString();
						LogUtil.d("请求数据：" + strJson);
						final ParseNormalBean bean = JSON.parseObject(strJson, ParseNormalBean.class);
						// A missing code compares unequal to both "200" and "400" and falls
						// through to the last branch.
						if (CommUtil.equals(bean.getCode(), "200")) {
							// When the type argument is ParseNormalBean itself, the parsed
							// envelope is reused; any other type means the whole body is parsed
							// again as that class.
							if (getTClass() == ParseNormalBean.class) {
								MyApplication.getInstance().getHdler().post(new Runnable() {

									@Override
									public void run() {
										onSuccess((T) bean);
									}
								});
							} else {
								// The type argument must extend BaseBean, otherwise this cast
								// throws, and the exception is reported as onFailure(null).
								final BaseBean tbean = (BaseBean) JSON.parseObject(strJson, getTClass());
								MyApplication.getInstance().getHdler().post(new Runnable() {

									@Override
									public void run() {
										onSuccess((T) tbean);
									}
								});
							}
						} else if (CommUtil.equals(bean.getCode(), "400")) {
							MyApplication.getInstance().getHdler().post(new Runnable() {

								@Override
								public void run() {
									onFailure(bean);
								}
							});
						} else {// 其他是否出错
							MyApplication.getInstance().getHdler().post(new Runnable() {

								@Override
								public void run() {
									onFailure(bean);
								}
							});
						}
					} catch (Exception e) {
						// Any failure here, including getTClass throwing, is reported as
						// onFailure(null), which shows the error layout when showErrPage is set.
						e.printStackTrace();
						MyApplication.getInstance().getHdler().post(new Runnable() {

							@Override
							public void run() {
								onFailure(null);
							}
						});
					}
				}
			});
		}
	}

	@Override
	public void onFailure(ParseNormalBean bean) {
		super.onFailure(bean);
		// The base toast or login handling runs first; the error layout is revealed only for a
		// null bean, meaning unreadable or transport failures, not for server-reported codes.
		if (bean == null && showErrPage) {
			if (getFragment() != null) {
				View fragmentView = getFragment().getView();
				// A fragment with no view yet, or a layout without llayout_net_error, is skipped
				// silently.
				View errorView = fragmentView != null ? fragmentView.findViewById(R.id.llayout_net_error) : null;
				if (errorView != null)
					errorView.setVisibility(View.VISIBLE);
			} else if (getActivity() != null) {
				View errorView = getActivity().findViewById(R.id.llayout_net_error);
				if (errorView != null)
					errorView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 未登录返回，跳到登录界面
	 * 
	 * @param err
	 *            错误提示
	 */
	protected void gotoLogin(String err) {
		// The toast depends on blShowingError and a non-empty err, while the redirect depends only
		// on ignoreLogin, so a login redirect can happen with no message shown.
		if (this.isBlShowingError()) {// 是否显示提示
			if (!CommUtil.isEmpty(err)) {
				MyApplication.showToast(err);
			}
		}
		if (!isIgnoreLogin())
			CommUtil.gotoLogin(true, false);
	}

}
