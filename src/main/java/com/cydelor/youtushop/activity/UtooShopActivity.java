/*
 * Home screen of the shop, filled by two POST requests and kept live by a one-second countdown
 * timer. The `Shop/Index/ShopHome` request returns the notice bar, banner carousel, flash sale,
 * discount and group-buy sections; `addData` shows or hides each section and splits goods lists
 * into pages of four or three for the view pagers, each with dot indicators. The
 * `Shop/Index/commend` request fills a paged two-column goods grid below the header. It shares the
 * `pages` counter and the `type` flag with the list's pull-to-refresh and load-more callbacks. A
 * scheduled executor started in `onResume` and shut down in `onPause` posts a message every second
 * to `mHandler`, which runs `judgeTime` on the main thread to advance the server time and redraw
 * the flash-sale countdown.
 */
package com.cydelor.youtushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alex.qrcodescanlibrary.activity.MipcaActivityCapture;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.GoodsListActivity;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.GridItemClickListener;
import com.cydelor.youtushop.adapter.ShopCarAdapter;
import com.cydelor.youtushop.adapter.UtooShopGroupBuyAdapter;
import com.cydelor.youtushop.adapter.UtooShopLimitBuyAdapter;
import com.cydelor.youtushop.autoviewpager.ImageCycleView;
import com.cydelor.youtushop.bean.StoreGoodsListBean;
import com.cydelor.youtushop.bean.StoreGoodsListDataBean;
import com.cydelor.youtushop.bean.UtooShopBean;
import com.cydelor.youtushop.bean.UtooShopDataBean;
import com.cydelor.youtushop.bean.UtooShopPanicBuyBean;
import com.cydelor.youtushop.bean.UtooShopSalesBuyGoodsListBean;
import com.cydelor.youtushop.bean.UtooShopSliderBean;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.xlistview.XListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

/***
 * 有图商城主页
 * 
 */
public class UtooShopActivity extends BaseActivity implements XListView.IXListViewListener,
		GridItemClickListener {
	private final String mPageName = "UtooShopActivity";
	private XListView listView;
	/**
	 * Goods shown in the grid, shared by reference with `adapter`; `getHotGoods` clears or appends
	 * it, and `onGridItemClicked` indexes it by grid position.
	 */
	private List<StoreGoodsListDataBean> list = new ArrayList<StoreGoodsListDataBean>();
	private ShopCarAdapter adapter;
	private View header;
	private TextView tvTimeHour, tvTimeMinute, tvTimeSeconds, tvTopLineContent,
			tvSpecialty, tvGroup, tvCategory, tvTitle;
	private ViewPager limitTimeBuyViewPager, discountViewPager,
			groupBuyViewPager;
	private Button btnBack;
	private LinearLayout llLimitTimeBuy, llSearch, llUtooTopLine, llGroupBuy,
			llDiscount, llLimitPoint, llGroupBuyPoint, llDiscountPoint;
	/**
	 * Set by `addData` from the notice and read when the notice bar is tapped; `topLineType`
	 * starts as "", so a tap before any notice arrives does nothing.
	 */
	private String topLineType = "", topLineValue, topLineContent,
			topLineTitle;
	/**
	 * Compared with the notice's type string in the click listener to choose goods detail,
	 * article, announcement, in-app web page or external browser.
	 */
	public static final String TOP_LINE_TYPE_GOODS = "1", TOP_LINE_TYPE_ARTICLE = "2",
			TOP_LINE_TYPE_CONTENT = "3", TOP_LINE_TYPE_LINK_IN = "4",
			TOP_LINE_TYPE_LINK_OUT = "5";// 滚动条类型：1 商品 2 资讯 3 公告
											// 4 内链接 5 外链接

	/********** 轮播图 **************/
	private ImageCycleView viewPager;
	private ArrayList<String> imgUrl = new ArrayList<String>();
	/**
	 * Compared with each banner's type in `mAdCycleViewListener` to pick the destination of a
	 * banner tap.
	 */
	public static final String BANNER_TYPE_GOODS = "1", BANNER_TYPE_LINK_IN = "2",
			BANNER_TYPE_LINK_OUT = "3";// 首页轮播图：轮播类型：1 商品 2内部链接 3 外部链接
	private List<UtooShopSliderBean> bannerList = new ArrayList<UtooShopSliderBean>();

	/********** 限时抢购 **************/
	private List<HashMap<String, List<UtooShopPanicBuyBean>>> limitList = new ArrayList<HashMap<String, List<UtooShopPanicBuyBean>>>();
	/**
	 * Rebuilt on every `addData` call; each map holds the key "list" mapped to one pager page of
	 * at most four flash-sale goods.
	 */
	private UtooShopLimitBuyAdapter limitBuyAdapter;
	private RelativeLayout rlLimitTimeBuy;// 限时抢购爆炸视图

	/********** 至尚特产 **************/
	private ImageView imgShopCar, imgScan, imgDiscount;
	private RelativeLayout rlDiscount;
	/**
	 * Category id passed as "id" to `GoodsListActivity` when the specialty entry is tapped.
	 */
	public static final String SPECIALTY = "14";// 特产

	/********** 团购信息 **************/
	private UtooShopGroupBuyAdapter discountAdapter;// 折扣适配器
	/**
	 * Pages for the discount pager, each map holding "list" mapped to at most three goods; its
	 * size also drives that pager's dots.
	 */
	private List<HashMap<String, List<UtooShopSalesBuyGoodsListBean>>> discountPagerList = new ArrayList<HashMap<String, List<UtooShopSalesBuyGoodsListBean>>>();
	private UtooShopGroupBuyAdapter groupBuyAdapter;// 团购适配器
	/**
	 * Pages for the group-buy pager, built the same way as the discount pages.
	 */
	private List<HashMap<String, List<UtooShopSalesBuyGoodsListBean>>> groupBuyPagerList = new ArrayList<HashMap<String, List<UtooShopSalesBuyGoodsListBean>>>();

	private RelativeLayout rlGroupBuy;// 团购爆炸视图
	private ImageView imgGroupBuy;// 团购
	/**
	 * A fresh executor is created on each resume and shut down on pause, so only one ticker runs
	 * while the screen is visible.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	// 在主线程更新动态时间
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			judgeTime();
		}
	};
	/**
	 * Server current time and flash-sale end time as numeric strings, treated as seconds;
	 * `judgeTime` adds one to `sTime` each tick, so the countdown runs without re-fetching.
	 */
	private String sTime = "", eTime = "";// 动态时间

	/**
	 * Next page number to request; reset to 1 on refresh and incremented only after a non-empty
	 * page arrives.
	 */
	private int pages = 1;
	/**
	 * Either "refresh" or "loadmore"; the response callbacks read it when the reply arrives, so it
	 * decides whether `list` is cleared and whether the dialog is closed.
	 */
	private String type = "refresh";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_utoo_shop);

		initViews();
		getData();
		getHotGoods();
	}

	private void initViews() {
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.utoo_shop));

		imgScan = (ImageView) findViewById(R.id.imgScan);
		imgShopCar = (ImageView) findViewById(R.id.imgShopCar);

		// The header is inflated with no parent and added to the list view, so it scrolls with the
		// goods grid.
		header = getLayoutInflater().inflate(R.layout.utoo_shop_header, null);
		llSearch = (LinearLayout) header.findViewById(R.id.llSearch);
		viewPager = (ImageCycleView) header.findViewById(R.id.viewPager);
		llLimitTimeBuy = (LinearLayout) header
				.findViewById(R.id.llLimitTimeBuy);
		rlLimitTimeBuy = (RelativeLayout) header
				.findViewById(R.id.rlLimitTimeBuy);
		tvTimeHour = (TextView) header.findViewById(R.id.tvTimeHour);
		tvTimeMinute = (TextView) header.findViewById(R.id.tvTimeMinute);
		tvTimeSeconds = (TextView) header.findViewById(R.id.tvTimeSeconds);
		llLimitPoint = (LinearLayout) header.findViewById(R.id.llLimitPoint);
		llUtooTopLine = (LinearLayout) header.findViewById(R.id.llUtooTopLine);
		tvTopLineContent = (TextView) header
				.findViewById(R.id.tvTopLineContent);
		tvSpecialty = (TextView) header.findViewById(R.id.tvSpecialty);
		tvGroup = (TextView) header.findViewById(R.id.tvGroup);
		tvCategory = (TextView) header.findViewById(R.id.tvCategory);

		limitTimeBuyViewPager = (ViewPager) header
				.findViewById(R.id.limitTimeBuyViewPager);
		llDiscount = (LinearLayout) header.findViewById(R.id.llDiscount);
		discountViewPager = (ViewPager) header
				.findViewById(R.id.discountViewPager);
		llDiscountPoint = (LinearLayout) header
				.findViewById(R.id.llDiscountPoint);

		llGroupBuy = (LinearLayout) header.findViewById(R.id.llGroupBuy);
		groupBuyViewPager = (ViewPager) header
				.findViewById(R.id.groupBuyViewPager);
		llGroupBuyPoint = (LinearLayout) header
				.findViewById(R.id.llGroupBuyPoint);

		rlGroupBuy = (RelativeLayout) header.findViewById(R.id.rlGroupBuy);
		imgGroupBuy = (ImageView) header.findViewById(R.id.imgGroupBuy);

		rlDiscount = (RelativeLayout) header.findViewById(R.id.rlDiscount);
		imgDiscount = (ImageView) header.findViewById(R.id.imgDiscount);

		adapter = new ShopCarAdapter(mContext);
		// Two goods per row; the adapter holds the same `list` object that later requests fill.
		adapter.setNumColumns(2);
		adapter.setList(list);
		adapter.setOnGridClickListener(this);
		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		// Registers this activity for pull-to-refresh and load-more with id 0; `onRefresh` and
		// `onLoadMore` receive that id but ignore it.
		listView.setXListViewListener(this, 0);
		listView.addHeaderView(header);
		listView.setAdapter(adapter);

		btnBack.setOnClickListener(listener);
		imgScan.setOnClickListener(listener);
		imgShopCar.setOnClickListener(listener);
		tvSpecialty.setOnClickListener(listener);
		tvGroup.setOnClickListener(listener);
		tvCategory.setOnClickListener(listener);
		llSearch.setOnClickListener(listener);
		llUtooTopLine.setOnClickListener(listener);
		rlDiscount.setOnClickListener(listener);
		rlGroupBuy.setOnClickListener(listener);
		discountViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Redraws every discount dot so that only the newly selected page is highlighted.
				addPoint(llDiscountPoint, discountPagerList.size(), position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		groupBuyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				addPoint(llGroupBuyPoint, groupBuyPagerList.size(), position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void onRefresh(int id) {
		// Reloads the header sections, then resets paging so the first page replaces the grid
		// instead of being appended.
		getData();
		type = "refresh";
		pages = 1;
		getHotGoods();
	}

	@Override
	public void onLoadMore(int id) {
		// Keeps `pages`, which the last successful response already advanced, so the next page is
		// requested.
		type = "loadmore";
		getHotGoods();
	}

	private void getData() {
		// The stored key from shared preferences is the only parameter sent.
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(this,
				getString(R.string.key)));
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		// The dialog is closed in both callbacks, which also stop the list's refresh and load-more
		// indicators so the pull header does not stay spinning.
		client.showProgressDialog();
		client.post("Shop/Index/ShopHome", params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String json, Throwable error) {
						client.closeProgressDialog();
						listView.stopRefresh();
						listView.stopLoadMore();
						HttpRequestResult.onError(mContext, statusCode, json,
								error);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String json) {
						client.closeProgressDialog();
						listView.stopRefresh();
						listView.stopLoadMore();
						try {
							// Only responses that `HttpRequestResult` does not flag as errors are
							// parsed; a parse failure or an exception inside `addData` shows the
							// server-error toast.
							if (!HttpRequestResult.isError(json)) {
								UtooShopBean utooShopBean = JSONObject
										.parseObject(json, UtooShopBean.class);
								if (utooShopBean != null
										&& utooShopBean.getDatas() != null) {
									addData(utooShopBean.getDatas());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							CommonUtils.showToast(mContext,
									getString(R.string.server_error));
						}
					}

				});
	}

	/************************* 处理数据 **************************************/

	private void addData(UtooShopDataBean bean) {
		// Each section is shown only when its data is present; some branches hide the section when
		// data is missing, others leave visibility as the layout or an earlier call set it.
		if (bean != null) {
			/********* 滚动条 ****************/
			if (bean.getNotice() != null) {

				// The bar is made visible only when the notice has text to show.
				if (!TextUtils.isEmpty(bean.getNotice().getContent())) {
					llUtooTopLine.setVisibility(View.VISIBLE);
					tvTopLineContent.setText(bean.getNotice().getContent());
				}
				// Each notice field is overwritten only when the new value is non-empty, so values
				// from an earlier load survive a reply that leaves them out.
				if (!TextUtils.isEmpty(bean.getNotice().getType())) {
					topLineType = bean.getNotice().getType();
				}
				if (!TextUtils.isEmpty(bean.getNotice().getValue())) {
					topLineValue = bean.getNotice().getValue();
				}
				if (!TextUtils.isEmpty(bean.getNotice().getContent())) {
					topLineContent = bean.getNotice().getContent();
				}
				if (!TextUtils.isEmpty(bean.getNotice().getTitle())) {
					topLineTitle = bean.getNotice().getTitle();
				}
			} else {
				llUtooTopLine.setVisibility(View.GONE);
			}
			/********* 轮播图 ****************/
			if (bean.getSlider() != null && bean.getSlider().size() > 0) {// 轮播图
				// Both lists are cleared before refilling, so a refresh replaces the banners
				// instead of adding duplicates.
				imgUrl.clear();
				bannerList.clear();
				bannerList.addAll(bean.getSlider());
				/** 图片列表 **/
				for (int i = 0; i < bannerList.size(); i++) {
					// Only entries with a non-empty image are passed to the carousel.
					if (!TextUtils.isEmpty(bannerList.get(i).getImage())) {
						imgUrl.add(bannerList.get(i).getImage());
					}
				}
				viewPager.setVisibility(View.VISIBLE);
				viewPager.isShowPoint(true);
				viewPager.setImageResources(imgUrl, null, mAdCycleViewListener);
			} else {
				viewPager.setVisibility(View.GONE);
			}

			/********** 限时抢购 ********************/
			if (bean.getPanicbuy() != null
					&& bean.getPanicbuy().getGoods_list() != null
					&& bean.getPanicbuy().getGoods_list().size() > 0) {
				llLimitTimeBuy.setVisibility(View.VISIBLE);
				limitTimeBuyViewPager.setVisibility(View.VISIBLE);

				// The countdown is shown and its times replaced only when both times are present;
				// otherwise the previous `sTime` and `eTime` keep ticking.
				if (!TextUtils.isEmpty(bean.getPanicbuy().getCur_time())
						&& !TextUtils.isEmpty(bean.getPanicbuy().getEnd_time())) {
					sTime = bean.getPanicbuy().getCur_time();
					eTime = bean.getPanicbuy().getEnd_time();
					rlLimitTimeBuy.setVisibility(View.VISIBLE);
				}

				int size = bean.getPanicbuy().getGoods_list().size();
				// Pages of four items, rounded up; for example, 10 goods give ceil(2.5) = 3 pages
				// covering items [0,4), [4,8) and [8,10).
				int changeSize = (int) Math.ceil(size / 4.0);
				if (changeSize > 1) {
					llLimitPoint.setVisibility(View.VISIBLE);
					// Dots appear only when there is more than one page, with the first dot
					// highlighted.
					addPoint(llLimitPoint, changeSize, 0);
				}
				limitList.clear();
				// With one page, the whole goods list is used directly with no sub-list.
				if (changeSize <= 1) {
					HashMap<String, List<UtooShopPanicBuyBean>> hashMap = new HashMap<String, List<UtooShopPanicBuyBean>>();
					hashMap.put("list", bean.getPanicbuy().getGoods_list());
					limitList.add(hashMap);
				} else {
					for (int i = 0; i < changeSize; i++) {
						HashMap<String, List<UtooShopPanicBuyBean>> hashMap = new HashMap<String, List<UtooShopPanicBuyBean>>();

						// The last page ends at the list size to take the remainder, which may be
						// fewer than four items.
						if (i == changeSize - 1) {
							hashMap.put(
									"list",
									bean.getPanicbuy()
											.getGoods_list()
											.subList(i * 4,
													bean.getPanicbuy()
															.getGoods_list()
															.size()));
						} else {
							// Full pages are sub-list views of the server list, four items each.
							hashMap.put("list", bean.getPanicbuy()
									.getGoods_list().subList(i * 4, i * 4 + 4));
						}
						limitList.add(hashMap);
					}
				}

				// A new adapter is built on each load because `limitList` has just been rebuilt.
				limitBuyAdapter = new UtooShopLimitBuyAdapter(mContext,
						limitList);
				limitTimeBuyViewPager.setAdapter(limitBuyAdapter);

			} else {
				llLimitTimeBuy.setVisibility(View.GONE);
			}

			/********************** 特价活动 **********************/

			if (bean.getSalesbuy() != null) {
				llDiscount.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(bean.getSalesbuy().getImage())) {
					rlDiscount.setVisibility(View.VISIBLE);
					String url = bean.getSalesbuy().getImage();
					if (!CommonUtils.isContainsHttp(url)) {
						// Image paths without an http prefix are treated as relative to the mall
						// host.
						url = "http://www.mall.example/" + url;
					}
					CommonUtils.showImage(mContext, imgDiscount, url, 0);
				}

				if (bean.getSalesbuy().getGoods_list() != null
						&& bean.getSalesbuy().getGoods_list().size() > 0) {
					discountViewPager.setVisibility(View.VISIBLE);
					// Pages of three, rounded up; for example, 7 goods give 3 pages covering
					// [0,3), [3,6) and [6,7).
					int changeSize = (int) Math.ceil(bean.getSalesbuy()
							.getGoods_list().size() / 3.0);

					// 每页3个商品，不足一页时只显示1页
					discountPagerList.clear();
					if (changeSize <= 1) {
						HashMap<String, List<UtooShopSalesBuyGoodsListBean>> hashMap = new HashMap<String, List<UtooShopSalesBuyGoodsListBean>>();
						hashMap.put("list", bean.getSalesbuy().getGoods_list());
						discountPagerList.add(hashMap);
					} else {
						for (int i = 0; i < changeSize; i++) {
							HashMap<String, List<UtooShopSalesBuyGoodsListBean>> hashMap = new HashMap<String, List<UtooShopSalesBuyGoodsListBean>>();
							if (i == changeSize - 1) {
								hashMap.put(
										"list",
										bean.getSalesbuy()
												.getGoods_list()
												.subList(
														i * 3,
														bean.getSalesbuy()
																.getGoods_list()
																.size()));
							} else {
								hashMap.put("list", bean.getSalesbuy()
										.getGoods_list()
										.subList(i * 3, i * 3 + 3));
							}
							discountPagerList.add(hashMap);
						}
					}
					discountAdapter = new UtooShopGroupBuyAdapter(mContext,
							discountPagerList);
					discountViewPager.setAdapter(discountAdapter);
					// The discount adapter is given type 1; the group-buy adapter below is built
					// from the same class but never given a type.
					discountAdapter.setType(1);
					// Dots are drawn only for two or more pages; later page changes are redrawn by
					// the listener set in `initViews`.
					if (discountPagerList.size() > 1) {
						llDiscountPoint.setVisibility(View.VISIBLE);
						addPoint(llDiscountPoint, discountPagerList.size(), 0);
					}
				}
			}

			/*********************** 团购 *********************************/
			if (bean.getGroupbuy() != null) {
				llGroupBuy.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(bean.getGroupbuy().getImage())) {
					rlGroupBuy.setVisibility(View.VISIBLE);
					String url = bean.getGroupbuy().getImage();
					if (!CommonUtils.isContainsHttp(url)) {
						// Same relative-path rule as the discount image.
						url = "http://www.mall.example/" + url;
					}
					CommonUtils.showImage(mContext, imgGroupBuy, url, 0);
				}

				if (bean.getGroupbuy().getGoods_list() != null
						&& bean.getGroupbuy().getGoods_list().size() > 0) {
					groupBuyViewPager.setVisibility(View.VISIBLE);
					// Same three-per-page split as the discount pager; for example, 4 goods give 2
					// pages, [0,3) and [3,4).
					int changeSize = (int) Math.ceil(bean.getGroupbuy()
							.getGoods_list().size() / 3.0);

					groupBuyPagerList.clear();

					if (changeSize <= 1) {
						HashMap<String, List<UtooShopSalesBuyGoodsListBean>> hashMap = new HashMap<String, List<UtooShopSalesBuyGoodsListBean>>();
						hashMap.put("list", bean.getGroupbuy().getGoods_list());

						groupBuyPagerList.add(hashMap);

					} else {

						for (int i = 0; i < changeSize; i++) {
							HashMap<String, List<UtooShopSalesBuyGoodsListBean>> hashMap = new HashMap<String, List<UtooShopSalesBuyGoodsListBean>>();

							if (i == changeSize - 1) {
								hashMap.put("list", bean.getGroupbuy()
										.getGoods_list()
										.subList(i * 3, bean.getGroupbuy().getGoods_list()
														.size()));
							} else {

								hashMap.put("list", bean.getGroupbuy().getGoods_list()
										.subList(i * 3, i * 3 + 3));
							}

							groupBuyPagerList.add(hashMap);
						}
					}
					groupBuyAdapter = new UtooShopGroupBuyAdapter(mContext,
							groupBuyPagerList);
					groupBuyViewPager.setAdapter(groupBuyAdapter);

					// Dots are drawn only for two or more pages; the listener from `initViews`
					// moves the highlight on swipe.
					if (groupBuyPagerList.size() > 1) {
						llGroupBuyPoint.setVisibility(View.VISIBLE);
						addPoint(llGroupBuyPoint, groupBuyPagerList.size(), 0);
					}

				}
			}
		}
	}

	/** 添加点 */
	private void addPoint(LinearLayout linearLayout, int count, int position) {
		// Does nothing for a null layout or a zero count; otherwise it rebuilds all dots, so a
		// position outside 0 to count-1 leaves every dot gray.
		if (linearLayout != null && count > 0) {
			linearLayout.removeAllViews();
			// 生成点
			for (int i = 0; i < count; i++) {
				ImageView imageView = getImageView();
				if (position == i) {
					imageView.setBackgroundResource(R.drawable.ic_yuan_yellow);
				} else {
					imageView.setBackgroundResource(R.drawable.ic_yuan_gray);
				}
				linearLayout.addView(imageView);
			}
		}
	}

	/** 获取新ImageView对象 */
	private ImageView getImageView() {
		ImageView imageView = new ImageView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The margin is in pixels and spaces each dot from the one before it.
		params.leftMargin = 10;
		imageView.setLayoutParams(params);
		return imageView;
	}

	@Override
	public void onGridItemClicked(View v, int position, long itemId) {
		// Opens goods detail with the tapped item's goods id as the "id" extra.
		CommonUtils.changeActivity(mContext, GoodsDetailActivity.class, "id",
				list.get(position).getGoods_id());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with no intent is ignored; request code 10 is the one the scan button uses.
		if (data != null) {
			switch (requestCode) {
			case 10:// 二维码扫描
				if (resultCode == RESULT_OK) {
					String goodsId = data.getExtras().getString("result");
					try {
						// The scanned text must parse as a positive integer: "123" opens that
						// goods detail, "0" shows the error toast, and "abc" throws a
						// NumberFormatException that the catch turns into the same toast.
						if (!TextUtils.isEmpty(goodsId)
								&& Integer.valueOf(goodsId) > 0) {
							CommonUtils.changeActivity(mContext,
									GoodsDetailActivity.class, "id", goodsId);
						} else {
							CommonUtils.showToast(mContext,
									getString(R.string.goods_code_error));
						}
					} catch (Exception e) {
						CommonUtils.showToast(mContext,
								getString(R.string.goods_code_error));
					}
				}
				break;

			default:
				break;
			}
		}
	}

	/***************************************** 点击事件 *********************************************************/

	/***********************
	 * 轮播图监听器
	 *****************************/
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
		@Override
		public void onImageClick(int position, View imageView) {

			// A banner is acted on only when both its type and its value are non-empty; unknown
			// types fall through with no action.
			if (bannerList.get(position) != null
					&& !TextUtils.isEmpty(bannerList.get(position).getType())
					&& !TextUtils.isEmpty(bannerList.get(position).getValue())) {

				String type = bannerList.get(position).getType();

				if (BANNER_TYPE_GOODS.equals(type)) {// 商品
					CommonUtils.changeActivity(mContext,
							GoodsDetailActivity.class, "id", bannerList.get(
									position).getValue());

				} else if (BANNER_TYPE_LINK_IN.equals(type)) {// 内部链接
					// The value is passed through `addKeyForUrl`, and an empty result cancels the
					// navigation.
					String url = CommonUtils.addKeyForUrl(mContext,
							bannerList.get(position).getValue());
					if (!TextUtils.isEmpty(url)) {
						CommonUtils.changeActivity(mContext,
								WebViewActivity.class, "url", url);
					}
				} else if (BANNER_TYPE_LINK_OUT.equals(type)) {// 外部链接
					CommonUtils.loadUrlForBrowser(mContext, bannerList.get(
							position).getValue());
				}
			}
		}
	};

	/*****************************
	 * 点击事件
	 *********************************************/
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each tappable view is matched by id; unlisted ids do nothing.
			switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.tvSpecialty:// 至尚特产
				CommonUtils.changeActivity(mContext, GoodsListActivity.class,
						"id", SPECIALTY, "title",
						getString(R.string.specialty));
				break;
			case R.id.tvGroup:// 团购
				CommonUtils.changeActivity(mContext, GroupBuyActivity.class);
				break;
			case R.id.tvCategory:// 更多分类
				CommonUtils.changeActivity(mContext,
						StoreSpecialActivity.class);
				break;
			case R.id.llSearch:
				CommonUtils.changeActivity(mContext, SearchActivity.class);
				break;
			case R.id.llUtooTopLine:// 滚动条
				// Nothing happens until a notice has supplied a type; each branch also requires
				// the field it forwards.
				if (!TextUtils.isEmpty(topLineType)) {

					if (TOP_LINE_TYPE_GOODS.equals(topLineType)) {// 商品
						if (!TextUtils.isEmpty(topLineValue)) {
							CommonUtils.changeActivity(mContext,
									GoodsDetailActivity.class, "id",
									topLineValue);
						}
					} else if (TOP_LINE_TYPE_ARTICLE.equals(topLineType)) {// 资讯
						if (!TextUtils.isEmpty(topLineValue)) {
							// Articles open in the web view using the notice title and passing the
							// value under "article".
							CommonUtils.changeActivity(mContext,
									WebViewActivity.class, "title",
									topLineTitle, "article", topLineValue);
						}
					} else if (TOP_LINE_TYPE_CONTENT.equals(topLineType)) {// 公告
						if (!TextUtils.isEmpty(topLineContent)) {
							// Announcements pass their content text, not a URL, to the web view.
							CommonUtils.changeActivity(mContext,
									WebViewActivity.class, "title",
									topLineTitle, "content", topLineContent);
						}
					} else if (TOP_LINE_TYPE_LINK_IN.equals(topLineType)) {// 内链接
						String url = CommonUtils.addKeyForUrl(mContext,
								topLineValue);
						if (!TextUtils.isEmpty(url)) {
							CommonUtils.changeActivity(mContext,
									WebViewActivity.class, "url", url);
						}
					} else if (TOP_LINE_TYPE_LINK_OUT.equals(topLineType)) {// 外链接
						CommonUtils.loadUrlForBrowser(mContext, topLineValue);
					}
				}

				break;
			case R.id.imgShopCar:// 购物车
				CommonUtils.changeActivity(mContext, ShopCarActivity.class);
				break;
			case R.id.rlDiscount:// 特价活动
				CommonUtils.changeActivity(mContext, SpecialtyActivity.class);
				break;
			case R.id.imgScan:// 二维码扫描
				// 配置扫码界面
				Intent intent = new Intent(mContext, MipcaActivityCapture.class);
				// Sets FLAG_ACTIVITY_CLEAR_TOP on the scanner intent.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// 回调接收扫码结果
				startActivityForResult(intent, 10);
				break;
			case R.id.rlGroupBuy:// 团购
				CommonUtils.changeActivity(mContext, GroupBuyActivity.class);
				break;
			default:
				break;
			}
		}
	};

	/***********************************************************************
	 * 每秒刷新时间线程
	 */
	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			// Only posts an empty message; the view update itself happens in `mHandler` on the
			// main thread.
			synchronized (tvTimeHour) {
				mHandler.obtainMessage().sendToTarget(); // 通过Handler更新UI
			}
		}
	}

	/***************** 更新时间 *******************************/
	@Override
	protected void onResume() {
		super.onResume();
		// The ticker restarts on every resume, and `onPause` stops it, so the countdown advances
		// only while the screen is visible.
		refreshTime();
	}

	private void refreshTime() {
		// A new executor is required each time because a shut-down executor cannot accept new
		// tasks.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first tick comes after one second, then one tick every second.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 1,
				TimeUnit.SECONDS); // 参数：1、任务体 2、首次执行的延时时间
		// 3、任务执行间隔 4、间隔时间单位
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (scheduledExecutorService != null) {
			// After shutdown, no further periodic ticks are run.
			scheduledExecutorService.shutdown(); // 关闭定时任务的执行
		}
	}

	/******************* 判断动态时间 ******************************/
	private void judgeTime() {

		// Does nothing until `addData` has stored both times.
		if (!TextUtils.isEmpty(sTime) && !TextUtils.isEmpty(eTime)) {
			BigDecimal s = new BigDecimal(sTime);
			// `BigDecimal` handles numeric strings of any length; adding one per tick moves the
			// current time forward locally.
			sTime = s.add(new BigDecimal("1")).toString();
			BigDecimal starTime = new BigDecimal(sTime);
			BigDecimal endTime = new BigDecimal(eTime);

			// When the end time is reached or passed, the countdown shows 00:00:00.
			if (endTime.compareTo(starTime) == 0
					|| endTime.compareTo(starTime) < 0) {
				tvTimeHour.setText("00");
				tvTimeMinute.setText("00");
				tvTimeSeconds.setText("00");
			} else {

				// For example, a difference of 90061 gives day 1, hour 1, min 1, sec 1, shown as
				// "25:01:01" because days are folded into hours.
				int time = endTime.subtract(starTime).intValue();

				long day = 0;
				long hour = 0;
				long min = 0;
				long sec = 0;

				day = time / (24 * 60 * 60);

				hour = (time - day * 24 * 60 * 60) / (60 * 60);

				min = (time - day * 24 * 60 * 60 - hour * 60 * 60) / 60;

				sec = time - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;

				String mHour = "", mMin = "", mSec = "";

				// Single digits are padded to two characters; hours may grow past two digits, such
				// as 100, when the end is days away.
				if (String.valueOf(day * 24 + hour).length() < 2) {
					mHour = "0" + String.valueOf(day * 24 + hour);
				} else {
					mHour = String.valueOf(day * 24 + hour);
				}

				if (String.valueOf(min).length() < 2) {
					mMin = "0" + String.valueOf(min);
				} else {
					mMin = String.valueOf(min);
				}

				if (String.valueOf(sec).length() < 2) {
					mSec = "0" + String.valueOf(sec);
				} else {
					mSec = String.valueOf(sec);
				}

				tvTimeHour.setText(mHour);
				tvTimeMinute.setText(mMin);
				tvTimeSeconds.setText(mSec);
			}
		}
	}

	/**
	 * Requests page `pages` of recommended goods; only load-more shows the dialog, while refresh
	 * relies on the list's pull indicator.
	 */
	private void getHotGoods() {
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(mContext,
				getString(R.string.key)));
		params.put("pages", pages);
		final AsyncHttpRequest client = new AsyncHttpRequest(mContext);
		if (type.equals("loadmore")) {
			client.showProgressDialog();
		}
		client.post("Shop/Index/commend", params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String json, Throwable error) {
						// `type` is read when the reply arrives, so it reflects the latest refresh
						// or load-more call, not necessarily the one that sent this request.
						if (type.equals("loadmore")) {
							client.closeProgressDialog();
						}

						listView.stopRefresh();
						listView.stopLoadMore();

						HttpRequestResult.onError(mContext, statusCode, json,
								error);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String json) {
						if (type.equals("loadmore")) {
							client.closeProgressDialog();
						}

						listView.stopRefresh();
						listView.stopLoadMore();

						try {
							if (!HttpRequestResult.isError(json)) {

								StoreGoodsListBean storeGoodsListBean = JSON
										.parseObject(json,
												StoreGoodsListBean.class);
								if (storeGoodsListBean != null
										&& storeGoodsListBean.getDatas() != null
										&& storeGoodsListBean.getDatas().size() > 0) {

									// Refresh clears the grid so page 1 replaces it; load-more
									// appends.
									if (type.equals("refresh")) {
										list.clear();
									}

									// The page counter advances only on a non-empty page, so an
									// empty reply leaves it unchanged and the next load-more asks
									// for the same page.
									pages++;
									list.addAll(storeGoodsListBean.getDatas());
									// `setList` is passed the same list object, which refreshes
									// the grid.
									adapter.setList(list);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
							CommonUtils.showToast(mContext,
									getString(R.string.server_error));
						}
					}

				});
	}
}
