/*
 * Runs one action on a shop order, picked by the state code passed to setOrderInfo: pay, confirm
 * receipt, open express tracking or cancel. For payment it shows a chooser popup and fetches the
 * member's balance to decide whether balance pay is allowed. A pick then posts to the matching
 * Shop/Payment endpoint. Balance pay asks for a password first and shows a success popup. Alipay
 * runs PayTask on a worker thread that reports back through mHandler, and WeChat fills and sends
 * the PayReq given to setWxPay. Completed actions are reported to the OnListItemListener as
 * COMPLETE.
 */
package com.cydelor.youtushop.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.DiscountPapersActivity;
import com.cydelor.youtushop.activity.WebViewActivity;
import com.cydelor.youtushop.ExpressActivity;
import com.cydelor.youtushop.alipay.PayResult;
import com.cydelor.youtushop.bean.AlipayBean;
import com.cydelor.youtushop.bean.AlipayDataBean;
import com.cydelor.youtushop.bean.ErrorBean;
import com.cydelor.youtushop.bean.MemberInfoBean;
import com.cydelor.youtushop.bean.WxpayBean;
import com.cydelor.youtushop.bean.WxpayDataBean;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.util.Md5Util;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.wxpay.Constants;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HandleOrder {

	/**
	 * WeChat API and request object, both supplied by setWxPay; wechat() writes the server's data
	 * into req, so setWxPay must run before a WeChat payment response arrives.
	 */
	private IWXAPI msgApi;
	private PayReq req;
	/**
	 * Order data set together by setOrderInfo and read by the pay, confirm and cancel requests.
	 */
	private String orderType;
	private String paySn;
	private String orderAmount;
	private String orderId;
	private String expressCode;
	/**
	 * Picks the branch in init: 1 pay, 2 confirm receipt, 3 express tracking, 4 cancel; any other
	 * value does nothing.
	 */
	private int state; //按钮状态
	/**
	 * Starts false; only getCanUseUserMoney sets it, and only to true, when the fetched balance
	 * covers orderAmount.
	 */
	private boolean isBalancePay; //是否可被余额支付

	/**
	 * Context, view and listener are stored only when both context and view are non-null;
	 * otherwise all three stay null.
	 */
	public HandleOrder(Context mContext, View view,OnListItemListener mOnListItemListener) {
		if(mContext != null && view != null){
			this.mContext = mContext;
			this.view = view;
			this.mOnListItemListener = mOnListItemListener;
		}
	}
	
	/**
	 * Dispatches on state; called from setOrderInfo, so every call of that method starts an action
	 * at once.
	 */
	private void init(){
		switch (state) {
		case 1:
			initViews();
			break;
		case 2:
			confirmGetGoods();
			break;
		case 3:
			//查物流
			CommonUtils.changeActivity(mContext,ExpressActivity.class,"order_id",orderId);
			break;
		case 4:
			cancel();
			break;
		}
	}
	
	
	// 微信
	public void setWxPay(PayReq req,IWXAPI msgApi) {
		this.req = req;
		this.msgApi = msgApi;
	}

	/**
	 * Stores the order and immediately runs init, so the order data and any WeChat objects must
	 * already be set when this is called.
	 */
	public void setOrderInfo(String orderType,String paySn,String orderAmount,int state,String orderId,String expressCode){
		this.orderType = orderType;
		this.paySn = paySn;
		this.orderAmount = orderAmount;
		this.state = state;
		this.orderId = orderId;
		this.expressCode = expressCode;
		init();
	}
	
	
	/**
	 * Code sent to mOnListItemListener after a confirm or cancel succeeds, or when a success popup
	 * reports choice 1.
	 */
	public static final int COMPLETE = 1;
	/**
	 * Empty until setPayType records "utoo", "alipay" or "wx"; goPay and its response handler both
	 * branch on it.
	 */
	private String payType = "";
	private OnListItemListener mOnListItemListener;
	private TextView tvChooseWx,tvChooseAlipay,tvChooseUtoo;
	private RelativeLayout  rlAlipay,rlWxPay,rlUtoo;
	private TextView tvUtooMoney;
	private Context mContext;
	private View view;
	private PopupWindow pop;
	private View mView;

	/**
	 * Maps the three chooser rows to pay types; clicks on other views are ignored.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rlUtoo:
				//uToo支付
				setPayType("utoo");
				break;
			case R.id.rlAlipay:
				setPayType("alipay");
				break;
			case R.id.rlWxPay:
				setPayType("wx");
				break;
			}
		}
	};
	
	/**
	 * Balance pay is refused with a toast while isBalancePay is false, which includes the time
	 * before the asynchronous balance fetch has answered; the early return also leaves the chooser
	 * open.
	 */
	private void setPayType(String type){
		if(type.equals("utoo")){
			if(!isBalancePay){
				CommonUtils.showToast(mContext, mContext.getString(R.string.account_blance_not_pay));
				return;
			}
			//uToo支付
			payType = "utoo";
			tvChooseUtoo.setSelected(true);
			tvChooseAlipay.setSelected(false);
			tvChooseWx.setSelected(false);
		}else if(type.equals("alipay")){
			payType = "alipay";
			//支付宝
			tvChooseUtoo.setSelected(false);
			tvChooseAlipay.setSelected(true);
			tvChooseWx.setSelected(false);
		}else if(type.equals("wx")){
			payType = "wx";
			//微信
			tvChooseUtoo.setSelected(false);
			tvChooseAlipay.setSelected(false);
			tvChooseWx.setSelected(true);
		}
		// The chooser is closed before the password popup or the payment request starts.
		closePop();
		// Balance pay waits for the password popup to hand back the entered text; the other types
		// call goPay at once with no password.
		if(payType.equals("utoo")){
			//输入支付密码
			new PopupWindowViewPayPwd(mContext, view, new PopupWindowViewPayPwd.OnPopPayPwdListener() {
				
				@Override
				public void handler(String pwd) {
					goPay(pwd);
				}
			});
			
		}else{
			goPay(null);
		}
	}
	
	/**
	 * Inflates the chooser, wires the rows to listener, starts the balance fetch and shows the
	 * popup; because the fetch is asynchronous, the balance text and isBalancePay are filled in
	 * after the popup is already visible.
	 */
	private void initViews(){
		//选择支付控件
		mView = LayoutInflater.from(mContext).inflate(R.layout.pop_choose_pay_way, null);
		rlUtoo = (RelativeLayout) mView.findViewById(R.id.rlUtoo);
		tvUtooMoney = (TextView) mView.findViewById(R.id.tvUtooMoney);
		tvChooseUtoo = (TextView) mView.findViewById(R.id.tvChooseUtoo);
		rlAlipay = (RelativeLayout)mView.findViewById(R.id.rlAlipay);
		tvChooseAlipay = (TextView)mView.findViewById(R.id.tvChooseAlipay);
		rlWxPay = (RelativeLayout)mView.findViewById(R.id.rlWxPay);
		tvChooseWx = (TextView) mView.findViewById(R.id.tvChooseWx);
		rlUtoo.setOnClickListener(listener);
		rlAlipay.setOnClickListener(listener);
		rlWxPay.setOnClickListener(listener);	
		getCanUseUserMoney();
		showPopupWindow();
	}
	
    /**
     * Does nothing when no popup exists yet or it is already hidden.
     */
    private void closePop() {
        if (pop != null && pop.isShowing()) {
        	pop.dismiss();
        }
	}
	
	/**
	 * Builds a full-screen, focusable popup centred on view; a non-null background drawable is set
	 * so that outside touches can dismiss it.
	 */
	private void showPopupWindow() {
		closePop();
			// 创建PopupWindow实例
			pop = new PopupWindow(mView,
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, true);
			pop.setOutsideTouchable(true);
			pop.setBackgroundDrawable(new BitmapDrawable());
			// 设置好参数之后再show
			pop.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 获取用户余额
	 */
	private void getCanUseUserMoney(){
		// Sends the saved login key; the answer's member_predeposit is cached in shared
		// preferences and shown in the chooser.
		RequestParams params = new RequestParams();
		params.put("key",CommonUtils.getSharedPreferences(mContext, mContext.getString(R.string.key)));
		AsyncHttpRequest client = new AsyncHttpRequest(MyApplication.getInstance());
		client.post("member/Profile/index", params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String response) {
				try{
					if (!HttpRequestResult.isError(response)) {
						MemberInfoBean bean = JSONObject.parseObject(response, MemberInfoBean.class);
						if (bean != null && bean.getDatas() != null) {
							if(!TextUtils.isEmpty(bean.getDatas().getMember_predeposit())){
								CommonUtils.saveSharedPreferences(MyApplication.getInstance(), mContext.getString(R.string.money), bean.getDatas().getMember_predeposit());
								String money = bean.getDatas().getMember_predeposit();
								tvUtooMoney.setText(String.format(mContext.getString(R.string.rmb_unit_2), money));
								if(!TextUtils.isEmpty(orderAmount)){
									// BigDecimal compareTo ignores scale: balance "50" against
									// amount "50.00" gives 0, so balance pay is allowed; "49.90"
									// against "50" gives -1 and it stays off. A value that is not
									// a number throws and is swallowed by the catch below.
									if(new BigDecimal(money).compareTo(new BigDecimal(orderAmount))>=0){
										isBalancePay = true;
									}
								}
							}
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// A failed request is ignored, leaving the balance text empty and balance pay
			// disallowed.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String response, Throwable error) {
				
			}
		});
	}
	
	/**
	 * 支付
	 * @param pwd
	 */
	private void goPay(String pwd) {
		// Without a pay serial nothing is sent and no progress dialog appears.
		if (TextUtils.isEmpty(paySn))
			return;
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(mContext, mContext.getString(R.string.key)));
		params.put("pay_sn", paySn);
		String url = "";
		if(payType.equals("utoo")){
			url = "Shop/Payment/uPay";
			// The password travels only as the Md5Util result, never as typed.
			String md5Pwd = Md5Util.md5(pwd, 2);
			params.put("paypwd",md5Pwd);
		}else if(payType.equals("alipay")){
			url = "Shop/Payment/aliPay";
		}else if(payType.equals("wx")){
			url = "Shop/Payment/WePay";
		}
		
		// The client is bound to mContext for its progress dialog, and both callbacks close that
		// dialog before doing anything else.
		final AsyncHttpRequest client = new AsyncHttpRequest(mContext);
		client.showProgressDialog();
		client.post(url, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String response) {
						client.closeProgressDialog();
						try {
							// A server error shows its message only when one is present; otherwise
							// the user sees nothing beyond the closed dialog.
							if(HttpRequestResult.isError(response)){
								ErrorBean error = JSONObject.parseObject(response,ErrorBean.class);
								if(error != null && error.getDatas() != null && !TextUtils.isEmpty(error.getDatas().getError())){
									CommonUtils.showToast(mContext,error.getDatas().getError());
								}
							}else{
								// For balance pay a success answer means the server has already
								// taken the money; for Alipay and WeChat the answer only carries
								// the data the payment SDK needs next.
								if(payType.equals("utoo")){
									//支付成功
									showPaySuccessView();
								}else if(payType.equals("alipay")){
									AlipayBean alipay = JSONObject.parseObject(response,AlipayBean.class);
									if(alipay != null && alipay.getDatas() != null){
										alipay(alipay.getDatas());
									}
								}else if(payType.equals("wx")){
									WxpayBean wx = JSONObject.parseObject(response,WxpayBean.class);
									if(wx != null && wx.getDatas() != null){
										wechat(wx.getDatas());
									}
								}
							}
						} catch (Exception e) {
							// Parse or handling failures end in a generic server-error toast.
							e.printStackTrace();
							CommonUtils.showToast(mContext, mContext.getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String response, Throwable error) {
						client.closeProgressDialog();
						HttpRequestResult.onError(mContext, statusCode,
								response, error);
					}
				});
	}
	
	private void showPaySuccessView(){
		// An order type of "integral" gets the points popup; every other type gets the general
		// success popup.
		if(orderType.equals("integral")){
			//积分充值
			jifenPaySuccess();
		}else{
			//支付成功弹出页
			paySuccess();
		}
	}
	
	/**
	 * 积分充值
	 */
	private void jifenPaySuccess(){
		new PopupWindowViewJifen(mContext, view,new PopupWindowViewJifen.OnPopConfrimListener() {
			
			@Override
			public void handler(int state) {
				// Popup choice 1 reports COMPLETE, 2 opens the order screen; other values do
				// nothing.
				if(state == 1){
					mOnListItemListener.handler(COMPLETE);
				}else if(state == 2){
					CommonUtils.switchToOrder(mContext);
				}
			}
		});
	}
	
	/**
	 * 支付成功弹出页
	 */
	private void paySuccess(){
		new PopupWindowViewPaySuccess(mContext, view,new PopupWindowViewJifen.OnPopConfrimListener() {
			
			@Override
			public void handler(int state) {
				// Choice 1 reports COMPLETE, 2 opens the coupon list, 3 opens the lottery page in
				// a web view, but only when adding the key yields a non-empty address.
				if(state == 1){
					mOnListItemListener.handler(COMPLETE);
				}else if(state == 2){
					CommonUtils.changeActivity(mContext,DiscountPapersActivity.class);
				}else if(state == 3){
					String url = CommonUtils.addKeyForUrl(mContext, "http://www.shop.example/Shop/Activity/lottery");
					if(!TextUtils.isEmpty(url))
					CommonUtils.changeActivity(mContext,WebViewActivity.class,"title",mContext.getString(R.string.choujiang),"url",url);
				}
			}
		});
	}
	
	private void alipay(AlipayDataBean alipay){
			// Each field starts as "" and takes the server value only when it is non-empty, so
			// nulls never reach the order string as text.
			String service = "";
			String partner = "";
			String notify_url = "";
			String seller_id = "";
			String out_trade_no = "";
			String subject = "";
			String payment_type = "";
			String total_fee = "";
			String body = "";
			String sign = "";
			String pay_list = "";
			
			if(!TextUtils.isEmpty(alipay.getService())){
				service = alipay.getService();
			}
			if(!TextUtils.isEmpty(alipay.getPartner())){
				partner = alipay.getPartner();
			}
			if(!TextUtils.isEmpty(alipay.getNotify_url())){
				notify_url = alipay.getNotify_url();
			}
			if(!TextUtils.isEmpty(alipay.getSeller_id())){
				seller_id = alipay.getSeller_id();
			}
			if(!TextUtils.isEmpty(alipay.getOut_trade_no())){
				out_trade_no = alipay.getOut_trade_no();
			}
			if(!TextUtils.isEmpty(alipay.getSubject())){
				subject = alipay.getSubject();
			}
			if(!TextUtils.isEmpty(alipay.getPayment_type())){
				payment_type = alipay.getPayment_type();
			}
			if(!TextUtils.isEmpty(alipay.getTotal_fee())){
				total_fee = alipay.getTotal_fee();
			}
			if(!TextUtils.isEmpty(alipay.getBody())){
				body = alipay.getBody();
			}
			if(!TextUtils.isEmpty(alipay.getSign())){
				sign = alipay.getSign();
			}
			if(!TextUtils.isEmpty(alipay.getPay_list())){
				pay_list = alipay.getPay_list();
			}
			String orderInfo = getOrderInfo(subject, body, total_fee, partner, seller_id,out_trade_no,notify_url,pay_list);
			// The signature from the server is appended after the order fields and followed by the
			// sign type, giving for example ...&show_url="m.alipay.com"&sign="S"&sign_type="RSA".
			orderInfo += "&sign=\"" + sign + "\"&" + getSignType();
			// 完整的符合支付宝参数规范的订单信息
			final String payInfo = orderInfo;
			// PayTask.pay blocks until the user finishes, so it runs on a new thread; mContext
			// must be an Activity here or the cast throws.
			Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					// 构造PayTask 对象
					PayTask alipay = new PayTask((Activity) mContext);
					// 调用支付接口，获取支付结果
					String result = alipay.pay(payInfo);

					// The raw result string is handed to mHandler so the outcome is handled on the
					// handler's thread.
					Message msg = new Message();
					msg.what = SDK_PAY_FLAG;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			};

			// 必须异步调用
			Thread payThread = new Thread(payRunnable);
			payThread.start();
	}
	
	/**
	 * Message codes understood by mHandler; only SDK_PAY_FLAG is sent in this class.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
		/**
		 * A Handler made with no Looper binds to the thread that constructs this object, so the
		 * toasts and the success popup run there.
		 */
		@SuppressLint("HandlerLeak") 
		private Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SDK_PAY_FLAG: {
					// PayResult parses the raw SDK string; only its result status decides success,
					// pending or failure.
					PayResult payResult = new PayResult((String) msg.obj);
					// 支付宝返回此次支付结果及加签
					payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						showPaySuccessView();
					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果还在等待确认
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT)
									.show();

						} else {
							// 其他值就可以判断为支付失败
							Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT)
									.show();
						}
					}
					break;
				}
				case SDK_CHECK_FLAG: {
					// Shows whatever object came with the message in a short toast.
					Toast.makeText(mContext, "检查结果为：" + msg.obj,
							Toast.LENGTH_SHORT).show();
					break;
				}
				default:
					break;
				}
			};
		};
	
	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String getOrderInfo(String subject, String body, String price,String partner,String seller,String out_trade_no,String notify_url,String pay_list) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + partner + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + seller + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";

		// 商品列表
		orderInfo += "&pay_list=" + "\"" + pay_list + "\"";
		
		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + notify_url + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间：30分钟
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付完成后跳转页面的路径
		orderInfo += "&show_url=\"m.alipay.com\"";
		// Produces key="value" pairs joined by "&" in a fixed order, for example
		// partner="P"&seller_id="S"&out_trade_no="N"&pay_list="L"&subject=..., with service,
		// payment type, charset, timeout and show_url always written as fixed values.
		return orderInfo;
	}
	
	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public  String getSignType() {
		// Appended by alipay after the signature.
		return "sign_type=\"RSA\"";
	}
	
	private void wechat(WxpayDataBean payBean) {
		// Overwrites the shared static Constants.APP_ID with the app id from the server response.
		Constants.APP_ID = payBean.getAppid();
		req.appId = payBean.getAppid();
		req.partnerId = payBean.getPartnerid();
		req.prepayId = payBean.getPrepayid();
		req.packageValue = payBean.getPackages();
		req.nonceStr = payBean.getNoncestr();
		req.timeStamp = payBean.getTimestamp();

		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

		// The signature is taken as-is from the server; no signing is done on the device.
		req.sign = payBean.getSign();
		sendPayReqParams(payBean);

	}
	
	/**
	 * 微信付款
	 * 
	 * @param payBean
	 */
	private void sendPayReqParams(WxpayDataBean payBean) {
		// The app id is registered before the request is sent; msgApi must have been supplied
		// through setWxPay.
		msgApi.registerApp(payBean.getAppid());
		msgApi.sendReq(req);
	}
	
	private void confirmGetGoods(){
		// Without an order id no request is made.
		if(TextUtils.isEmpty(orderId)) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(mContext, mContext.getString(R.string.key)));
		params.put("order_id", orderId);
		final AsyncHttpRequest client = new AsyncHttpRequest(mContext);
		client.showProgressDialog();
		client.post("Shop/Order/confirmReceipt", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String response) {
						client.closeProgressDialog();
						try {
							if(HttpRequestResult.isError(response)){
								ErrorBean error = JSONObject.parseObject(response,ErrorBean.class);
								if(error != null && error.getDatas() != null && !TextUtils.isEmpty(error.getDatas().getError())){
									CommonUtils.showToast(mContext,error.getDatas().getError());
								}
								// On a server error the listener is not told, so the list is left
								// as it was.
								return;
							}
							mOnListItemListener.handler(COMPLETE);
						} catch (Exception e) {
							e.printStackTrace();
							CommonUtils.showToast(mContext, mContext.getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String response, Throwable error) {
						client.closeProgressDialog();
						HttpRequestResult.onError(mContext, statusCode,
								response, error);
					}
				});
	}
	
	private void cancel(){
		// Same request flow as confirmGetGoods, but against the cancel endpoint.
		if(TextUtils.isEmpty(orderId)) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(mContext, mContext.getString(R.string.key)));
		params.put("order_id", orderId);
		final AsyncHttpRequest client = new AsyncHttpRequest(mContext);
		client.showProgressDialog();
		client.post("Shop/Order/cancelOrder", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String response) {
						client.closeProgressDialog();
						try {
							if(HttpRequestResult.isError(response)){
								ErrorBean error = JSONObject.parseObject(response,ErrorBean.class);
								if(error != null && error.getDatas() != null && !TextUtils.isEmpty(error.getDatas().getError())){
									CommonUtils.showToast(mContext,error.getDatas().getError());
								}
								return;
							}
							mOnListItemListener.handler(COMPLETE);
						} catch (Exception e) {
							e.printStackTrace();
							CommonUtils.showToast(mContext, mContext.getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String response, Throwable error) {
						client.closeProgressDialog();
						HttpRequestResult.onError(mContext, statusCode,
								response, error);
					}
				});
	}

}
