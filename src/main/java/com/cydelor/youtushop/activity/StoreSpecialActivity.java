/*
 * Lets the user browse store goods by category and open a goods detail by tapping a product or
 * scanning a code. On start, getCategory loads the categories and puts an extra "all" entry with
 * an empty id first. It then splits the categories by measured text width into a top row, built by
 * addCategory, and an overflow grid toggled by imgDown. Choosing a category in either place sets
 * categoryId and calls getData, which clears the goods list and posts class_id to fetch that
 * category's goods. The back key first closes an open overflow grid, and a scan result that is a
 * positive integer opens that goods id.
 */
package com.cydelor.youtushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alex.qrcodescanlibrary.activity.MipcaActivityCapture;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.GridItemClickListener;
import com.cydelor.youtushop.adapter.ShopCarAdapter;
import com.cydelor.youtushop.adapter.StoreCategoryAdapter;
import com.cydelor.youtushop.bean.GoodsCategoryBean;
import com.cydelor.youtushop.bean.GoodsCategoryDataBean;
import com.cydelor.youtushop.bean.StoreGoodsListBean;
import com.cydelor.youtushop.bean.StoreGoodsListDataBean;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.cydelor.youtushop.xlistview.XListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class StoreSpecialActivity extends BaseActivity implements
		XListView.IXListViewListener, GridItemClickListener {
	private final String mPageName = "StoreSpecialActivity";
	private StoreCategoryAdapter gridViewAdapter;
	private ShopCarAdapter adapter;

	/**
	 * categoryList is the full list including "all"; categoryListTop holds the leading entries
	 * that fit on one screen-wide row; categoryListAll holds the rest and backs the overflow grid.
	 */
	private List<GoodsCategoryDataBean> categoryList = new ArrayList<GoodsCategoryDataBean>();
	private List<GoodsCategoryDataBean> categoryListTop = new ArrayList<GoodsCategoryDataBean>();
	private List<GoodsCategoryDataBean> categoryListAll = new ArrayList<GoodsCategoryDataBean>();

	private List<StoreGoodsListDataBean> list = new ArrayList<StoreGoodsListDataBean>();

	private Button btnBack;
	private ImageView imgShopCar, imgScan, imgUp, imgDown;
	private TextView tvTitle;
	private LinearLayout llSearch, llItem;
	private XListView listView;
	private GridView gridView;
	/**
	 * An empty id is the value the "all" entry carries, and it is sent as class_id as is.
	 */
	private String categoryId = "";
	private int lastPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_special);

		initViews();
		getCategory();

	}

	private void initViews() {
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.store_special));

		imgShopCar = (ImageView) findViewById(R.id.imgShopCar);
		imgScan = (ImageView) findViewById(R.id.imgScan);
		imgUp = (ImageView) findViewById(R.id.imgUp);

		llSearch = (LinearLayout) findViewById(R.id.llSearch);
		llItem = (LinearLayout) findViewById(R.id.llItem);

		imgDown = (ImageView) findViewById(R.id.imgDown);

		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		listView.setXListViewListener(this, 0);
		adapter = new ShopCarAdapter(mContext);
		adapter.setNumColumns(2);
		adapter.setOnGridClickListener(this);
		adapter.setList(list);
		listView.setAdapter(adapter);

		gridView = (GridView) findViewById(R.id.gridView);
		// The grid adapter keeps the categoryListAll instance, so getCategory refills that same
		// list and calls notifyDataSetChanged instead of creating a new adapter.
		gridViewAdapter = new StoreCategoryAdapter(mContext, categoryListAll);
		gridView.setAdapter(gridViewAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A grid choice changes categoryId but does not rebuild the top row, so the
				// top-row highlight keeps showing the earlier selection.
				categoryId = categoryListAll.get(position).getGc_id();
				gridView.setVisibility(View.GONE);
				getData();
			}
		});

		btnBack.setOnClickListener(listener);
		imgShopCar.setOnClickListener(listener);
		imgScan.setOnClickListener(listener);
		imgUp.setOnClickListener(listener);
		imgDown.setOnClickListener(listener);
		llSearch.setOnClickListener(listener);

	}

	/**
	 * Rebuilds every top-row tab with only the one at position selected, then loads goods for it.
	 * position must be a valid index into categoryListTop. An empty top row returns before any
	 * fetch.
	 */
	private void addCategory(int position) {
		if (categoryListTop == null || categoryListTop.size() <= 0)
			return;
		// Old tab views are removed first so repeated clicks do not append duplicate rows.
		llItem.removeAllViews();
		for (int i = 0; i < categoryListTop.size(); i++) {
			View view = getLayoutInflater().inflate(
					R.layout.store_category_item_1, null);
			TextView tvItem = (TextView) view.findViewById(R.id.tvItem);
			if (!TextUtils.isEmpty(categoryListTop.get(i).getGc_title())) {
				tvItem.setText(categoryListTop.get(i).getGc_title());
			}

			if (position == i) {
				tvItem.setSelected(true);
			} else {
				tvItem.setSelected(false);
			}
			// Each tab stores its own index as a tag, so the shared click handler knows which
			// position to rebuild with.
			tvItem.setTag(i);
			tvItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					addCategory((Integer) v.getTag());
				}
			});
			llItem.addView(view);
		}
		categoryId = categoryListTop.get(position).getGc_id();
		lastPosition = position;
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
				CommonUtils.changeActivity(mContext, SearchActivity.class,
						"type", "2");
				break;
			case R.id.imgShopCar:
				CommonUtils.changeActivity(mContext, ShopCarActivity.class);
				break;
			case R.id.imgUp:
				listView.setSelection(0);
				break;
			case R.id.imgDown:
				// imgDown toggles the overflow grid; it is only shown when categoryListAll has
				// entries.
				if (gridView.getVisibility() == View.VISIBLE) {
					gridView.setVisibility(View.GONE);
				} else {
					gridView.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.imgScan:
				Intent intent = new Intent(mContext, MipcaActivityCapture.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Request code 10 is the one onActivityResult checks for the scan result.
				startActivityForResult(intent, 10);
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
	 * Also stops the list refresh so a refresh started before categories arrive does not stay
	 * spinning. An empty category reply leaves both rows as they were.
	 */
	private void getCategory() {
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(this,
				getString(R.string.key)));

		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("Shop/Store/ChainClass", params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						client.closeProgressDialog();
						listView.stopRefresh();
						try {
							if (!HttpRequestResult.isError(responseString)) {
								GoodsCategoryBean bean = JSONObject
										.parseObject(responseString,
												GoodsCategoryBean.class);
								if (bean != null && bean.getDatas() != null
										&& bean.getDatas().size() > 0) {
									categoryList.clear();
									categoryListTop.clear();
									categoryListAll.clear();
									// 加上“全部”
									GoodsCategoryDataBean b = new GoodsCategoryDataBean();
									// The "all" entry has an empty id so getData requests goods
									// without a category filter; it goes first so addCategory(0)
									// selects it.
									b.setGc_id("");
									b.setGc_title(getString(R.string.all));
									categoryList.add(b);
									categoryList.addAll(bean.getDatas());

									// Running pixel total of the measured title widths, each plus
									// 20dp of padding.
									int length = 0;
									// 计算宽度
									for (int i = 0; i < categoryList.size(); i++) {
										View itemView = getLayoutInflater().inflate(
												R.layout.store_category_item_1,
												null);
										TextView tvItem = (TextView) itemView
												.findViewById(R.id.tvItem);
										length += CommonUtils.getViewWidth(tvItem,
												categoryList.get(i)
														.getGc_title())
												+ CommonUtils.dip2px(mContext,
														20);
										// Example: with a 720px screen, 20dp = 40px and titles
										// 100px and 120px wide, the running length is 140, then
										// 300. 140+40+40=220 and 300+80=380 are both under 720, so
										// both go to the top row. The first entry whose running
										// total reaches 720 goes to the grid, as does every entry
										// after it whose total stays at or above that.
										if (length + 40
												+ CommonUtils.dip2px(mContext,
														20) < ConstantUtils.screenWidth) {
											categoryListTop.add(categoryList
													.get(i));
										} else {
											categoryListAll.add(categoryList
													.get(i));
										}
									}
									// Draws the top row with the first entry selected and triggers
									// the first goods fetch.
									addCategory(0);

									if (categoryListAll != null
											&& categoryListAll.size() > 0) {
										imgDown.setVisibility(View.VISIBLE);
										gridViewAdapter.notifyDataSetChanged();
									} else {
										imgDown.setVisibility(View.GONE);
									}

								}
							}

						} catch (Exception e) {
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

	private void getData() {
		// The old goods are cleared and shown empty before the request, so a failed or empty reply
		// leaves the list blank.
		list.clear();
		adapter.notifyDataSetChanged();
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(this,
				getString(R.string.key)));
		// Sends the category chosen last, from the top row or the grid.
		params.put("class_id", categoryId);

		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("Shop/Store/ChainGoodsList", params,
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
								if (bean != null && bean.getDatas() != null
										&& bean.getDatas().size() > 0) {
									list.addAll(bean.getDatas());
									adapter.setList(list);
								}
							}

						} catch (Exception e) {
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
		// position indexes the list the adapter shows, so the id belongs to the tapped cell.
		CommonUtils.changeActivity(mContext, GoodsDetailActivity.class, "id", list.get(position).getGoods_id());
	}
/* 捕获返回键 */ 
	@Override  
	public boolean onKeyUp(int keyCode, KeyEvent event) {  
	        // While the overflow grid is open, back only hides it and consumes the event;
	        // otherwise normal back handling runs.
	        if (keyCode == KeyEvent.KEYCODE_BACK && gridView.getVisibility() == View.VISIBLE) { 
	        	gridView.setVisibility(View.GONE);
	            return true ;  
	        }  
	        return super.onKeyUp(keyCode, event) ;  
	} 
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled scan returns no intent, so there is nothing to read.
		if (data == null)
			return;
		switch (requestCode) {
		case 10:
			if (resultCode == RESULT_OK) {
				String result = data.getExtras().getString("result");
				try {
					// The result must parse as a positive integer. Non-numeric text makes
					// Integer.valueOf throw, which the catch turns into the same goods-code-error
					// toast as an empty or non-positive value.
					if (TextUtils.isEmpty(result)
							|| Integer.valueOf(result) <= 0) {
						CommonUtils.showToast(mContext,
								getString(R.string.goods_code_error));
						return;
					}
					CommonUtils.changeActivity(mContext,
							GoodsDetailActivity.class, "id", result);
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
