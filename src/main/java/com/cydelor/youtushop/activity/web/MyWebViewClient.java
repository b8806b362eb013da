/*
 * Intercepts page navigation in a Tencent X5 WebView and routes known shop URLs to native screens,
 * dialogs, outside apps or payment flows. shouldOverrideUrlLoading sends login pages to the native
 * login screen and everything else to checkWebUrl, loading the URL in place only when checkWebUrl
 * returns false. Main-frame load errors reveal a retry layout found in the hosting activity or
 * fragment. An Alipay payment runs PayTask on a background thread and posts its result map to
 * mHandler, which shows a toast. bactivity is resolved on each checkWebUrl call and later read by
 * gotopay and mHandler, so a payment relies on an earlier checkWebUrl call having set it.
 */
package com.cydelor.youtushop.activity.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.address.AddressManagerActivity;
import com.cydelor.youtushop.activity.main.MainActivity;
import com.cydelor.youtushop.activity.order.LimitConfirmOrderActivity;
import com.cydelor.youtushop.activity.shopcart.ShopCartActivity;
import com.cydelor.youtushop.alipay.AuthResult;
import com.cydelor.youtushop.alipay.PayResult;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.base.BaseFragment;
import com.cydelor.youtushop.data.SettingSP;
import com.cydelor.youtushop.http.H5Utils;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.bean.ConfirmOrderDataBean;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.http.parsebean.ParseConfirmOrderBean;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.util.DialogUtil;
import com.cydelor.youtushop.util.LogUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MyWebViewClient extends WebViewClient {

	/**
	 * Each constructor sets exactly one of act and fgt, leaving the other null; the error and
	 * routing code checks act first.
	 */
	private BaseActivity act;
	private BaseFragment fgt;
	/**
	 * Reassigned on every checkWebUrl call from act or from the fragment's activity; the payment
	 * thread and mHandler read whatever value was set last.
	 */
	private BaseActivity bactivity;
	private View layout_wait_pbar;
	/**
	 * These are Message.what codes that mHandler switches on; gotopay sends SDK_PAY_FLAG.
	 */
	private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

	public MyWebViewClient(BaseActivity act) {
		this.act = act;
	}

	public MyWebViewClient(BaseFragment fgt) {
		this.fgt = fgt;
	}

	/**
	 * Returns true in every case, so the WebView never navigates on its own; when a load is wanted
	 * it happens through view.loadUrl. Both login URLs are matched case-insensitively.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		LogUtil.d("MyWebViewClient:  " + url);
		if (CommUtil.equalsIgnoreCase(url, H5Utils.LOGIN)
				|| CommUtil.equalsIgnoreCase(url, H5Utils.LOGIN2)) {
			CommUtil.gotoLogin(false, false);
		} else {
			boolean bl = checkWebUrl(view, url);
			if (!bl) {
				view.loadUrl(url);
			}
		}
		return true;
	}

	// 主框架加载出错时显示重试布局
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onReceivedError(final WebView view, WebResourceRequest request,
			WebResourceError error) {
		// Only a failure of the page itself shows the retry layout; failed images, scripts and
		// other subresources are ignored.
		if (request.isForMainFrame()) {
			handleError(view);
		}

	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// This older callback has no request to inspect, so every error it reports shows the retry
		// layout.
		handleError(view);
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onReceivedHttpError(final WebView view,
			WebResourceRequest request,
			WebResourceResponse errorResponse) {
		// HTTP error responses are filtered the same way, so only an error on the main document
		// shows the retry layout.
		if (request.isForMainFrame()) {
			handleError(view);
		}
	}

	/**
	 * The retry layout is looked up by id in the activity or in the fragment's root view. If
	 * neither host is set, or the id is not found, nothing is shown.
	 */
	private void handleError(final WebView view) {
		View llayoutRetry = null;
		if (act != null) {
			llayoutRetry = (LinearLayout) act
					.findViewById(R.id.llayout_net_error_retry);
			handleError(view, llayoutRetry);
		} else if (fgt != null) {
			llayoutRetry = fgt.getView().findViewById(
					R.id.llayout_net_error_retry);
			handleError(view, llayoutRetry);
		}
	}

	/**
	 * The click listener is attached again on every error. A click reloads the page and hides the
	 * layout with INVISIBLE, so it keeps its space.
	 */
	private void handleError(final WebView webVw, final View retryLayout) {
		if (retryLayout != null) {
			retryLayout.setVisibility(View.VISIBLE);
			retryLayout.findViewById(R.id.btn_retry).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							webVw.reload();
							retryLayout.setVisibility(View.INVISIBLE);
						}
					});
		}
	}
	/**
	 * 检测url
	 * 
	 * @param view
	 * @param url
	 * @return true 表示已处理，不再由 WebView 加载
	 */
	public boolean checkWebUrl(WebView view, String url) {
		// A null URL is not handled here, so the method returns false.
		if (url == null) {
			return false;
		}

		String tmpURL;

		// Most checks below match against tmpURL, so lower-casing makes them case-insensitive.
		// These two payment pages keep their original case.
		if (url.contains("scyt/R.aspx") || url.contains("scyt/Micro/Q_Micro.ashx")) {
			tmpURL = url;
		} else {
			tmpURL = url.toLowerCase(Locale.getDefault());
		}
		if (act != null) {
			bactivity = act;
		} else {
			// A fragment that is not attached gives a null activity, and the method then falls to
			// the final else and returns false.
			bactivity = (BaseActivity) (fgt != null ? fgt.getActivity() : null);
		}

		if (bactivity != null) {
			// Recharge, cash and voucher member pages and keyed order lists return false, so they
			// load in the current WebView.
			if (tmpURL.contains("/member/pdrecharge_list.html")
					|| tmpURL.contains("/member/pdcashlist.html")
					|| tmpURL.endsWith("/member/voucher_pwex.html")) {
				return false;
			} else if (tmpURL.contains("/member/order_list.html?order_key")) {
				return false;
			} else if (tmpURL.equals("app_back") || tmpURL.endsWith("/app_back")) {
				bactivity.finish();
				return true;
			} else if (tmpURL.endsWith("app_logout")|| tmpURL.endsWith("/app_logout")) {
				// Logout asks for confirmation first. Only the positive button calls
				// gotoLogin(true, false), and cancel just dismisses the dialog.
				Dialog dlg= new AlertDialog.Builder(bactivity)
						.setMessage(R.string.exit_hint)
						.setPositiveButton(R.string.exit,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										CommUtil.gotoLogin(true, false);
									}
								}).setNegativeButton(R.string.cancel, null)
						.create();

				dlg.show();

				return true;
			} else if (tmpURL.contains("/tmpl/product_detail.html")) {
				String goodsLastUrl = SettingSP.getInstance().getString(
						"GOODS_URL", "");

				// When the same product URL is opened again while a WebGoodsActivity instance
				// exists, it loads in place instead of opening another goods screen. The stored
				// key is the lower-cased URL, but the screen receives the original url.
				if (tmpURL.equals(goodsLastUrl)
						&& WebGoodsActivity.webGoodsActivity != null) {
					return false;
				}

				SettingSP.getInstance().putString("GOODS_URL", tmpURL);
				CommUtil.gotoWebGoodsView(bactivity, url);
				return true;
			} else {
				if (tmpURL.endsWith("/cart_list.html")) {
					// The cart needs a logged-in user. Otherwise gotoLogin(false, true) is called,
					// and the URL counts as handled either way.
					if (CommUtil.checkLogin()) {
						bactivity.gotoActivity(ShopCartActivity.class, null);
					} else {
						CommUtil.gotoLogin(false, true);
					}
					return true;
				} else if (tmpURL.endsWith("/member/address_list.html")) {
					bactivity.gotoActivity(AddressManagerActivity.class, null);
					return true;
				} else if (tmpURL.endsWith("/index.html")
						|| CommUtil.equals(tmpURL, HttpUtils.BASE_URL_LIMIT_BUY)
						|| CommUtil.equals(tmpURL, HttpUtils.BASE_URL_LIMIT_BUY2)) {
					// INTENT_POSITION selects the MainActivity tab: 0 here, 3 for member.html and
					// 2 for the order list.
					Bundle bdl = new Bundle();
					bdl.putInt("INTENT_POSITION", 0);
					bactivity.gotoActivity(MainActivity.class, bdl);
					return true;
				} else if (tmpURL.endsWith("/member/member.html")) {
					if (CommUtil.checkLogin()) {
						Bundle bdl = new Bundle();
						bdl.putInt("INTENT_POSITION", 3);
						bactivity.gotoActivity(MainActivity.class, bdl);
					} else {
						CommUtil.gotoLogin(false, true);
					}
					return true;
				} else if (url.contains("order/buy_step1.html?")) {
					Uri uri = Uri.parse(url);
					String goods_id = uri.getQueryParameter("goods_id");
					String buynum = uri.getQueryParameter("buynum");
					String tmpCartID = null;
					final String ifcart = uri.getQueryParameter("ifcart");

					if (!CommUtil.isEmpty(ifcart)) {
						tmpCartID = uri.getQueryParameter("cart_id");
					} else if (!CommUtil.isEmpty(goods_id)
							&& !CommUtil.isEmpty(buynum)) {
						if (!CommUtil.isEmpty(tmpCartID)) {
							String s = tmpCartID + ",";
						}

						tmpCartID = goods_id + "|" + buynum;
					}
					final String cart_id = tmpCartID;

					Map<String, String> map = new HashMap<String, String>();

					map.put("ifcart", ifcart);
					map.put("cart_id", cart_id);

					// On success, ifcart and cart_id are copied into the returned data bean and
					// also passed as extras to LimitConfirmOrderActivity.
					HttpUtils.confirmOrder(map,
							new FoaviJsonHttpResponseHandler<ParseConfirmOrderBean>(
									bactivity, true, true) {
								@Override
								public void onSuccess(
										ParseConfirmOrderBean bean) {
									super.onSuccess(bean);

									bean.getDatas().setIfcart(ifcart);
									bean.getDatas().setCart_id(cart_id);

									Bundle bdl = new Bundle();
									bdl.putSerializable(
											ConfirmOrderDataBean.KEY,
											bean.getDatas());
									bdl.putString("ifcart", ifcart);
									bdl.putString("cart_id", cart_id);
									bactivity.gotoActivity(
											LimitConfirmOrderActivity.class,
											bdl);
								}
							});

					return true;
				} else if (url.startsWith("tel:")) {
					DialogUtil.showCallPhone(bactivity, url);
					return true;
				} else if (url.contains("wpa.qq.com/msgrd?")) {// QQ客服
					// The QQ number is the text between "uin=" and "&site". For example,
					// "...uin=123&site=x" gives "123", which is placed into the app chat URI. If
					// the QQ client is unavailable, the original web URL is opened instead.
					int first = url.indexOf("uin=");
					String substring = url.split("uin=")[1];
					String qq_Num = substring.split("&site")[0];
					String format = "mqqwpa://im/chat?chat_type=wpa&uin="
							+ qq_Num
							+ "&version=1&src_type=web&web_src=oicqzone.com";
					if (!CommUtil.isQQClientAvailable()) {
						format = url;
					}
					Uri uri = Uri.parse(format);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					bactivity.startActivity(it);
					return true;
				} else if ((url.contains(HttpUtils.M_AND_API + "/tmpl/member/") || url.contains(HttpUtils.M_AND_API2 + "/tmpl/member/")) && url.contains("&key=")) {
					view.reload();
					return true;
				} else if (url.endsWith("/member/order_list.html")) {
					Bundle bdl = new Bundle();
					bdl.putInt("INTENT_POSITION", 2);
					bactivity.gotoActivity(MainActivity.class, bdl);
					return true;
				} else if (url.contains("?newd_blank=true")){
					CommUtil.gotoOutreachWebView(bactivity, url);
					return true;
				} else if (url.contains("/tmpl/panicbuy.html")
						|| url.contains("/tmpl/groupbuy.html")) {
					CommUtil.gotoPanicBuying(bactivity, url);
					return true;
				}
				//处理支付宝APP支付
				else if (url.contains("app://type=payViaAlipay")){
					String sub = url.substring(6);
					LogUtil.d(sub);
					String[] split = sub.split("para=");
					LogUtil.d(split[1]);
					gotopay(split[1]);
					return true;
				}
				//微信H5支付
				else if (url.startsWith("weixin://wap/pay?")){
					// The weixin: scheme is handed to Android with ACTION_VIEW so an outside app
					// can handle the payment.
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					bactivity.startActivity(intent);
					return true;
				}
				else {
					// Every other URL opens in a new web screen. The two case-preserved payment
					// pages use the pay web view.
					if(url.contains("scyt/R.aspx") || url.contains("scyt/Micro/Q_Micro.ashx")){
						CommUtil.gotoPayWebView(bactivity, url);
					} else {
						CommUtil.gotoWebView(bactivity, url);
					}
					
					return true;
				}
			}
		} else {
			return false;
		}
	}

	/**
	 * If decoding fails, the order string stays "". UTF-8 is always supported, though, so that
	 * catch is not reached in practice. payV2 blocks until the payment finishes, which is why it
	 * runs on a new thread and hands its result back through mHandler.
	 */
	private void gotopay(String s) {
		String orderInfo = "";
		try {
			orderInfo = URLDecoder.decode(s,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		final String finalOrderInfo = orderInfo;
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(bactivity);
				Map<String, String> result = alipay.payV2(finalOrderInfo, true);
				Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(bactivity, "支付成功", Toast.LENGTH_SHORT).show();
				} else {
					// The failure toast appends the raw resultStatus.
					Toast.makeText(bactivity, "支付失败" + resultStatus, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case SDK_AUTH_FLAG: {
				@SuppressWarnings("unchecked")
				AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
				String resultStatus = authResult.getResultStatus();
				// Authorisation counts as successful only when both the status and the result code
				// match. The auth code is shown in either toast.
				if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
					Toast.makeText(bactivity, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()),
                            Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(bactivity, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()),
                            Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
			}
		};
	};
}
