/*
 * Shows the detail screen for one order and lets the user act on it. onCreate binds the views,
 * reads the order number from the launching Intent and posts it with the stored key to the
 * "member/Order/detail" endpoint. The parsed OrderDetailDataBean goes to setData. setData keeps
 * the order's id, state, type, amount, shipping code and pay number in fields, and shows or hides
 * sections by order type and order state. The bottom buttons and the QR image share one click
 * listener. Each order action is handed to HandleOrder, together with the cached fields and the
 * payment request objects, and the screen closes when HandleOrder reports success through its
 * listener.
 */
package com.cydelor.youtushop.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.ErrorBean;
import com.cydelor.youtushop.bean.OrderDetailBean;
import com.cydelor.youtushop.bean.OrderDetailDataBean;
import com.cydelor.youtushop.bean.OrderDetailGoodsBean;
import com.cydelor.youtushop.component.HandleOrder;
import com.cydelor.youtushop.component.OnListItemListener;
import com.cydelor.youtushop.component.PopupWindowViewTakeGoodsCode;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;

//订单详情
public class OrderDetailActivity extends BaseActivity{
	   private final String mPageName = "OrderDetailActivity";
       
	   /**
	    * These state codes are compared as strings with the server's order_state value. Only the
	    * lower status block in setData checks ORDER_STATUS_WAIT_BACK_GOODS; the integral header
	    * has no text for it.
	    */
	   public static final String ORDER_STATUS_CANCEL = "0";//已取消
	   public static final String ORDER_STATUS_WAIT_PAY = "10";//待付款
	   public static final String ORDER_STATUS_WAITE_SEND_GOODS = "20";//待发货
       public static final String ORDER_STATUS_WAIT_GET_GOODS = "30";//待收货
       public static final String ORDER_STATUS_WAITE_COMPLETED = "40";//已完成
       public static final String ORDER_STATUS_WAIT_TAKE_GOODS = "25";//待自提商品状态
       public static final String ORDER_STATUS_WAIT_BACK_GOODS = "50";//退换货
       /**
        * These type codes are compared with order_type and decide which sections setData makes
        * visible. "2" gets the integral layout, "3" gets the pickup block plus the normal layout,
        * and any other non-empty type gets the normal layout.
        */
       public static final String ORDER_TAKE_GOODS = "3";//自提商品订单
       public static final String ORDER_NORMAL = "1";//普通订单
       public static final String ORDER_INTEGRAL = "2";//积分商品订单
       
       /**
        * Starts as an empty string, not null, so getData's isEmpty check skips the request when
        * the Intent carried no "orderSn" extra.
        */
       private String orderSn = "";
	   /**
	    * These fields are written by setData only from non-empty server values, so any value the
	    * response omits stays null. changeOrderStatus passes them to HandleOrder, so a button
	    * clicked before the detail has loaded sends nulls.
	    */
	   private String orderId;
	   private String orderState;
	   private String orderType;
	   private String orderAmount;
	   private String expressCode;
	   private String paySn;
	   /**
	    * Stays empty until setData finds a chain code starting with "t" or "T". Until then the QR
	    * click case does nothing.
	    */
	   private String qrCodeText = "";
	   
	   /**
	    * The root layout is the parent view given to both PopupWindowViewTakeGoodsCode and
	    * HandleOrder.
	    */
	   private RelativeLayout layout;
	   private Button btnBack;
	   private TextView tvTitle;
	   
	   private LinearLayout llTopJifen;
	   private TextView tvJifenOrderSn;
	   private TextView tvJifenOrderStatus;
	   private TextView tvJifenOrderTime;
	   
	   private LinearLayout llAddress;
	   private TextView tvUserName;
	   private TextView tvUserPhone;
	   private TextView tvAddress;
	   
	   private RelativeLayout rlTakeGoods;
	   private TextView tvTakeGoodsOilName;
	   private TextView tvTakeGoodsAddress;
	   private TextView tvTakeGoodsTouchPhone;
	   
	   private RelativeLayout rlOrderInfo;
	   private TextView tvOrderSn;
	   private TextView tvOrderStatus;
	   private TextView tvSendWay;
	   private TextView tvCreateTime;
	   
	   private LinearLayout llItem;//订单商品列表
	   
	   private RelativeLayout rlJifenTotalPrice;
	   private TextView tvJifenTotail;
	   private TextView tvJifenTotailPrice;
	   
	   private RelativeLayout rlGoodsPrice;
	   private TextView tvGoodsPrice;
	   private TextView tvDiscount;
	   private TextView tvExpress;
	   private TextView tvTotal;
	   
	   private LinearLayout llBottom;
	   private TextView tvConfirmGetGoods;
	   private TextView tvCancel;
	   private TextView tvGoPay;
	   private TextView tvLookExpress;
	   
	   private RelativeLayout rlQrCode;
	   private ImageView imgQrCode;
	   
	   /**
	    * req is built in onCreate and msgApi when the activity is constructed. In this class both
	    * are only passed through to HandleOrder.setWxPay.
	    */
	   PayReq req;
	   final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
       Map<String,String> resultunifiedorder;
       StringBuffer sb;
	   
	   /**
	    * One listener serves the back button, the QR image and the four bottom actions, switching
	    * on the clicked view's id.
	    */
	   private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			  case R.id.btnBack :
				  finish();
				  break;
			  case R.id.imgQrCode:
			  	  // The popup is shown only once setData has stored a chain code. This keeps an
			  	  // empty code from being displayed.
			  	  if(!TextUtils.isEmpty(qrCodeText)) {
			          PopupWindowViewTakeGoodsCode pop = new PopupWindowViewTakeGoodsCode(mContext, layout);
			          pop.setCode(qrCodeText);
			          pop.showPopupWindow();
				  }
			  	  break;
			  // Each action button maps to a fixed integer for HandleOrder: 1 pay, 2 confirm
			  // receipt, 3 view logistics, 4 cancel.
			  case R.id.tvLookExpress:
				  //查看物流状态
				  changeOrderStatus(3);
				  break;
			  case R.id.tvConfirmGetGoods:
				  //确认收货
				  changeOrderStatus(2);
				  break;
			  case R.id.tvCancel:
				  //取消订单
				  changeOrderStatus(4);
				  break;
			  case R.id.tvGoPay:
				  //去支付
				  changeOrderStatus(1);
				  break;
			  default:
				  break;
			}
		}
	}; 
	   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// req must exist before any click can reach changeOrderStatus. getData runs last because
		// its callback writes into the views that initViews finds, and it needs the orderSn that
		// initValues reads.
		req = new PayReq();
		initViews();
		initValues();
		getData();
	}
	
	private void initViews() {
		layout = (RelativeLayout) findViewById(R.id.layout);
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.order_detail));
		
		llTopJifen = (LinearLayout) findViewById(R.id.llTopJifen);
		tvJifenOrderSn = (TextView) findViewById(R.id.tvJifenOrderSn);
		tvJifenOrderStatus = (TextView) findViewById(R.id.tvJifenOrderStatus);
		tvJifenOrderTime = (TextView) findViewById(R.id.tvJifenOrderTime);
		
		llAddress = (LinearLayout) findViewById(R.id.llAddress);
		tvUserName = (TextView) findViewById(R.id.tvUserName);
		tvUserPhone = (TextView) findViewById(R.id.tvUserPhone);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		
		rlTakeGoods = (RelativeLayout) findViewById(R.id.rlTakeGoods);
		tvTakeGoodsOilName = (TextView) findViewById(R.id.tvTakeGoodsOilName);
		tvTakeGoodsTouchPhone = (TextView) findViewById(R.id.tvTakeGoodsTouchPhone);
		tvTakeGoodsAddress = (TextView) findViewById(R.id.tvTakeGoodsAddress);
		
		rlOrderInfo = (RelativeLayout) findViewById(R.id.rlOrderInfo);
		tvOrderSn = (TextView) findViewById(R.id.tvOrderSn);
		tvOrderStatus = (TextView) findViewById(R.id.tvOrderStatus);
		tvSendWay = (TextView) findViewById(R.id.tvSendWay);
		tvCreateTime = (TextView) findViewById(R.id.tvCreateTime);
		
		llItem = (LinearLayout) findViewById(R.id.llItem);
		
		rlJifenTotalPrice = (RelativeLayout) findViewById(R.id.rlJifenTotalPrice);
		tvJifenTotail = (TextView) findViewById(R.id.tvJifenTotail);
		tvJifenTotailPrice = (TextView) findViewById(R.id.tvJifenTotailPrice);
			
		rlGoodsPrice = (RelativeLayout) findViewById(R.id.rlGoodsPrice);
		tvGoodsPrice = (TextView) findViewById(R.id.tvGoodsPrice);
		tvDiscount = (TextView) findViewById(R.id.tvDiscount);
		tvExpress = (TextView) findViewById(R.id.tvExpress);
		tvTotal = (TextView) findViewById(R.id.tvTotal);
		
		llBottom = (LinearLayout) findViewById(R.id.llBottom);
		tvConfirmGetGoods = (TextView) findViewById(R.id.tvConfirmGetGoods);
		tvCancel = (TextView) findViewById(R.id.tvCancel);
		tvGoPay = (TextView) findViewById(R.id.tvGoPay);
		tvLookExpress = (TextView) findViewById(R.id.tvLookExpress);
		
		rlQrCode = (RelativeLayout) findViewById(R.id.rlQrCode);
		imgQrCode = (ImageView) findViewById(R.id.imgQrCode);
		
		//添加事件
		btnBack.setOnClickListener(listener);
		imgQrCode.setOnClickListener(listener);
		tvConfirmGetGoods.setOnClickListener(listener);
		tvCancel.setOnClickListener(listener);
		tvGoPay.setOnClickListener(listener);
		tvLookExpress.setOnClickListener(listener);
	}
	
	/**
	 * orderSn is overwritten only when the extra is present and non-empty. Otherwise the empty
	 * default stays and no request is made.
	 */
	private void initValues(){
		Intent intent = getIntent();
		if(intent != null && !TextUtils.isEmpty(intent.getStringExtra("orderSn"))) {
		   orderSn = intent.getStringExtra("orderSn");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * The request sends two parameters: "key", read from shared preferences under the key string
	 * resource, and "order_sn". Nothing happens when orderSn is empty.
	 */
	private void getData() {
		if(!TextUtils.isEmpty(orderSn)) {
		  RequestParams params = new RequestParams();
		  params.put("key", CommonUtils.getSharedPreferences(mContext, getString(R.string.key)));
		  params.put("order_sn", orderSn);
		  final AsyncHttpRequest client = new AsyncHttpRequest(mContext);
		  // The dialog is opened before the post, and each callback closes it first, so it does
		  // not stay open after either a success or a failure.
		  client.showProgressDialog();
		  client.post("member/Order/detail", params, new TextHttpResponseHandler() {
			  @Override
			  public void onSuccess(int statusCode, Header[] headers, String response) {
				  client.closeProgressDialog();
				  try {
					  // HttpRequestResult.isError sorts the body into an error reply or an order
					  // detail. An error shows the server's message if ErrorBean holds one;
					  // otherwise it shows the generic server_error text.
					  if(HttpRequestResult.isError(response)) {
						 ErrorBean error = JSONObject.parseObject(response, ErrorBean.class);
						 if(error != null && error.getDatas() != null && !TextUtils.isEmpty(error.getDatas().getError())) {
							 CommonUtils.showToast(mContext, error.getDatas().getError());
						 } else {
							 CommonUtils.showToast(mContext, getString(R.string.server_error));
						 }
					  } else {
						  // A reply that parses to null, or has no datas, leaves the screen
						  // unchanged and shows no message.
						  OrderDetailBean bean = JSONObject.parseObject(response, OrderDetailBean.class);
						  if(bean != null && bean.getDatas() != null) {
							  setData(bean.getDatas());
						  }
					  }
				  } catch(Exception e) {
					  // Any parse or view-update exception from setData ends here and shows the
					  // generic server_error toast.
					  e.printStackTrace();
					  CommonUtils.showToast(mContext, getString(R.string.server_error));
				  }
			  } 
			
			  @Override
			  public void onFailure(int statusCode, Header[] headers,String response, Throwable error) {
				  // Transport or HTTP failures are reported through HttpRequestResult.onError with
				  // the status code, body and throwable.
				  client.closeProgressDialog();
				  HttpRequestResult.onError(mContext, statusCode, response, error); 
			  }
		  });
			  
		}
	} 
	
	/**
	 * Each view is written only when its source value is non-empty, so missing fields keep the
	 * layout's default text. Section visibility is only ever set to VISIBLE here, never hidden
	 * again.
	 */
	private void setData(OrderDetailDataBean data) {
		if(data != null) {
		  if(!TextUtils.isEmpty(data.getOrder_state())) {
			 orderState = data.getOrder_state();
		  }
		  if(!TextUtils.isEmpty(data.getOrder_id())) {
			 orderId = data.getOrder_id();
		  }
		  if(!TextUtils.isEmpty(data.getOrder_amount())) {
			 orderAmount = data.getOrder_amount();
		  }
		  if(!TextUtils.isEmpty(data.getShipping_code())) {
			 expressCode = data.getShipping_code();
		  }
		  if(!TextUtils.isEmpty(data.getPay_sn())) {
			 paySn = data.getPay_sn();
		  }
		  // orderType is set before the branches below. If order_type is empty, none of the
		  // type-specific sections appear, but the QR and status blocks further down still run.
		  if(!TextUtils.isEmpty(data.getOrder_type())) {
		     orderType = data.getOrder_type();
		     // An integral order (type "2") shows its own header with number, state text and
		     // formatted time. It also shows the points-and-amount total and the list built by
		     // addJifenGoods.
		     if(ORDER_INTEGRAL.equals(data.getOrder_type())) {
		    	//积分商品订单
		    	 llTopJifen.setVisibility(View.VISIBLE);
		    	 if(!TextUtils.isEmpty(data.getOrder_sn())) {
		    		 tvJifenOrderSn.setText(data.getOrder_sn());
		    	 }
		    	 // This maps the state to header text. States 25 and 30 get their own strings. Any
		    	 // state not listed, such as "50", leaves tvJifenOrderStatus unchanged.
		    	 if(!TextUtils.isEmpty(orderState)){
		    		 if(ORDER_STATUS_WAIT_PAY.equals(orderState)) {
				         tvJifenOrderStatus.setText(getString(R.string.wait_pay));
		    		 } else if(ORDER_STATUS_WAITE_SEND_GOODS.equals(orderState)) {
		    			 tvJifenOrderStatus.setText(getString(R.string.wait_send_goods));
		    		 } else if(ORDER_STATUS_WAIT_TAKE_GOODS.equals(orderState)) {
		    			 tvJifenOrderStatus.setText(getString(R.string.wait_take_goods));
		    		 } else if(ORDER_STATUS_WAIT_GET_GOODS.equals(orderState)) {
		    			 tvJifenOrderStatus.setText(getString(R.string.wait_get_goods));
		    		 } else if(ORDER_STATUS_WAITE_COMPLETED.equals(orderState)) {
		    			 tvJifenOrderStatus.setText(getString(R.string.already_compelte));
		    		 } else if(ORDER_STATUS_CANCEL.equals(orderState)) {
		    			 tvJifenOrderStatus.setText(getString(R.string.already_cancel));
		    		 }
		    	 }
		    	 if(!TextUtils.isEmpty(data.getAdd_time())) {
		    		 tvJifenOrderTime.setText(CommonUtils.formatUnixTime(data.getAdd_time()));
		    	 }
		    	 
		    	 rlJifenTotalPrice.setVisibility(View.VISIBLE);
		    	 if(!TextUtils.isEmpty(data.getIntegral_amount())) {
		    		 tvJifenTotail.setText(data.getIntegral_amount());
		    	 }
		    	 if(!TextUtils.isEmpty(data.getOrder_amount())) {
		    		 tvJifenTotailPrice.setText(data.getOrder_amount());
		    	 }
		    	 
		    	 addJifenGoods(data.getGoods_list());
		     } 
		     // The pickup store block is shared by type "3" and type "2" orders. The same integral
		     // order can show both the integral header and this block.
		     if(ORDER_TAKE_GOODS.equals(data.getOrder_type()) || ORDER_INTEGRAL.equals(data.getOrder_type())) {
		    	 // A chain code of "0" counts as no store. For example, "0" or "" keeps
		    	 // rlTakeGoods hidden, while any other value shows it and fills in the non-empty
		    	 // store name, address and phone.
		    	 if(!TextUtils.isEmpty(data.getChain_code()) && !"0".equals(data.getChain_code())) {
		    	   rlTakeGoods.setVisibility(View.VISIBLE);
		    	   if(data.getChain_info() != null){
		      		  if(!TextUtils.isEmpty(data.getChain_info().getName())){
		   		    	 tvTakeGoodsOilName.setText(data.getChain_info().getName());
		      		  }
		      		  if(!TextUtils.isEmpty(data.getChain_info().getAddress())) {
		      			 tvTakeGoodsAddress.setText(data.getChain_info().getAddress());
		      		  }
		      		  if(!TextUtils.isEmpty(data.getChain_info().getTel())) {
		      		     tvTakeGoodsTouchPhone.setText(data.getChain_info().getTel());
		      		  }
		    	   }
		    	 }
		     }
		     // Every type except "2" gets the receiver address, order info, price breakdown and
		     // the addGoods list, including pickup orders of type "3".
		     if(!ORDER_INTEGRAL.equals(data.getOrder_type())) {
		    	 llAddress.setVisibility(View.VISIBLE);
		    	 if(data.getReciver_info() != null) {
		    		 if(!TextUtils.isEmpty(data.getReciver_info().getReciver_name())) {
		    			 tvUserName.setText(data.getReciver_info().getReciver_name());
		    		 }
		    		 if(!TextUtils.isEmpty(data.getReciver_info().getPhone())) {
		    			 tvUserPhone.setText(data.getReciver_info().getPhone());
		    		 }
		    		 if(!TextUtils.isEmpty(data.getReciver_info().getAddress())) {
		    			 tvAddress.setText(data.getReciver_info().getAddress());
		    		 }
		    	 }
		    	 
		    	 rlOrderInfo.setVisibility(View.VISIBLE);
		    	 if(!TextUtils.isEmpty(data.getOrder_sn())) {
		    		 tvOrderSn.setText(data.getOrder_sn());
		    	 }
		    	 // The delivery-way text is chosen by the chain code's first letter, ignoring
		    	 // case. For example, "T1001" lowercases to "t1001" and gets goods_send_way_2,
		    	 // while "0" or a null code gets goods_send_way_1.
		    	 if(data.getChain_code() != null && data.getChain_code().toLowerCase().startsWith("t")){
		    		 tvSendWay.setText(getString(R.string.goods_send_way_2)); 
		    	 } else {
		    	     tvSendWay.setText(getString(R.string.goods_send_way_1));
		    	 }
		    	 if(!TextUtils.isEmpty(data.getAdd_time())) {
		    	     tvCreateTime.setText(CommonUtils.formatUnixTime(data.getAdd_time()));
		    	 }
		    	 
		    	 rlGoodsPrice.setVisibility(View.VISIBLE);
		    	 if(!TextUtils.isEmpty(data.getGoods_amount())) {
		    	     tvGoodsPrice.setText(String.format(getString(R.string.rmb_unit_2), data.getGoods_amount()));
		    	 }
		    	 if(!TextUtils.isEmpty(data.getDiscount())) {
		    		 // The discount is written as a minus sign, the rmb_2 string and the raw
		    		 // value. Other amounts go through the rmb_unit_2 format instead.
		    		 tvDiscount.setText(String.format("-%s%s", getString(R.string.rmb_2),data.getDiscount()));
		    	 }
		    	 if(!TextUtils.isEmpty(data.getOrder_freight())) {
		    		 tvExpress.setText(String.format(getString(R.string.rmb_unit_2), data.getOrder_freight()));
		    	 }
		    	 if(!TextUtils.isEmpty(data.getOrder_amount())) {
		       		 tvTotal.setText(String.format(getString(R.string.rmb_unit_2),data.getOrder_amount()));
		    	 }
		       		 
		    	 // The type is passed so that addGoods can mark the items of a pickup order.
		    	 addGoods(data.getGoods_list(), data.getOrder_type());
		     }
		  }
		  
		  // This check is separate from the type branches, so any order type whose chain code
		  // starts with "t" shows the QR section. Clicking the image then opens the code popup.
		  if(data.getChain_code() != null && data.getChain_code().toLowerCase().startsWith("t")) {
			  rlQrCode.setVisibility(View.VISIBLE);
			  qrCodeText = data.getChain_code();
		  }
		 
		  // Only the wait-pay and wait-get-goods states reveal the bottom bar and its buttons.
		  // Every other state only sets the status text, and an unlisted code leaves it unchanged.
		  if(!TextUtils.isEmpty(orderState)){
			  if(ORDER_STATUS_CANCEL.equals(orderState)) {
		          tvOrderStatus.setText(getString(R.string.already_cancel));
			  } else if(ORDER_STATUS_WAIT_PAY.equals(orderState)) {
				  tvOrderStatus.setText(getString(R.string.wait_pay));
				  // While the order is unpaid, the bar offers cancel (state 4) and pay (state 1)
				  // through the shared listener.
				  llBottom.setVisibility(View.VISIBLE);
				  tvCancel.setVisibility(View.VISIBLE);
				  tvGoPay.setVisibility(View.VISIBLE);
			  } else if(ORDER_STATUS_WAITE_SEND_GOODS.equals(orderState)) {
				  tvOrderStatus.setText(getString(R.string.wait_send_goods));
			  } else if(ORDER_STATUS_WAIT_TAKE_GOODS.equals(orderState)) {
				  tvOrderStatus.setText(getString(R.string.wait_take_goods));
			  } else if(ORDER_STATUS_WAIT_GET_GOODS.equals(orderState)) {
				  tvOrderStatus.setText(getString(R.string.wait_get_goods));
				  // While the order awaits receipt, the bar offers confirm receipt (state 2) and
				  // view logistics (state 3).
				  llBottom.setVisibility(View.VISIBLE);
				  tvConfirmGetGoods.setVisibility(View.VISIBLE);
				  tvLookExpress.setVisibility(View.VISIBLE);
			  } else if(ORDER_STATUS_WAIT_BACK_GOODS.equals(orderState)) {
				  tvOrderStatus.setText(getString(R.string.back_change_goods));
			  } else if(ORDER_STATUS_WAITE_COMPLETED.equals(orderState)) {
				  tvOrderStatus.setText(getString(R.string.already_compelte));
			  }
		  }
		}
	}
	
	/**
	 * Builds one confirm_order_jifen row per goods entry in llItem. A null or empty list leaves
	 * llItem untouched, including any views it already holds.
	 */
	private void addJifenGoods(List<OrderDetailGoodsBean> list) {
		if(list != null && list.size() > 0){
		  // The container is cleared before the rows are added, so a second call replaces the rows
		  // instead of appending to them.
		  llItem.removeAllViews();    
		  for(int i = 0; i < list.size(); i++){
			 View view = getLayoutInflater().inflate(R.layout.confirm_order_jifen, null); 
			 ImageView imgView = (ImageView) view.findViewById(R.id.imgView);
			 TextView tvGoodsTitle = (TextView) view.findViewById(R.id.tvGoodsTitle);
			 TextView tvDesc = (TextView) view.findViewById(R.id.tvDesc);
			 TextView tvMoney1 = (TextView) view.findViewById(R.id.tvMoney1);
			 TextView tvMoney2 = (TextView) view.findViewById(R.id.tvMoney2);
			 TextView tvMoney3 = (TextView) view.findViewById(R.id.tvMoney3);
			 TextView tvPrice1 = (TextView) view.findViewById(R.id.tvPrice1);
			 TextView tvPrice2 = (TextView) view.findViewById(R.id.tvPrice2);
			 if(!TextUtils.isEmpty(list.get(i).getGoods_name())) {
				 tvGoodsTitle.setText(list.get(i).getGoods_name());
			 }
			 // The points total fills both tvMoney1 and tvPrice1, and the goods price fills both
			 // tvMoney2 and tvPrice2.
			 if(!TextUtils.isEmpty(list.get(i).getIntegral_sum())) {
				 tvMoney1.setText(list.get(i).getIntegral_sum());
				 tvPrice1.setText(list.get(i).getIntegral_sum());
			 }
			 if(!TextUtils.isEmpty(list.get(i).getGoods_price())) {
				 tvMoney2.setText(list.get(i).getGoods_price());
				 tvPrice2.setText(list.get(i).getGoods_price());
			 }
			 // The image is loaded whatever the value of getGoods_image(). The final argument 0 is
			 // passed through to CommonUtils.showImage.
			 CommonUtils.showImage(mContext, imgView, list.get(i).getGoods_image(), 0);
			 llItem.addView(view);
		  }
		}
	}
	
	/**
	 * Appends one confirm_order_goods_item row per goods entry to llItem without clearing it
	 * first. A null or empty list adds nothing.
	 */
	private void addGoods(List<OrderDetailGoodsBean> list, String orderType) {
		if(list != null && list.size() > 0){
			for(int i = 0; i < list.size(); i++) {
				  View view = LayoutInflater.from(mContext).inflate(R.layout.confirm_order_goods_item, null);
				  ImageView imgView = (ImageView) view.findViewById(R.id.imgView);
				  ImageView imgTakeGoods = (ImageView) view.findViewById(R.id.imgTakeGoods);
				  TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
				  TextView tvDesc = (TextView) view.findViewById(R.id.tvDesc);
				  TextView tvMoney1 = (TextView) view.findViewById(R.id.tvMoney1);
				  TextView tvMoney2 = (TextView) view.findViewById(R.id.tvMoney2);
				  TextView tvMoney3 = (TextView) view.findViewById(R.id.tvMoney3);
				  TextView tvGoodsNum = (TextView) view.findViewById(R.id.tvGoodsNum);
				  // Every row of a type "3" order shows the imgTakeGoods marker.
				  if(!TextUtils.isEmpty(orderType) && ORDER_TAKE_GOODS.equals(orderType)) {
					  imgTakeGoods.setVisibility(View.VISIBLE);
				  }
				  if(!TextUtils.isEmpty(list.get(i).getGoods_name())) {
					  tvTitle.setText(list.get(i).getGoods_name());
				  }
				  if(!TextUtils.isEmpty(list.get(i).getGoods_price())) {
					   String money = list.get(i).getGoods_price();
					   // The price is split into whole and fractional parts for two differently
					   // styled views. For example, "12.50" gives tvMoney1 "12" and tvMoney2
					   // ".50", while "12" goes whole into tvMoney1 and leaves tvMoney2 unset.
					   if(money.contains(".")) {
						  tvMoney1.setText(money.substring(0, money.lastIndexOf(".")));
						  tvMoney2.setText(money.substring(money.indexOf("."),money.length()));
					   } else{
						  tvMoney1.setText(money); 
					   }
				  }
				  // The market price is shown in the rmb_unit_2 format with a strike-through.
				  // setFlags replaces all of the paint's flags, which is why anti-aliasing is set
				  // on the line before.
				  if(!TextUtils.isEmpty(list.get(i).getGoods_marketprice())) {
					  tvMoney3.setText(String.format(mContext.getString(R.string.rmb_unit_2),list.get(i).getGoods_marketprice()));  
					  tvMoney3.getPaint().setAntiAlias(true);//抗锯齿  
					  tvMoney3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
				  }
				  if(!TextUtils.isEmpty(list.get(i).getGoods_num())) {
					  // The quantity is shown with an "x" prefix; for example, "3" becomes "x3".
					  tvGoodsNum.setText("x" + list.get(i).getGoods_num());
				  }
				  CommonUtils.showImage(mContext, imgView, list.get(i).getGoods_image(), 0);
				  llItem.addView(view);
			}
		}
		
	}
	
	/**
	 * A new HandleOrder is built on each click. The state integer chosen by the listener, plus the
	 * fields cached by setData, say what action to take.
	 */
	private void changeOrderStatus(int state) {
		  HandleOrder handleOrder = new HandleOrder(mContext, layout, new OnListItemListener() {
			
			// When HandleOrder reports completion through this callback, the screen closes. The
			// position argument is ignored.
			@Override
			public void handler(int position) {
			    //取消成功或完成
				finish();
			}
		  });
		  // The argument order here must match HandleOrder.setOrderInfo: type, pay number, amount,
		  // action state, order id, shipping code. The payment request and API are attached right
		  // after.
		  handleOrder.setOrderInfo(orderType, paySn, orderAmount, state, orderId, expressCode);
		  handleOrder.setWxPay(req, msgApi);
	}
}
