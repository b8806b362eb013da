/*
 * Lets the user pick a province, then a city, then an area from server lists shown in one
 * ListView, and returns the chosen ids and names to the caller. Each tap requests the next level
 * using the tapped item's id; type and the shown list change only after a non-empty answer
 * arrives, so the level in view and type stay in step. Each level's answer is cached in its own
 * list, which the back button uses to step up one level without a new request. The final area tap
 * sets result code 101 with six extras and finishes.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.adapter.ChooseAreaAdapter;
import com.cydelor.youtushop.bean.AreaBean;
import com.cydelor.youtushop.bean.AreaListBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ChooseAreaActivity extends Activity {

	
	private Button btnBack = null;
	private TextView tvTitle = null;
	private ListView listView = null;
	
	
	/**
	 * Cached answer per level; back navigation copies them into list.
	 */
	private List<AreaListBean> proviceList = new ArrayList<AreaListBean>();
	private List<AreaListBean> cityList = new ArrayList<AreaListBean>();
	private List<AreaListBean> areaList = new ArrayList<AreaListBean>();
	
	/**
	 * Backing list of the adapter, a copy of the current level's cache; refilled in place so
	 * notifyDataSetChanged suffices.
	 */
	private List<AreaListBean> list = new ArrayList<AreaListBean>();
	private ChooseAreaAdapter adapter = null;
	
	private final int PROVICE = 0;
	private final int CITY = 1;
	private final int AREA = 2;
	/**
	 * Level currently shown, one of PROVICE, CITY, AREA; it starts at PROVICE and is written only
	 * by a successful getData or by the back button.
	 */
	private int type = 0;
	
	private String proviceId = "";
	private String cityId = "";
	private String areaId = "";
	
	private String proviceName = "";
	private String cityName = "";
	private String areaName = "";
	
	/**
	 * Result code passed to setResult instead of RESULT_OK; the caller must compare against 101.
	 */
	private final int CODE = 101;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_area);
		ComponentsManager.getComponentManager().pushComponent(this);
		
		initViews();
		
		// Loads the province level, with no parent id chosen yet.
		getData("", type);
	}
	
	
	/**
	 * 方法说明：初始化所有控件
	 */
	private void initViews() {
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		
		listView = (ListView) findViewById(R.id.listView);
		
		adapter = new ChooseAreaAdapter(this, list);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				// Reads the field type, so taps during a pending request still act on the level in
				// view; tapping a province requests its cities, and type becomes CITY only when
				// they arrive.
				if (type == PROVICE) {
					proviceId = list.get(position).getArea_id();
					proviceName = list.get(position).getArea_name();
					getData(proviceId, CITY);
				} else if (CITY == type) {
					cityId = list.get(position).getArea_id();
					cityName = list.get(position).getArea_name();
					getData(cityId, AREA);
				} else if (AREA == type) {
					areaId = list.get(position).getArea_id();
					areaName = list.get(position).getArea_name();
					
					// Ids and names of all three levels are returned; the province and city values
					// were kept when those levels were tapped.
					Intent intent = new Intent();
					intent.putExtra("proviceId", proviceId);
					intent.putExtra("cityId", cityId);
					intent.putExtra("areaId", areaId);
					
					intent.putExtra("proviceName", proviceName);
					intent.putExtra("cityName", cityName);
					intent.putExtra("areaName", areaName);
					
					ChooseAreaActivity.this.setResult(CODE, intent);
					ChooseAreaActivity.this.finish();
				}
			}
		});
		
		
		btnBack.setOnClickListener(listener);
	}
	
	
	
	/**
	 * 方法说明：请求省市区数据
	 */
	private void getData(String id, final int type) {
		// The type parameter shadows the field: it names the level being requested, and the field
		// is updated from it only on success.
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(this, this.getString(R.string.key)));
		params.put("area_id", id);
		
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		// The dialog stays up for the whole request and is closed first in both callbacks.
		client.showProgressDialog();
		client.post("index.php?act=member_address&op=area_list", params, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String json) {
				client.closeProgressDialog();
				try {
					if (!HttpRequestResult.isError(json)) {
						AreaBean bean = JSONObject.parseObject(json, AreaBean.class);
						// A missing or empty area_list changes nothing: the previous level stays
						// in view and type is unchanged, so tapping the same item again repeats
						// the same request.
						if (bean != null && bean.getDatas() != null && bean.getDatas().getArea_list() != null && bean.getDatas().getArea_list().size() > 0) {
							if (type == PROVICE) {
								proviceList.clear();
								proviceList.addAll(bean.getDatas().getArea_list());
								list.clear();
								list.addAll(proviceList);
							} else if (type == CITY) {
								cityList.clear();
								cityList.addAll(bean.getDatas().getArea_list());
								list.clear();
								list.addAll(cityList);
							} else if (type == AREA) {
								areaList.clear();
								areaList.addAll(bean.getDatas().getArea_list());
								list.clear();
								list.addAll(areaList);
							}
							adapter.notifyDataSetChanged();
							// Set after the list swap, so taps are read against the new level only
							// once it is shown.
							ChooseAreaActivity.this.type = type;
						}
					}
					
				} catch (Exception e) {
					CommonUtils.showToast(ChooseAreaActivity.this, ChooseAreaActivity.this.getString(R.string.server_error));
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String json, Throwable error) {
				client.closeProgressDialog();
				HttpRequestResult.onError(ChooseAreaActivity.this, statusCode, json, error);
			}
		});
	}
	
	
	/**
	 * Back walks up one level from the cache and leaves the screen only from the province level.
	 */
	private OnClickListener listener = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btnBack:
				if (type == PROVICE) {
					ChooseAreaActivity.this.finish();
				} else if (CITY == type) {
					type = PROVICE;
					list.clear();
					list.addAll(proviceList);
					adapter.notifyDataSetChanged();
				} else if (AREA == type) {
					type = CITY;
					list.clear();
					list.addAll(cityList);
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	};
}
