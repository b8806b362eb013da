/*
 * Shows goods matching a search keyword, and an optional type, both passed in the launching
 * intent, as a two-column grid that can be re-sorted and pulled to refresh. onCreate binds the
 * views, reads the intent extras and then calls getData, so the first request already carries the
 * keyword. Tapping a sort tab runs switchTab, which updates the shared order and by fields and
 * reloads; pull-to-refresh reloads with whatever sort is current. The list field is handed to the
 * adapter, refilled by each successful response, and indexed by grid clicks to open the goods
 * detail screen.
 */
package com.cydelor.youtushop.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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

public class SearchResultActivity extends BaseActivity implements XListView.IXListViewListener, GridItemClickListener {

	private final String mPageName = "SearchResultActivity";
	
	private Button btnBack;
	private TextView tvTitle;
	private Button btnRight;
	private TextView tvNew;
	private LinearLayout llSale;
	private TextView tvSale;
	private ImageView imgSale;
	private LinearLayout llPrice;
	private TextView tvPrice;
	private ImageView imgPrice;
	private ImageView imgUp;
	private XListView listView;
	
	private ShopCarAdapter adapter;
	private List<StoreGoodsListDataBean> list = new ArrayList<StoreGoodsListDataBean>();;
	private String id = "";
	/** 当前选中的标签：0综合 1销量 2价格 */
	private int curIndex = 0;
	/**
	 * saleIndex and priceIndex hold each tab's next direction: 0 means the next tap sorts
	 * ascending and 1 means it sorts descending. Selecting another tab resets the other one to 0.
	 */
	private int saleIndex = 0;
	private int priceIndex = 0;
	
	private final String TIME = "time";
	private final String SALE = "sale";
	private final String PRICE = "price";
	
	private final String ASC = "asc";
	private final String DESC = "desc";
	
	/**
	 * These defaults match the newest tab, which starts selected: order by time, newest first.
	 * getData sends both fields as the sort parameters.
	 */
	private String order = TIME;
	private String by = DESC;
	
	/** 搜索类型 */
	private String type = "";
	/** 搜索关键字 */
	private String keyWrods = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		
		initViews();
		initValues();
		getData();
	}
	
	private void initViews() {
		btnBack = (Button)findViewById(R.id.btnBack);
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		btnRight = (Button)findViewById(R.id.btnRight);
		// setCompoundDrawables draws a drawable only inside bounds that are already set, so the
		// minimum size is applied first to make the cart icon show at the right of the button.
		Drawable drawable = getResources().getDrawable(R.drawable.ic_top_shop_car);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btnRight.setCompoundDrawables(null, null, drawable, null);
		
		tvNew = (TextView)findViewById(R.id.tvNew);
		llSale = (LinearLayout)findViewById(R.id.llSale);
		tvSale = (TextView)findViewById(R.id.tvSale);
		imgSale = (ImageView)findViewById(R.id.imgSale);
		llPrice = (LinearLayout)findViewById(R.id.llPrice);
		tvPrice = (TextView)findViewById(R.id.tvPrice);
		imgPrice = (ImageView)findViewById(R.id.imgPrice);
		imgUp = (ImageView)findViewById(R.id.imgUp);
		
		listView = (XListView)findViewById(R.id.listView);
		// Only pull-to-refresh is enabled. getData sends no page parameter, so each refresh
		// replaces the whole list.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		listView.setXListViewListener(this, 0);
		// The adapter receives the same list instance that getData refills and onGridItemClicked
		// indexes.
		adapter = new ShopCarAdapter(mContext);
		adapter.setNumColumns(2);
		adapter.setList(list);
		adapter.setOnGridClickListener(this);
		listView.setAdapter(adapter);
		
		btnBack.setOnClickListener(listener);
		imgUp.setOnClickListener(listener);
		tvNew.setOnClickListener(listener);
		llSale.setOnClickListener(listener);
		llPrice.setOnClickListener(listener);
		btnRight.setOnClickListener(listener);
		
		tvNew.setSelected(true);
	}
	
	private void initValues() {
		// An extra is taken only when it is non-empty. A missing type stays "" and getData leaves
		// the type parameter out; a missing keyword keeps the default title and sends an empty
		// keyword.
		Intent intent = getIntent();
		if(intent != null) {
			if(!TextUtils.isEmpty(intent.getStringExtra("type"))) {
				type = intent.getStringExtra("type");
			}
			if(!TextUtils.isEmpty(intent.getStringExtra("keyWrods"))) {
				keyWrods = intent.getStringExtra("keyWrods");
				tvTitle.setText(keyWrods);
			}
		}
	}
	
	/**
	 * Reloads with the current keyword and sort. Both callbacks in getData call stopRefresh, which
	 * ends the pull animation whether the request succeeds or fails.
	 */
	@Override
	public void onRefresh(int id) {
		getData();
	}

	@Override
	public void onLoadMore(int id) {
		
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnRight:
				CommonUtils.changeActivity(mContext, ShopCarActivity.class);
				break;
			case R.id.btnBack:
				finish();
				break;
			case R.id.tvNew:
				switchTab(0);
				break;
			case R.id.llSale:
				switchTab(1);
				break;
			case R.id.llPrice:
				switchTab(2);
				break;
			case R.id.imgUp:
				// Scrolls the list back to its first row.
				listView.setSelection(0);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * A tap on the newest tab while it is already active returns early and does not reload. Taps
	 * on the sale or price tab always reload, because each tap flips the direction. Example:
	 * tapping sale three times sorts asc, desc, asc. Tapping price in between resets saleIndex to
	 * 0, so the next sale tap starts again at asc.
	 */
	private void switchTab(int index) {
		if(curIndex == 0 && index == 0) {
			return;
		}
		if(index == 0) {
			tvNew.setSelected(true);
			llSale.setSelected(false);
			tvSale.setSelected(false);
			llPrice.setSelected(false);
			tvPrice.setSelected(false);
			
			imgSale.setBackgroundResource(R.drawable.ic_goods_list_arrow_normal);
			imgPrice.setBackgroundResource(R.drawable.ic_goods_list_arrow_normal);
			saleIndex = 0;
			priceIndex = 0;
			
			order = TIME;
			by = DESC;
		}else if(1 == index) {
			tvNew.setSelected(false);
			llSale.setSelected(true);
			tvSale.setSelected(true);
			llPrice.setSelected(false);
			tvPrice.setSelected(false);
			
			imgPrice.setBackgroundResource(R.drawable.ic_goods_list_arrow_normal);
			priceIndex = 0;
			
			order = SALE;
			if(saleIndex == 0) {
				saleIndex = 1;
				imgSale.setBackgroundResource(R.drawable.ic_goods_list_arrow_up);
				by = ASC;
			}else {
				saleIndex = 0;
				imgSale.setBackgroundResource(R.drawable.ic_goods_list_arrow_down);
				by = DESC;
			}
			
		}else if(2 == index) {
			tvNew.setSelected(false);
			llSale.setSelected(false);
			tvSale.setSelected(false);
			llPrice.setSelected(true);
			tvPrice.setSelected(true);
			
			imgSale.setBackgroundResource(R.drawable.ic_goods_list_arrow_normal);
			saleIndex = 0;
			
			order = PRICE;
			if(priceIndex == 0) {
				priceIndex = 1;
				imgPrice.setBackgroundResource(R.drawable.ic_goods_list_arrow_up);
				by = ASC;
			}else {
				priceIndex = 0;
				imgPrice.setBackgroundResource(R.drawable.ic_goods_list_arrow_down);
				by = DESC;
			}
		}
		// Set only after the views and sort fields change, so the early return above compares
		// against the tab that was last requested.
		curIndex = index;
		getData();
	}

	private void getData() {
		RequestParams params = new RequestParams();
		// The key stored in shared preferences is sent with every search.
		params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
		params.put("keyword", keyWrods);
		params.put("order", order);
		params.put("by", by);
		if(!TextUtils.isEmpty(type)) {
			params.put("type", type);
		}
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("Shop/Goods/index", params, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String result) {
				client.closeProgressDialog();
				listView.stopRefresh();
				try {
					if(!HttpRequestResult.isError(result)) {
						StoreGoodsListBean bean = JSON.parseObject(result, StoreGoodsListBean.class);
						// The list is replaced only when the response holds at least one item, so
						// an empty result leaves the previous items on screen. After the list is
						// refilled, it is passed to adapter.setList again to update the grid.
						if(bean != null && bean.getDatas() != null && bean.getDatas().size() > 0) {
							list.clear();
							list.addAll(bean.getDatas());
							adapter.setList(list);
						}
					}
				} catch (Exception e) {
					// A parse failure or any other exception here shows the generic server error
					// toast.
					e.printStackTrace();
					CommonUtils.showToast(mContext, getString(R.string.server_error));
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String result, Throwable error) {
				listView.stopRefresh();
				client.closeProgressDialog();
				// Reporting of failed requests is left to HttpRequestResult.onError.
				HttpRequestResult.onError(mContext, statusCode, result, error);
			}
		});
	}

	@Override
	public void onGridItemClicked(View view, int position, long id) {
		// position indexes straight into list, so it relies on the adapter showing that same list
		// in the same order.
		CommonUtils.changeActivity(mContext, GoodsDetailActivity.class,
				"id", list.get(position).getGoods_id());
	}
	
	
}
