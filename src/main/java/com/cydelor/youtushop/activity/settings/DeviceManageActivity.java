/*
 * Lists the devices returned by the equipment list API, showing each device's name and last login
 * time. The base activity's hooks set the layout, wire the adapter and row click, and request the
 * data on an IO thread with delivery on the main thread. An empty placeholder appears while the
 * list has no rows. Tapping a row opens the device detail screen with that row's id.
 */
package com.cydelor.youtushop.activity.settings;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.api.ApiClient;
import com.cydelor.youtushop.api.callback.ApiCallback;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.base.MyBaseAdapter;
import com.cydelor.youtushop.httpV2.beans.BaseResponseBean;
import com.cydelor.youtushop.httpV2.beans.EquipmentBean;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 设备管理：登录过本账号的设备，点击打开设备详情（参数 id）
 */
public class DeviceManageActivity extends BaseActivity {

	private DeviceAdapter adapter;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_device_manage);
	}

	@Override
	protected void initViews() {
		setTitleText("设备管理");
		showBackIcon();
		ListView listView = (ListView) findViewById(R.id.deviceList);
		// The ListView swaps in tvEmpty whenever its adapter reports no rows.
		listView.setEmptyView(findViewById(R.id.tvEmpty));
		adapter = new DeviceAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(DeviceManageActivity.this, DeviceDetailActivity.class);
				// The id is read from the adapter's current data at the tapped position.
				intent.putExtra("id", adapter.getItem(position).getId());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		ApiClient.getInstance().equipmentList().subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiCallback<BaseResponseBean<List<EquipmentBean>>>(this) {
					@Override
					public void onSuccess(BaseResponseBean<List<EquipmentBean>> r) {
						adapter.updateDatas(r.getData());
					}

					@Override
					public void onFailure(int errorCode, String error) {
						// A failure only shows the error text, and the list keeps whatever rows it
						// already had.
						showToast(error);
					}
				});
	}

	private class DeviceAdapter extends MyBaseAdapter<EquipmentBean> {

		DeviceAdapter() {
			// Null is passed as the initial data; rows are supplied later through updateDatas.
			super(DeviceManageActivity.this, null);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is, and both text fields are rewritten below, so no
			// stale text remains.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.device_item, parent, false);
			}
			EquipmentBean bean = getItem(position);
			((TextView) convertView.findViewById(R.id.tvDeviceName)).setText(bean.getEquipment());
			((TextView) convertView.findViewById(R.id.tvLastLoginTime)).setText(bean.getLastLoginTime());
			return convertView;
		}
	}
}
