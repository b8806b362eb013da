/*
 * JSON handler that turns a successful response into beans on a worker thread and posts the
 * outcome to the application's handler. The code field in the body picks the path: 400 goes to
 * onFailure(ParseErrorBean), and 200 goes to onSuccess(T), parsed as the subclass's type argument.
 * The base class, reached through the super call, dismisses the dialog and logs the result.
 */
package com.cydelor.youtushop.newhttp.httphandler;

import com.alibaba.fastjson.JSON;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.base.BaseFragment;
import com.cydelor.youtushop.newhttp.bean.BaseBean;
import com.cydelor.youtushop.newhttp.bean.NormalBean;
import com.cydelor.youtushop.newhttp.parsebean.ParseErrorBean;
import com.cydelor.youtushop.newutil.ThreadManagerN;

import org.apache.http.Header;
import org.json.JSONObject;

public class FoaviJsonHttpResponseHandler<T> extends BaseFoaviHttpResponseHandler<T> {

	public FoaviJsonHttpResponseHandler(BaseActivity activity, boolean blShowDialog, boolean blShowingError) {
		super(activity, blShowDialog, blShowingError);
	}

	public FoaviJsonHttpResponseHandler(BaseFragment fragment, boolean blShowDialog, boolean blShowingError) {
		super(fragment, blShowDialog, blShowingError);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
		super.onSuccess(statusCode, headers, response);
        // Handling ends here when the body is null or the host is finishing; the dialog was
        // already dismissed by super.
        if (response != null && !isFinishing()) {
			ThreadManagerN.execute(new Runnable() {// 子线程转换成bean

						@Override
						public void run() {
							try {
								// This first parse, as NormalBean, only reads the code; the body
								// is parsed again below into the type that the branch needs. Codes
								// other than 400 and 200 post no callback.
								final NormalBean bean = JSON.parseObject(response.toString(), NormalBean.class);
                                if (bean.getCode() == 400) {
                                    // 返回错误
									final ParseErrorBean ebean = JSON.parseObject(response.toString(), ParseErrorBean.class);
                                    MyApplication.getInstance().getHdler().post(new Runnable() {// 回归主线程
														@Override
														public void run() {
															onFailure(ebean);
														}
													});

                                } else if (bean.getCode() == 200) {
                                    // When T is NormalBean itself, the first parse is reused
                                    // instead of parsing the body twice.
                                    if (getTClass() == NormalBean.class) {
                                        // 无需转换数据的情况，如删除等
										MyApplication.getInstance().getHdler().post(new Runnable() {// 回归主线程
															@Override
															public void run() {
																onSuccess((T) bean);
															}
														});
													} else {
														// 需要转换数据的情况，如下单正常返回等
										final BaseBean tbean = (BaseBean) JSON.parseObject(response.toString(), getTClass());
																	// getTClass and this parse run on the worker thread;
																	// a body that does not fit T, or a T that is not a
																	// BaseBean, ends up in the catch below.
																	MyApplication.getInstance().getHdler().post(new Runnable() {// 回归主线程
																		@Override
																		public void run() {
																			onSuccess((T) tbean);
																		}
																	});
													}
													}
													} catch (Exception e) {
														e.printStackTrace();
														// An empty object gives a ParseErrorBean with no
														// data part, so the base onFailure shows no toast
														// for it.
														final ParseErrorBean ebean = JSON.parseObject("{}", ParseErrorBean.class);
														MyApplication.getInstance().getHdler().post(new Runnable() {// 回归主线程
															@Override
															public void run() {
																onFailure(ebean);
															}
														});
													}
				}
			});
		}
	}
}
