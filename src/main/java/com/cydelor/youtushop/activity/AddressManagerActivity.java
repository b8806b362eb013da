/*
 * Lists the member's delivery addresses and lets each row be made the default, edited or deleted.
 * When the starting intent carries the boolean extra "order", tapping a row returns that address
 * to the caller and closes the screen. getData loads the list from member/Profile/addsList into
 * the list shared with the adapter. defaultAddress and del patch that list locally after a
 * successful call instead of reloading it. A full reload happens on resume only when
 * NewAddressActivity.isSuccess has been set.
 */
package com.cydelor.youtushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.AddressManageAdapter;
import com.cydelor.youtushop.bean.AddressManageBean;
import com.cydelor.youtushop.bean.AddressManageListBean;
import com.cydelor.youtushop.component.OnListItemStateListener;
import com.cydelor.youtushop.component.PopupWindowViewLogout;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.xlistview.XListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class AddressManagerActivity extends BaseActivity implements XListView.IXListViewListener{

	/**
	 * Extra keys for the result intent that carries the chosen address back to the caller.
	 */
	public static final String ADDRESS_ID = "address_id";

	public static final String USERNAME = "username";

	public static final String PHONE = "phone";

	public static final String ADDRESS = "address";

	private final String mPageName = "AddressManagerActivity";

	private RelativeLayout layout;

	private RelativeLayout rlNoAddress;

	private Button btnBack;

	private TextView tvTitle;

	private TextView tvAddNewAddress;

	private XListView listView;

	/**
	 * The adapter holds this same instance, so the list is only ever changed in place and then
	 * followed by notifyDataSetChanged.
	 */
	private List<AddressManageListBean> list = new ArrayList<AddressManageListBean>();

	private AddressManageAdapter adapter;

	/**
	 * Taken from the "order" extra; while false, row taps do nothing.
	 */
	private boolean isChooseAddress = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_manager);

		initValues();
		initViews();
		getData();
	}

	private void initValues() {
		isChooseAddress = this.getIntent().getBooleanExtra("order", false);
	}

	private void initViews() {
		layout = (RelativeLayout)this.findViewById(R.id.layout);

		btnBack = (Button)this.findViewById(R.id.btnBack);
		tvTitle = (TextView)this.findViewById(R.id.tvTitle);
		tvTitle.setText(this.getString(R.string.address_manager));

		rlNoAddress = (RelativeLayout)this.findViewById(R.id.rlNoAddress);

		tvAddNewAddress = (TextView)this.findViewById(R.id.tvAddNewAddress);

		listView = (XListView)this.findViewById(R.id.listView);
		listView.setPullLoadEnable(false);  // 禁用上拉加载
		listView.setPullRefreshEnable(true);  // 启用下拉刷新
		listView.setRefreshTime();  //刷新时间
		listView.setXListViewListener(this,0);

		adapter = new AddressManageAdapter(this, list, new OnListItemStateListener() {
			@Override
			public void handler(int position, int state) {
				// The adapter reports an action code per row: 1 sets the default and is skipped
				// when the row is already "1", 2 opens the edit screen, and 3 asks for
				// confirmation before deleting.
				if (1 == state && !"1".equals(list.get(position).getIs_default())) {
					defaultAddress(list.get(position).getAddress_id() ,position);
				} else if (2 == state) {
					// The row's bean is handed to NewAddressActivity through a static field, and
					// the "type" extra "alter" is passed with it.
					NewAddressActivity.dataBean = list.get(position);
					CommonUtils.changeActivity(mContext, NewAddressActivity.class, "type", "alter");
				} else if (3 == state) {
					PopupWindowViewLogout popupWindowViewLogout = new PopupWindowViewLogout(mContext, layout, new PopupWindowViewLogout.OnPopConfrimListener() {
						@Override
						public void handler(int index) {
							// The popup hands back the index stored by setState(position), so
							// confirming deletes the row that opened it.
							del(list.get(index).getAddress_id(), index);
						}
					});
					popupWindowViewLogout.setState(position);
					popupWindowViewLogout.setTitle(getString(R.string.del_address_prompt));
				}
			}
		});
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				if (isChooseAddress) {
					Intent intent = new Intent();
					// Positions here are one higher than list indexes: the first address arrives
					// as position 1 and reads list.get(0).
					intent.putExtra(ADDRESS_ID, list.get(position - 1).getAddress_id());
					intent.putExtra(USERNAME, list.get(position - 1).getTrue_name());
					intent.putExtra(PHONE, list.get(position - 1).getMob_phone());
					intent.putExtra(ADDRESS, list.get(position - 1).getAddress());
					// RESULT_OK plus the four extras is what the calling screen receives.
					setResult(RESULT_OK, intent);
					AddressManagerActivity.this.finish();
				}
			}
		});

		btnBack.setOnClickListener(listener);
		tvAddNewAddress.setOnClickListener(listener);
	}

	private void getData() {
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));

		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("member/Profile/addsList", params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				client.closeProgressDialog();
				try {
					// An error reply leaves the list and both views unchanged, and no toast is
					// shown.
					if (!HttpRequestResult.isError(response)) {
						AddressManageBean bean = JSONObject.parseObject(response, AddressManageBean.class);
						if (bean != null && bean.getDatas() != null && bean.getDatas().size() > 0) {
							// Clearing first makes a reload replace the contents instead of
							// appending duplicates.
							list.clear();
							list.addAll(bean.getDatas());
							adapter.notifyDataSetChanged();

							rlNoAddress.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						} else {
							listView.setVisibility(View.GONE);
							rlNoAddress.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtils.showToast(mContext, getString(R.string.server_error));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
				client.closeProgressDialog();
				HttpRequestResult.onError(mContext, statusCode, response, error);
			}
		});
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btnBack:
					AddressManagerActivity.this.finish();
					break;
				case R.id.tvAddNewAddress:
					CommonUtils.changeActivity(mContext, NewAddressActivity.class);
					break;
			}
		}
	};

	@Override
	public void onRefresh(int id) {
	}

	@Override
	public void onLoadMore(int id) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is reset before reloading, so later resumes do not fetch again until another
		// save sets it.
		if (NewAddressActivity.isSuccess) {
			NewAddressActivity.isSuccess = false;
			getData();
		}
	}

	/**
	 * Sends the login key and address_id to member/Profile/setDefault, then on success marks only
	 * the given row as default.
	 */
	private void defaultAddress(String addressId,final int position) {
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
		params.put("address_id", addressId);

		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("member/Profile/setDefault", params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				client.closeProgressDialog();
				try {
					if (HttpRequestResult.isError(response)) {
						CommonUtils.showToast(mContext, getString(R.string.default_address_fail));
					} else {
						CommonUtils.showToast(mContext, getString(R.string.default_address_success));
						// Rewrites every row's flag locally instead of refetching: if row 0 was
						// default and position is 2, the flags become "0", "0", "1".
						for (int i = 0; i < list.size(); i++) {
							AddressManageListBean bean = list.get(i);
							if(i == position) {
								bean.setIs_default("1");
							} else {
								bean.setIs_default("0");
							}
							list.set(i, bean);
						}
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtils.showToast(mContext, getString(R.string.server_error));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
				client.closeProgressDialog();
				HttpRequestResult.onError(mContext, statusCode, response, error);
			}
		});
	}

	/**
	 * Sends the login key and address_id to member/Profile/addsDel, then on success drops the
	 * given row from the list.
	 */
	private void del(String addressId,final int position) {
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
		params.put("address_id", addressId);

		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("member/Profile/addsDel", params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				client.closeProgressDialog();
				try {
					if (HttpRequestResult.isError(response)) {
						CommonUtils.showToast(mContext, getString(R.string.del_address_fail));
					} else {
						CommonUtils.showToast(mContext, getString(R.string.del_address_success));
						// Removes by the position captured when the popup was opened and then
						// refreshes the adapter.
						list.remove(position);
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtils.showToast(mContext, getString(R.string.server_error));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
				client.closeProgressDialog();
				HttpRequestResult.onError(mContext, statusCode, response, error);
			}
		});
	}
}
