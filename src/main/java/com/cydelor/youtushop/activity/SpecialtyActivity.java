/*
 * Shows a two-column goods list fetched from the "Shop/Goods/saleslist" endpoint, sorted by one of
 * three tabs: newest, sales or price. Clicking a tab goes through switchTab, which updates the tab
 * highlights and the shared order/by fields, then calls getData. getData posts those fields with
 * the stored key and, on a non-empty reply, refills the list the adapter was given in initViews.
 * Pull-to-refresh and the initial onCreate call also go through getData. Tapping a grid item opens
 * the goods detail for that row's goods id.
 */
package com.cydelor.youtushop.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.GridItemClickListener;
import com.cydelor.youtushop.adapter.ShopCarAdapter;
import com.cydelor.youtushop.bean.StoreGoodsListBean;
import com.cydelor.youtushop.bean.StoreGoodsListDataBean;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.xlistview.XListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SpecialtyActivity extends BaseActivity implements
		XListView.IXListViewListener, GridItemClickListener {
	private final String mPageName = "SpecialtyActivity";
	private ShopCarAdapter adapter;
	private List<StoreGoodsListDataBean> list = new ArrayList<StoreGoodsListDataBean>();
	private Button btnBack, btnRight;
	private TextView tvTitle, tvNew, tvSale, tvPrice;
	private ImageView imgUp, imgPrice;
	private LinearLayout llSearch, llPrice;
	private XListView listView;
	/**
	 * 0 = newest, 1 = sales, 2 = price; it matches the position values that the click listener
	 * passes to switchTab.
	 */
	private int curIndex = 0;// 标记当前tab位置
	/**
	 * 0 means the next price-tab click sorts ascending and 1 means it sorts descending; leaving
	 * the price tab resets it to 0.
	 */
	private int priceIndex = 0;// 标记价格升序或降序的图标
	private final String TIME = "time";
	private final String SALE = "sale";
	private final String PRICE = "price";
	private final String ASC = "asc";
	private final String DESC = "desc";

	// "时间":"time",
	// "销量":"sale",
	// "价格":"price"
	// "升序与降序"
	// "升序":"asc",
	// "降序":"desc"
	private String order = "time";
	/**
	 * The defaults "time"/"desc" agree with tvNew being selected and curIndex being 0, so the
	 * first fetch in onCreate matches the highlighted tab.
	 */
	private String by = "desc";
	
	public static final String SPECIALTY = "14";// 特产
	public static final String DISCOUNT = "2";// 减价出售

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specialty);
		initViews();
		getData();

		
	}

	private void initViews() {
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btnRight = (Button) findViewById(R.id.btnRight);
		Drawable drawable = getResources().getDrawable(
				R.drawable.ic_top_shop_car);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight()); // 设置边界
		btnRight.setCompoundDrawables(null, null, drawable, null);// 画在右边
		llSearch = (LinearLayout) findViewById(R.id.llSearch);
		tvNew = (TextView) findViewById(R.id.tvNew);
		tvSale = (TextView) findViewById(R.id.tvSale);
		llPrice = (LinearLayout) findViewById(R.id.llPrice);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		imgPrice = (ImageView) findViewById(R.id.imgPrice);
		imgUp = (ImageView) findViewById(R.id.imgUp);

		listView = (XListView) findViewById(R.id.listView);
		// Pull-to-load is turned off, so the list pages nothing beyond one response and onLoadMore
		// is left empty.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		listView.setXListViewListener(this, 0);
		adapter = new ShopCarAdapter(mContext);
		adapter.setNumColumns(2);
		adapter.setOnGridClickListener(this);
		// The adapter is handed this activity's list, which getData refills and onGridItemClicked
		// indexes by position.
		adapter.setList(list);
		listView.setAdapter(adapter);

		btnBack.setOnClickListener(listener);
		imgUp.setOnClickListener(listener);
		tvNew.setOnClickListener(listener);
		tvSale.setOnClickListener(listener);
		llPrice.setOnClickListener(listener);
		llSearch.setOnClickListener(listener);
		btnRight.setOnClickListener(listener);

		tvNew.setSelected(true);

	}

	/**
	 * Only positions 0, 1 and 2 change state; any other value just records curIndex and fetches
	 * again with the current order/by.
	 */
	private void switchTab(int position) {
		// Re-clicking the active newest or sales tab would repeat an identical request, so it
		// returns; price is excluded because each click flips its direction.
		if (curIndex == 0 && position == 0 || curIndex == 1 && position == 1) {
			return;
		}
		if (position == 0) {
			tvNew.setSelected(true);
			tvSale.setSelected(false);
			llPrice.setSelected(false);
			tvPrice.setSelected(false);
			imgPrice.setBackgroundResource(R.drawable.ic_goods_list_arrow_normal);
			// Clears the price direction so a later price click starts ascending again.
			priceIndex = 0;
			order = TIME;
			by = DESC;
		} else if (1 == position) {
			tvNew.setSelected(false);
			tvSale.setSelected(true);
			llPrice.setSelected(false);
			tvPrice.setSelected(false);
			imgPrice.setBackgroundResource(R.drawable.ic_goods_list_arrow_normal);
			priceIndex = 0;
			order = SALE;
			by = DESC;
		} else if (2 == position) {
			tvNew.setSelected(false);
			tvSale.setSelected(false);
			llPrice.setSelected(true);
			tvPrice.setSelected(true);
			order = PRICE;
			// Example: the first price click goes 0→1 and sends "asc" with the up arrow; the
			// second goes 1→0 and sends "desc" with the down arrow; the third is "asc" again.
			if (priceIndex == 0) {
				priceIndex = 1;
				imgPrice.setBackgroundResource(R.drawable.ic_goods_list_arrow_up);
				by = ASC;
			} else {
				priceIndex = 0;
				imgPrice.setBackgroundResource(R.drawable.ic_goods_list_arrow_down);
				by = DESC;
			}

		}
		// Must be set before getData, so the early-return check on the next click compares against
		// this tab.
		curIndex = position;
		getData();
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.llSearch:
				CommonUtils.changeActivity(mContext, SearchActivity.class);
				break;
			case R.id.llPrice:
				switchTab(2);
				break;
			case R.id.tvSale:
				switchTab(1);
				break;
			case R.id.tvNew:
				switchTab(0);
				break;
			case R.id.imgUp:
				listView.setSelection(0);
				break;
			case R.id.btnRight:// 购物车
				CommonUtils.changeActivity(mContext, ShopCarActivity.class);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onRefresh(int id) {
		getData();
	}

	@Override
	public void onLoadMore(int id) {
	}

	/**
	 * Sends the current order and by values, so callers must update them before calling it. The
	 * dialog is closed and the refresh header is stopped in both callbacks.
	 */
	private void getData() {
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(this,
				getString(R.string.key)));
		params.put("order", order);
		params.put("by", by);

		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("Shop/Goods/saleslist", params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						client.closeProgressDialog();
						listView.stopRefresh();
						try {
							if (!HttpRequestResult.isError(responseString)) {
								StoreGoodsListBean bean = JSON.parseObject(
										responseString,
										StoreGoodsListBean.class);
								// An empty or missing data array leaves the previously shown goods
								// in place rather than clearing them.
								if (bean != null && bean.getDatas() != null
										&& bean.getDatas().size() > 0) {
									list.clear();
									list.addAll(bean.getDatas());
									adapter.isDiscount(true);
									adapter.setList(list);
								}
							}

						} catch (Exception e) {
							// Parsing failures are logged and reported with a server-error toast
							// instead of crashing the activity.
							e.printStackTrace();
							CommonUtils.showToast(mContext,
									getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						listView.stopRefresh();
						client.closeProgressDialog();
						HttpRequestResult.onError(mContext, statusCode,
								responseString, throwable);
					}
				});
	}

	/* GridView item的点击事件 */

	@Override
	public void onGridItemClicked(View v, int position, long id) {
		// position indexes the same list the adapter displays, so the id matches the tapped cell.
		CommonUtils.changeActivity(mContext, GoodsDetailActivity.class, "id", list.get(position).getGoods_id());
	}

}
