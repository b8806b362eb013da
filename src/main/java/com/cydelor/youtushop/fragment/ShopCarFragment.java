/*
 * Shows the user's shopping cart grouped by store and lets them tick goods, change quantities,
 * delete entries or go to checkout, with randomly recommended goods listed below the cart. Cart
 * data is fetched by a POST into cartList, and its store and goods beans are the state every
 * action shares. Each tick, quantity change or select-all edits a bean's checked flag or count;
 * addItemParent then rebuilds all store and goods rows from cartList, and setGoodsPrice recomputes
 * the total from the checked items. Checked items become cart id strings for the delete and
 * checkout requests, and a successful delete reloads the whole cart. Every request carries the key
 * read from shared preferences.
 */
package com.cydelor.youtushop.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.ConfirmOrderActivity;
import com.cydelor.youtushop.activity.GoodsDetailActivity;
import com.cydelor.youtushop.adapter.GridItemClickListener;
import com.cydelor.youtushop.adapter.ShopCarAdapter;
import com.cydelor.youtushop.bean.BuyStepOneBean;
import com.cydelor.youtushop.bean.ErrorBean;
import com.cydelor.youtushop.bean.ShopCarBean;
import com.cydelor.youtushop.bean.ShopCarCartListBean;
import com.cydelor.youtushop.bean.ShopCarGoodsBean;
import com.cydelor.youtushop.bean.StoreGoodsListBean;
import com.cydelor.youtushop.bean.StoreGoodsListDataBean;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.xlistview.XListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Serves as the pull-to-refresh listener for the list and as the click listener for the
 * recommendation grid cells.
 */
public class ShopCarFragment extends BaseFragment implements XListView.IXListViewListener,
		GridItemClickListener {

	private XListView listView;
	private ShopCarAdapter adapter;

	private View header;
	private TextView tvTotalText, tvTotalPrice, tvTotalPrice1;
	private LinearLayout llItem, llEmpty, llTotalPrice;
	private Button btnEdit, btnGoPay, btnDel;
	private CheckBox cbxSelectAll;

	/**
	 * Stores of the current cart, each with its goods list. getData refills it, and every
	 * selection, price and cart id method reads it. The click handlers capture goods lists from
	 * these same bean objects, so their changes are seen here.
	 */
	private List<ShopCarCartListBean> cartList = new ArrayList<ShopCarCartListBean>();
	
	/**
	 * Click kinds handed to addViewClick to choose the action. MINUS and PLUS are also passed to
	 * alterGoodsNumber as the direction of the change.
	 */
	private final int ALL = 1;
	private final int GOODS = 2;
	private final int MINUS = 3;
	private final int PLUS = 4;
	private final int ITEM = 5;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shop_car, null);
		// On API 19 and above the first inflation is replaced by the layout variant for those
		// versions; only the returned view is used.
		if (Build.VERSION.SDK_INT >= 19) {
			view = inflater.inflate(R.layout.fragment_shop_car_19, null);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews looks views up through the activity rather than this fragment's view, so it
		// needs that view attached, as it is at this stage of the lifecycle. The two requests then
		// start without waiting for each other.
		initViews();
		getData();
		getRecomment();
	}

	private void initViews() {
		btnDel = (Button) getActivity().findViewById(R.id.btnDel);
		llTotalPrice = (LinearLayout) getActivity().findViewById(
				R.id.llTotalPrice);
		tvTotalText = (TextView) getActivity().findViewById(R.id.tvTotalText);
		btnEdit = (Button) getActivity().findViewById(R.id.btnEdit);
		cbxSelectAll = (CheckBox) getActivity()
				.findViewById(R.id.cbx_select_all);
		tvTotalPrice = (TextView) getActivity().findViewById(R.id.tvTotalPrice);
		tvTotalPrice1 = (TextView) getActivity().findViewById(
				R.id.tvTotalPrice1);
		btnGoPay = (Button) getActivity().findViewById(R.id.btnGoPay);

		// The header holds llItem, filled with one row per store, and llEmpty, shown instead when
		// the cart has no stores; the adapter's recommendation grid follows the header in the
		// list.
		header = LayoutInflater.from(getActivity()).inflate(
				R.layout.shop_car_header, null);
		llItem = (LinearLayout) header.findViewById(R.id.llItem);
		llEmpty = (LinearLayout) header.findViewById(R.id.llEmpty);

		listView = (XListView) getActivity().findViewById(R.id.shopCarListView);

		adapter = new ShopCarAdapter(getActivity());
		adapter.setNumColumns(2);
		// list is the recommendation field declared further down. Its initializer has already run,
		// so the adapter gets an empty, non-null list that getRecomment fills later.
		adapter.setList(list);
		adapter.setOnGridClickListener(this);

		// Only pull-to-refresh is enabled, so onLoadMore is never expected to do work.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		listView.setXListViewListener(this, 0);
		listView.addHeaderView(header);
		listView.setAdapter(adapter);

		btnGoPay.setOnClickListener(listener);
		btnEdit.setOnClickListener(listener);
		btnDel.setOnClickListener(listener);
		// Ticking or unticking the bottom checkbox sets every goods item to that state. A
		// setChecked call from edit also fires this listener when the state actually changes.
		cbxSelectAll
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							chooseAll(true);
						} else {
							chooseAll(false);
						}
					}
				});
	}

	/**
	 * Switches between checkout mode (false) and edit mode (true). Edit mode needs at least one
	 * store: it swaps the total and pay button for the delete button and clears all ticks, so a
	 * deletion starts with nothing selected. With an empty cart, asking for edit mode only zeroes
	 * the shown total and leaves the button label unchanged, so the next click asks for edit mode
	 * again.
	 */
	private void edit(boolean bool) {
		if (bool) {
			if (cartList != null && cartList.size() > 0) {
				btnEdit.setText(getString(R.string.complete));
				tvTotalText.setVisibility(View.GONE);
				llTotalPrice.setVisibility(View.GONE);
				btnGoPay.setVisibility(View.GONE);
				btnDel.setVisibility(View.VISIBLE);
				cbxSelectAll.setChecked(false);
				chooseAll(false);
			} else {
				setDefaultPrice();
			}
		} else {
			btnEdit.setText(getString(R.string.edit));
			tvTotalText.setVisibility(View.VISIBLE);
			llTotalPrice.setVisibility(View.VISIBLE);
			btnGoPay.setVisibility(View.VISIBLE);
			btnDel.setVisibility(View.GONE);
			// Leaving edit mode also clears every tick, so the total returns to 0.00 before the
			// user picks goods to pay for.
			cbxSelectAll.setChecked(bool);
			chooseAll(bool);
		}
	}

	/**
	 * Builds the comma-separated cart ids of every checked goods item that has both a cart id and
	 * a quantity. For example, checked items with cart ids 12 and 15 give "12,15" once the
	 * trailing comma is cut. The result is an empty string when nothing qualifies, and del treats
	 * that as nothing to delete.
	 */
	private String getDelCartId() {
		String id = "";
		if (cartList != null && cartList.size() > 0) {
			for (int i = 0; i < cartList.size(); i++) {
				if (cartList.get(i) != null
						&& cartList.get(i).getGoods_list() != null
						&& cartList.get(i).getGoods_list().size() > 0) {
					for (int j = 0; j < cartList.get(i).getGoods_list().size(); j++) {
						if (cartList.get(i).getGoods_list().get(j) != null
								&& !TextUtils.isEmpty(cartList.get(i)
										.getGoods_list().get(j).getCart_id())
								&& !TextUtils.isEmpty(cartList.get(i)
										.getGoods_list().get(j).getGoods_num())
								&& cartList.get(i).getGoods_list().get(j)
										.isChecked()) {
							id += cartList.get(i).getGoods_list().get(j)
									.getCart_id() + ",";
						}
					}
				}
			}

			// Trims only when at least one id was added, since each addition ends in a comma.
			if (id.contains(",")) {
				id = id.substring(0, id.length() - 1);
			}
		} else {
			id = "";
		}
		return id;

	}

	/**
	 * Gives every non-null goods item in all stores one checked state, then redraws the rows and
	 * total; with no stores it only resets the total to 0.00.
	 */
	private void chooseAll(boolean bool) {
		if (cartList != null && cartList.size() > 0) {
			for (int i = 0; i < cartList.size(); i++) {
				if (cartList.get(i) != null
						&& cartList.get(i).getGoods_list() != null
						&& cartList.get(i).getGoods_list().size() > 0) {
					for (int j = 0; j < cartList.get(i).getGoods_list().size(); j++) {
						if (cartList.get(i).getGoods_list().get(j) != null) {
							cartList.get(i).getGoods_list().get(j)
									.setChecked(bool);
						}
					}
				}
			}
			addItemParent(cartList);
			setGoodsPrice();
		} else {
			setDefaultPrice();
		}
	}

	/**
	 * A pull refresh reloads both the cart and the recommendations; only the cart request stops
	 * the refresh indicator.
	 */
	@Override
	public void onRefresh(int id) {
		getData();
		getRecomment();
	}

	/**
	 * Left empty because loading more is disabled in initViews.
	 */
	@Override
	public void onLoadMore(int id) {

	}

	/**
	 * 获取数据
	 */
	private void getData() {

		// Loads the cart for the stored key. A parsed response replaces cartList completely and
		// switches between llItem and llEmpty. A response that HttpRequestResult flags as an error
		// only closes the dialog and stops the refresh, leaving the old cart on screen.
		RequestParams params = new RequestParams();
		params.put("key",
				CommonUtils.getSharedPreferences(mContext,
						getString(R.string.key)));

		final AsyncHttpRequest client = new AsyncHttpRequest(mContext);
		client.showProgressDialog();
		client.post("Shop/Cart/CartList", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						client.closeProgressDialog();
						listView.stopRefresh();
						try {
							if (HttpRequestResult.isError(responseString)) {
							} else {
								// Cleared before parsing so that a response with no stores leaves
								// no old stores behind for the price and id methods.
								cartList.clear();
								ShopCarBean bean = JSONObject.parseObject(
										responseString, ShopCarBean.class);
								if (bean != null
										&& bean.getDatas() != null
										&& bean.getDatas().getCart_list() != null
										&& bean.getDatas().getCart_list().size() > 0) {
									llEmpty.setVisibility(View.GONE);
									llItem.setVisibility(View.VISIBLE);
									cartList.addAll(bean.getDatas()
											.getCart_list());
								} else {
									llItem.setVisibility(View.GONE);
									llEmpty.setVisibility(View.VISIBLE);
								}
								// Draws from the parsed list, whose beans are the same objects
								// just added to cartList. An empty list draws nothing, so the old
								// rows stay in llItem but are hidden with it.
								addItemParent(bean.getDatas().getCart_list());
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
						client.closeProgressDialog();
						listView.stopRefresh();
						HttpRequestResult.onError(mContext, statusCode,
								responseString, throwable);
					}
				});

	}

	/**
	 * Rebuilds the whole cart area. llItem is emptied, then each store gets a newly inflated row
	 * with its name, a store-wide toggle shown selected only when all its goods are checked, and
	 * its goods rows from addView. It runs after every change to a checked state or quantity, so
	 * the rows keep no state apart from the beans. The parameter hides the cartList field, and a
	 * null or empty list returns before anything is cleared.
	 */
	private void addItemParent(List<ShopCarCartListBean> cartList) {

		if (cartList != null && cartList.size() > 0) {
			llItem.removeAllViews();

			for (int i = 0; i < cartList.size(); i++) {
				View storeItem = LayoutInflater.from(mContext).inflate(
						R.layout.shop_car_list_item, null);
				TextView tvChooseAll = (TextView) storeItem
						.findViewById(R.id.tvChooseAll);
				TextView tvStoreName = (TextView) storeItem
						.findViewById(R.id.tvStoreName);
				LinearLayout llGoodsItem = (LinearLayout) storeItem
						.findViewById(R.id.llGoodsItem);

				if (cartList.get(i).getStore_info() != null
						&& !TextUtils.isEmpty(cartList.get(i).getStore_info()
								.getStore_name())) {
					tvStoreName.setText(cartList.get(i).getStore_info()
							.getStore_name());
				}

				if (isAllChoose(cartList.get(i).getGoods_list())) {
					tvChooseAll.setSelected(true);
				} else {
					tvChooseAll.setSelected(false);
				}
				addViewClick(tvChooseAll, cartList.get(i).getGoods_list(),
						i, ALL);
				// addView also appends storeItem to llItem, so stores appear in list order.
				addView(storeItem, llGoodsItem, cartList.get(i).getGoods_list());
			}
		}

	}

	/**
	 * Fills the goods container with one row per goods bean, then appends parent, the store row,
	 * to llItem. Each row's tick, price, struck-through market price and count come from its bean,
	 * and four click targets are wired with the row's index into list.
	 */
	private void addView(View parent, LinearLayout storeItem,
			final List<ShopCarGoodsBean> list) {
		storeItem.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			View goodsItem = LayoutInflater.from(mContext).inflate(
					R.layout.shop_car_list_goods, null);
			TextView tvGoodsChoose = (TextView) goodsItem
					.findViewById(R.id.tvGoodsChoose);
			if (list.get(i).isChecked()) {
				tvGoodsChoose.setSelected(true);
			} else {
				tvGoodsChoose.setSelected(false);
			}
			LinearLayout llGoods = (LinearLayout) goodsItem
					.findViewById(R.id.llGoods);
			ImageView imgGoods = (ImageView) goodsItem
					.findViewById(R.id.imgGoods);
			TextView tvGoodsName = (TextView) goodsItem
					.findViewById(R.id.tvGoodsName);
			TextView tvPrice = (TextView) goodsItem.findViewById(R.id.tvPrice);
			TextView tvPrice1 = (TextView) goodsItem
					.findViewById(R.id.tvPrice1);
			TextView tvOilPrice = (TextView) goodsItem
					.findViewById(R.id.tvOilPrice);
			TextView tvMinus = (TextView) goodsItem.findViewById(R.id.tvMinus);
			TextView tvGoodsNum = (TextView) goodsItem
					.findViewById(R.id.tvGoodsNum);
			TextView tvPlus = (TextView) goodsItem.findViewById(R.id.tvPlus);

			if (!TextUtils.isEmpty(list.get(i).getGoods_name())) {
				tvGoodsName.setText(list.get(i).getGoods_name());
			}
			if (!TextUtils.isEmpty(list.get(i).getGoods_price())) {
				String money = list.get(i).getGoods_price();
				// Splits the price at the decimal point so the integer part and the fraction can
				// be styled apart: "128.50" gives "128" and ".50". A price without a point fills
				// only tvPrice.
				if (money.contains(".")) {
					tvPrice.setText(money.substring(0, money.lastIndexOf(".")));
					tvPrice1.setText(money.substring(money.indexOf("."),
							money.length()));
				} else {
					tvPrice.setText(money);
				}
			}
			// The market price is formatted with the currency string and struck through as the old
			// price.
			if (!TextUtils.isEmpty(list.get(i).getGoods_marketprice())) {
				tvOilPrice.setText(String.format(
						mContext.getString(R.string.rmb_unit_2), list.get(i)
								.getGoods_marketprice()));
				tvOilPrice.getPaint().setAntiAlias(true);
				tvOilPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
			if (!TextUtils.isEmpty(list.get(i).getGoods_num())) {
				tvGoodsNum.setText(list.get(i).getGoods_num());
			}
			// The row body opens the goods details, the tick toggles this item, and minus and plus
			// ask the server to change the quantity.
			addViewClick(llGoods, list, i, ITEM);
			addViewClick(tvGoodsChoose, list, i, GOODS);
			addViewClick(tvMinus, list, i, MINUS);
			addViewClick(tvPlus, list, i, PLUS);

			CommonUtils.showImage(mContext, imgGoods, list.get(i)
					.getGoods_image(), 0);
			storeItem.addView(goodsItem);
		}
		llItem.addView(parent);
	}

	/**
	 * Binds one click listener whose action depends on clickStatus. list and position are captured
	 * when the row is drawn, and every change redraws the rows, so the handlers use the current
	 * beans.
	 */
	private void addViewClick(final View view, final List<ShopCarGoodsBean> list,
			final int position, final int clickStatus) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ALL == clickStatus) {
					// For a non-empty store the toggle flips the whole store: if every item is
					// checked, all become unchecked; otherwise all become checked, so two of three
					// checked becomes three of three. checkedAllView then redraws the rows, which
					// replaces this view.
					if (isAllChoose(list)) {
						view.setSelected(false);
						checkedAllView(false, list);
					} else {
						view.setSelected(true);
						checkedAllView(true, list);
					}
				} else if (GOODS == clickStatus) {
					checkOneGoods(list, position);
				} else if (MINUS == clickStatus) {
					minusGoods(list, position);
				} else if (PLUS == clickStatus) {
					plusGoods(list, position);
				} else if (ITEM == clickStatus) {
					CommonUtils.changeActivity(mContext,
							GoodsDetailActivity.class, "id",
							list.get(position).getGoods_id());
				}
			}
		});
	}

	/**
	 * 减少数量
	 */
	private void minusGoods(List<ShopCarGoodsBean> list, int position) {
		// Keeps the quantity at one or more. A count of exactly "1" sends no request; any other
		// count goes to alterGoodsNumber, which does its own numeric checks.
		if (list != null && list.size() > 0
				&& !TextUtils.isEmpty(list.get(position).getGoods_num())) {
			if (!("1".equals(list.get(position).getGoods_num()))) {
				alterGoodsNumber(list, position, MINUS);
			}
		}
	}

	/**
	 * 增加数量
	 */
	private void plusGoods(List<ShopCarGoodsBean> list, int position) {
		// No upper limit is checked here; the count changes only if the server accepts the new
		// quantity.
		if (list != null && list.size() > 0
				&& !TextUtils.isEmpty(list.get(position).getGoods_num())) {
			alterGoodsNumber(list, position, PLUS);
		}
	}

	/**
	 * Toggles one item's tick, then redraws all rows and the total from cartList. The bottom
	 * select-all checkbox is not updated here.
	 */
	private void checkOneGoods(List<ShopCarGoodsBean> list, int position) {
		if (list != null && list.size() > 0) {
			if (list.get(position).isChecked()) {
				list.get(position).setIsChecked(false);
			} else {
				list.get(position).setIsChecked(true);
			}
			addItemParent(cartList);
			setGoodsPrice();
		}
	}

	/**
	 * Returns true only for a non-empty list with every item checked. A null or empty store counts
	 * as not fully selected, so its toggle is drawn unselected.
	 */
	private boolean isAllChoose(List<ShopCarGoodsBean> list) {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (!list.get(i).isChecked()) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets one store's items to the given state, then redraws every store and the total; an empty
	 * list changes nothing.
	 */
	private void checkedAllView(boolean bool, List<ShopCarGoodsBean> list) {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (bool) {
					list.get(i).setIsChecked(true);
				} else {
					list.get(i).setIsChecked(false);
				}
			}
			addItemParent(cartList);
			setGoodsPrice();
		}
	}

	/**
	 * Adds up the checked totals of every store with BigDecimal, so no binary rounding enters the
	 * money, then splits the result at the point like the item prices. Starting from "0.00" keeps
	 * at least two decimal places: store totals of 25.00 and 3.00 give "28.00", shown as "28" and
	 * ".00".
	 */
	private void setGoodsPrice() {
		if (cartList != null && cartList.size() > 0) {
			BigDecimal allTotal = new BigDecimal("0.00");
			for (int i = 0; i < cartList.size(); i++) {
				if (cartList.get(i) != null
						&& cartList.get(i).getGoods_list() != null
						&& cartList.get(i).getGoods_list().size() > 0) {
					BigDecimal unitTotal = new BigDecimal(
							getPrice(cartList.get(i).getGoods_list()));
					allTotal = allTotal.add(unitTotal);
				}
			}
			String total = allTotal.toString();
			if (total.contains(".")) {
				tvTotalPrice.setText(total.substring(0, total.lastIndexOf(".")));
				tvTotalPrice1.setText(total.substring(total.indexOf("."),
						total.length()));
			} else {
				tvTotalPrice.setText(total);
			}
		} else {
			tvTotalPrice.setText("0");
			tvTotalPrice1.setText(".00");
		}
	}

	/**
	 * Returns one store's total over its checked items as price times quantity, as a string that
	 * setGoodsPrice parses back. An item with no quantity adds its price once. For example, 12.50
	 * × 2 plus 3 × 1 gives "28.00"; with no goods the result is "0.00".
	 */
	private String getPrice(List<ShopCarGoodsBean> list) {
		String total = "0.00";
		if (list != null && list.size() > 0) {
			BigDecimal totalPirce = new BigDecimal("0.00");
			BigDecimal unitPrice = new BigDecimal("0.00");
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) != null) {
					if (list.get(i).isChecked()) {
						if (!TextUtils.isEmpty(list.get(i).getGoods_price())) {
							unitPrice = new BigDecimal(list.get(i)
									.getGoods_price());
						}
						if (!TextUtils.isEmpty(list.get(i).getGoods_num())) {
							BigDecimal number = new BigDecimal(list.get(i)
									.getGoods_num());
							totalPirce = totalPirce.add(unitPrice
									.multiply(number));
						} else {
							totalPirce = totalPirce.add(unitPrice);
						}
					}
				}
			}
			total = totalPirce.toString();
		}
		return total;
	}

	/**
	 * Builds the checkout value: each checked item with a cart id and a quantity adds
	 * "cartId|quantity", joined by commas, so two items give "12|2,15|1". The filtering rules
	 * match getDelCartId, which sends the ids alone.
	 */
	private String getCartId() {
		String id = "";
		if (cartList != null && cartList.size() > 0) {
			for (int i = 0; i < cartList.size(); i++) {
				if (cartList.get(i) != null
						&& cartList.get(i).getGoods_list() != null
						&& cartList.get(i).getGoods_list().size() > 0) {
					for (int j = 0; j < cartList.get(i).getGoods_list().size(); j++) {
						if (cartList.get(i).getGoods_list().get(j) != null
								&& !TextUtils.isEmpty(cartList.get(i)
										.getGoods_list().get(j).getCart_id())
								&& !TextUtils.isEmpty(cartList.get(i)
										.getGoods_list().get(j).getGoods_num())
								&& cartList.get(i).getGoods_list().get(j)
										.isChecked()) {
							id += cartList.get(i).getGoods_list().get(j)
									.getCart_id()
									+ "|"
									+ cartList.get(i).getGoods_list().get(j)
											.getGoods_num() + ",";
						}

					}
				}
			}

			if (id.contains(",")) {
				id = id.substring(0, id.length() - 1);
			}
		} else {
			id = "";
		}
		return id;

	}

	/**
	 * Requests the first checkout step for the checked items; with none checked it only shows a
	 * toast. The response data is handed to ConfirmOrderActivity through its static data field,
	 * set before the activity is started, while cart_id travels as an extra together with the
	 * shopcar flag.
	 */
	private void goPay() {
		final String cart_id = getCartId();
		if (TextUtils.isEmpty(cart_id)) {
			CommonUtils.showToast(mContext,
					getString(R.string.please_choose_need_pay_goods));
		} else {
			RequestParams params = new RequestParams();
			params.put("key",
					CommonUtils.getSharedPreferences(mContext,
							getString(R.string.key)));
			params.put("cart_id", cart_id);
			params.put("ifcart", "1");

			final AsyncHttpRequest client = new AsyncHttpRequest(mContext);
			client.showProgressDialog();
			client.post("Shop/Buy/BuyStep1", params,
					new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							client.closeProgressDialog();
							try {
								// A response flagged as an error ends here with only the dialog
								// closed; no message is shown.
								if (HttpRequestResult.isError(responseString)) {
								} else {
									BuyStepOneBean bean = JSONObject
											.parseObject(responseString,
													BuyStepOneBean.class);
									if (bean != null && bean.getDatas() != null) {

										ConfirmOrderActivity.data = bean
												.getDatas();
										Intent intent = new Intent(mContext,
												ConfirmOrderActivity.class);
										intent.putExtra("shopcar", true);
										intent.putExtra("cart_id", cart_id);
										startActivity(intent);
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
							client.closeProgressDialog();
							HttpRequestResult.onError(mContext, statusCode,
									responseString, throwable);
						}
					});
		}

	}

	/**
	 * Shows a zero total split like the computed ones, as "0" and ".00".
	 */
	private void setDefaultPrice() {
		tvTotalPrice.setText("0");
		tvTotalPrice1.setText(".00");
	}

	/**
	 * Recommended goods shown by the adapter. The same instance is refilled in place and indexed
	 * by onGridItemClicked.
	 */
	private List<StoreGoodsListDataBean> list = new ArrayList<StoreGoodsListDataBean>();

	/**
	 * 获取推荐商品
	 */
	private void getRecomment() {
		// Fetches random recommendations without a progress dialog. Failures and error responses
		// are ignored, and an empty answer keeps the goods already shown instead of clearing them.
		RequestParams params = new RequestParams();
		params.put("key",
				CommonUtils.getSharedPreferences(mContext,
						getString(R.string.key)));
		AsyncHttpRequest client = new AsyncHttpRequest(mContext);
		client.post("Shop/Goods/random", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						try {
							if (HttpRequestResult.isError(responseString)) {
							} else {
								StoreGoodsListBean bean = JSON.parseObject(
										responseString,
										StoreGoodsListBean.class);
								if (bean != null && bean.getDatas() != null
										&& bean.getDatas().size() > 0) {
									list.clear();
									list.addAll(bean.getDatas());
									adapter.setList(list);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}
				});
	}

	/**
	 * position is used directly as an index into list to open the detail page for those goods.
	 */
	@Override
	public void onGridItemClicked(View v, int position, long id) {
		CommonUtils.changeActivity(mContext, GoodsDetailActivity.class, "id",
				list.get(position).getGoods_id());
	}

	/**
	 * Deletes the checked cart entries in one request; with nothing checked it does nothing. On
	 * success the cart is reloaded through getData rather than having rows removed locally, and
	 * the screen stays in edit mode. An error response shows the server's error text when there is
	 * one, otherwise a generic message.
	 */
	private void del() {
		String cart_id = getDelCartId();
		if (!TextUtils.isEmpty(cart_id)) {
			RequestParams params = new RequestParams();
			params.put("key",
					CommonUtils.getSharedPreferences(mContext,
							getString(R.string.key)));
			params.put("cart_id", cart_id);

			final AsyncHttpRequest client = new AsyncHttpRequest(mContext);
			client.showProgressDialog();
			client.post("Shop/Cart/CartDel", params,
					new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							client.closeProgressDialog();
							try {
								if (HttpRequestResult.isError(responseString)) {
									ErrorBean errorBean = JSONObject
											.parseObject(responseString,
													ErrorBean.class);
									if (errorBean != null
											&& errorBean.getDatas() != null
											&& !TextUtils
													.isEmpty(errorBean
															.getDatas()
															.getError())) {
										CommonUtils.showToast(mContext,
												errorBean.getDatas().getError());
									} else {
										CommonUtils.showToast(mContext,
												getString(R.string.server_error));
									}
								} else {
									getData();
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
							client.closeProgressDialog();
							HttpRequestResult.onError(mContext, statusCode,
									responseString, throwable);
						}
					});
		}
	}

	/**
	 * Asks the server to set one entry's quantity one higher or lower, and changes the bean only
	 * after success. It returns silently when the list or entry is missing, the cart id or count
	 * is empty, the count is not a positive integer, or parsing the count fails.
	 */
	private void alterGoodsNumber(final List<ShopCarGoodsBean> list,
			final int position, final int type) {
		try {
			if (list == null || list.size() <= 0 || list.get(position) == null
					|| TextUtils.isEmpty(list.get(position).getCart_id())
					|| TextUtils.isEmpty(list.get(position).getGoods_num())
					|| ((Integer.valueOf(list.get(position).getGoods_num())) <= 0)) {
				return;
			}
		} catch (Exception e) {
			return;
		}

		// number is only the value sent: a count of "3" with PLUS sends quantity 4.
		String number = list.get(position).getGoods_num();
		if (type == PLUS) {
			number = String.valueOf((Integer.valueOf(number) + 1));
		} else if (type == MINUS) {
			number = String.valueOf((Integer.valueOf(number) - 1));
		}

		RequestParams params = new RequestParams();
		params.put("key",
				CommonUtils.getSharedPreferences(mContext,
						getString(R.string.key)));
		params.put("cart_id", list.get(position).getCart_id());
		params.put("quantity", number);

		final AsyncHttpRequest client = new AsyncHttpRequest(mContext);
		client.showProgressDialog();
		client.post("Shop/Cart/CartEditQuantity", params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						client.closeProgressDialog();
						try {
							if (HttpRequestResult.isError(responseString)) {
								ErrorBean errorBean = JSONObject.parseObject(
										responseString, ErrorBean.class);
								if (errorBean != null
										&& errorBean.getDatas() != null
										&& !TextUtils.isEmpty(errorBean
												.getDatas().getError())) {
									CommonUtils.showToast(mContext, errorBean
											.getDatas().getError());
								} else {
									CommonUtils.showToast(mContext,
											getString(R.string.server_error));
								}
							} else {
								// The bean is changed from its own stored count, which gives the
								// same 4 in that example, and then all rows and the total are
								// redrawn.
								if (type == MINUS) {
									list.get(position).setGoods_num(
											String.valueOf(Integer.valueOf(list
													.get(position)
													.getGoods_num()) - 1));
								} else if (type == PLUS) {
									list.get(position).setGoods_num(
											String.valueOf(Integer.valueOf(list
													.get(position)
													.getGoods_num()) + 1));
								}
								addItemParent(cartList);
								setGoodsPrice();
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						client.closeProgressDialog();
						HttpRequestResult.onError(mContext, statusCode,
								responseString, throwable);
					}
				});
	}

	/**
	 * Shared by the pay, delete and edit buttons. The edit button's mode is read from its label:
	 * when it shows the complete text, edit mode is on and a click leaves it.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnGoPay:
				goPay();
				break;
			case R.id.btnDel:
				del();
				break;
			case R.id.btnEdit:
				if (btnEdit.getText().toString().trim()
						.equals(getString(R.string.complete))) {
					edit(false);
				} else {
					edit(true);
				}
				break;
			default:
				break;
			}
		}
	};
}
