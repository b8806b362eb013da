/*
 * Shows one product's detail screen. It takes the goods id from the launching intent, loads the
 * detail JSON and the HTML description from the server, and fills in the title, prices, banner,
 * attributes popup and delivery text. For promotion goods, background threads advance curTime once
 * a second and post messages to the main-thread handler. The handler moves the screen from "not
 * started" to "in progress" to "ended", updating isBuy and buyDesc, which gate the add-to-cart and
 * buy-now taps. Add-to-cart posts to the server and updates the shared cart count; buy-now posts
 * checkout step one, fills ConfirmOrderActivity's static fields and opens that screen.
 */
package com.cydelor.youtushop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.adapter.GoodsDetailBannerAdapter;
import com.cydelor.youtushop.bean.BuyStepOneBean;
import com.cydelor.youtushop.bean.DataStringBean;
import com.cydelor.youtushop.bean.ErrorBean1;
import com.cydelor.youtushop.bean.GoodsDetailBean;
import com.cydelor.youtushop.bean.GoodsDetailDataBean;
import com.cydelor.youtushop.bean.GoodsDetailErrorBean;
import com.cydelor.youtushop.bean.GoodsDetailGoodsInfoBean;
import com.cydelor.youtushop.bean.GoodsPromotionBean;
import com.cydelor.youtushop.bean.ShopCarDataBean;
import com.cydelor.youtushop.bean.ShopCarItemBean;
import com.cydelor.youtushop.bean.ShopCarListBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.fragment.VoteFragment;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.sqlite.SQLite;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.cydelor.youtushop.activity.ShopCarActivity;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GoodsDetailActivity extends Activity{
	//返回
	private Button btnBack=null;
	
	//标题
	private TextView tvTitle=null;
	//购物车
	private Button btnShopCar=null;
	//图片
	private ImageView imgView=null;
	//商品名称
	private TextView tvGoodsTitle=null;
	//商品价格
	private TextView tvMoney=null;
	//原价
	private TextView tvBasePrice=null;
	//剩余时间
	private TextView tvTime=null;
	//物品属性布局
	private RelativeLayout rlGoodsProperty=null;
	//配送时间
	private TextView tvSendTime=null;
	//加入购物车
	private TextView tvAddShopCar=null;
	//立即购买
	private TextView tvBuyNow=null;
	//商品轮播条
	private ViewPager viewPager=null;
	//webview
	private WebView webView=null;
	//购物车数量
	private TextView tvShopCar=null;
	//市场价
	private String marketPrice="";
	//商品图片
	private String goodsImage="";
	//商品id
	private String id="";
	//购买商品数量
	private String goodsNum="1";
	//布局
	private RelativeLayout layout=null;
	//物品属性弹出框
	private View view=null;
	
	//布局
	private LinearLayout layoutPopBg=null;
	//属性
	private LinearLayout llAttr=null;
	//关闭按钮
	private Button btnClose=null;
	//弹出框
	private PopupWindow pop=null;

	
	//店铺id
	private String  store_id="";
	
	//顶部容器
	private LinearLayout llTopContainer =null;
	
	//倒计时时间
	private String time="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		ComponentsManager.getComponentManager().pushComponent(this);
		// initValues must run first: getData and getGoodsDesc do nothing while id is empty.
		// initViews must run before either request, because their callbacks write to views it
		// looks up.
		initValues();
		initViews();
		initPopView();
		getData();
		getGoodsDesc();
	}
	
	private void initPopView(){
		layout=(RelativeLayout)findViewById(R.id.layout);
		// Inflated once with no parent and reused by every showPop; the attribute rows added by
		// setGoodsDetail live inside it.
		view=getLayoutInflater().inflate(R.layout.pop_goods_detail, null);
		//布局
		layoutPopBg=(LinearLayout)view.findViewById(R.id.layoutPopBg);
		//属性
		llAttr=(LinearLayout)view.findViewById(R.id.llAttr);
		//关闭按钮
		btnClose=(Button)view.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(listener);
	}
	
	private void showPop(){
		// A new focusable, full-screen window is built on each tap. A background drawable is set
		// so that outside touches and back presses can dismiss it on older platform versions.
		pop=new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.showAtLocation(layout,Gravity.CENTER, 0, 0);
	}
	
	private void closePop(){
		// The close button can be tapped before any popup was built, so pop may still be null
		// here.
		if(pop!=null){
			pop.dismiss();
		}
	}
	
	//获取传递过来的数据
	private void initValues(){
		Intent intent=getIntent();
		// If the extra is missing or empty, id stays "" and every request method below skips its
		// call.
		if(intent!=null&&!TextUtils.isEmpty(intent.getStringExtra("id"))){
			id=intent.getStringExtra("id");
		}
	}
	
	private OnClickListener listener=new OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.btnBack:
				finish();
				break;
			case R.id.btnShopCar:
				if(CommonUtils.isLogin(GoodsDetailActivity.this)){
					CommonUtils.changeActivity(GoodsDetailActivity.this,ShopCarActivity.class);
				}else{
					CommonUtils.changeActivity(GoodsDetailActivity.this,LoginActivity.class);
				}
				break;
			case R.id.tvAddShopCar:
				if(CommonUtils.isLogin(GoodsDetailActivity.this)){
					// isBuy stays false until isValid or a countdown sets it. Until then, buyDesc
					// holds the reason shown instead.
					if(isBuy){
						onlineAddShopCar();
					}else{
						CommonUtils.showToast(GoodsDetailActivity.this, buyDesc);
					}
				}else{
					CommonUtils.changeActivity(GoodsDetailActivity.this,LoginActivity.class);
				}
				
				break;
			case R.id.tvBuyNow:
				if(CommonUtils.isLogin(GoodsDetailActivity.this)){
					if(isBuy){
						buy();
					}else{
						CommonUtils.showToast(GoodsDetailActivity.this, buyDesc);
					}
				}else{
					CommonUtils.changeActivity(GoodsDetailActivity.this,LoginActivity.class);
				}
				
				break;
			case R.id.rlGoodsProperty:
				showPop();
				break;
			case R.id.btnClose:
				closePop();
				break;
			}
		}
	};

	//初始化控件
	private void initViews(){
		// Default reason for a refused tap, used until the detail response decides whether the
		// goods can be bought.
		buyDesc=getString(R.string.get_data_error);
		tvPriceTitle=(TextView)findViewById(R.id.tvPriceTitle);
		//配送公司和金额
		tvExpress=(TextView)findViewById(R.id.tvExpress);
		//点布局
		llPoints=(LinearLayout)findViewById(R.id.llPoints);
		
		tvShopCar=(TextView)findViewById(R.id.tvShopCar);
		
		webView=(WebView)findViewById(R.id.webView);
		// The description loaded by getGoodsDesc is raw HTML, so scripts in it need JavaScript
		// enabled.
		webView.getSettings().setJavaScriptEnabled(true);
		
		viewPager=(ViewPager)findViewById(R.id.viewPager);
		
		btnBack=(Button)findViewById(R.id.btnBack);
		
		tvTitle=(TextView)findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.goods_detail));
		
		btnShopCar=(Button)findViewById(R.id.btnShopCar);
		
		imgView=(ImageView)findViewById(R.id.imgView);
		
		tvGoodsTitle=(TextView)findViewById(R.id.tvGoodsTitle);
		
		tvMoney=(TextView)findViewById(R.id.tvMoney);
		
		tvBasePrice=(TextView)findViewById(R.id.tvBasePrice);
		
		tvTime=(TextView)findViewById(R.id.tvTime);
		
		rlGoodsProperty=(RelativeLayout)findViewById(R.id.rlGoodsProperty);
		
		tvSendTime=(TextView)findViewById(R.id.tvSendTime);
		
		tvAddShopCar=(TextView)findViewById(R.id.tvAddShopCar);
		
		tvBuyNow=(TextView)findViewById(R.id.tvBuyNow);
		
		btnBack.setOnClickListener(listener);
		btnShopCar.setOnClickListener(listener);
		tvAddShopCar.setOnClickListener(listener);
		tvBuyNow.setOnClickListener(listener);
		rlGoodsProperty.setOnClickListener(listener);
		
		llTopContainer=(LinearLayout)findViewById(R.id.llTopContainer);
		// The cast only succeeds while llTopContainer's parent is a LinearLayout. The height read
		// here is only printed.
		LinearLayout.LayoutParams params=(LayoutParams) llTopContainer.getLayoutParams();
		int h=params.height;
		System.out.println("h--->"+h);
	}
	
	//添加商品到购物车
	private void onlineAddShopCar(){
		// Adds goodsNum units of this goods to the logged-in user's server cart. The session key
		// comes from shared preferences.
		if(!TextUtils.isEmpty(id)){
			RequestParams params=new RequestParams();
			params.put("key", CommonUtils.getSharedPreferences(GoodsDetailActivity.this, getString(R.string.key)));
			params.put("goods_id",id);
			params.put("quantity", goodsNum);
			params.put("clientversion",ConstantUtils.curVersionName);
			AsyncHttpRequest client=new AsyncHttpRequest(GoodsDetailActivity.this);
			client.showProgressDialog();
			client.post("index.php?act=member_cart&op=cart_add", params, new TextHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
					client.closeProgressDialog();
					try {
						if(HttpRequestResult.isError(responseString)){
							ErrorBean1 error=JSONObject.parseObject(responseString, ErrorBean1.class);
							if(error!=null&&error.getDatas()!=null&&!TextUtils.isEmpty(error.getDatas().getError())){
								CommonUtils.showToast(GoodsDetailActivity.this,error.getDatas().getError());
							}else
								CommonUtils.showToast(GoodsDetailActivity.this,getString(R.string.add_shop_car_fail));
						} else {
							DataStringBean bean=JSONObject.parseObject(responseString, DataStringBean.class);
							if(bean!=null&&!TextUtils.isEmpty(bean.getDatas())){
								// On success the server returns the new cart total as a string in
								// datas. A non-numeric value throws, and the catch below shows
								// server_error. If datas is empty, no toast appears at all.
								ConstantUtils.goodsCount=Integer.valueOf(bean.getDatas());
								CommonUtils.showToast(GoodsDetailActivity.this,getString(R.string.add_shop_car_success));
								setShopCar();
							}
						}
					} catch (Exception e) {
						CommonUtils.showToast(GoodsDetailActivity.this,getString(R.string.server_error));
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					client.closeProgressDialog();
					HttpRequestResult.onError(GoodsDetailActivity.this, statusCode, responseString, throwable);
				}
				
			});
		}
	}
	
	//添加商品到本地购物车，未被调用
	private void addShopCar(){
		if(!TextUtils.isEmpty(id)){
			ShopCarDataBean dataBean=new ShopCarDataBean();
			dataBean.setId(id);
			dataBean.setNum("1");
			dataBean.setImg(goodsImage);
			dataBean.setTitle(tvGoodsTitle.getText().toString().trim());
			dataBean.setPrice(tvMoney.getText().toString().trim());
			dataBean.setMarketPrice(marketPrice);
			// SQLite.addShopCar reports failure as 0; any other value is treated as success.
			int state=SQLite.addShopCar(GoodsDetailActivity.this,dataBean);
			if(state==0){
				CommonUtils.showToast(GoodsDetailActivity.this, getString(R.string.add_fail));
			}else{
				CommonUtils.showToast(GoodsDetailActivity.this, getString(R.string.add_success));
			}
		}
	}
	
	private void getData(){
		if(!TextUtils.isEmpty(id)){
			final AsyncHttpRequest client=new AsyncHttpRequest(this);
			client.showProgressDialog();
			// Loads the full detail once. The handler also calls this again when a promotion
			// countdown reaches its end time, to refresh the screen.
			client.get("index.php?act=goods&op=goods_detail&goods_id=" + id + "&clientversion=" + ConstantUtils.curVersionName, new TextHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
					client.closeProgressDialog();
					try {
						// Error responses use a different shape, so they are parsed into
						// GoodsDetailErrorBean. The return below skips setViewHeight for this
						// case.
						if(HttpRequestResult.isError(responseString)){
							GoodsDetailErrorBean errorBean=JSONObject.parseObject(responseString, GoodsDetailErrorBean.class);
							if(errorBean!=null&&errorBean.getDatas()!=null&&!TextUtils.isEmpty(errorBean.getDatas().getError()))
								CommonUtils.showToast(GoodsDetailActivity.this, errorBean.getDatas().getError());
							else
								CommonUtils.showToast(GoodsDetailActivity.this, getString(R.string.server_error));
							return;
						}else{
							GoodsDetailBean bean=JSONObject.parseObject(responseString, GoodsDetailBean.class);
							if(bean!=null&&bean.getDatas()!=null){
								//设置时间
								setGoodsTime(JSONObject.parseObject(responseString).getJSONObject("datas").toJavaObject(GoodsDetailDataBean.class),bean.getDatas().getGoods_isPanic(),bean.getDatas().getGoods_promotion());
								
								if(!TextUtils.isEmpty(bean.getDatas().getGoods_image())){
									setBanner(bean.getDatas().getGoods_image());
								}
								
								isValid(bean.getDatas().getGoods_isPanic(),bean.getDatas().getGoods_promotion());
								
								if(bean.getDatas().getGoods_info()!=null){
									setGoodsDetail(bean.getDatas().getGoods_info(),bean.getDatas().getGoods_promotion());
								}
								//设置配送信息和公司
								if(bean.getDatas().getGoods_hair_info()!=null&&!TextUtils.isEmpty(bean.getDatas().getGoods_hair_info().getContent()))
									tvExpress.setText(String.format(getString(R.string.express_f), bean.getDatas().getGoods_hair_info().getContent()));
							}else
								CommonUtils.showToast(GoodsDetailActivity.this, getString(R.string.server_error));
						}
					} catch (Exception e) {
						CommonUtils.showToast(GoodsDetailActivity.this, getString(R.string.server_error));
					}
					// Runs for a success response and for one that threw while being handled,
					// after the views have their new content.
					setViewHeight();
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					client.closeProgressDialog();
					HttpRequestResult.onError(GoodsDetailActivity.this, statusCode, responseString, throwable);
					setViewHeight();
				}
				
			});
		}
	}
	//数据是否有效
	private void isValid(String goods_isPanic,GoodsPromotionBean data){
		// Only "false" (not a promotion) makes the goods buyable here. "true" with no promotion
		// price only sets the ended message. "true" with a price is left to the countdown in
		// setGoodsTime. Other values change nothing.
		if(!TextUtils.isEmpty(goods_isPanic)){
			if("false".equals(goods_isPanic)){
				isBuy=true;
			}else if("true".equals(goods_isPanic)){
				if(data==null||TextUtils.isEmpty(data.getPromotion_price())){
					buyDesc=getString(R.string.is_end);
				}
			}
		}
	}
	
	//时间
	private void setGoodsTime(GoodsDetailDataBean data,String goods_isPanic,GoodsPromotionBean promotion){
		if(data!=null){
			// Timestamps are numeric strings of seconds parsed with BigDecimal; isTime treats ""
			// and "0" as absent.
			if(!"false".equals(goods_isPanic)){
				if(promotion!=null&&!TextUtils.isEmpty(promotion.getPromotion_price())){
					//倒计时
					curTime=data.getGoods_curtime();
					startTime=data.getGoods_starttime();
					endTime=data.getGoods_endtime();
					//判断系统当前时间和开始时间是否都为正常时间
					if(isTime(data.getGoods_starttime())&&isTime(data.getGoods_curtime())){
						BigDecimal b1=new BigDecimal(data.getGoods_curtime());
						BigDecimal b2=new BigDecimal(data.getGoods_starttime());
						//比较系统事件和开始时间
						int state=b2.subtract(b1).intValue();
						if(state>0){
							//系统当前时间小于开始时间
							setStartTime();
						}else{
							//判断当前时间和结束时间是否都为正常时间
							if(isTime(data.getGoods_curtime())&&isTime(data.getGoods_endtime())){
								//进行中，开始结束倒计时
								setEndTime();
							}else if(isTime(data.getGoods_endtime())){
								
							}
						}
					}else if(isTime(data.getGoods_curtime())&&isTime(data.getGoods_endtime())){
						//进行中，开始结束倒计时
						setEndTime();
					}else if(isTime(data.getGoods_endtime())){
						
					}
				}
			}
		}
	}
	
	//未开始，条件过滤
	private boolean isStart=false;
	private boolean isEnd=false;
	
	//未开始
	private void setStartTime(){
		tvTime.setVisibility(View.VISIBLE);
		buyDesc=getString(R.string.is_not_start);
		new Thread(new Runnable(){

			@Override
			public void run() {
				try {
					while(!isStart){
						if(!TextUtils.isEmpty(curTime)){
							BigDecimal b1=new BigDecimal(curTime);
							BigDecimal b2=new BigDecimal(1);
							curTime=b1.add(b2).toString();
						}
						handler.sendEmptyMessage(1);
						Thread.sleep(1000);
					}
					
					// One final tick after the loop exits, or after an exception, so the handler
					// checks the state once more.
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					handler.sendEmptyMessage(1);
				}
			}
			
		}).start();
	}
	
	//进行中
	private void setEndTime(){
		// Makes the goods buyable for the duration of the sale. The thread posts message 2 each
		// second until isEnd is set.
		tvTime.setVisibility(View.VISIBLE);
		isBuy=true;
		new Thread(new Runnable(){

			@Override
			public void run() {
				try {
					while(!isEnd){
						if(!TextUtils.isEmpty(curTime)){
							BigDecimal b1=new BigDecimal(curTime);
							BigDecimal b2=new BigDecimal(1);
							curTime=b1.add(b2).toString();
						}
						handler.sendEmptyMessage(2);
						Thread.sleep(1000);
					}
					
					handler.sendEmptyMessage(2);
				} catch (Exception e) {
					handler.sendEmptyMessage(2);
				}
			}
			
		}).start();
	}
	
	/**
	 * A time string counts as usable only when it is non-empty and not "0".
	 */
	private boolean isTime(String time){
		if(!TextUtils.isEmpty(time)&&!"0".equals(time)){
			return true;
		}
		return false;
	}
	
	//每秒刷新一次剩余时间，未被调用
	private void setTime(){
		new Thread(new Runnable(){

			@Override
			public void run() {
				try {
					while(true){
						handler.sendEmptyMessage(0);
						Thread.sleep(1000);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(0);
				}
			}
			
		}).start();
	}
	
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there and may
	 * touch views. Message 0 formats the time field; 1 is the start countdown; 2 is the end
	 * countdown.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
				case 0:
					tvTime.setText(VoteFragment.getRemainTime(time));
					break;
				case 1:	
					//判断当前时间是否是进行中
					if(isTimeRemain(curTime,startTime)){
						isStart=true;
						isBuy=true;
						setEndTime();
					}else{
						tvTime.setText(String.format(getString(R.string.limit_time_start), getRemainTime(curTime,startTime)));
					}
					break;
				case 2:
					//判断已经过结束时间
					if(isTimeRemain(curTime, endTime)){
						isEnd=true;
						isBuy=false;
						buyDesc=getString(R.string.is_end);
						tvTime.setVisibility(View.GONE);
						getData();
					}else{
						tvTime.setText(String.format(getString(R.string.limit_time_end), getRemainTime(curTime,endTime)));
					}
					break;
			}
		};
	};
	
	//剩余时间
	private String curTime="";
	private String startTime="";
	private String endTime="";
	/**
	 * True when the target time is at or before cur. Example: time 1060 with cur 1059 gives 1, so
	 * false; with cur 1060 it gives 0, so true. Non-numeric input throws NumberFormatException.
	 */
	private boolean isTimeRemain(String cur,String time){
		BigDecimal b=new BigDecimal(time);
		BigDecimal now=new BigDecimal(cur);
		int state=b.subtract(now).intValue();
		if(state<=0){
			return true;
		}
		return false;
	}
	
	
	/**
	 * Splits the seconds left into days, hours, minutes and seconds. Example: 90061 seconds gives
	 * day 1, hour 25-24=1, min 1501-1440-60=1 and s 1, so "1天1时1分1秒". A negative or absent target
	 * yields all zeros.
	 */
	private String getRemainTime(String cur,String time){
		if(!TextUtils.isEmpty(time)&&!"0".equals(time)){
			BigDecimal date=new BigDecimal(time);
			BigDecimal curDate=new BigDecimal(cur);
			long l=date.subtract(curDate).longValue();
			if(l<0){
				return "0天0时0分0秒";
			}else{
				long day = l/(24*60*60); //天数
		        long hour = (l/(60*60) - day*24); //小时
		        long min = ((l/60) - day*24*60 - hour*60); //分
		        long s = (l - day*24*60*60 - hour*60*60 - min*60); //秒
		        return day+"天"+hour+"时"+min+"分"+s+"秒";
			}
		}else{
			return "0天0时0分0秒";
		}
	}
	
	//设置布局高度
	private void setViewHeight(){
		// The listener removes itself, so it acts on the first draw after the data arrives. If the
		// measured height is below screen height minus the dip2px value of 100, the height is
		// raised to that value. Example: screen 1920 and h2 300 give h3 1620, so a container
		// measuring 1200 is set to 1620.
		ViewTreeObserver vto=llTopContainer.getViewTreeObserver();
		vto.addOnPreDrawListener(new OnPreDrawListener(){

			@Override
			public boolean onPreDraw() {
				vto.removeOnPreDrawListener(this);
				int h1=llTopContainer.getMeasuredHeight();
				int h2=CommonUtils.dip2px(GoodsDetailActivity.this, 100);
				int h3=ConstantUtils.srceenHeight-h2;
				if(h3>h1){
					LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)llTopContainer.getLayoutParams();
					params.height=h3;
					llTopContainer.setLayoutParams(params);
				}
				return true;
			}
			
		});
	}
	
	
	//设置轮播图
	private void setBanner(String imageUrl){
		// goods_image may hold one URL or a comma-separated list. goodsImage takes the first
		// non-empty entry and is later used for the order item, while the adapter receives every
		// entry, empty ones included.
		if(!TextUtils.isEmpty(imageUrl)){
			if(!imageUrl.contains(",")){
				array=new String[]{imageUrl};
			}else{
				array=imageUrl.split(",");
			}
			if(array!=null&&array.length>0){
				for(int i=0;i<array.length;i++){
					if(!TextUtils.isEmpty(array[i])){
						goodsImage=array[i];
						break;
					}
				}
				GoodsDetailBannerAdapter adapter=new GoodsDetailBannerAdapter(GoodsDetailActivity.this,array);
				viewPager.setAdapter(adapter);
				// Draws the dots with the first page selected; the listener redraws them on each
				// page change.
				addPoint(array,0);
				viewPager.setOnPageChangeListener(new OnPageChangeListener(){

					@Override
					public void onPageScrollStateChanged(int state) {
						
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						
					}

					@Override
					public void onPageSelected(int position) {
						addPoint(array, position);
					}
					
				});
			}
		}
	}
	
	
	//点布局
	private LinearLayout llPoints=null;
	
	//轮播中的点
	private String[] array=null;
	/**
	 * Rebuilds every dot on each call rather than toggling two of them: white for the selected
	 * position, gray for the others.
	 */
	private void addPoint(String[] array,int position){
		if(llPoints!=null)
			llPoints.removeAllViews();
		if(array!=null&&array.length>0){
			for(int i=0;i<array.length;i++){
				ImageView imgView=getImageView();
				//设置背景
				if(i==position){
					imgView.setBackgroundResource(R.drawable.icon_goods_point_white);
				}else{
					imgView.setBackgroundResource(R.drawable.icon_goods_point_gray);
				}
				
				llPoints.addView(imgView);
			}
		}
	}
	
	private ImageView getImageView(){
		ImageView imgView=new ImageView(GoodsDetailActivity.this);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// A raw pixel margin, so dot spacing varies with screen density.
		params.leftMargin=10;
		imgView.setLayoutParams(params);
		return imgView;
	}
	
	//配送费用
	private TextView tvExpress=null;
	
	//价格标题
	private TextView tvPriceTitle=null;
	private boolean isBuy=false;
	private String buyDesc="";
	/**
	 * A promotion price, when present, replaces the normal price, and its promotion_type becomes
	 * the price label. In both branches the market price is shown struck through.
	 */
	@SuppressLint("NewApi")
	private void setGoodsDetail(GoodsDetailGoodsInfoBean goodsBean,GoodsPromotionBean mBean){
		if(goodsBean!=null){
			if(!TextUtils.isEmpty(goodsBean.getGoods_name())){
				tvGoodsTitle.setText(goodsBean.getGoods_name());
			}
			
			if(mBean!=null&&!TextUtils.isEmpty(mBean.getPromotion_price())){
				//抢购价格
				if(!TextUtils.isEmpty(mBean.getPromotion_type())){
					tvPriceTitle.setText(mBean.getPromotion_type());
				}else{
					tvPriceTitle.setText(getString(R.string.rush_to_purchase_price));
				}
				tvMoney.setText(mBean.getPromotion_price());
				
				if(!TextUtils.isEmpty(goodsBean.getGoods_marketprice())){
					marketPrice=goodsBean.getGoods_marketprice();
					tvBasePrice.setText(String.format(getString(R.string.rmb_unit_2), marketPrice));
					tvBasePrice.getPaint().setAntiAlias(true);
					tvBasePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
				}
			}else{
				if(!TextUtils.isEmpty(goodsBean.getGoods_price())){
					tvMoney.setText(goodsBean.getGoods_price());
				}
				
				if(!TextUtils.isEmpty(goodsBean.getGoods_marketprice())){
					marketPrice=goodsBean.getGoods_marketprice();
					tvBasePrice.setText(String.format(getString(R.string.rmb_unit_2), marketPrice));
					tvBasePrice.getPaint().setAntiAlias(true);
					tvBasePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
				}
			}
			
			if(!TextUtils.isEmpty(goodsBean.getStore_id())){
				// Kept for setNextData, which groups the order item under this store.
				store_id=goodsBean.getStore_id();
			}
			
			if(goodsBean.getGoods_attr()!=null&&goodsBean.getGoods_attr().size()>0){
				// Attribute rows go into the popup's llAttr and are cleared first, so a reload
				// after the countdown ends does not duplicate them. A null entry still adds an
				// empty row.
				llAttr.removeAllViews();
				for(int i=0;i<goodsBean.getGoods_attr().size();i++){
					View mView=getLayoutInflater().inflate(R.layout.goods_attr_item, null);
					TextView tvAttrName=(TextView)mView.findViewById(R.id.tvAttrName);
					TextView tvAttrValue=(TextView)mView.findViewById(R.id.tvAttrValue);
					if((goodsBean.getGoods_attr().get(i)!=null)&&(!TextUtils.isEmpty(goodsBean.getGoods_attr().get(i).getName())))
						tvAttrName.setText(String.format(getString(R.string.goods_attr_f), goodsBean.getGoods_attr().get(i).getName()));
					
					if((goodsBean.getGoods_attr().get(i)!=null)&&(!TextUtils.isEmpty(goodsBean.getGoods_attr().get(i).getValue())))
						tvAttrValue.setText(goodsBean.getGoods_attr().get(i).getValue());
					llAttr.addView(mView);
				}
					
			}
		}
	}
	
	
	/**
	 * Fetches the description HTML and loads it with no base URL, so relative links in it will not
	 * resolve. No progress dialog is shown, and a failed request leaves the webview blank.
	 */
	private void getGoodsDesc(){
		if(!TextUtils.isEmpty(id)){
			AsyncHttpRequest client=new AsyncHttpRequest(GoodsDetailActivity.this);
			client.get("index.php?act=goods&op=goods_body&goods_id="+id, new TextHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
					try{
						if(!TextUtils.isEmpty(responseString)){
							webView.loadDataWithBaseURL(null, responseString, "text/html", "UTF-8", null);
						}
					}catch(Exception e){
						CommonUtils.showToast(GoodsDetailActivity.this, getString(R.string.server_error));
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					
				}
				
			});
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the cart badge each time the screen returns, because other screens can change
		// ConstantUtils.goodsCount.
		setShopCar();
	}
	
	@Override
	protected void onDestroy() {
		// Setting both flags makes any running countdown thread leave its loop within about a
		// second. Clearing the handler drops ticks that are already queued.
		isStart=true;
		isEnd=true;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	//设置购物车数量
	private void setShopCar(){
		// The badge is hidden when the user is logged out or the count is zero or less.
		if(CommonUtils.isLogin(GoodsDetailActivity.this)){
			int count=ConstantUtils.goodsCount;
			if(count>0){
				tvShopCar.setVisibility(View.VISIBLE);
				tvShopCar.setText(count+"");
			}else{
				tvShopCar.setVisibility(View.GONE);
			}
		}else{
			tvShopCar.setVisibility(View.GONE);
		}
	}
	
	
	//立即购买
	private void buy(){
		RequestParams params=new RequestParams();
		params.put("key",CommonUtils.getSharedPreferences(GoodsDetailActivity.this,getString(R.string.key)));
		// cart_id pairs the goods id with the quantity, separated by "|"; for example id 123 with
		// quantity 1 gives "123|1".
		params.put("cart_id", id+"|"+goodsNum);
		params.put("clientversion", ConstantUtils.curVersionName);
		final AsyncHttpRequest client=new AsyncHttpRequest(GoodsDetailActivity.this);
		client.showProgressDialog();
		client.post("index.php?act=member_buy&op=buy_step1", params,new TextHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseValue) {
				client.closeProgressDialog();
				try {
					if(HttpRequestResult.isError(responseValue)){
						ErrorBean1 error=
								com.alibaba.fastjson.JSONObject.parseObject(responseValue, ErrorBean1.class);
						if(error!=null&&error.getDatas()!=null&&!TextUtils.isEmpty(error.getDatas().getError())){
							CommonUtils.showToast(GoodsDetailActivity.this, error.getDatas().getError());
						}else
							CommonUtils.showToast(GoodsDetailActivity.this, getString(R.string.server_error));						
					}else{
						BuyStepOneBean bean=com.alibaba.fastjson.JSONObject.parseObject(responseValue, BuyStepOneBean.class);
						if(bean!=null&&bean.getDatas()!=null){
							// Step-one data is passed through a static field of
							// ConfirmOrderActivity. setNextData runs even when the parsed bean or
							// its datas is null.
							if(bean.getDatas()!=null)
								ConfirmOrderActivity.dataBean=bean.getDatas();
						}
						setNextData();
					}
				} catch (Exception e) {
					CommonUtils.showToast(GoodsDetailActivity.this, getString(R.string.server_error));
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				client.closeProgressDialog();
				HttpRequestResult.onError(GoodsDetailActivity.this, statusCode, responseString, throwable);
			}
			
		});
	}
	
	private void setNextData(){

		// The static list is cleared first so that items from an earlier order do not carry over.
		// It then holds one store containing one item, with quantity "1", built from the text
		// currently on screen.
		ConfirmOrderActivity.list.clear();
		ShopCarItemBean itemBean=new ShopCarItemBean();
		itemBean.setGoods_id(id);
		itemBean.setGoods_num("1");
		itemBean.setGoods_image_url(goodsImage);
		itemBean.setGoods_name(tvGoodsTitle.getText().toString().trim());
		itemBean.setGoods_price(tvMoney.getText().toString().trim());
		itemBean.setGoods_yprice(marketPrice);
		
		List<ShopCarItemBean> itemList=new ArrayList<ShopCarItemBean>();
		itemList.add(itemBean);
		
		ShopCarListBean dataBean=new ShopCarListBean();
		dataBean.setStore_id(store_id);
		dataBean.setGoods(itemList);
		
		ConfirmOrderActivity.list.add(dataBean);
		CommonUtils.changeActivity(GoodsDetailActivity.this,ConfirmOrderActivity.class);
	}
}
