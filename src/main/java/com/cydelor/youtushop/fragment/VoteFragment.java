/*
 * Shows a paged list of vote goods fetched from the server, above a header that shows the first
 * five goods' vote counts as progress bars that fill up over about three seconds.
 * onActivityCreated builds the header and list, then fresh() calls getData(), which posts a page
 * request. On success, getData merges the page into the shared list, notifies the adapter and
 * calls setHeadData. setHeadData fills the header and starts a background thread that ticks the
 * main-thread handler to grow the bars. Paging and animation state (pageIndex, pull, isMore,
 * isSet, the vote and progress fields) is shared across these calls, and onRefresh resets it
 * before each reload.
 */
package com.cydelor.youtushop.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.LoadingActivity;
import com.cydelor.youtushop.LoginActivity;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.ShopCarActivity;
import com.cydelor.youtushop.VoteDetailActivity;
import com.cydelor.youtushop.adapter.VoteAdapter;
import com.cydelor.youtushop.bean.ErrorBean1;
import com.cydelor.youtushop.bean.VoteBean;
import com.cydelor.youtushop.bean.VoteListDataBean;
import com.cydelor.youtushop.component.OnListItemListener;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.cydelor.youtushop.xlistview.XListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class VoteFragment extends Fragment implements XListView.IXListViewListener {
	
	private Button btnToupiaoShopCar = null; // 购物车
	private XListView listView = null; // 投票列表
	private List<VoteListDataBean> list = new ArrayList<VoteListDataBean>();
	private VoteAdapter adapter = null; // 适配器
	private View headView = null; // 头部布局视图
	
	private TextView tvTitleOne = null; // 第一个商品名
	private ProgressBar progressBarOne = null; // 第一个票数动画
	private TextView tvOneNum = null; // 第一个票数
	
	private TextView tvTitleTwo = null; // 第二个商品名
	private ProgressBar progressBarTwo = null; // 第二个票数动画
	private TextView tvTwoNum = null; // 第二个票数
	
	private TextView tvTitleThree = null; // 第三个商品名
	private ProgressBar progressBarThree = null; // 第三个票数动画
	private TextView tvThreeNum = null; // 第三个票数 
	
	private TextView tvTitleFour = null; // 第四个商品名
	private ProgressBar progressBarFour = null; // 第四个票数动画
	private TextView tvFourNum = null; // 第四个票数
	
	private TextView tvTitleFive = null; // 第五个商品名
	private ProgressBar progressBarFive = null; // 第五个票数动画
	private TextView tvFiveNum = null; // 第五个票数
	
	// 票数进度条变化
	private int progress1 = 0;
	private int progress2 = 0;
	private int progress3 = 0;
	private int progress4 = 0;
	private int progress5 = 0;
	
	private float count1 = 0; // 商品1进度累计
	private float count2 = 0; // 商品2进度累计
	private float count3 = 0; // 商品3进度累计
	private float count4 = 0; // 商品4进度累计
	private float count5 = 0; // 商品5进度累计
	
	private float one = 0; // 商品1票数
	private float two = 0; // 商品2票数
	private float three = 0; // 商品3票数
	private float four = 0; // 商品4票数
	private float five = 0; // 商品5票数
	
	// 进度条步幅大小, 开启进度条花费时间
	private int step = 5;
	private int seconds = 3000;
	
	private TextView tvVoteShopCar = null; // 购物车数量
	private int pageSize = 5; // 每次获取条数
	private int pageIndex = 1; // 当前获取页码
	private String pull = "refresh"; // 加载标识符
	private boolean isSet = false; // 是否已设置头部
	private boolean isMore = true; // 是否还有更多
	
	/**
	 * 主线程中设置进度条值
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Handler() with no arguments binds to the Looper of the thread that builds the
			// fragment, so these updates run there rather than on the ticking thread.
			switch (msg.what) {
			// Case 0 is the tick sent by setProgress; the what=1 message sent when that thread is
			// interrupted falls through to default and changes nothing.
			case 0:
				// Each tick adds votes/seconds*step to a fractional accumulator. With one = 300,
				// each tick adds 300/3000*5 = 0.5, so every second tick pushes count1 to 1.0 and
				// progress1 gains 1, reaching 300 after the 600 ticks. The compound += on an int
				// truncates the float, so any fraction above a whole number is dropped when count1
				// is zeroed.
				count1 += (one / seconds) * step; // 票数/时间花费 * 步数
				if (count1 >= 1) {
					progress1 += count1; // 记录进度条进度
					count1 = 0;
				}
				
				count2 += (two / seconds) * step;
				if (count2 >= 1) {
					progress2 += count2;
					count2 = 0;
				}
				
				count3 += (three / seconds) * step;
				if (count3 >= 1) {
					progress3 += count3;
					count3 = 0;
				}
				
				count4 += (four / seconds) * step;
				if (count4 >= 1) {
					progress4 += count4;
					count4 = 0;
				}
				
				count5 += (five / seconds) * step;
				if (count5 >= 1) {
					progress5 += count5;
					count5 = 0;
				}
				
				// 设置进度
				progressBarOne.setProgress(progress1);
				progressBarTwo.setProgress(progress2);
				progressBarThree.setProgress(progress3);
				progressBarFour.setProgress(progress4);
				progressBarFive.setProgress(progress5);
				
				break;
	
			default:
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The list, cart button and badge are looked up later through getActivity().findViewById,
		// which only finds them once this inflated view is attached.
		return inflater.inflate(R.layout.fragment_toupiao, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initHeadView must run first, because initViews adds headView to the list and setHeadData
		// writes to its child views.
		initHeadView(); // 头部布局, 设置控件
		initViews();
		fresh(); // 刷新
	}
	
	/**
	 * 头部布局, 设置控件
	 */
	private void initHeadView() {
		// Inflated with no parent because it is attached later through addHeaderView rather than
		// into a container.
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.toupiao_head_item, null);
		tvTitleOne = (TextView) headView.findViewById(R.id.tvTitleOne);
		progressBarOne = (ProgressBar) headView.findViewById(R.id.progressBarOne);
		tvOneNum = (TextView) headView.findViewById(R.id.tvOneNum);
		
		tvTitleTwo = (TextView) headView.findViewById(R.id.tvTitleTwo);
		progressBarTwo = (ProgressBar) headView.findViewById(R.id.progressBarTwo);
		tvTwoNum = (TextView) headView.findViewById(R.id.tvTwoNum);
		
		tvTitleThree = (TextView) headView.findViewById(R.id.tvTitleThree);
		progressBarThree = (ProgressBar) headView.findViewById(R.id.progressBarThree);
		tvThreeNum = (TextView) headView.findViewById(R.id.tvThreeNum);
		
		tvTitleFour = (TextView) headView.findViewById(R.id.tvTitleFour);
		progressBarFour = (ProgressBar) headView.findViewById(R.id.progressBarFour);
		tvFourNum = (TextView) headView.findViewById(R.id.tvFourNum);
		
		tvTitleFive = (TextView) headView.findViewById(R.id.tvTitleFive);
		progressBarFive = (ProgressBar) headView.findViewById(R.id.progressBarFive);
		tvFiveNum = (TextView) headView.findViewById(R.id.tvFiveNum);
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		tvVoteShopCar = (TextView) getActivity().findViewById(R.id.tvVoteShopCar);
		btnToupiaoShopCar = (Button) getActivity().findViewById(R.id.btnToupiaoShopCar);
		
		listView = (XListView) getActivity().findViewById(R.id.toupiaoListView);
		// 设置可上拉加载
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		
		listView.setRefreshTime(); // 刷新时间
		
		// The id 0 given here is passed back to onRefresh and onLoadMore.
		listView.setXListViewListener(this, 0);
		
		// The adapter holds the same list instance that getData clears and extends, so
		// notifyDataSetChanged is enough to show new rows.
		adapter = new VoteAdapter(getActivity(), list, new OnListItemListener() {

			@Override
			public void handler(int position) {
				// 投票请求
				if (CommonUtils.isLogin(getActivity())) {
					// A vote is sent only when the row's isVote is the exact string "true"; any
					// other value, or an empty one, shows the already-voted toast instead.
					if (!TextUtils.isEmpty(list.get(position).getIsVote()) && "true".equals(list.get(position).getIsVote())) {
						vote(list.get(position).getGoods_id(), position);
					} else {
						CommonUtils.showToast(getActivity(), getString(R.string.voted));
					}
				} else {
					CommonUtils.changeActivity(getActivity(), LoginActivity.class); // 进入登录页面
				}
			}
		});
		
		listView.setAdapter(adapter);
		
		// 点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The first two rows are treated as headers, so list item i sits at row i + 2 (row
				// 2 opens list[0]). The size check also ignores rows past the data, such as a
				// footer.
				if ((0 != position) && (1 != position) && (position - 2 < list.size())) {
					// 投票详情页
					VoteDetailActivity.dataBean = list.get(position - 2);
					CommonUtils.changeActivity(getActivity(), VoteDetailActivity.class);
				}
			}
		});
		
		listView.addHeaderView(headView);
		
		btnToupiaoShopCar.setOnClickListener(listener); // 进入购物车
	}
	
	/**
	 * 独立子线程中获取控件进度
	 */
	private void setProgress() {
		// The thread runs seconds/step = 3000/5 = 600 iterations, each sleeping 5 ms and posting
		// one tick, so the bars fill in roughly three seconds. An interruption posts what=1 and
		// ends the loop early.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int time = seconds / step;
				for (int i = 0; i < time; i++) {
					try {
						Thread.sleep(step);
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						handler.sendEmptyMessage(1);
						break;
					}
				}
			}
		}).start();
	}
	
	/**
	 * 刷新购物车数量
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The badge count comes from the static ConstantUtils.goodsCount. When it is zero, the
		// badge is hidden and a reload of the cart count is requested.
		if (CommonUtils.isLogin(getActivity())) {
			int num = ConstantUtils.goodsCount; // 获取购物车数量
			if (num > 0) {
				tvVoteShopCar.setVisibility(View.VISIBLE);
				tvVoteShopCar.setText(num + "");
			} else {
				tvVoteShopCar.setVisibility(View.GONE);
				// 重新加载购物车数量
				LoadingActivity.getShopCarNum(getActivity());
			}
		} else {
			tvVoteShopCar.setVisibility(View.GONE);
		}
		if (VoteDetailActivity.isVoted) { // 从详情页返回刷新数据
			// The flag is cleared before refreshing, so returning from the detail page reloads the
			// data only once per vote made there.
			VoteDetailActivity.isVoted = false;
			onRefresh(0);
		}
	}
	
	/**
	 * 获取服务器投票商品数据 
	 */
	private void getData() {
		// Once the server reports no more pages, no request is sent and only the pull indicators
		// are stopped.
		if (!isMore) {
			// 停止刷新
			listView.stopRefresh();
			listView.stopLoadMore();
		} else {
			RequestParams params = new RequestParams();
			params.put("key", CommonUtils.getSharedPreferences(getActivity(), getString(R.string.key)));
			// The page number and page size are sent as curpage and page, together with the stored
			// key.
			params.put("curpage", pageIndex); // 当前页
			params.put("page", pageSize); // 当前页数量
			final AsyncHttpRequest client = new AsyncHttpRequest(getActivity());
			// 开启进度条
			client.showProgressDialog();
			client.post("index.php?act=goods&op=goods_list", params, new TextHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					// The dialog and pull indicators are stopped before parsing, so they stop even
					// when parsing throws.
					client.closeProgressDialog();
					listView.stopRefresh();
					listView.stopLoadMore();
					try {
						if (HttpRequestResult.isError(responseString)) {
							// 错误返回
							ErrorBean1 resultBean = JSONObject.parseObject(responseString, ErrorBean1.class);
							if ((null != resultBean) && (null != resultBean.getDatas()) && !TextUtils.isEmpty(resultBean.getDatas().getError())) {
								CommonUtils.showToast(getActivity(), resultBean.getDatas().getError());
							}
						} else {
							// 请求成功
							VoteBean resultBean = JSONObject.parseObject(responseString, VoteBean.class);
							if (null != resultBean) {
								// hasmore is taken from any parsed body, even one with an empty
								// goods list.
								isMore = resultBean.isHasmore(); // 是否还有更多
							}
							if ((null != resultBean) && (null != resultBean.getDatas()) && (null != resultBean.getDatas().getGoods_list()) && (resultBean.getDatas().getGoods_list().size() > 0)) {
								// A first-page response moves pageIndex to 2 and clears old rows
								// before adding new ones. A later page advances the index only
								// when the request came from load-more. For example, a refresh
								// loads page 1 and sets pageIndex to 2, then one load-more fetches
								// page 2 and sets it to 3.
								if (1 == pageIndex) { // 第一页
									pageIndex++;
									if(null != list) {
										list.clear();
									}
								} else { // 加载更多
									if ("loadmore".equals(pull)) {
										pageIndex++;
									}
								};
								// Fewer rows than pageSize (5) marks the last page, so pull-up
								// loading is disabled until fresh() enables it again.
								if (resultBean.getDatas().getGoods_list().size() < pageSize) { // 不满一页
									listView.setPullLoadEnable(false);
								}
								list.addAll(resultBean.getDatas().getGoods_list());
								adapter.notifyDataSetChanged();
								// After the first page, further calls do nothing until onRefresh
								// clears isSet, so loading more pages does not restart the
								// animation.
								setHeadData(); // 设置头部内容, 并启动动画
							}
							
						}
					} catch (Exception e) {
						// This catch also covers setHeadData, so a goods_rank that Float.valueOf
						// cannot parse ends here with the server-error toast.
						CommonUtils.showToast(getActivity(), getString(R.string.server_error));
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
					listView.stopRefresh();
					listView.stopLoadMore();
					client.closeProgressDialog();
					HttpRequestResult.onError(getActivity(), statusCode, responseString, error);
				}
			});
		}
	}
	
	/**
	 * 点击投票
	 * @param id
	 * @param position
	 */
	private void vote(String id, final int position) {
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(getActivity(), getString(R.string.key)));
		// The vote is posted with the stored key and the goods id of the tapped row.
		params.put("goods_id", id);
		final AsyncHttpRequest client = new AsyncHttpRequest(getActivity());
		client.showProgressDialog();
		client.post("index.php?act=goods&op=goods_vote&type=add", params, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				client.closeProgressDialog();
				try {
					if (HttpRequestResult.isError(responseString)) {
						// 错误返回
						ErrorBean1 resultBean = JSONObject.parseObject(responseString, ErrorBean1.class);
						if ((null != resultBean) && (null != resultBean.getDatas()) && !TextUtils.isEmpty(resultBean.getDatas().getError())) {
							CommonUtils.showToast(getActivity(), resultBean.getDatas().getError());
						}
					} else {
						// 请求成功
						if (!TextUtils.isEmpty(list.get(position).getGoods_rank())) {
							// 重新获取数据
							onRefresh(0);
						}
					}
				} catch (Exception e) {
					CommonUtils.showToast(getActivity(), getString(R.string.server_error));
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
				client.closeProgressDialog();
				HttpRequestResult.onError(getActivity(), statusCode, responseString, error);
			}
		});
	}
	
	// 刷新
	private void fresh() {
		// Resets paging for a reload from page 1: isMore must be true or getData sends nothing,
		// and pull-up loading is enabled again in case a short page disabled it.
		isMore = true;
		pull = "refresh";
		pageIndex = 1;
		listView.setPullLoadEnable(true);
		listView.stopLoadMore();
		getData();
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh(int id) {
		// Clearing isSet and the progress and vote values lets setHeadData refill the header and
		// restart the animation from empty on the next first-page response.
		isSet = false;
		// 票数进度条变化
		progress1 = 0;
		progress2 = 0;
		progress3 = 0;
		progress4 = 0;
		progress5 = 0;
		
		one = 0; // 票数
		two = 0; // 票数
		three = 0; // 票数
		four = 0; // 票数
		five = 0; // 票数
		fresh();
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore(int id) {
		// Marking the request as load-more is what lets a successful non-first page advance
		// pageIndex.
		pull = "loadmore";
		listView.stopRefresh();
		getData();
	}
	
	/**
	 * 点击事件监听器
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The only view given this listener is the cart button, so every other id falls to
			// default and does nothing.
			switch (v.getId()) {
			case R.id.btnToupiaoShopCar: // 购物车
				CommonUtils.changeActivity(getActivity(), ShopCarActivity.class);
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * 设置头部内容
	 */
	private void setHeadData() {
		// Fills header slots from list[0] to list[4]; each slot past the first is filled only if
		// the list holds that many rows. goods_rank is parsed as a float and shown as an int
		// through the piao_f format string, so "123" is shown as 123. Slots with an empty rank
		// keep their previous text and vote value.
		if (!isSet && (null != list) && list.size() >= 0) {
			// 第一个商品名
			if ((null != list.get(0)) && !TextUtils.isEmpty(list.get(0).getGoods_name())) {
				tvTitleOne.setText(list.get(0).getGoods_name());
			}
			if ((null != list.get(0)) && !TextUtils.isEmpty(list.get(0).getGoods_rank())) {
				// 第一个商品票数
				one = Float.valueOf(list.get(0).getGoods_rank());
				tvOneNum.setText(String.format(getString(R.string.piao_f), (int) one + "")); // 设置第一个商品票数
			}
			if (list.size() >= 2) {
				// 第二个商品名
				if ((null != list.get(1)) && !TextUtils.isEmpty(list.get(1).getGoods_name())) {
					tvTitleTwo.setText(list.get(1).getGoods_name());
				}
				if ((null != list.get(1)) && !TextUtils.isEmpty(list.get(1).getGoods_rank())) {
					// 第二个商品票数
					two = Float.valueOf(list.get(1).getGoods_rank());
					tvTwoNum.setText(String.format(getString(R.string.piao_f), (int) two + "")); // 设置第二个商品票数
				}
			}
			if (list.size() >= 3) {
				// 第三个商品名
				if ((null != list.get(2)) && !TextUtils.isEmpty(list.get(2).getGoods_name())) {
					tvTitleThree.setText(list.get(2).getGoods_name());
				}
				if ((null != list.get(2)) && !TextUtils.isEmpty(list.get(2).getGoods_rank())) {
					// 第三个商品票数
					three = Float.valueOf(list.get(2).getGoods_rank());
					tvThreeNum.setText(String.format(getString(R.string.piao_f), (int) three + ""));
				}
			}
			if (list.size() >= 4) {
				// 第四个商品名
				if ((null != list.get(3)) && !TextUtils.isEmpty(list.get(3).getGoods_name())) {
					tvTitleFour.setText(list.get(3).getGoods_name());
				}
				if ((null != list.get(3)) && !TextUtils.isEmpty(list.get(3).getGoods_rank())) {
					// 第四个商品票数
					four = Float.valueOf(list.get(3).getGoods_rank());
					tvFourNum.setText(String.format(getString(R.string.piao_f), (int) four + ""));
				}
			}
			if (list.size() >= 5) {
				// 第五个商品名
				if ((null != list.get(4)) && !TextUtils.isEmpty(list.get(4).getGoods_name())) {
					tvTitleFive.setText(list.get(4).getGoods_name());
				}
				if ((null != list.get(4)) && !TextUtils.isEmpty(list.get(4).getGoods_rank())) {
					// 第五个商品票数
					five = Float.valueOf(list.get(4).getGoods_rank());
					tvFiveNum.setText(String.format(getString(R.string.piao_f), (int) five + ""));
				}
			}
			// The animation starts only after all available counts are set; isSet then blocks
			// further header updates until the next refresh.
			setProgress(); // 获取控件进度
			isSet = true;
		}
	}
	
	/**
	 * 配置剩余时间
	 * @param time
	 * @return
	 */
	public static String getRemainTime(String time) {
		// time is an end timestamp as a digit string, and the result is a
		// days-hours-minutes-seconds countdown to it. An empty value or "0" gives the all-zero
		// text.
		String timeRemain = "";
		if (TextUtils.isEmpty(time) || "0".equals(time)) {
			timeRemain = "0天0时0分0秒";
		} else {
			String curTime = String.valueOf(System.currentTimeMillis()); // 当前时间毫秒
			// A value with fewer digits than the current millisecond time is padded with zeros on
			// the right. For example, a 10-digit value compared with a 13-digit clock gets three
			// zeros, which scales it by 1000 before the subtraction.
			if (time.length() < curTime.length()) { // 少位数
				int difference = curTime.length() - time.length(); // 相差位数
				for (int i = 0; i < difference; i++) {
					time += "0";
				}
			}
			BigDecimal remainTime = new BigDecimal(time);
			BigDecimal currentTime = new BigDecimal(curTime);
			long longRemain = remainTime.subtract(currentTime).longValue();
			// A past end time gives the all-zero text. Otherwise the milliseconds are split by
			// whole days, then hours, minutes and seconds. For example, 90061000 ms is 1 day
			// (86400000 ms) with 3661000 ms left, which is 1 hour, 1 minute and 1 second, giving
			// "1天1时1分1秒".
			if (longRemain < 0) {
				timeRemain = "0天0时0分0秒";
			} else {
				// 天
				long day = longRemain / (1000 * 60 * 60 * 24);
				// 时
				long hours = (longRemain - (day * 1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
				// 分
				long minutes = (longRemain - (day * 1000 * 60 * 60 * 24) - (hours * 1000 * 60 * 60)) / (1000 * 60);
				// 秒
				long second = (longRemain - (day * 24 * 60 * 60 * 1000) - (hours * 60 * 60 * 1000) - (minutes * 60 * 1000)) / 1000;
				timeRemain = day + "天" + hours + "时" + minutes + "分" + second + "秒";
			}
		}
		return timeRemain;
	}
}
