/*
 * Shows an order received as JSON in the launching intent, lets the user pick a voucher and one of
 * three payment ways, and then pays or cancels the order through the server. onCreate fills the
 * views from the intent, and taps then pass through the shared click listener into checkPayWay,
 * payStepOne and pay. pay posts to an endpoint chosen by payType. On success it either ends a
 * balance payment at once, or passes server-supplied data to the Alipay SDK on a worker thread or
 * to the WeChat API. Alipay results return through mHandler, WeChat results through a static flag
 * read in onResume, and both end in paySuccess.
 */
package com.cydelor.youtushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.alipay.PayResult;
import com.cydelor.youtushop.bean.AlipayBean;
import com.cydelor.youtushop.bean.AlipayDataBean;
import com.cydelor.youtushop.bean.ErrorBean;
import com.cydelor.youtushop.bean.PushOrderBean;
import com.cydelor.youtushop.bean.PushOrderDataBean;
import com.cydelor.youtushop.bean.PushOrderDataListBean;
import com.cydelor.youtushop.bean.WxpayBean;
import com.cydelor.youtushop.bean.WxpayDataBean;
import com.cydelor.youtushop.component.PopupWindowViewJifen;
import com.cydelor.youtushop.component.PopupWindowViewLogout;
import com.cydelor.youtushop.component.PopupWindowViewPayPwd;
import com.cydelor.youtushop.component.PopupWindowViewPaySuccess;
import com.cydelor.youtushop.fragment.IndexFragment;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.util.Md5Util;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.wxapi.WXPayEntryActivity;
import com.cydelor.youtushop.wxpay.Constants;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PushOrderActivity extends BaseActivity{

	/**
	 * Extra key set to true on the intent that opens the voucher list from this page.
	 */
	public static final String ORDER = "order";
	private final String mPageName = "PushOrderActivity";

	private Button btnBack;
	private TextView tvTitle;
	private TextView tvTime;
	private TextView tvStationName;
	private LinearLayout llItem;
	private TextView tvTotalPrice;
	
	private RelativeLayout rlUtoo;
	private ImageView imgUtoo;
	private TextView tvUtooMoney;

	private RelativeLayout rlAlipay;
	private ImageView imgAlipay;
	
	private RelativeLayout rlWechat;
	private ImageView imgWechat;
	
	private Button btnCancel;
	private Button btnPay;
	
	private LinearLayout layout;
	
	/**
	 * Selected payment way: empty until chosen, then one of "utoo", "alipay" or "wx", as set only
	 * by checkPayWay.
	 */
	private String payType = "";
	/**
	 * Order number parsed from the intent; while it stays empty, pay and cancel return without
	 * sending anything.
	 */
	private String orderSn = "";
	
	/**
	 * True only when userMoney covers totalPrice, recomputed by isBalancePay after parsing and
	 * after each voucher choice.
	 */
	private boolean isBalancePay = false;
	
	/**
	 * Amount payable after the voucher, clamped at zero, while orderTotalPrice keeps the
	 * undiscounted amount from the order.
	 */
	private String totalPrice = "0.00";
	private String userMoney = "0.00";
	
	private RelativeLayout rlDiscount;
	private TextView tvUseDiscount;
	/**
	 * Chosen voucher id; empty means no voucher, and then voucher_id is left out of the pay
	 * request.
	 */
	private String discoutId = "";
	/**
	 * Request code for the voucher list; onActivityResult matches results on it.
	 */
	private final int RESULT_DISCOUNT = 200;
	private String discountPrice = "0.00";
	private String orderTotalPrice = "0.00";
	
	PayReq req;
	/**
	 * WeChat API handle built with the activity; it is registered with the app id from each server
	 * reply just before a request is sent.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	Map<String,String> resultunifiedorder;
	StringBuffer sb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_order);
		// Views must exist before initData, which writes parsed order values straight into them.
		initViews();
		initData();
		// The request object is filled only later by wechat, after a server reply, so creating it
		// here is early enough.
		req = new PayReq();
	}

	private void initViews() {
		layout = (LinearLayout) findViewById(R.id.layout);
		
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setVisibility(View.GONE);
		
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.payment));
		
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvStationName = (TextView) findViewById(R.id.tvStationName);
		llItem = (LinearLayout) findViewById(R.id.llItem);
		tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
		
		//utoo支付
		rlUtoo = (RelativeLayout) findViewById(R.id.rlUtoo);
		imgUtoo = (ImageView) findViewById(R.id.imgUtoo);
		
		//支付宝支付
		rlAlipay = (RelativeLayout) findViewById(R.id.rlAlipay);
		imgAlipay = (ImageView) findViewById(R.id.imgAlipay);

		//微信支付
		rlWechat = (RelativeLayout) findViewById(R.id.rlWechat);
		imgWechat = (ImageView) findViewById(R.id.imgWechat);
		
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnPay = (Button) findViewById(R.id.btnPay);
		
		tvUtooMoney = (TextView) findViewById(R.id.tvUtooMoney);
		rlDiscount = (RelativeLayout) findViewById(R.id.rlDiscount);
		tvUseDiscount = (TextView) findViewById(R.id.tvUseDiscount);
		
		rlUtoo.setOnClickListener(listener);
		rlAlipay.setOnClickListener(listener);
		rlWechat.setOnClickListener(listener);
		btnCancel.setOnClickListener(listener);
		btnPay.setOnClickListener(listener);
		rlDiscount.setOnClickListener(listener);
	}
	
	private void initData() {
		// Balance is read from shared preferences; if nothing is stored, the default "0.00" is
		// kept so BigDecimal can still parse it.
		String strMoney = CommonUtils.getSharedPreferences(mContext, getString(R.string.money));
		if (!TextUtils.isEmpty(strMoney)) {
			userMoney = strMoney;
		}
		
		if (!TextUtils.isEmpty(userMoney)) {
			tvUtooMoney.setText(String.format(getString(R.string.rmb_unit_2), CommonUtils.addMoneyPoint(userMoney)));
		}
		
		// The voucher row stays hidden unless the static count kept by IndexFragment is above
		// zero.
		if (IndexFragment.canUseDiscountNum > 0) {
			rlDiscount.setVisibility(View.VISIBLE);
		}

		Intent intent = getIntent();
		// 判断intent是否有值
		if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("content"))) {
			String content = intent.getStringExtra("content");
			try {
				PushOrderBean pushOrderBean = JSONObject.parseObject(content, PushOrderBean.class);
				if (pushOrderBean == null || TextUtils.isEmpty(pushOrderBean.getContent())) {
					// These early returns leave initData entirely and skip isBalancePay, so
					// isBalancePay stays false and balance payment cannot be chosen.
					return;
				}

				String strData = pushOrderBean.getContent();
				PushOrderDataBean pushOrder = JSONObject.parseObject(strData, PushOrderDataBean.class);
				if (pushOrder == null) {
					return;
				}

				if (!TextUtils.isEmpty(pushOrder.getSite())) {
					tvStationName.setText(pushOrder.getSite());
				}

				if (!TextUtils.isEmpty(pushOrder.getOrder_sn())) {
					orderSn = pushOrder.getOrder_sn();
				}

				if (!TextUtils.isEmpty(pushOrder.getTime())) {
					tvTime.setText(String.format(getString(R.string.time_f), formatUnixTime(pushOrder.getTime())));
				}

				if (!TextUtils.isEmpty(pushOrder.getTotalPrice())) {
					// Both prices start equal; only setGoodsTotalPrice later lowers totalPrice by
					// a voucher amount.
					totalPrice = pushOrder.getTotalPrice();
					orderTotalPrice = pushOrder.getTotalPrice();
					tvTotalPrice.setText(String.format(getString(R.string.rmb_unit_2), orderTotalPrice));
				}

				if (pushOrder.getGoods() != null && pushOrder.getGoods().size() > 0) {
					addView(pushOrder.getGoods());
				}

			} catch (Exception e) {
				e.printStackTrace();
				e.printStackTrace();
			}

			// Both strings must parse as decimals, because new BigDecimal throws
			// NumberFormatException otherwise, and this call sits outside the try.
			isBalancePay();
		}
	}
	
	/**
	 * 判断是否可以余额支付
	 */
	private void isBalancePay() {
		// Compares balance with the payable amount, e.g. userMoney "10.00" against totalPrice
		// "12.50" gives a negative compareTo, so isBalancePay becomes false; equal amounts count
		// as payable.
		BigDecimal money = new BigDecimal(userMoney);
		BigDecimal totalMoney = new BigDecimal(totalPrice);
		if (money.compareTo(totalMoney) < 0) {
			isBalancePay = false;
		} else {
			isBalancePay = true;
		}
	}
	
	/**
	 * 增加子
	 * @param data
	 */
	private void addView(List<PushOrderDataListBean> data) {
		if (llItem == null) {
			return;
		}
		
		if (data == null || data.size() <= 0) {
			return;
		}
		
		// Clears earlier rows so that calling this again does not duplicate goods lines.
		llItem.removeAllViews();
		
		for (int i = 0; i < data.size(); i++) {
			// Each goods entry gets its own inflated row; fields that are empty keep the layout's
			// default text.
			View view = getLayoutInflater().inflate(R.layout.push_order_list_item, null);
			TextView tvGoodsName = (TextView) view.findViewById(R.id.tvGoodsName);
			TextView tvGoodsNumber = (TextView) view.findViewById(R.id.tvGoodsNumber);
			TextView tvUnitPrice = (TextView) view.findViewById(R.id.tvUnitPrice);
			TextView tvTotalPrice = (TextView) view.findViewById(R.id.tvTotalPrice);
			
			if (!TextUtils.isEmpty(data.get(i).getName())) {
				tvGoodsName.setText(data.get(i).getName());
			}
			
			if (!TextUtils.isEmpty(data.get(i).getNumber())) {
				tvGoodsNumber.setText(data.get(i).getNumber());
			}
			
			if (!TextUtils.isEmpty(data.get(i).getUnit_price())) {
				tvUnitPrice.setText(data.get(i).getUnit_price());
			}
			
			if (!TextUtils.isEmpty(data.get(i).getTotal_price())) {
				tvTotalPrice.setText(data.get(i).getTotal_price());
			}
			
			llItem.addView(view);
		}
	}
	
	/**
	 * 转换毫秒时间
	 *
	 * @param value
	 * @return
	 */
	private String formatUnixTime(String value) {
		if (TextUtils.isEmpty(value)) {
			return "";
		}

		// Fewer than ten digits is treated as unusable and gives an empty string.
		if (value.length() < 10) {
			return "";
		}

		// Pads seconds to milliseconds, e.g. "1234567890" has length 10, so three zeros are added
		// to give "1234567890000"; a value of 13 or more digits is left as is because the loop
		// runs zero times.
		int tempInt = 13 - value.length();
		for (int i = 0; i < tempInt; i++) {
			value += "0";
		}

		try {
			// A value that is not numeric throws here and ends in the catch, so the method returns
			// an empty string.
			Date curDate = new Date(Long.valueOf(value));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			return sdf.format(curDate);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}
	
	/**
	 * 注册动作监听
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The back button is hidden in initViews and has no listener set, so only the other
			// cases are reached from this page's views.
			switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
				
			case R.id.rlUtoo:
				checkPayWay("utoo");
				break;
				
			case R.id.rlAlipay:
				checkPayWay("alipay");
				break;
			case R.id.rlWechat:
				checkPayWay("wx");
				break;

			case R.id.btnPay:
				payStepOne();
				break;
				
			case R.id.rlDiscount:
				startActivityForResult(RESULT_DISCOUNT, DiscountPapersActivity.class);
				break;
				
			case R.id.btnCancel:
				prompt();
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent, for example when the voucher page closes without a result, leaves the
		// current voucher unchanged; resultCode is not checked.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case RESULT_DISCOUNT:
			// Both the id and the amount must be present, or the earlier voucher and price stay in
			// effect.
			if (!TextUtils.isEmpty(data.getStringExtra("discount_id")) && !TextUtils.isEmpty(data.getStringExtra("discount_money"))) {
				discoutId = data.getStringExtra("discount_id");
				discountPrice = data.getStringExtra("discount_money");
				tvUseDiscount.setText("抵扣" + discountPrice + "元");
				
				setGoodsTotalPrice();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 设置商品总价
	 */
	private void setGoodsTotalPrice() {
		BigDecimal totolPrice = new BigDecimal("0.00");
		// Payable amount is the order total minus the voucher, e.g. "25.00" minus "5.50" gives
		// "19.50", while a "30.00" voucher gives -5.00, which is then set to "0.00".
		totolPrice = totolPrice.add(new BigDecimal(orderTotalPrice))
				.subtract(new BigDecimal(discountPrice));
		totalPrice = totolPrice.toString();
		if(new BigDecimal(totalPrice).compareTo(new BigDecimal("0.00"))<=0){
			totalPrice = "0.00";
		}
		tvTotalPrice.setText(String.format(getString(R.string.rmb_unit_2), totalPrice));
		// Rechecks balance payment because the payable amount just changed.
		isBalancePay();
	}

	
	/**
	 * 跳转页面
	 * 
	 * @param toClass
	 */
	private void startActivityForResult(int requestCode, Class<?> toClass) {
		Intent intent = new Intent(mContext, toClass);
		// Extras tell the voucher page that it was opened from an order; the value "1" is passed
		// as given.
		intent.putExtra(ORDER, true);
		intent.putExtra("state", "1");
		startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 选中支付方式
	 * 
	 * @param type
	 */
	private void checkPayWay(String type) {
		if ("utoo".equals(type)) {
			// Refuses balance payment without changing the current selection, so an earlier choice
			// stays marked.
			if (!isBalancePay) {
				CommonUtils.showToast(mContext, getString(R.string.account_blance_not_pay));
				return;
			}
			// Selection acts like a radio group: exactly one of the three icons is set as
			// selected.
			imgUtoo.setSelected(true);
			imgAlipay.setSelected(false);
			imgWechat.setSelected(false);
			payType = "utoo";
		} else if ("alipay".equals(type)) {
			imgUtoo.setSelected(false);
			imgAlipay.setSelected(true);
			imgWechat.setSelected(false);
			payType = "alipay";
		} else if ("wx".equals(type)) {
			imgUtoo.setSelected(false);
			imgAlipay.setSelected(false);
			imgWechat.setSelected(true);
			payType = "wx";
		}
	}

	/**
	 * 开始支付
	 */
	private void payStepOne() {
		if (TextUtils.isEmpty(payType)) {
			CommonUtils.showToast(mContext, getString(R.string.please_pay_way));
			return;
		}
		
		// Rechecked here because picking a smaller voucher after choosing balance raises
		// totalPrice and can turn isBalancePay false.
		if (payType.equals("utoo") && isBalancePay == false) {
			CommonUtils.showToast(mContext, getString(R.string.account_blance_not_pay));
			return;
		}
		
		//判断是否是Utoo支付
		if (payType.equals("utoo")) {
			//弹出密码输入框
			new PopupWindowViewPayPwd(mContext, layout, new PopupWindowViewPayPwd.OnPopPayPwdListener() {
				
				@Override
				public void handler(String pwd) {
					if (TextUtils.isEmpty(pwd)) {
						return;
					}
					
					pay(pwd);
				}
			});
		} else {
			pay(null);
		}
	}
	
	/**
	 * 发起支付
	 * 
	 * @param pwd
	 */
	private void pay(String pwd) {
		if (TextUtils.isEmpty(orderSn)) {
			return;
		}
		
		if (TextUtils.isEmpty(payType)) {
			CommonUtils.showToast(mContext, getString(R.string.please_pay_way));
			return;
		}
		
		RequestParams params = new RequestParams();
		String url = "";
		if (payType.equals("utoo")) {
			url = "Shop/OfflinePayment/uPay";
			// Only the balance path sends a password, and it sends an MD5 form built by Md5Util
			// rather than the raw text.
			String md5Pwd = Md5Util.md5(pwd, 2);
			params.put("paypwd", md5Pwd);
		} else if(payType.equals("alipay")){
			url = "Shop/OfflinePayment/alipay_native_pay";
		}else if(payType.equals("wx")){
			url = "Shop/OfflinePayment/wechat_native_pay";
			// Static hand-off so the WeChat callback activity can reach this page.
			WXPayEntryActivity.mContext = this;
		}
		// Session key from shared preferences goes with every request, along with the order
		// number.
		params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
		params.put("order_sn", orderSn);
		
		if (!TextUtils.isEmpty(discoutId)) {
			params.put("voucher_id", discoutId);
		}

		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post(url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				// The dialog is closed first in both callbacks, so it does not stay open when
				// parsing throws.
				client.closeProgressDialog();
				try {
					if (HttpRequestResult.isError(response)) {
						ErrorBean errorBean = JSONObject.parseObject(response, ErrorBean.class);
						if (errorBean == null || errorBean.getDatas() == null || TextUtils.isEmpty(errorBean.getDatas().getError())) {
							CommonUtils.showToast(PushOrderActivity.this, getString(R.string.server_error));
						} else {
							CommonUtils.showToast(PushOrderActivity.this, errorBean.getDatas().getError());
						}
					} else {
						// payType is read at reply time, not captured at request time, so it
						// decides how the reply body is parsed.
						if (payType.equals("utoo")) {
							// Balance payment is settled by the server, so a non-error reply
							// already means success.
							paySuccess();
						}else if (payType.equals("alipay")) {
							AlipayBean alipayBean = JSONObject.parseObject(response, AlipayBean.class);
						
							if (alipayBean == null || alipayBean.getDatas() == null) {
								return;
							}
							
							
							alipay(alipayBean.getDatas());
							
						}else if (payType.equals("wx")) {
							WxpayBean wechatBean = JSONObject.parseObject(response, WxpayBean.class);
							
							if (wechatBean == null || wechatBean.getDatas() == null) {
								return;
							}
							
							wechat(wechatBean.getDatas());
						}
						
						
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtils.showToast(PushOrderActivity.this, getString(R.string.server_error));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
				client.closeProgressDialog();
				HttpRequestResult.onError(PushOrderActivity.this, statusCode, response, error);
			}
		});
	}
	
	/**
	 * RQF_PAY
	 */
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * RQF_CHECK
	 */
	private static final int SDK_CHECK_FLAG = 2;
	
	/**
	 * 支付宝支付
	 * 
	 * @param value
	 */
	private void alipay(AlipayDataBean value){
		String service = "";
		String partner = "";
		String body = "";
		String payment_type = "";
		String notify_url = "";
		String seller_id = "";
		String sign = "";
		String out_trade_no = "";
		String total_fee = "";
		String subject = "";
		String pay_list = "";
		if (!TextUtils.isEmpty(value.getService())) {
			service = value.getService();
		}
		
		if (!TextUtils.isEmpty(value.getPartner())) {
			partner = value.getPartner();
		}
		
		if (!TextUtils.isEmpty(value.getNotify_url())) {
			notify_url = value.getNotify_url();
		}
		
		if (!TextUtils.isEmpty(value.getSeller_id())) {
			seller_id = value.getSeller_id();
		}
		
		if (!TextUtils.isEmpty(value.getOut_trade_no())) {
			out_trade_no = value.getOut_trade_no();
		}
		
		if (!TextUtils.isEmpty(value.getSubject())) {
			subject = value.getSubject();
		}
		
		if (!TextUtils.isEmpty(value.getPayment_type())) {
			payment_type = value.getPayment_type();
		}
		
		if (!TextUtils.isEmpty(value.getTotal_fee())) {
			total_fee = value.getTotal_fee();
		}
		
		if (!TextUtils.isEmpty(value.getBody())) {
			body = value.getBody();
		}
		
		if (!TextUtils.isEmpty(value.getSign())) {
			sign = value.getSign();
		}
		
		if (!TextUtils.isEmpty(value.getPay_list())) {
			pay_list = value.getPay_list();
		}
		// 订单
		String orderInfo = getOrderInfo(subject, body, total_fee, partner,seller_id, out_trade_no, notify_url,pay_list);
		
		// Final Alipay string: the order fields, the sign taken from the server reply in quotes,
		// then the sign type, all joined by ampersands.
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask aliPay = new PayTask(PushOrderActivity.this);
				// 调用支付接口，获取支付结果
				String result = aliPay.pay(payInfo);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// The result goes back to mHandler, which was created on the main thread, so the
				// toasts and popup it shows run there.
				mHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	/**
	 * Handles messages from the Alipay worker thread; SDK_PAY_FLAG carries the raw result string
	 * for PayResult to parse.
	 */
	private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SDK_PAY_FLAG: {
            	
            	PayResult payResult = new PayResult((String) msg.obj);
            
            	// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
            	String resultInfo = payResult.getResult();
            
            	String resultStatus = payResult.getResultStatus();
            
            	// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
            	if (TextUtils.equals(resultStatus, "9000")) {
            		paySuccess();
            	} else {
            		// 判断resultStatus 为非“9000”则代表可能支付失败
            		// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
            		if (TextUtils.equals(resultStatus, "8000")) {
            			Toast.makeText(PushOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
            		
            		} else {
            			// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
            			Toast.makeText(PushOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            
            		}
                }
                break;
            }
            case SDK_CHECK_FLAG:
                // Shows whatever object the message carries next to a fixed label.
                Toast.makeText(PushOrderActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }
        };
    };

    /**
     * get the sign type we use. 获取签名方式
     *
     */
    public String getSignType() {
        // Appended after the sign in payInfo to mark the signature as RSA.
        return "sign_type=\"" + "RSA" + "\"";
    }
	
    /**
     * create the order info. 创建订单信息
     *
     */
    public String getOrderInfo(String subject, String body, String price,String partner,String seller,String out_trade_no,String notify_url,String pay_list) {

        // 签约合作者身份ID
    	String orderInfo = "partner=\"" + partner + "\"";

        // 签约卖家支付宝账号
    	orderInfo += "&seller_id=\"" + seller + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";
        
        // pay_list is placed right after out_trade_no and, like the other caller values, is put in
        // quotes without escaping.
        orderInfo += "&pay_list=" + "\"" + pay_list + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面地址
        orderInfo += "&notify_url=" + "\"" + notify_url + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间：30分钟
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&show_url=\"m.alipay.com\"";

        return orderInfo;
    }
	
    /**
     * 微信支付
     * 
     * @param value
     */
	private void wechat(WxpayDataBean value){
		 // The app id from the reply is also stored in the static Constants field so that other
		 // WeChat code can read it.
		 Constants.APP_ID = value.getAppid();
		 req.appId = value.getAppid();
		 req.partnerId = value.getPartnerid();
		 req.prepayId = value.getPrepayid();
		 req.packageValue = value.getPackages();
		 req.nonceStr = value.getNoncestr();
		 req.timeStamp = value.getTimestamp();
	
		 List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		 signParams.add(new BasicNameValuePair("appid", req.appId));
		 signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		 signParams.add(new BasicNameValuePair("package", req.packageValue));
		 signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		 signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		 signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
		 // The signature comes from the server reply as given; the request goes out with it
		 // unchanged.
		 req.sign = value.getSign();
	
		 // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
		 sendPayReqParams(value);
	}
	
	private void sendPayReqParams(WxpayDataBean value) {
		 msgApi.registerApp(value.getAppid());
		 // Registers the app id from the reply right before sending, so each payment uses the id
		 // the server returned.
		 msgApi.sendReq(req);
	}
	
	/**
	 * 是否取消
	 */
	private void prompt() {
		// The confirm popup's handler cancels whatever action value it receives.
		PopupWindowViewLogout pop = new PopupWindowViewLogout(this, layout, new PopupWindowViewLogout.OnPopConfrimListener() {

			@Override
			public void handler(int action) {
				cancel();
			}
		});
		pop.setTitle(getString(R.string.is_cancel_order));
	}

	/**
	 * 取消
	 */
	private void cancel() {
		if (TextUtils.isEmpty(orderSn)) {
			return;
		}
		
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
		params.put("order_sn", orderSn);
		
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		// Posts the cancel with the same key and order number used for payment, and closes the
		// page only on a non-error reply.
		client.post("Shop/Offline/cancel", params, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				client.closeProgressDialog();
				try {
					if (HttpRequestResult.isError(response)) {
						ErrorBean errorBean = JSONObject.parseObject(response, ErrorBean.class);
						if (errorBean == null || errorBean.getDatas() == null || TextUtils.isEmpty(errorBean.getDatas().getError())) {
							CommonUtils.showToast(PushOrderActivity.this, getString(R.string.server_error));
						} else {
							CommonUtils.showToast(mContext, errorBean.getDatas().getError());
						}
					} else {
						CommonUtils.showToast(PushOrderActivity.this, getString(R.string.order_cancel_success));
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtils.showToast(PushOrderActivity.this, getString(R.string.server_error));
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
				client.closeProgressDialog();
				HttpRequestResult.onError(PushOrderActivity.this, statusCode, response, error);
			}
		});
	}


	@Override
	protected void onResume() {
		super.onResume();
		// WeChat results arrive through a static flag set elsewhere; it is cleared before
		// paySuccess so the popup shows once per payment.
		if (WXPayEntryActivity.payState) {
			WXPayEntryActivity.payState = false;
			paySuccess();
		}
	}
	

	
	/**
	 * 支付成功
	 */
	private void paySuccess() {
		
		// Every handled type closes this page: type 1 only finishes, type 2 opens the voucher list
		// first, and type 3 opens the web view first; any other type leaves the page open.
		new PopupWindowViewPaySuccess(PushOrderActivity.this, layout, new PopupWindowViewJifen.OnPopConfrimListener() {
			
			@Override
			public void handler(int type) {
				if (type == 1) {
					finish();
				}else if (type == 2) {
					CommonUtils.changeActivity(mContext, DiscountPapersActivity.class);
					finish();
				}else if (type == 3) {
					CommonUtils.changeActivity(mContext, WebViewActivity.class);
					finish();
				}
			}
		});
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returns true without calling super, so every key-up is consumed and the back key does
		// not reach the default handling; the page is left through cancel or the success popup.
		return true;
	}
}
