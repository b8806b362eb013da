/*
 * Shows a list of group-buy offers under a swipeable header of recommended offers, each with a
 * live countdown. onCreate builds the views, sends one request whose reply fills pagerList for the
 * header pager and list for the rows below, then starts a one-second timer. Each tick passes from
 * a background thread to mHandler on the main thread, which recomputes every header item's
 * remaining time and redraws the pager. refreshTime shuts down any earlier timer before starting a
 * new one, and onPause shuts the timer down.
 */
package com.cydelor.youtushop.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.GroupBuyAdapter;
import com.cydelor.youtushop.adapter.GroupBuyHeaderViewPagerAdapter;
import com.cydelor.youtushop.bean.GroupBuyListBean;
import com.cydelor.youtushop.bean.GroupBuyListDataListBean;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.xlistview.XListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

/**
 * 团购列表
 */
public class GroupBuyActivity extends BaseActivity implements XListView.IXListViewListener {

	private final String mPageName = "GroupBuyActivity";
	
	private ViewPager viewPager;
	private LinearLayout llPoints;
	
	private Button btnBack, btnRight;
	private TextView tvTitle;
	
	private View header;
	private XListView listView;
	
	/**
	 * Recommended offers for the header pager; judgeTime rewrites their time and start_time in
	 * place on every tick.
	 */
	private List<GroupBuyListDataListBean> pagerList = new ArrayList<GroupBuyListDataListBean>();
	/**
	 * Normal offers for the list; it is cleared and refilled in place, never reassigned, because
	 * the list adapter was built with this object.
	 */
	private List<GroupBuyListDataListBean> list = new ArrayList<GroupBuyListDataListBean>();
	private GroupBuyAdapter adapter;
	private GroupBuyHeaderViewPagerAdapter pagerAdapter;

	/**
	 * 定时器
	 */
	private ScheduledExecutorService scheduledExecutorService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_buy);
		// initViews must run before getData, since the response callbacks use listView, viewPager,
		// llPoints and adapter.
		initViews();
		getData();
		// onResume calls refreshTime again right after onCreate; that second call shuts down the
		// executor started here.
		refreshTime();
	}

	private void initViews() {
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.group_buy));
		
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setText(getString(R.string.group_buy_rule));
		
		// Inflated with no parent; it holds the pager and its dot row and becomes a list header at
		// addHeaderView below.
		header = getLayoutInflater().inflate(R.layout.group_buy_list_header, null);
		viewPager = (ViewPager) header.findViewById(R.id.groupBuyHeaderViewPager);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				// The dot row is rebuilt on every page change so the red dot follows the visible
				// page.
				addPoints(position);
			}
			
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			
			public void onPageScrollStateChanged(int state) {}
		});
		llPoints = (LinearLayout) header.findViewById(R.id.groupBuyHeaderPointsLayout);
		
		listView = (XListView) findViewById(R.id.listView);
		listView.setRefreshTime();
		listView.setPullRefreshEnable(true);
		// Load-more is off, so all offers arrive in the single getData request.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this, 0);
		// Added before setAdapter, which ListView required on older platform versions.
		listView.addHeaderView(header);
		adapter = new GroupBuyAdapter(mContext, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 减去两个头部跳转
				int index = position - 2;
				// Taps on header rows give an index below 0 and are ignored; for example position
				// 5 opens list item 3.
				if (index < 0 || index >= list.size()) {
					return;
				}
				// Opens the goods detail screen, passing the offer's goods_id under the key "id".
				CommonUtils.changeActivity(mContext, GoodsDetailActivity.class, "id", list.get(index).getGoods_id());
			}
		});
		
		btnBack.setOnClickListener(listener);
		btnRight.setOnClickListener(listener);
	}

	/**
	 * Neither pull-to-refresh nor load-more sends a request here.
	 */
	@Override
	public void onRefresh(int id) {}

	@Override
	public void onLoadMore(int id) {}

	private void getData() {
		RequestParams params = new RequestParams();
		// The session key is read from shared preferences under the name held in R.string.key.
		params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
		
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("Shop/GroupBuy/index", params, new TextHttpResponseHandler() {
			
			public void onSuccess(int statusCode, Header[] headers, String result) {
				client.closeProgressDialog();
				listView.stopRefresh();
				try {
					// Parsing happens only when the result is not flagged as an error.
					if (!HttpRequestResult.isError(result)) {
						GroupBuyListBean bean = JSON.parseObject(result, GroupBuyListBean.class);
						if (bean != null && bean.getDatas() != null) {
							// 头部列表数据
							if (bean.getDatas().getRecommended() != null && bean.getDatas().getRecommended().size() > 0) {
								// The header data is replaced only when recommended is non-empty;
								// otherwise pager and dots are hidden and pagerList keeps its
								// earlier contents.
								pagerList.clear();
								pagerList.addAll(bean.getDatas().getRecommended());
								viewPager.setVisibility(View.VISIBLE);
								llPoints.setVisibility(View.VISIBLE);
								addHeader();
							} else {
								viewPager.setVisibility(View.GONE);
								llPoints.setVisibility(View.GONE);
							}
							// 列表数据
							if (bean.getDatas().getNormal() !=null && bean.getDatas().getNormal().size() > 0) {
								// The list is replaced only when normal is non-empty; a missing or
								// empty normal leaves the rows already shown.
								list.clear();
								list.addAll(bean.getDatas().getNormal());
								adapter.notifyDataSetChanged();
							}
						}
					}
				} catch (Exception e) {
					// Any exception while parsing or reading the bean, including a null part of
					// the reply, ends here with a server_error toast.
					e.printStackTrace();
					CommonUtils.showToast(mContext, getString(R.string.server_error));
				}
			}
			
			public void onFailure(int statusCode, Header[] headers, String result, Throwable error) {
				listView.stopRefresh();
				client.closeProgressDialog();
				// Error display is delegated after the refresh header and progress dialog are
				// closed.
				HttpRequestResult.onError(mContext, statusCode, result, error);
			}
		});
	}
	
	/**
	 * 添加头部
	 */
	private void addHeader(){
		if (pagerList != null && pagerList.size() > 0) {
			viewPager.setVisibility(View.VISIBLE);
			// A new adapter is made on each call, so the pager returns to its first page and dot 0
			// is marked.
			pagerAdapter = new GroupBuyHeaderViewPagerAdapter(mContext, pagerList);
			viewPager.setAdapter(pagerAdapter);
			addPoints(0);
		} else {
			viewPager.setVisibility(View.GONE);
			llPoints.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 添加小圆点
	 */
	private void addPoints(int position){
		// The dots are rebuilt from scratch, one per recommended item, red at position; for 3
		// items and position 1 that is white, red, white.
		llPoints.removeAllViews();
		if (pagerList != null && pagerList.size() > 0) {
			ImageView imageView;
			for(int i=0;i<pagerList.size();i++){
				imageView = getPointImageView();
				if(position == i){
					imageView.setBackgroundResource(R.drawable.ic_point_red);
				} else{
					imageView.setBackgroundResource(R.drawable.ic_point_white);
				}
				llPoints.addView(imageView);
			}
			llPoints.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 创建一个imageView
	 */
	private ImageView getPointImageView(){
		ImageView imageView = new ImageView(mContext);
		// The dot is 6dp square converted to pixels, while leftMargin 10 is in raw pixels.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dip2px(mContext, 6.0f), CommonUtils.dip2px(mContext, 6.0f));
		layoutParams.leftMargin = 10;
		imageView.setLayoutParams(layoutParams);
		return imageView;
	}
	
	/**
	 * 刷新时间
	 */
	private void refreshTime(){
		// 先停止已有的定时器，避免重复计时
		if (scheduledExecutorService != null) {
			// shutdown cancels the periodic task under the executor's default policy, so the old
			// timer stops ticking.
			scheduledExecutorService.shutdown();
		}
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first tick comes one second after start, then one per second.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 1, TimeUnit.SECONDS);
	}
	
	private class ScrollTask implements Runnable{

		public void run() {
			synchronized (viewPager) {
				// This runs on the executor thread, so it only posts an empty message; mHandler
				// was created on the main thread and does the UI work there.
				mHandler.obtainMessage().sendToTarget();
			}
		}
	} 
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Each message triggers one countdown pass on the main thread.
			judgeTime();
		};
	};
	
	/**
	 * 处理时间
	 */
	private void judgeTime(){
		// For each item with both times, the remaining seconds are end minus start; for example a
		// difference of 90061 gives 1 day, 1 hour, 1 minute and 1 second.
		if (pagerList != null && pagerList.size() > 0) {
			for (int i = 0; i < pagerList.size(); i++) {
				if (pagerList.get(i) != null	&&	!TextUtils.isEmpty(pagerList.get(i).getStart_time()) && !TextUtils.isEmpty(pagerList.get(i).getEnd_time())) {
					BigDecimal starTime = new BigDecimal(CommonUtils.checkTimeLength(pagerList.get(i).getStart_time()));
					BigDecimal endTime = new BigDecimal(CommonUtils.checkTimeLength(pagerList.get(i).getEnd_time()));
					
					if(endTime.compareTo(starTime) <= 0){
						// An end at or before the start shows a zero countdown and leaves
						// start_time unchanged.
						pagerList.get(i).setTime("00:00:00");
					} else {
						// intValue drops any fraction, so the difference counts whole seconds.
						int time = endTime.subtract(starTime).intValue();
						long day = time / (60 * 60 * 24);
						long hour = (time - day * 24 * 60 * 60) / (60 * 60);
						long minute = (time - day * 24 * 60 * 60 - hour * 60 *60) / 60;
						long second = time - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60;
						
						String mHour, mMinute, mSecond;
						// Whole days are folded into the hour field and each part is padded to two
						// digits, so 90061 seconds reads "25:01:01".
						if(String.valueOf(day * 24 + hour).length() < 2){
							mHour = "0" + String.valueOf(day * 24 + hour);
						} else {
							mHour = String.valueOf(day * 24 + hour);
						}
						
						if(String.valueOf(minute).length() < 2){
							mMinute = "0" + String.valueOf(minute);
						} else {
							mMinute = String.valueOf(minute);
						}
						
						if(String.valueOf(second).length() < 2){
							mSecond = "0" + String.valueOf(second);
						} else {
							mSecond = String.valueOf(second);
						}
						
						pagerList.get(i).setTime(mHour + ":" + mMinute + ":" + mSecond);
						
						// Moving start_time forward by one each tick, with end_time fixed, makes
						// the next tick show one second less.
						pagerList.get(i).setStart_time(starTime.add(new BigDecimal("1")).toString());
					}
					
				}
			}
			// pagerAdapter was set in addHeader whenever pagerList was filled, so it exists
			// whenever this line is reached.
			pagerAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshTime();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The timer stops while the screen is paused and is restarted in onResume.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
	}
	
	/**
	 * 事件
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Back finishes this screen; the right button opens the rules screen.
			switch (v.getId()) {
			case R.id.btnBack:
				GroupBuyActivity.this.finish();
				break;
			case R.id.btnRight:
				CommonUtils.changeActivity(mContext, GroupBuyRuleActivity.class);
				break;
			default:
				break;
			}
		}
	};
}
