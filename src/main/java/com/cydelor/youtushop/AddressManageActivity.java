/*
 * Lists the signed-in member's saved delivery addresses and lets the user set one as default, edit
 * it, delete it, or add a new one. Every server call POSTs the login key stored in shared
 * preferences, and each call creates its own AsyncHttpRequest and progress dialog. The adapter
 * reports row actions through OnListItemStateListener as a position and a state code, which this
 * activity maps to set-default (1), edit (2) and delete confirmation (3). Tapping a row returns
 * the chosen address to the caller through setResult with CODE and closes the screen. Edits come
 * back through the static EditAddressActivity.isSuccess flag, which onResume checks before
 * reloading the list.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.adapter.AddressManageAdapter;
import com.cydelor.youtushop.bean.AddressManageBean;
import com.cydelor.youtushop.bean.AddressManageListBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.component.OnListItemStateListener;
import com.cydelor.youtushop.component.PopupWindowViewLogout;
import com.cydelor.youtushop.component.PopupWindowViewLogout.OnPopConfrimListener;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 地址管理
 * 
 */
public class AddressManageActivity extends Activity {
	private Button btnBack = null;
	private TextView tvTitle = null;
	private ListView lvAddress = null;
	private Button btnNewAddress = null;
	private AddressManageAdapter adapter = null;
	/**
	 * Shared by the adapter and all callbacks; each change to it is followed by
	 * notifyDataSetChanged so the ListView stays in step.
	 */
	private List<AddressManageListBean> list = new ArrayList<AddressManageListBean>();
	/**
	 * Root layout used as the anchor for the delete confirmation popup.
	 */
	private RelativeLayout layout = null;
	/**
	 * Result code sent back to the calling activity together with the chosen address.
	 */
	private final int CODE = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_manage);
		ComponentsManager.getComponentManager().pushComponent(this);
		initViews();
		getData();
	}

	/**
	 * 控件的绑定及初始化
	 */
	private void initViews() {
		layout = (RelativeLayout) findViewById(R.id.layout);
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.address_manage));
		lvAddress = (ListView) findViewById(R.id.lvAddress);
		btnNewAddress = (Button) findViewById(R.id.btnNewAddress);
		// The adapter and this activity share the same list instance, so positions reported by the
		// adapter index directly into list.
		adapter = new AddressManageAdapter(AddressManageActivity.this, list,
				new OnListItemStateListener() {

					@Override
					public void handler(int position, int state) {
						if (1 == state) {
							// State 1 asks the server to mark this row as default; the local flags
							// change only after the request succeeds.
							defaultAddress(list.get(position).getAddress_id(),
									position);
						} else if (2 == state) {
							// State 2 hands the row bean to the edit screen through a static field
							// rather than the intent, and adds the extra type=alter.
							EditAddressActivity.dataBean = list.get(position);
							CommonUtils
									.changeActivity(AddressManageActivity.this,
											EditAddressActivity.class, "type",
											"alter");
						} else if (3 == state) {
							// State 3: the popup's callback argument is used as the list index,
							// and setState below is given this row's position.
							PopupWindowViewLogout pop = new PopupWindowViewLogout(
									AddressManageActivity.this, layout,
									new OnPopConfrimListener() {

										@Override
										public void handler(int state) {
											// Deletion runs only after the user confirms in the
											// popup.
											del(list.get(state).getAddress_id(),
													state);
										}
									});
							pop.setState(position);
							pop.setTitle(getString(R.string.del_address_prompt));
						}
					}
				});
		lvAddress.setAdapter(adapter);
		lvAddress.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(AddressManageActivity.this,
						ConfirmOrderActivity.class);
				// Each field is sent as an intent extra; the address extra joins area_info and
				// address with one space, so "Area X" and "No. 5" become "Area X No. 5".
				intent.putExtra("id", list.get(position).getAddress_id());
				intent.putExtra("name", list.get(position).getTrue_name());
				intent.putExtra("phone", list.get(position).getMob_phone());
				intent.putExtra(
						"address",
						list.get(position).getArea_info() + " "
								+ list.get(position).getAddress());
				// CODE is passed as the resultCode, which the starting activity receives along
				// with this intent.
				setResult(CODE, intent);
				finish();
			}
		});
		btnBack.setOnClickListener(listener);
		btnNewAddress.setOnClickListener(listener);
	}

	/**
	 * 控件点击事件
	 */
	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnNewAddress:
				// Opened without a type extra, unlike the edit path.
				CommonUtils.changeActivity(AddressManageActivity.this,
						EditAddressActivity.class);
				break;
			case R.id.btnBack:
				AddressManageActivity.this.finish();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 联网获取数据
	 */
	private void getData() {
		RequestParams params = new RequestParams();
		params.put("key",
				CommonUtils
						.getSharedPreferences(this, getString(R.string.key)));
		// Both callbacks close the dialog first, so it does not stay open after a response.
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("index.php?act=member_address&op=address_list", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						client.closeProgressDialog();
						try {
							if (!HttpRequestResult.isError(responseString)) {
								AddressManageBean result = JSONObject
										.parseObject(responseString,
												AddressManageBean.class);
								// A missing or empty address list leaves the current rows
								// unchanged rather than clearing them.
								if (result != null
										&& result.getDatas() != null
										&& result.getDatas().getAddress_list() != null
										&& result.getDatas().getAddress_list()
												.size() > 0) {
									// Clearing and then adding replaces the rows in place, so the
									// adapter's reference to list stays valid.
									list.clear();
									list.addAll(result.getDatas()
											.getAddress_list());
									adapter.notifyDataSetChanged();
								}
							}

						} catch (Exception e) {
							// Parse failures show a generic server error toast and keep the old
							// rows.
							CommonUtils.showToast(AddressManageActivity.this,
									getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						client.closeProgressDialog();
						HttpRequestResult.onError(AddressManageActivity.this,
								statusCode, responseString, throwable);
					}
				});
	}

	/**
	 * 联网删除地址
	 * 
	 * @param id
	 *            删除地址的id
	 * @param position
	 *            该地址在列表中的位置
	 */
	private void del(String id, final int position) {
		RequestParams params = new RequestParams();
		params.put("key",
				CommonUtils
						.getSharedPreferences(this, getString(R.string.key)));
		params.put("address_id", id);
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("index.php?act=member_address&op=address_del", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						client.closeProgressDialog();
						try {
							if (HttpRequestResult.isError(responseString)) {
								CommonUtils.showToast(AddressManageActivity.this,
										getString(R.string.del_address_fail));
							} else {
								CommonUtils.showToast(AddressManageActivity.this,
										getString(R.string.del_address_success));
								// Removes by the position captured when the popup was shown, and
								// only on a non-error response.
								list.remove(position);
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							CommonUtils.showToast(AddressManageActivity.this,
									getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						client.closeProgressDialog();
						HttpRequestResult.onError(AddressManageActivity.this,
								statusCode, responseString, throwable);
					}
				});
	}

	/**
	 * 联网设为默认地址
	 * 
	 * @param id
	 *            设为默认的地址id
	 * @param position
	 *            该地址在列表中的位置
	 */
	private void defaultAddress(String id, final int position) {
		RequestParams params = new RequestParams();
		params.put("key",
				CommonUtils
						.getSharedPreferences(this, getString(R.string.key)));
		params.put("address_id", id);
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("index.php?act=member_address&op=setDefaultAddress", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						client.closeProgressDialog();
						try {
							if (HttpRequestResult.isError(responseString)) {
								CommonUtils.showToast(AddressManageActivity.this,
										getString(R.string.default_address_fail));
							} else {
								CommonUtils.showToast(AddressManageActivity.this,
										getString(R.string.default_address_success));
								// Walks every row so that only the row at position is marked "1":
								// with three rows and position 1, the flags become "0", "1", "0".
								for (int i = 0; i < list.size(); i++) {
									AddressManageListBean bean = list.get(i);
									if (i == position) {
										bean.setIs_default("1");
									} else {
										bean.setIs_default("0");
									}
									// set(i, bean) writes back the same object, since the bean was
									// already changed in place.
									list.set(i, bean);
								}
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							CommonUtils.showToast(AddressManageActivity.this,
									getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						client.closeProgressDialog();
						HttpRequestResult.onError(AddressManageActivity.this,
								statusCode, responseString, throwable);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is reset before reloading, so a later resume without a new edit does not fetch
		// again.
		if (EditAddressActivity.isSuccess) {
			EditAddressActivity.isSuccess = false;
			getData();
		}
	}
}
