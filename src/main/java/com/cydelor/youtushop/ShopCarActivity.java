/*
 * Shows the member's shopping cart as groups of items and lets the user tick items, change
 * quantities, delete ticked items or send them to checkout. Clicks on an item reach the activity
 * through the adapter listener as numeric state codes. The activity changes the `lists` beans in
 * place, refreshes the adapter and recounts the number of chosen items and their total price
 * through setPayNumber. The header button switches between a pay bar and a delete bar, whose two
 * select-all toggles act on the same checked flags. Each server call posts the saved key to an
 * endpoint; on success it updates the list or hands the chosen groups to ConfirmOrderActivity
 * through its static fields.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.adapter.ShopCarAdapter;
import com.cydelor.youtushop.bean.BuyStepOneBean;
import com.cydelor.youtushop.bean.DataStringBean;
import com.cydelor.youtushop.bean.ErrorBean1;
import com.cydelor.youtushop.bean.ShopCarBean;
import com.cydelor.youtushop.bean.ShopCarItemBean;
import com.cydelor.youtushop.bean.ShopCarListBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.component.PopupWindowViewLogout;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 购物车
 */
public class ShopCarActivity extends Activity {
	/**
	 * Static flag read in onResume; when true the cart is fetched again. This class only reads it
	 * and resets it to false.
	 */
	public static boolean isCreateOrder=false;
	private Button btnBack = null;
	private TextView tvTitle = null;
	private Button btnRight = null;
	private ListView listView = null;
	private ShopCarAdapter adapter = null;
	private RelativeLayout rlPay = null;
	private TextView tvPayAll = null;
	private TextView tvMoney = null;
	private LinearLayout llPay = null;
	private TextView tvPayNum = null;

	private RelativeLayout rlDel = null;
	private TextView tvDelAll = null;
	private TextView tvDel = null;

	/**
	 * Toggle states of the pay bar and delete bar select-all controls; setChooseAllState always
	 * gives both the same value.
	 */
	private boolean isPayAll = false;
	private boolean isDelAll=false;
	/**
	 * Number of checked items, computed by setPayNumber; goPay only starts a purchase when it is
	 * above zero.
	 */
	private int goodsNumber = 0;
	/**
	 * Cart groups shared with the adapter; they are changed in place, so notifyDataSetChanged is
	 * enough to redraw them.
	 */
	private List<ShopCarListBean> lists = new ArrayList<ShopCarListBean>();
	/**
	 * Rebuilt by getCarId to hold only the checked items of each group; copied into
	 * ConfirmOrderActivity.list after buy_step1 succeeds.
	 */
	private List<ShopCarListBean> buyList=new ArrayList<ShopCarListBean>();
	/**
	 * Root layout, used as the anchor for the delete confirmation popup.
	 */
	private RelativeLayout layout = null;
	/**
	 * Quantity being sent by getGoodsNum, kept in a field so the response callback can write it
	 * back; e.g. goods_num "3" with plus posts 4 and, on success, stores "4".
	 */
	private int num=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_car);
		ComponentsManager.getComponentManager().pushComponent(this);

		// Views and the adapter must exist before the fetch, because its callback refreshes the
		// adapter and the bottom bars.
		initViews();
		getShopCarList();
	}

	private void initViews() {
		layout = (RelativeLayout) findViewById(R.id.layout);
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.shop_car));
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setText(getString(R.string.edit_all));
		listView = (ListView) findViewById(R.id.listView);

		rlPay = (RelativeLayout) findViewById(R.id.rlPay);
		tvPayAll = (TextView) findViewById(R.id.tvPayAll);
		tvMoney = (TextView) findViewById(R.id.tvMoney);
		llPay = (LinearLayout) findViewById(R.id.llPay);
		tvPayNum = (TextView) findViewById(R.id.tvPayNum);

		rlDel = (RelativeLayout) findViewById(R.id.rlDel);
		tvDelAll = (TextView) findViewById(R.id.tvDelAll);
		tvDel = (TextView) findViewById(R.id.tvDel);

		// The adapter reports clicks as state codes: 1 toggles selection, 2 is view (no action
		// here), 3 is minus, 4 is plus, 5 asks for a recount.
		adapter = new ShopCarAdapter(this, lists,
				new ShopCarAdapter.OnShopCarItemListener() {

					@Override
					public void handler(int parentPosition, int childPosition,
							int state) {
						if (1 == state) {
							// 当前点击的是选择按钮
							if (lists.get(parentPosition) != null) {
								List<ShopCarItemBean> tempList = lists.get(
										parentPosition).getGoods();
								if (tempList != null && tempList.size() > 0) {
									if (tempList.get(childPosition) != null) {
										// Flips the flag: 1 becomes 0, and any other value becomes
										// 1.
										if (1 == tempList.get(childPosition)
												.getIsChecked()) {
											tempList.get(childPosition)
													.setIsChecked(0);
										} else {
											tempList.get(childPosition)
													.setIsChecked(1);
										}
									}
								}
							}
							adapter.notifyDataSetChanged();
							// Recounts with isChoose true so the total reflects checked items,
							// then syncs both select-all toggles with the new item flags.
							setPayNumber(true);
							setChooseAllState();
						} else if (2 == state) {
							// 当前点击的是查看按钮

						} else if (3 == state) {
							// 点击的是数量减按钮
							if (lists.get(parentPosition) == null)
								return;
							if (lists.get(parentPosition).getGoods() == null)
								return;
							if (lists.get(parentPosition).getGoods().size() <= 0)
								return;
							if (lists.get(parentPosition).getGoods()
									.get(childPosition) == null)
								return;
							ShopCarItemBean itemBean = lists.get(parentPosition)
									.getGoods().get(childPosition);
							// Quantity floor is 1: an empty value, one starting with "0", or
							// exactly "1" is set to "1" locally and no request is sent.
							if(TextUtils.isEmpty(itemBean.getGoods_num())||itemBean.getGoods_num().startsWith("0")||"1".equals(itemBean.getGoods_num())){
								itemBean.setGoods_num("1");
								adapter.notifyDataSetChanged();
								return;
							}
							// Only a quantity of 2 or more reaches the server; e.g. "2" posts 1.
							getGoodsNum(itemBean, state);
						} else if (4 == state) {
							// 点击的是数量加按钮
							if (lists.get(parentPosition) == null)
								return;
							if (lists.get(parentPosition).getGoods() == null)
								return;
							if (lists.get(parentPosition).getGoods().size() <= 0)
								return;
							if (lists.get(parentPosition).getGoods()
									.get(childPosition) == null)
								return;
							ShopCarItemBean itemBean = lists.get(parentPosition)
									.getGoods().get(childPosition);
							// Plus has no upper limit here; only an empty value or one with a
							// leading zero is reset to "1", so "2" goes on to post 3.
							if(TextUtils.isEmpty(itemBean.getGoods_num())||itemBean.getGoods_num().startsWith("0")){
								itemBean.setGoods_num("1");
								adapter.notifyDataSetChanged();
								return;
							}
							getGoodsNum(itemBean, state);
						} else if (5 == state) {
							// 重新计算购买数量和总价
							setPayNumber(true);
						}
					}
				});
		listView.setAdapter(adapter);

		btnBack.setOnClickListener(listener);
		btnRight.setOnClickListener(listener);
		tvPayAll.setOnClickListener(listener);
		llPay.setOnClickListener(listener);
		tvDelAll.setOnClickListener(listener);
		tvDel.setOnClickListener(listener);
	}
	/**
	 * 根据子条目的中选中状态设置全选的状态
	 */
	private void setChooseAllState(){
		if(lists==null||lists.size()<=0)return;
		// Starts true and turns false at the first unchecked item; groups without goods are
		// skipped, so a cart whose groups are all empty counts as all chosen. An empty list
		// returns early and leaves both toggles unchanged.
		boolean t=true;
		for(int i=0;i<lists.size();i++){
			if(!t)break;
			if(lists.get(i).getGoods()==null||lists.get(i).getGoods().size()<=0)continue;
			for(int j=0;j<lists.get(i).getGoods().size();j++){
				if(lists.get(i).getGoods().get(j).getIsChecked()==0){
					t=false;
					break;
				}
			}
		}
		tvPayAll.setSelected(t);
		tvDelAll.setSelected(t);
		isPayAll=t;
		isDelAll=t;
	}
	/**
	 * 拼接要删除的购物车id
	 */
	private String getCartId(){
		// Joins the cart ids of checked items with commas, e.g. ids 12 and 15 give "12,15";
		// nothing checked gives an empty string.
		String result="";
		if(lists!=null&&lists.size()>0){
			for(int i=0;i<lists.size();i++){
				if(lists.get(i)==null)continue;
				if(lists.get(i).getGoods()==null)continue;
				if(lists.get(i).getGoods().size()<=0)continue;
				List<ShopCarItemBean> items=lists.get(i).getGoods();
				for(int j=0;j<items.size();j++){
					if(items.get(j)==null)continue;
					if(1==items.get(j).getIsChecked()){
						result+=items.get(j).getCart_id()+",";
					}
				}
			}
			// Trims the trailing comma left by the loop.
			if(result.endsWith(",")){
				result=result.substring(0, result.lastIndexOf(","));
			}
		}
		return result;
	}
	/**
	 * 删除购物车商品
	 */
	private void delete(){
		if(lists==null||lists.size()<=0)return;
		final String cartId=getCartId();
		// With nothing checked no confirmation popup appears.
		if(TextUtils.isEmpty(cartId))return;
		PopupWindowViewLogout pop = new PopupWindowViewLogout(ShopCarActivity.this, layout,
				new PopupWindowViewLogout.OnPopConfrimListener() {

					@Override
					public void handler(int state) {
						// The confirm listener ignores the state value and always sends the
						// deletion.
						confirmDel(cartId);
					}
				});
		pop.setTitle(getString(R.string.is_del));
	}
	/**
	 * 确定删除
	 */
	private void confirmDel(final String cartId){
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(this,
				this.getString(R.string.key)));
		// The whole comma-joined id list goes in one batch request.
		params.put("cart_id",cartId);
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("index.php?act=member_cart&op=cart_batch_del", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						client.closeProgressDialog();
						try {
							if (HttpRequestResult.isError(responseString)) {
								ErrorBean1 error = JSONObject.parseObject(
										responseString, ErrorBean1.class);
								if (error != null && error.getDatas() != null
										&& !TextUtils.isEmpty(error.getDatas().getError())) {
									CommonUtils.showToast(
											ShopCarActivity.this, error.getDatas()
													.getError());
								}else {
									CommonUtils.showToast(
											ShopCarActivity.this, getString(R.string.del_fail));
								}
							} else {
								DataStringBean bean = JSONObject.parseObject(
										responseString, DataStringBean.class);
								if (bean != null
										&& !TextUtils.isEmpty(bean.getDatas())) {
									// The response data is parsed as the new cart count; a
									// non-numeric value throws into the catch below, which shows
									// the server error toast and keeps the list unchanged.
									ConstantUtils.goodsCount=Integer.valueOf(bean.getDatas());
									// The local list is pruned to match the server instead of
									// fetching the cart again.
									remove(cartId);
								}
							}
						} catch (Exception e) {
							CommonUtils.showToast(ShopCarActivity.this,
									getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] header,
							String responseString, Throwable error) {
						client.closeProgressDialog();
						HttpRequestResult.onError(ShopCarActivity.this,
								statusCode, responseString, error);
					}
				});
	}
	/**
	 * 从列表中移除这条数据
	 */
	private void remove(String cartId){
		if(TextUtils.isEmpty(cartId))return;
		String[] array=null;
		// A single id without a comma is wrapped into a one-element array so the same loop handles
		// both cases.
		if(cartId.contains(",")){
			array=cartId.split(",");
		}else {
			array=new String[]{cartId};
		}
		if(array==null||array.length<=0)return;
		for(int i=0;i<lists.size();i++){
			if(lists.get(i)==null)continue;
			if(lists.get(i).getGoods()==null)continue;
			if(lists.get(i).getGoods().size()<=0)continue;
			List<ShopCarItemBean> items=lists.get(i).getGoods();
			// For each deleted id, scans every group's items and removes the ones whose cart_id
			// matches exactly.
			for(int j=0;j<array.length;j++){
				for(int k=0;k<items.size();k++){
					if(items.get(k)==null)continue;
					if(TextUtils.isEmpty(items.get(k).getCart_id()))continue;
					if(items.get(k).getCart_id().equals(array[j])){
						items.remove(k);
					}
				}
			}
		}
		adapter.notifyDataSetChanged();
	}
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				ShopCarActivity.this.finish();
				break;
			case R.id.btnRight:
				// The current button label decides the mode: "edit all" switches to the delete
				// bar, any other label switches back to the pay bar.
				if (btnRight.getText().toString().trim()
						.equals(ShopCarActivity.this.getString(R.string.edit_all))) {
					btnRight.setText(getString(R.string.complete));
					rlPay.setVisibility(View.GONE);
					rlDel.setVisibility(View.VISIBLE);
				} else {
					btnRight.setText(getString(R.string.edit_all));
					rlPay.setVisibility(View.VISIBLE);
					rlDel.setVisibility(View.GONE);
					isDelAll=false;
					tvDelAll.setSelected(isDelAll);
				}
				// Both modes start with nothing chosen; clearChooseAll also sets the count to 0
				// and the price to "0".
				tvPayAll.setSelected(false);
				tvDelAll.setSelected(false);
				tvDel.setBackgroundColor(getResources().getColor(
						R.color.find_pwd_text_gray));
				clearChooseAll();
				break;
			case R.id.tvPayAll:
				// Flips the pay bar toggle, then applies it to every item; chooseAll recounts the
				// number and the total.
				if (isPayAll) {
					isPayAll = false;
				} else {
					isPayAll = true;
				}
				chooseAll(isPayAll);
				tvPayAll.setSelected(isPayAll);
				break;
			case R.id.llPay:
				goPay();
				break;
			case R.id.tvDelAll:
				// Same as the pay toggle but for the delete bar; both act on the same item flags.
				if (isDelAll) {
					isDelAll = false;
				} else {
					isDelAll = true;
				}
				chooseAll(isDelAll);
				tvDelAll.setSelected(isDelAll);
				break;
			case R.id.tvDel:
				delete();
				break;

			default:
				break;
			}
		}
	};
	/**
	 * 去付款
	 */
	private void goPay() {
		// goodsNumber holds the count from the last setPayNumber call.
		if (goodsNumber > 0) {
			buy();
		}
	}

	/**
	 * 全选或者全不选中
	 * 
	 * @param isChoose
	 *            true：全选 false：全不选
	 */
	private void chooseAll(boolean isChoose) {
		// An empty list does nothing, not even a recount.
		if (lists != null && lists.size() > 0) {
			for (int i = 0; i < lists.size(); i++) {
				if (lists.get(i) != null) {
					if (lists.get(i).getGoods() != null
							&& lists.get(i).getGoods().size() > 0) {
						List<ShopCarItemBean> items = lists.get(i).getGoods();
						for (int j = 0; j < items.size(); j++) {
							if (items.get(j) != null) {
								if (isChoose) {
									items.get(j).setIsChecked(1);
								} else {
									items.get(j).setIsChecked(0);
								}
							}
						}
					}
				}
			}
			adapter.notifyDataSetChanged();
			// Passing false makes the total show "0" without summing.
			setPayNumber(isChoose);
		}
	}

	/**
	 * 获取已经被选中的数量
	 */
	private int getChooseSize() {
		// Counts items whose flag is 1, skipping null groups, null goods and null items; this is
		// the same rule setPayNumber uses.
		int num = 0;
		if (lists != null && lists.size() > 0) {
			for (int i = 0; i < lists.size(); i++) {
				if (lists.get(i) != null) {
					if (lists.get(i).getGoods() != null
							&& lists.get(i).getGoods().size() > 0) {
						List<ShopCarItemBean> items = lists.get(i).getGoods();
						for (int j = 0; j < items.size(); j++) {
							if (items.get(j) != null) {
								if (1 == items.get(j).getIsChecked()) {
									num++;
								}
							}
						}
					}
				}
			}
		}
		return num;
	}

	/**
	 * 设置要购买的数量以及总金额
	 */
	private void setPayNumber(boolean isChoose) {
		// Reset first; with isChoose false the count stays 0 and the price shows "0" whatever the
		// item flags are.
		goodsNumber = 0;
		if (isChoose) {
			if (lists != null && lists.size() > 0) {
				for (int i = 0; i < lists.size(); i++) {
					if (lists.get(i) != null) {
						if (lists.get(i).getGoods() != null
								&& lists.get(i).getGoods().size() > 0) {
							List<ShopCarItemBean> items = lists.get(i)
									.getGoods();
							for (int j = 0; j < items.size(); j++) {
								if (items.get(j) != null) {
									if (1 == items.get(j).getIsChecked()) {
										goodsNumber++;
									}
								}
							}
						}
					}
				}
			}
		}
		setPayNum(goodsNumber);
		setPrice(isChoose);
	}

	private void setPayNum(int number) {
		// The count is put into the go_pay_num format string as text.
		tvPayNum.setText(String.format(getString(R.string.go_pay_num),
				number + ""));
		// Pay and delete buttons take the title bar colour when anything is chosen and grey
		// otherwise.
		if (number > 0) {
			llPay.setBackgroundColor(getResources().getColor(R.color.title_bar));
			tvDel.setBackgroundColor(getResources().getColor(R.color.title_bar));
		} else {
			llPay.setBackgroundColor(getResources().getColor(
					R.color.find_pwd_text_gray));
			tvDel.setBackgroundColor(getResources().getColor(R.color.find_pwd_text_gray));
		}
	}

	/**
	 * 设置当前选择的总价格
	 * 
	 * @param isChoose
	 */
	private void setPrice(boolean isChoose) {
		if (isChoose) {
			tvMoney.setText(getTotalPrice());
		} else {
			tvMoney.setText("0");
		}
	}

	/**
	 * 获取选择的商品总价
	 */
	private String getTotalPrice() {
		String result="0";
		if (lists == null || lists.size() <= 0) return result;
		// BigDecimal keeps decimal prices exact; the total is the sum of price times quantity over
		// checked items.
		BigDecimal price=new BigDecimal(0);
		BigDecimal num=new BigDecimal(0);
		BigDecimal temp=new BigDecimal(0);
		BigDecimal total=new BigDecimal(0);
		for (int i = 0; i < lists.size(); i++) {
			if (lists.get(i) == null)
				continue;
			if (lists.get(i).getGoods() == null)
				continue;
			if (lists.get(i).getGoods().size() <= 0)
				continue;
			List<ShopCarItemBean> items = lists.get(i).getGoods();
			for (int j = 0; j < items.size(); j++) {
				if (items.get(j) == null) continue;
				// Items without a price are skipped; e.g. "12.50" × "2" plus "3.00" × "1" gives
				// "28.00".
				if(TextUtils.isEmpty(items.get(j).getGoods_price())) continue;
				if (1 == items.get(j).getIsChecked()) {
					price=new BigDecimal(items.get(j).getGoods_price());
					num=new BigDecimal(items.get(j).getGoods_num());
					temp=price.multiply(num);
					total=temp.add(total);
				}
			}
		}
		result=total.toString();
		return result;
	}

	/**
	 * 清空选择
	 */
	private void clearChooseAll() {
		// Sets every item to unchecked, refreshes the list and shows a zero count and price; an
		// empty list is left as it is.
		if (lists != null && lists.size() > 0) {
			for (int i = 0; i < lists.size(); i++) {
				if (lists.get(i) != null) {
					if (lists.get(i).getGoods() != null
							&& lists.get(i).getGoods().size() > 0) {
						List<ShopCarItemBean> items = lists.get(i).getGoods();
						for (int j = 0; j < items.size(); j++) {
							if (items.get(j) != null) {
								items.get(j).setIsChecked(0);
							}
						}
					}
				}
			}
			adapter.notifyDataSetChanged();
			setPayNumber(false);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before fetching, so one set gives one reload.
		if(isCreateOrder){
			isCreateOrder=false;
			getShopCarList();
		}
	}
	/**
	 * 获取购物车列表
	 */
	private void getShopCarList(){
		String key=CommonUtils.getSharedPreferences(this, getString(R.string.key));
		// Without a saved key no request is sent and the list stays as it is.
		if(TextUtils.isEmpty(key))return;
		RequestParams params = new RequestParams();
		params.put("key", key);
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("index.php?act=member_cart&op=cart_list", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						client.closeProgressDialog();
						try {
							if (HttpRequestResult.isError(responseString)) {
								ErrorBean1 error = JSONObject.parseObject(
										responseString, ErrorBean1.class);
								if (error != null && error.getDatas() != null
										&& !TextUtils.isEmpty(error.getDatas().getError())) {
									CommonUtils.showToast(
											ShopCarActivity.this, error.getDatas()
													.getError());
								} else {
									CommonUtils.showToast(ShopCarActivity.this,
											getString(R.string.server_error));
								}
							} else {
								ShopCarBean bean = JSONObject.parseObject(
										responseString, ShopCarBean.class);
								if (bean != null
										&& bean.getDatas() != null) {
									// Clears and refills the same list object, because the adapter
									// holds this instance.
									lists.clear();
									if (bean.getDatas().getCart_list() != null)
										lists.addAll(bean.getDatas().getCart_list());
									adapter.notifyDataSetChanged();
									// A freshly loaded cart starts with nothing chosen, both
									// toggles off and the count and price at zero.
									isPayAll=false;
									tvPayAll.setSelected(isPayAll);
									clearChooseAll();
									setPayNumber(false);
									isDelAll=false;
									tvDelAll.setSelected(isDelAll);
								}
							}
						} catch (Exception e) {
							CommonUtils.showToast(ShopCarActivity.this,
									getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] header,
							String responseString, Throwable error) {
						client.closeProgressDialog();
						HttpRequestResult.onError(ShopCarActivity.this,
								statusCode, responseString, error);
					}
				});
	}
	/**
	 * 拼接要购买的id
	 */
	private String getCarId(){
		// Builds "cartId|quantity" entries joined by commas, e.g. cart 12 × 2 and cart 15 × 1 give
		// "12|2,15|1".
		String result="";
		if(lists!=null&&lists.size()>0){
			buyList.clear();
			for(int i=0;i<lists.size();i++){
				if(lists.get(i)==null)continue;
				if(lists.get(i).getGoods()==null)continue;
				if(lists.get(i).getGoods().size()<=0)continue;
			    // Each group with at least one checked item becomes a new ShopCarListBean holding
			    // only those items; groups with none checked are left out of buyList.
			    List<ShopCarItemBean> dataList=new ArrayList<ShopCarItemBean>();
				List<ShopCarItemBean> items=lists.get(i).getGoods();
				for(int j=0;j<items.size();j++){
					if(items.get(j)==null)continue;
					if(1==items.get(j).getIsChecked()){
						String carId=items.get(j).getCart_id()+"|"+items.get(j).getGoods_num();
						result+=carId+",";
						dataList.add(items.get(j));
					}
				}
				if(dataList!=null&&dataList.size()>0){
					ShopCarListBean bean=new ShopCarListBean();
					bean.setGoods(dataList);
					buyList.add(bean);
				}
			}
			if(result.endsWith(",")){
				result=result.substring(0, result.lastIndexOf(","));
			}
		}
		return result;
	}
	/**
	 * 从购物车购买
	 */
	private void buy(){
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(this,
				getString(R.string.key)));
		// ifcart "1" marks the purchase as coming from the cart.
		params.put("ifcart", "1");
		// getCarId runs while the parameters are built, so buyList is filled before the response
		// arrives and the callback can pass it on.
		params.put("cart_id",getCarId());
		params.put("clientversion", ConstantUtils.curVersionName);
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("index.php?act=member_buy&op=buy_step1", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						client.closeProgressDialog();
						try {
							if (HttpRequestResult.isError(responseString)) {
								ErrorBean1 error = JSONObject.parseObject(
										responseString, ErrorBean1.class);
								if (error != null && error.getDatas() != null
										&& !TextUtils.isEmpty(error.getDatas().getError())) {
									CommonUtils.showToast(
											ShopCarActivity.this, error.getDatas()
													.getError());
								}else {
									CommonUtils.showToast(ShopCarActivity.this,
											getString(R.string.server_error));
								}
							} else {
								BuyStepOneBean bean = JSONObject.parseObject(
										responseString, BuyStepOneBean.class);
								if (bean != null
										&& bean.getDatas() != null&&bean.getDatas()!=null) {
									// The static fields are filled before the screen change so
									// ConfirmOrderActivity finds the order data; the "type" extra
									// is "shopcar".
									ConfirmOrderActivity.dataBean=bean.getDatas();
									ConfirmOrderActivity.list.clear();
									ConfirmOrderActivity.list.addAll(buyList);
									CommonUtils.changeActivity(
											ShopCarActivity.this,
											ConfirmOrderActivity.class, "type", "shopcar");
								}
							}
						} catch (Exception e) {
							CommonUtils.showToast(ShopCarActivity.this,
									getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] header,
							String responseString, Throwable error) {
						client.closeProgressDialog();
						HttpRequestResult.onError(ShopCarActivity.this,
								statusCode, responseString, error);
					}
				});
	}
	/**
	 * 获取更改后的数量
	 */
	private void getGoodsNum(final ShopCarItemBean itemBean,int state){
	    String count=itemBean.getGoods_num();
	    // An empty quantity sends nothing.
	    if(TextUtils.isEmpty(count))return;
	    num=Integer.valueOf(count);
		if(4==state){
			num++;
		}else if(3==state){
			num--;
		}
		// Clamps the new quantity to at least 1.
		if(num<=0){
			num=1;
		}
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(this,
				getString(R.string.key)));
		params.put("cart_id", itemBean.getCart_id());
		params.put("quantity", num+"");
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("index.php?act=member_cart&op=cart_edit_quantity", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						client.closeProgressDialog();
						try {
							if (HttpRequestResult.isError(responseString)) {
								ErrorBean1 error = JSONObject.parseObject(
										responseString, ErrorBean1.class);
								if (error != null && error.getDatas() != null
										&& !TextUtils.isEmpty(error.getDatas().getError())) {
									CommonUtils.showToast(
											ShopCarActivity.this, error.getDatas()
													.getError());
								}
							} else {
								// The item changes only after the server accepts the new quantity;
								// the total is then recounted from checked items. An error reply
								// without a message shows no toast.
								itemBean.setGoods_num(num+"");
								adapter.notifyDataSetChanged();
								setPayNumber(true);
							}
						} catch (Exception e) {
							CommonUtils.showToast(ShopCarActivity.this,
									getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] header,
							String responseString, Throwable error) {
						client.closeProgressDialog();
						HttpRequestResult.onError(ShopCarActivity.this,
								statusCode, responseString, error);
					}
				});
	}
}
