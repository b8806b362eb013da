/*
 * Shows the signed-in member's orders and carries out the action a list row reports: cancel,
 * delete, confirm receipt, view details or logistics, or pay. Cancel, delete and confirm-receipt
 * each post the stored key and the order id, then edit the in-memory list and refresh the adapter
 * instead of reloading. Paying is a chain: a row stores mPosition and opens ChoosePayWayActivity,
 * and the channel it returns goes to getPayKey, which fetches signed parameters for that order's
 * pay_sn. Then alipay runs PayTask on a worker thread and reports through mHandler, or wechat
 * fills the shared PayReq and sends it. onResume reloads the list when static flags from the
 * detail or WeChat result screens ask for it.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.cydelor.youtushop.adapter.MyOrderAdapter;
import com.cydelor.youtushop.alipay.PayResult;
import com.cydelor.youtushop.bean.AlipayBean;
import com.cydelor.youtushop.bean.AlipayDataBean;
import com.cydelor.youtushop.bean.ErrorBean1;
import com.cydelor.youtushop.bean.OrderBean;
import com.cydelor.youtushop.bean.MyOrderDataBean;
import com.cydelor.youtushop.bean.PayListBean;
import com.cydelor.youtushop.bean.WxpayBean;
import com.cydelor.youtushop.bean.WxpayDataBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.component.OnListItemStateListener;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.cydelor.youtushop.wxapi.WXPayEntryActivity;
import com.cydelor.youtushop.wxpay.Constants;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我的订单
 *
 */
public class MyOrderActivity extends Activity {

	private Button btnBack = null;// 返回
	private TextView tvTitle = null;// 标题
	private ListView listView = null;// 列表
	/**
	 * Backing list shared with the adapter; every request callback changes it and then calls
	 * notifyDataSetChanged, and row positions from the adapter index straight into it.
	 */
	private List<MyOrderDataBean> list = new ArrayList<MyOrderDataBean>();
	private MyOrderAdapter adapter = null;
	private List<PayListBean> payList = new ArrayList<PayListBean>();
	private LinearLayout layout = null;
	/**
	 * Request code for ChoosePayWayActivity; onActivityResult acts only on this code.
	 */
	private final int PAY = 200;
	/**
	 * Row index saved when payment starts; getPayKey reads its pay_sn and the Alipay success
	 * branch updates the same row, so it has to stay pointing at that order until the payment
	 * result arrives.
	 */
	private int mPosition;
	
	/**
	 * One WeChat pay request reused for every payment; wechat overwrites its fields each time.
	 */
	PayReq req;
	/**
	 * WeChat API handle; sendPayReq registers the server-supplied app id on it before each send.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	Map<String,String> resultunifiedorder;
	StringBuffer sb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		ComponentsManager.getComponentManager().pushComponent(this);
		// Created before any payment can be chosen, so wechat always finds a request to fill.
		req = new PayReq();
		initViews();
		// Only starts the async load; rows appear once its callback fills list.
		getData();

	}

	private void initViews() {
		layout = (LinearLayout) findViewById(R.id.layout);
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.my_order));
		listView = (ListView) findViewById(R.id.listView);
		/**订单操作*/
		adapter = new MyOrderAdapter(this, list, new OnListItemStateListener() {
			
			// The adapter passes the row index and an action code; codes 4 and 6 have empty
			// branches, so those taps do nothing here.
			@Override
			public void handler(int position, int state) {
				if (1 == state) {// 取消订单
					cancelOrder(position);
				} else if (2 == state) {// 付款
					// Saved before the chooser opens because onActivityResult gets only the
					// channel, not the row.
					mPosition = position;
					Intent intent = new Intent(MyOrderActivity.this,ChoosePayWayActivity.class);
					startActivityForResult(intent, PAY);
				} else if (3 == state) {// 删除订单
					delOrder(position);
				} else if (4 == state) {// 退款
				} else if (5 == state) {// 查看详情
					// The row is handed over through a static field of OrderDetailActivity before
					// that screen starts.
					OrderDetailActivity.dataBean = list.get(position);
					CommonUtils.changeActivity(MyOrderActivity.this, OrderDetailActivity.class);
				} else if (6 == state) {// 评价
				} else if (7 == state) {// 查看物流
					// ExpressActivity gets the order id as the "order_id" extra.
					CommonUtils.changeActivity(MyOrderActivity.this, ExpressActivity.class, "order_id", list.get(position).getOrder_id());
				} else if (8 == state) {// 确认收货
					confirmTakeGoods(position);
				}
			}
		});
		listView.setAdapter(adapter);
		/**条目点击不做处理*/
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
		btnBack.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with no data intent, or a blank "pay" extra, leaves the order untouched.
		if(data != null){
			switch (requestCode) {
			case PAY:{
				if(!TextUtils.isEmpty(data.getStringExtra("pay"))){
					// getPayKey acts only on "alipay_native" and "wxpay" as channel names.
					getPayKey(data.getStringExtra("pay"));
				}
			}
				break;
			}
		}
	}

	/**
	 * 获取订单信息
	 */
	private void getData() {
		// Reloads the whole list: an error reply is ignored and keeps the current rows, a parsed
		// reply replaces them, and a parse exception shows server_error.
		RequestParams params = new RequestParams();
		params.put("key",
				CommonUtils.getSharedPreferences(this, getString(R.string.key)));
		params.put("clientversion", ConstantUtils.curVersionName);

		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("index.php?act=member_order&op=order_list", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						client.closeProgressDialog();
						try {
							if (HttpRequestResult.isError(responseString)) {

							} else {
								OrderBean bean = JSONObject.parseObject(
										responseString, OrderBean.class);
								if (bean != null) {
									// Clearing before addAll makes each call a full replace, so
									// reloads from onResume never duplicate rows; a reply with
									// null datas leaves the list empty.
									list.clear();
									if (bean.getDatas() != null) {
										list.addAll(bean.getDatas());
									}
									adapter.notifyDataSetChanged();
								}
							}
						} catch (Exception e) {
							CommonUtils.showToast(MyOrderActivity.this, getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						client.closeProgressDialog();
						HttpRequestResult.onError(MyOrderActivity.this,
								statusCode, responseString, throwable);
					}
				});
	}
	
	/**
	 * 取消订单
	 */
	private void cancelOrder(final int position){
		// Shows the dialog, posts key and order_id, and closes the dialog in both callbacks; an
		// error reply shows the server's error text from ErrorBean1, or order_cancel_fail when
		// that text is missing.
		RequestParams params = new RequestParams();
		params.put("key",
				CommonUtils.getSharedPreferences(this, getString(R.string.key)));
		params.put("order_id", list.get(position).getOrder_id());

		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("index.php?act=member_order&op=order_cancel", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						client.closeProgressDialog();
						try {
							if (HttpRequestResult.isError(responseString)) {
								ErrorBean1 bean = JSONObject.parseObject(responseString, ErrorBean1.class);
								if(bean != null && bean.getDatas() != null){
									CommonUtils.showToast(MyOrderActivity.this, bean.getDatas().getError());
								}else{
									CommonUtils.showToast(MyOrderActivity.this, getString(R.string.order_cancel_fail));
								}
							} else {
								CommonUtils.showToast(MyOrderActivity.this, getString(R.string.order_cancel_success));
								// The row is dropped locally by the index captured at tap time; no
								// reload follows.
								list.remove(position);
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							CommonUtils.showToast(MyOrderActivity.this, getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						client.closeProgressDialog();
						HttpRequestResult.onError(MyOrderActivity.this,
								statusCode, responseString, throwable);
					}
				});
	}
	
	/**
	 * 删除订单
	 * @param position
	 */
	private void delOrder(final int position){
		// Same flow as cancelOrder against order_delete, with the delete strings, removing the row
		// on success.
		RequestParams params = new RequestParams();
		params.put("key",
				CommonUtils.getSharedPreferences(this, getString(R.string.key)));
		params.put("order_id", list.get(position).getOrder_id());

		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("index.php?act=member_order&op=order_delete", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						client.closeProgressDialog();
						try {
							if (HttpRequestResult.isError(responseString)) {
								ErrorBean1 bean = JSONObject.parseObject(responseString, ErrorBean1.class);
								if(bean != null && bean.getDatas() != null){
									CommonUtils.showToast(MyOrderActivity.this, bean.getDatas().getError());
								}else{
									CommonUtils.showToast(MyOrderActivity.this, getString(R.string.order_del_fail));
								}
							} else {
								CommonUtils.showToast(MyOrderActivity.this, getString(R.string.order_del_success));
								list.remove(position);
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							CommonUtils.showToast(MyOrderActivity.this, getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						client.closeProgressDialog();
						HttpRequestResult.onError(MyOrderActivity.this,
								statusCode, responseString, throwable);
					}
				});
	}
	
	/**
	 * 确认收货
	 * @param position
	 */
	private void confirmTakeGoods(final int position){
		// Same flow as cancelOrder against order_receive, but success edits the row instead of
		// removing it.
		RequestParams params = new RequestParams();
		params.put("key",
				CommonUtils.getSharedPreferences(this, getString(R.string.key)));
		params.put("order_id", list.get(position).getOrder_id());

		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("index.php?act=member_order&op=order_receive", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						client.closeProgressDialog();
						try {
							if (HttpRequestResult.isError(responseString)) {
								ErrorBean1 bean = JSONObject.parseObject(responseString, ErrorBean1.class);
								if(bean != null && bean.getDatas() != null){
									CommonUtils.showToast(MyOrderActivity.this, bean.getDatas().getError());
								}else{
									CommonUtils.showToast(MyOrderActivity.this, getString(R.string.confirm_take_goods_fail));
								}
							} else {
								CommonUtils.showToast(MyOrderActivity.this, getString(R.string.confirm_take_goods_success));
								// The row keeps its place with state "40" and the completed
								// description, so the adapter redraws it without a server round
								// trip.
								list.get(position).setOrder_state("40");
								list.get(position).setState_desc(getString(R.string.order_completed));
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							CommonUtils.showToast(MyOrderActivity.this, getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						client.closeProgressDialog();
						HttpRequestResult.onError(MyOrderActivity.this,
								statusCode, responseString, throwable);
					}
				});
	}
	
	/**获取支付钥匙*/
	private void getPayKey(final String payState){
		// Picks the endpoint from the channel, posts key and the pay_sn of the row at mPosition,
		// parses the reply with the bean for that same channel and hands it to alipay or wechat.
		// An error reply, or a reply with no datas, ends here without a message.
		if(!TextUtils.isEmpty(payState)){
			String url = "";
			
			if("alipay_native".equals(payState)){//支付宝
				url = "index.php?act=member_payment&op=alipay_native_pay";
			}else if("wxpay".equals(payState)){//微信
				url = "index.php?act=member_payment&op=wechat_native_pay";
			}
			RequestParams params = new RequestParams();
			params.put("key",
					CommonUtils.getSharedPreferences(this, getString(R.string.key)));
			// Payment is keyed by pay_sn, not by order_id as the other actions are.
			params.put("pay_sn", list.get(mPosition).getPay_sn());
			final AsyncHttpRequest client = new AsyncHttpRequest(this);
			client.showProgressDialog();
			client.post(url, params, new TextHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
					client.closeProgressDialog();
					try {
						if(!HttpRequestResult.isError(responseString)){
							if("alipay_native".equals(payState)){//支付宝
								AlipayBean alipay = JSONObject.parseObject(responseString, AlipayBean.class);
								if(alipay != null && alipay.getDatas() != null){
									alipay(alipay.getDatas());
								}
							}else if("wxpay".equals(payState)){
								
								WxpayBean pay = JSONObject.parseObject(responseString, WxpayBean.class);
								if(pay != null && pay.getDatas() != null){
									wechat(pay.getDatas());
								}
							}
						}
					} catch (Exception e) {
						CommonUtils.showToast(MyOrderActivity.this, getString(R.string.server_error));
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					client.closeProgressDialog();
					
					HttpRequestResult.onError(MyOrderActivity.this, statusCode, responseString, throwable);
				}
			});
		}
	}
	
	/**
	 * Copies each non-empty server field into a local, leaving "" for missing ones, builds the
	 * order string with getOrderInfo, then appends the server's quoted sign and the sign type.
	 */
	private void alipay(AlipayDataBean alipay){
		
		// 签约合作者身份ID
		String partner = "";
		// 商户网站唯一订单号
		String out_trade_no = "";
		// 商品名称
		String subject = "";
		// 商品详情
		String body = "";
		// 商品金额
		String total_fee = "";
		// 服务器异步通知页面路径
		String notify_url = "";
		// 签约卖家支付宝账号
		String seller = "";
		String service = "";
		String payment_type = "";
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
			seller = alipay.getSeller_id();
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

		// 订单
		String orderInfo = getOrderInfo(subject, body, total_fee, partner, seller, out_trade_no, notify_url, pay_list);

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=" + "\"" + sign + "\""
				+ "&" + getSignType();

		// pay is called on a worker thread, and its raw result string goes back to the main thread
		// as an SDK_PAY_FLAG message.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(MyOrderActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * Built during field initialisation on the main thread, so handleMessage runs there and may
	 * touch list and adapter directly.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// PayResult splits the raw string; only resultStatus decides the branch here.
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					
					// Only the local row changes, to state "20"; no reload is done.
					list.get(mPosition).setOrder_state("20");
					adapter.notifyDataSetChanged();
				} else {
					// “8000”表示支付结果还在确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(MyOrderActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值按支付失败处理
						Toast.makeText(MyOrderActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			// Shows msg.obj in a toast.
			case SDK_CHECK_FLAG: {
				Toast.makeText(MyOrderActivity.this, "检查结果为：" + msg.obj,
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
	public String getOrderInfo(String subject, String body, String price,
			String partner, String seller, String out_trade_no,
			String notify_url, String pay_list) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + partner + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + seller + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";
		
		// Every pair has the form key="value" and is joined with &.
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
		orderInfo += "&service=" + "\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=" + "\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 未付款交易的超时时间设为30分钟
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付完成后跳转的页面
		orderInfo += "&show_url=\"m.alipay.com\"";

		// For example, partner "P", seller "S", trade number "N" and pay_list "L" give
		// partner="P"&seller_id="S"&out_trade_no="N"&pay_list="L"&subject=..., followed by the
		// fixed pairs; alipay then appends &sign="..."&sign_type="RSA".
		return orderInfo;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// Appended last in alipay's payInfo, after the server-supplied sign.
		return "sign_type=\"RSA\"";
	}
	
	private void wechat(WxpayDataBean payBean){
		
		
        // Also stores the server's app id in the static Constants.APP_ID.
        Constants.APP_ID =payBean.getAppid();	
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
		// The signature comes from the server and is sent as received.
		req.sign = payBean.getSign();
		sendPayReq(payBean);
	
	}
	
    // 将该app注册到微信并发起支付请求
    private void sendPayReq(WxpayDataBean payBean ) {		
    	// Registering with the same server-supplied id that req carries keeps the two in step for
    	// every payment.
    	msgApi.registerApp(payBean.getAppid());
		msgApi.sendReq(req);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		//刷新数据
		if(OrderDetailActivity.isOperation == true || WXPayEntryActivity.payState){
			OrderDetailActivity.isOperation = false;
			WXPayEntryActivity.payState = false;
			getData();
		}
	}
}
