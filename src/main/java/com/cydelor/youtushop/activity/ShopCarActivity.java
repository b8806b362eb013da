/*
 * Shows the user's shopping cart grouped by store, with a grid of recommended goods below it, and
 * lets the user select goods, change quantities, delete them or check out. getData loads the
 * stores into cartList, and addItemParent rebuilds every store and goods row inside the list
 * header from that list after each selection or quantity change; setGoodsPrice then recomputes the
 * total from the checked goods. Selection lives only in each goods bean's checked flag, so a
 * reload from the server replaces the beans and the selection with them. The right-hand button
 * switches between checkout mode (total and pay button) and delete mode (delete button); goPay and
 * del each join the checked goods into a comma-separated cart id string and post it. Quantity
 * changes go to the server first and reach the local bean only when the reply is not an error.
 */
package com.cydelor.youtushop.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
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
 * 
 * @Description 购物车
 *
 */
public class ShopCarActivity extends BaseActivity implements XListView.IXListViewListener,GridItemClickListener{

	/** v1 的确认订单页下单后置为 true（v1 的购物车页据此刷新） */
	public static boolean isCreateOrder = false;
	private final String mPageName = "ShopCarActivity";
	private Button btnBack,btnRight,btnDel;
	private TextView tvTitle,tvTotalPrice,tvTotalPrice1,tvTotalText;
	private Button btnGoPay;
	private CheckBox cbxSelectAll;
	private LinearLayout llTotalPrice;
	private XListView listView;
	private LinearLayout llItem,llEmpty;
	private View header;
	/**
	 * Stores returned by the cart request, each holding its goods list; shared by row building,
	 * price totals and the id strings sent for checkout and deletion.
	 */
	private List<ShopCarCartListBean> cartList = new ArrayList<ShopCarCartListBean>();
	/**
	 * Tags passed to addViewClick to choose what a click does; they only need to be distinct from
	 * one another.
	 */
	private final int ALL = 1;
	private final int GOODS = 2;
	private final int MINUS = 3;
	private final int PLUS = 4;
	private final int ITEM = 5;
	/**
	 * Recommended goods shown by the grid adapter; onGridItemClicked indexes into it by the
	 * clicked position.
	 */
	private List<StoreGoodsListDataBean> list = new ArrayList<StoreGoodsListDataBean>();
	private ShopCarAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_car);
		initViews();
		// The cart and the recommendations are requested independently, so either reply may arrive
		// first.
		getData();
		getRecomment();
	}
	/**
	 * @Description 初始化界面
	 *
	 */ 
	private void initViews() {		
		btnDel = (Button) findViewById(R.id.btnDel);
		llTotalPrice = (LinearLayout) findViewById(R.id.llTotalPrice);
		tvTotalText = (TextView) findViewById(R.id.tvTotalText);
		cbxSelectAll = (CheckBox) findViewById(R.id.cbx_select_all);
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.shop_car));
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText(getString(R.string.edit));

		tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
		tvTotalPrice1 = (TextView) findViewById(R.id.tvTotalPrice1);
		btnGoPay = (Button) findViewById(R.id.btnGoPay);
		// The cart rows are built into this header instead of going through the adapter, so the
		// cart and the recommendation grid scroll together as one list.
		header = getLayoutInflater().inflate(R.layout.shop_car_header, null);
		llItem = (LinearLayout) header.findViewById(R.id.llItem);
		llEmpty = (LinearLayout) header.findViewById(R.id.llEmpty);

		listView = (XListView) findViewById(R.id.shopCarListView);
		adapter = new ShopCarAdapter(mContext);
		//设置列数
		adapter.setNumColumns(2);
		adapter.setList(list);
		adapter.setOnGridClickListener(this);
		// Only pull-to-refresh is enabled; onRefresh reloads both the cart and the
		// recommendations, and onLoadMore does nothing.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		listView.setXListViewListener(this, 0);
		listView.addHeaderView(header);
		listView.setAdapter(adapter);
		//初始化监听
		btnBack.setOnClickListener(listener);
		btnGoPay.setOnClickListener(listener);
		btnRight.setOnClickListener(listener);
		btnDel.setOnClickListener(listener);
		// Also fires when edit() changes the box through setChecked, so that change reapplies the
		// selection to every goods item.
		cbxSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
				if (isCheck) {
					chooseAll(true);
				}else {
					chooseAll(false);
				}
			}
		});
	}
	/**
	 * @Description 编辑购物车商品
	 *
	 */
	private void edit(boolean isEdit){
		// With goods in the cart, entering edit mode hides the total and pay button, shows delete,
		// and clears every selection so a deletion starts from nothing selected. With an empty
		// cart it only resets the total to zero, and the button label stays unchanged.
		if (isEdit) {
			if (cartList != null && cartList.size() > 0) {
				btnRight.setText(getString(R.string.complete));
				tvTotalText.setVisibility(View.GONE);
				llTotalPrice.setVisibility(View.GONE);
				btnGoPay.setVisibility(View.GONE);
				btnDel.setVisibility(View.VISIBLE);
				cbxSelectAll.setChecked(false);
				chooseAll(false);
			}else {
				setDefaultPrice();
			}
		}else {
			// Leaving edit mode restores the checkout controls and clears every selection as well.
			btnRight.setText(getString(R.string.edit));
			tvTotalText.setVisibility(View.VISIBLE);
			llTotalPrice.setVisibility(View.VISIBLE);
			btnGoPay.setVisibility(View.VISIBLE);
			btnDel.setVisibility(View.GONE);
			cbxSelectAll.setChecked(isEdit);
			chooseAll(isEdit);
		}

	}
	/**
	 * @Description 获取删除的购物车
	 *
	 */
	private String getDelCartId(){
		// Joins the cart ids of checked goods with commas, skipping goods that lack a cart id or a
		// quantity; checked ids 12 and 15 give "12,15", and no checked goods give an empty string.
		String cart_id = "";
		if (cartList != null && cartList.size() > 0) {
			for (int i = 0; i < cartList.size(); i++) {
				if (cartList.get(i) != null) {
					if (cartList.get(i).getGoods_list() != null && cartList.get(i).getGoods_list().size() > 0) {
						for (int j = 0; j < cartList.get(i).getGoods_list().size(); j++) {
							if (cartList.get(i).getGoods_list().get(j) != null 
									&& !TextUtils.isEmpty(cartList.get(i).getGoods_list().get(j).getCart_id())
									&& !TextUtils.isEmpty(cartList.get(i).getGoods_list().get(j).getGoods_num())) {
								if (cartList.get(i).getGoods_list().get(j).isChecked()) {
									cart_id = cart_id + cartList.get(i).getGoods_list().get(j).getCart_id() + ",";
								}

							}
						}
					}
				}
			}
			// A comma is present whenever at least one id was appended, so this drops only the
			// trailing comma.
			if (cart_id.contains(",")) {
				cart_id = cart_id.substring(0, cart_id.length()-1);
			}
		}
		return cart_id;
	}
	/**
	 * @Description 设置全选
	 *
	 */
	private void chooseAll(boolean isChoose){
		// Sets every goods item's flag, rebuilds the rows and recomputes the total; an empty cart
		// just shows zero.
		if (cartList != null && cartList.size() > 0) {
			for (int i = 0; i < cartList.size(); i++) {
				if (cartList.get(i) != null) {
					if (cartList.get(i).getGoods_list() != null && cartList.get(i).getGoods_list().size() > 0) {
						for (int j = 0; j < cartList.get(i).getGoods_list().size(); j++) {
							if (cartList.get(i).getGoods_list().get(j) != null) {
								cartList.get(i).getGoods_list().get(j).setChecked(isChoose);
							}
						}
					}	
				}

			}
			addItemParent(cartList);
			setGoodsPrice();
		}else {
			setDefaultPrice();
		}
	}
	@Override
	public void onRefresh(int id) {		
		getData();
		getRecomment();
	}
	@Override
	public void onLoadMore(int id) {

	}
	/**
	 * @Description 获取购物车数据
	 *
	 */
	private void getData(){
		RequestParams params = new RequestParams();
		// Each request carries the value stored in shared preferences under the key string
		// resource.
		params.put("key",CommonUtils.getSharedPreferences(mContext, getString(R.string.key)));

		AsyncHttpRequest client = new AsyncHttpRequest(mContext);
		client.showProgressDialog();
		client.post("Shop/Cart/CartList", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				// The dialog and the refresh header are closed on both the success and failure
				// paths so neither stays on screen.
				client.closeProgressDialog();
				listView.stopRefresh();
				try {
					if (!HttpRequestResult.isError(responseString)) {
						// Cleared before refilling, so a reply with no stores leaves the cart
						// empty and shows the empty view.
						cartList.clear();
						ShopCarBean bean = JSONObject.parseObject(responseString,ShopCarBean.class);
						if (bean != null && bean.getDatas() != null
								&& bean.getDatas().getCart_list() != null && bean.getDatas().getCart_list().size() > 0) {
							llEmpty.setVisibility(View.GONE);
							llItem.setVisibility(View.VISIBLE);
							cartList.addAll(bean.getDatas().getCart_list());
						}else {
							llItem.setVisibility(View.GONE);
							llEmpty.setVisibility(View.VISIBLE);
						}
						// For an empty cart addItemParent does nothing, and the old rows simply
						// stay inside the hidden llItem.
						addItemParent(bean.getDatas().getCart_list());
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtils.showToast(mContext, getString(R.string.server_error));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				client.closeProgressDialog();
				listView.stopRefresh();
				HttpRequestResult.onError(mContext, statusCode, responseString, throwable);
			}
		});
	}
	/**
	 * @Description 添加父item
	 *
	 */
	private void addItemParent(List<ShopCarCartListBean> list){
		// Removes all store rows and inflates a fresh one per store, so every toggle or quantity
		// change rebuilds the whole cart view; the store selector is marked only when isAllChoose
		// finds every goods item checked.
		if(list != null && list.size() > 0){
			llItem.removeAllViews();
			for (int i = 0; i < list.size(); i++) {
				View storeItem = LayoutInflater.from(mContext).inflate(R.layout.shop_car_list_item, null);
				TextView tvChooseAll = (TextView) storeItem.findViewById(R.id.tvChooseAll);
				
				TextView tvStoreName = (TextView) storeItem.findViewById(R.id.tvStoreName);
				LinearLayout llGoodsItem = (LinearLayout) storeItem.findViewById(R.id.llGoodsItem);

				if (list.get(i).getStore_info() != null && !TextUtils.isEmpty(list.get(i).getStore_info().getStore_name())) {
					tvStoreName.setText(list.get(i).getStore_info().getStore_name());
				}
				if(isAllChoose(list.get(i).getGoods_list())){
					tvChooseAll.setSelected(true);
				}else {
					tvChooseAll.setSelected(false);
				}
				// The store-level toggle uses ALL, which ignores the position argument.
				addViewClick(tvChooseAll, list.get(i).getGoods_list(), i,ALL);
				// addView appends the store row to llItem after filling its goods, so stores
				// appear in list order.
				addView(storeItem, llGoodsItem, list.get(i).getGoods_list());
			}
			
		}
	}
	/**
	 * @Description 添加view
	 *
	 */
	private void addView(View parent,LinearLayout storeItem, List<ShopCarGoodsBean> list){
		// Here parent is the inflated store row and storeItem is that row's goods container; goods
		// rows go into the container, and the store row is then added to llItem.
		storeItem.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			View goodsItem = LayoutInflater.from(mContext).inflate(R.layout.shop_car_list_goods, null);
			TextView tvGoodsChoose = (TextView) goodsItem.findViewById(R.id.tvGoodsChoose);
			if (list.get(i).isChecked()) {
				tvGoodsChoose.setSelected(true);
			}else {
				tvGoodsChoose.setSelected(false);
			}
			LinearLayout llGoods = (LinearLayout) goodsItem.findViewById(R.id.llGoods);
			ImageView imgGoods = (ImageView) goodsItem.findViewById(R.id.imgGoods);
			TextView tvGoodsName = (TextView) goodsItem.findViewById(R.id.tvGoodsName);
			TextView tvPrice = (TextView) goodsItem.findViewById(R.id.tvPrice);
			TextView tvPrice1 = (TextView) goodsItem.findViewById(R.id.tvPrice1);
			TextView tvOilPrice = (TextView) goodsItem.findViewById(R.id.tvOilPrice);
			TextView tvMinus = (TextView) goodsItem.findViewById(R.id.tvMinus);
			TextView tvGoodsNum = (TextView) goodsItem.findViewById(R.id.tvGoodsNum);
			TextView tvPlus = (TextView) goodsItem.findViewById(R.id.tvPlus);
			if (!TextUtils.isEmpty(list.get(i).getGoods_name())) {
				tvGoodsName.setText(list.get(i).getGoods_name());
			}
			if (!TextUtils.isEmpty(list.get(i).getGoods_price())) {
				// The price is split at the decimal point into two views: "12.50" shows "12" and
				// ".50". Without a dot only the first view is set.
				String money = list.get(i).getGoods_price();
				if(money.contains(".")){
					tvPrice.setText(money.substring(0,money.lastIndexOf(".")));
					tvPrice1.setText(money.substring(money.indexOf("."),money.length()));
				}else{
					tvPrice.setText(money);
				}
			}
			if (!TextUtils.isEmpty(list.get(i).getGoods_marketprice())) {
				// The market price is shown struck through next to the selling price.
				tvOilPrice.setText(String.format(mContext.getString(R.string.rmb_unit_2), list.get(i).getGoods_marketprice()));
				tvOilPrice.getPaint().setAntiAlias(true);
				tvOilPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
			}
			if (!TextUtils.isEmpty(list.get(i).getGoods_num())) {
				tvGoodsNum.setText(list.get(i).getGoods_num());
			}
			// Each goods row gets four listeners: the row opens the goods detail, the selector
			// toggles selection, and minus and plus change the quantity.
			addViewClick(llGoods, list, i, ITEM);
			addViewClick(tvGoodsChoose, list, i, GOODS);
			addViewClick(tvMinus, list, i, MINUS);
			addViewClick(tvPlus, list, i, PLUS);
			
			CommonUtils.showImage(mContext, imgGoods, list.get(i).getGoods_image(), 0);
			storeItem.addView(goodsItem);
		}
		llItem.addView(parent);
	}
	/**
	 * 
	 * @Description view的点击事件
	 *
	 */
	private void addViewClick(final View view,final List<ShopCarGoodsBean> list,final int position,final int clickStatus){
		// The listener keeps the list and position from when the row was built; because rows are
		// rebuilt after every change, the position still matches the row that was clicked.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ALL == clickStatus) {
					// The store toggle unchecks all its goods if every one is checked, and
					// otherwise checks them all; with 1 of 3 checked, a tap checks all 3.
					if (isAllChoose(list)) {
						view.setSelected(false);
						checkedAllView(false,list);
					}else {
						view.setSelected(true);
						checkedAllView(true,list);
					}
				}else if(GOODS == clickStatus){
					checkOneGoods(list,position);
				}else if (MINUS == clickStatus) {
					minusGoods(list,position);
				}else if (PLUS == clickStatus) {
					plusGoods(list,position);
				}else if (ITEM == clickStatus) {
					CommonUtils.changeActivity(mContext, GoodsDetailActivity.class,"id",list.get(position).getGoods_id());
				}
			}
		});
	}
	/**
	 * @Description 减少购物车商品
	 *
	 */
	private void minusGoods(List<ShopCarGoodsBean> list ,int position){
		if (list != null && list.size() > 0) {
			// A quantity of "1" is never decreased, so the client keeps the count at one or more;
			// removing goods goes through delete mode.
			if (!TextUtils.isEmpty(list.get(position).getGoods_num()) && !"1".equals(list.get(position).getGoods_num())) {
				alterGoodsNumber(list,position,MINUS);
			}
		}
	}
	/**
	 * @Description 增加购物车商品
	 *
	 */
	private void plusGoods(List<ShopCarGoodsBean> list,int position){
		if (list != null && list.size() > 0) {
			// No upper limit is checked here; whether the new quantity is accepted depends on the
			// server's reply.
			if (!TextUtils.isEmpty(list.get(position).getGoods_num())) {
				alterGoodsNumber(list,position,PLUS);
			}	
		}
	}
	/**
	 * @Description 点击一个商品按钮
	 *
	 */
	private void checkOneGoods(List<ShopCarGoodsBean> list,int position){
		// Flips the one flag, then rebuilds every store from cartList, not just this list, and
		// recomputes the total.
		if (list != null && list.size() > 0) {
			if (list.get(position).isChecked()) {
				list.get(position).setIsChecked(false);
			}else {
				list.get(position).setIsChecked(true);
			}
			addItemParent(cartList);
			setGoodsPrice();
		}
	}
	/**
	 * @Description 是否全部选中
	 *
	 */
	private boolean isAllChoose(List<ShopCarGoodsBean> list){
		// A null or empty list counts as not all chosen, so a store without goods shows
		// unselected.
		if (list != null && list.size() > 0) {
			boolean isAll = true;
			for (int i = 0; i < list.size(); i++) {
				if (!list.get(i).isChecked()) {
					isAll = false;
					break;
				}
			}
			return isAll;
		}else {
			return false;
		}
	}
	/**
	 * @Description 点击全选按钮
	 *
	 */
	private void checkedAllView(boolean isAll,List<ShopCarGoodsBean> list){
		// Sets every goods item of one store to the same state, then rebuilds all rows and the
		// total.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (isAll) {
					list.get(i).setIsChecked(true);
				}else {
					list.get(i).setIsChecked(false);
				}
			}
			addItemParent(cartList);
			setGoodsPrice();
		}
	}
	
	/**
	 * @Description 设置商品总价
	 *
	 */
	private void setGoodsPrice(){
		// Adds the per-store subtotals from getPrice using BigDecimal so prices are added as exact
		// decimals. When cartList is empty the shown total is left as it is; callers use
		// setDefaultPrice for that case.
		if (cartList != null && cartList.size() > 0){

			BigDecimal allTotal = new BigDecimal("0.00");

			for (int i = 0; i < cartList.size(); i++) {
				if (cartList.get(i) != null) {
					if (cartList.get(i).getGoods_list() != null && cartList.get(i).getGoods_list().size() > 0) {
						BigDecimal unitTotal = new BigDecimal(getPrice(cartList.get(i).getGoods_list()));
						allTotal = allTotal.add(unitTotal);							
					}
				}
			}
			// BigDecimal keeps the scale of its inputs: a 12.50 price times quantity 2 gives
			// "25.00", shown as "25" and ".00".
			String total = allTotal.toString();
			if(total.contains(".")){
				tvTotalPrice.setText(total.substring(0,total.lastIndexOf(".")));
				tvTotalPrice1.setText(total.substring(total.indexOf("."),total.length()));
			}else{
				tvTotalPrice.setText(total);
			}
		}
	}
	/**
	 * @Description 获取价格
	 *
	 */
	private String getPrice(List<ShopCarGoodsBean> list){
		// Returns the sum of price times quantity over checked goods, counting an item once when
		// its quantity is empty; a null or empty list gives "0.00". For example, a checked 12.50 ×
		// 2 plus an unchecked 3.00 gives "25.00".
		String total = "0.00";
		if (list != null && list.size() > 0) {
			BigDecimal totalPirce = new BigDecimal("0.00");
			BigDecimal unitPrice = new BigDecimal("0.00");
			for (int j = 0; j < list.size(); j++) {
				if (list.get(j) != null && list.get(j).isChecked()) {
					if (!TextUtils.isEmpty(list.get(j).getGoods_price())) {
						unitPrice = new BigDecimal(list.get(j).getGoods_price());	
					}
					if (!TextUtils.isEmpty(list.get(j).getGoods_num())) {
						BigDecimal number = new BigDecimal(list.get(j).getGoods_num());

						totalPirce = totalPirce.add(unitPrice.multiply(number));
					}else {
						totalPirce = totalPirce.add(unitPrice);
					}
				}
			}
			total = totalPirce.toString();
		}
		return total;
	}
	/**
	 * @Description 默认价格
	 *
	 */
	private void setDefaultPrice(){
		// Resets the total display to 0.00 in the same integer-and-fraction split used by
		// setGoodsPrice.
		tvTotalPrice.setText("0");
		tvTotalPrice1.setText(".00");	
	}
	/**
	 * @Description 获取购物车id(购物车id|购买数量)
	 *
	 */
	private String getCartId(){
		// Like getDelCartId, but each entry is "cartid|quantity": checked goods 12 ×2 and 15 ×1
		// give "12|2,15|1".
		String cart_id = "";
		if (cartList != null && cartList.size() > 0) {
			for (int i = 0; i < cartList.size(); i++) {
				if (cartList.get(i) != null) {
					if (cartList.get(i).getGoods_list() != null && cartList.get(i).getGoods_list().size() > 0) {
						for (int j = 0; j < cartList.get(i).getGoods_list().size(); j++) {
							if (cartList.get(i).getGoods_list().get(j) != null 
									&& !TextUtils.isEmpty(cartList.get(i).getGoods_list().get(j).getCart_id())
									&& !TextUtils.isEmpty(cartList.get(i).getGoods_list().get(j).getGoods_num())) {
								if (cartList.get(i).getGoods_list().get(j).isChecked()) {
									cart_id = cart_id + cartList.get(i).getGoods_list().get(j).getCart_id() + "|"
											+cartList.get(i).getGoods_list().get(j).getGoods_num() + ",";
								}

							}
						}
					}
				}
			}
			if (cart_id.contains(",")) {
				cart_id = cart_id.substring(0, cart_id.length()-1);
			}
		}

		return cart_id;
	}
	/**
	 * @Description 去付款
	 *
	 */
	private void goPay(){
		// With nothing selected, only a toast appears. Otherwise the selection is posted with
		// ifcart set to 1. On success, the reply's data goes through a static field of
		// ConfirmOrderActivity instead of the intent, so it is assigned before the activity
		// starts.
		final String cart_id = getCartId();
		if (TextUtils.isEmpty(cart_id)) {
			CommonUtils.showToast(mContext, getString(R.string.please_choose_need_pay_goods));
		}else {
			RequestParams params = new RequestParams();
			params.put("key", CommonUtils.getSharedPreferences(mContext, getString(R.string.key)));
			params.put("cart_id", cart_id); 
			params.put("ifcart", "1");
			AsyncHttpRequest client = new AsyncHttpRequest(mContext);
			client.showProgressDialog();
			client.post("Shop/Buy/BuyStep1", params, new TextHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
					client.closeProgressDialog();
					try {						
						if (!HttpRequestResult.isError(responseString)) {
							BuyStepOneBean bean = JSONObject.parseObject(responseString,BuyStepOneBean.class);
							// If the reply has no data, nothing further happens and no message is
							// shown.
							if (bean != null && bean.getDatas() != null) {
								ConfirmOrderActivity.data = bean.getDatas();
								Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
								intent.putExtra("shopcar", true);
								//传递购物车选中的id
								intent.putExtra("cart_id", cart_id);
								startActivity(intent);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtils.showToast(mContext, getString(R.string.server_error));
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable error) {
					client.closeProgressDialog();
					HttpRequestResult.onError(mContext, statusCode, responseString, error);
				}
			});
		}
	}
	/**
	 * @Description 获取推荐商品
	 *
	 */
	private void getRecomment(){
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(mContext, getString(R.string.key)));

		AsyncHttpRequest client = new AsyncHttpRequest(mContext);
		// Runs without a progress dialog and ignores failures. The list is replaced only when the
		// reply has goods, so an empty reply keeps the previous recommendations.
		client.post("Shop/Goods/random", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					if (!HttpRequestResult.isError(responseString)) {
						StoreGoodsListBean bean = JSON.parseObject(responseString,StoreGoodsListBean.class);
						if (bean != null  && bean.getDatas() != null && bean.getDatas().size() > 0) {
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
	
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btnDel:
				del();
				break;
			case R.id.btnBack:
				finish();
				break;
			case R.id.btnGoPay:
				goPay();
				break;
			case R.id.btnRight:
				// The current mode is read from the button's label: "complete" means edit mode is
				// on, so the tap leaves it.
				if (btnRight.getText().toString().trim().equals(getString(R.string.complete))) {
					edit(false);
				}else {
					edit(true);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * @see com.cydelor.youtushop.adapter.GridItemClickListener#onGridItemClicked(android.view.View, int, long)
	 */
	@Override
	public void onGridItemClicked(View v, int position, long itemId) {
		CommonUtils.changeActivity(mContext, GoodsDetailActivity.class, "id", list.get(position).getGoods_id());
	}

	/**
	 * @Description 删除商品
	 *
	 */
	private void del(){
		// Deletes whatever is checked in edit mode; with nothing checked the tap does nothing. On
		// success the whole cart is reloaded with getData, and the screen stays in edit mode.
		final String cartId = getDelCartId();
		if (!TextUtils.isEmpty(cartId)) {
			RequestParams params = new RequestParams();
			params.put("key", CommonUtils.getSharedPreferences(mContext, getString(R.string.key)));
			params.put("cart_id", cartId);
			AsyncHttpRequest client = new AsyncHttpRequest(mContext);
			client.showProgressDialog();
			client.post("Shop/Cart/CartDel", params, new TextHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
					client.closeProgressDialog();
					try {						
						// Unlike the other handlers, an error reply is parsed as ErrorBean so the
						// server's own message can be shown.
						if (HttpRequestResult.isError(responseString)) {
							ErrorBean bean = JSONObject.parseObject(responseString,ErrorBean.class);
							if (bean != null && bean.getDatas() != null && !TextUtils.isEmpty(bean.getDatas().getError())) {
								CommonUtils.showToast(mContext, bean.getDatas().getError());
							}else {
								CommonUtils.showToast(mContext, getString(R.string.server_error));
							}
						}else{
							getData();
						}
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtils.showToast(mContext, getString(R.string.server_error));
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					client.closeProgressDialog();
					HttpRequestResult.onError(mContext, statusCode, responseString, throwable);
				}
			});
		}
	}
	/**
	 * @Description 修改商品数量
	 *
	 */
	private void alterGoodsNumber(final List<ShopCarGoodsBean> list,final int position,final int type){
		// Returns without a request when the item has no cart id or quantity, when the quantity is
		// zero, negative or not a number, or when the list or position is unusable; the catch
		// covers the number and index failures.
		try {
			if (list != null && list.size() > 0) {
				if (list.get(position) != null
						&& !TextUtils.isEmpty(list.get(position).getCart_id())
						&& !TextUtils.isEmpty(list.get(position).getGoods_num())) {
					if (Integer.valueOf(list.get(position).getGoods_num()) <= 0) {
						return;
					}
				}else {
					return;
				}								

			}else {
				return;
			}
		} catch (Exception e) {
			return;
		}

		// The new quantity is computed only for the request ("3" with MINUS sends "2"); the local
		// bean is unchanged until the server accepts it.
		String number = list.get(position).getGoods_num();
		if (type == PLUS) {
			number = String.valueOf(Integer.valueOf(number) + 1);
		}else if (type == MINUS) {
			number = String.valueOf(Integer.valueOf(number) - 1);
		}

		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(mContext, getString(R.string.key)));
		params.put("cart_id", list.get(position).getCart_id())	;
		params.put("quantity", number);
		AsyncHttpRequest client = new AsyncHttpRequest(mContext);
		client.showProgressDialog();
		client.post("Shop/Cart/CartEditQuantity", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				client.closeProgressDialog();
				try {						
					if (HttpRequestResult.isError(responseString)) {
						ErrorBean bean = JSONObject.parseObject(responseString,ErrorBean.class);
						if (bean != null && bean.getDatas() != null && !TextUtils.isEmpty(bean.getDatas().getError())) {
							CommonUtils.showToast(mContext, bean.getDatas().getError());
						}else {
							CommonUtils.showToast(mContext, getString(R.string.server_error));
						}
					}else{
						if (type == MINUS) {
							// After the server accepts, the local count is recomputed from the
							// bean's current value and the rows and total are rebuilt; errors at
							// this step are swallowed without a message.
							list.get(position).setGoods_num(String.valueOf(Integer.valueOf(list.get(position).getGoods_num()) - 1));
						}else if (type == PLUS) {
							list.get(position).setGoods_num(String.valueOf(Integer.valueOf(list.get(position).getGoods_num()) + 1));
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
				HttpRequestResult.onError(mContext, statusCode, responseString, throwable);
			}
		});

	}
}
