/*
 * Lets the user pick a province, then a city, then a district from lists fetched one level at a
 * time from member/Profile/area_list, and returns the chosen ids and names to the caller. One list
 * is shared with the adapter and refilled in place for whichever level is on screen. Per-level
 * copies keep earlier results, so the back button can step up without a new request. The type
 * field records the level on screen and moves down only when the next level's request returns a
 * non-empty list; a click on a district ends the activity with RESULT_OK.
 */
package com.cydelor.youtushop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.ChooseAreaAdapter;
import com.cydelor.youtushop.bean.AreaBean;
import com.cydelor.youtushop.bean.AreaListBean;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ChooseAreaActivity extends BaseActivity {

	private final String mPageName = "ChooseAreaActivity";

	private Button btnBack = null;
	private TextView tvTitle = null;
	private ListView listView = null;

	/**
	 * Cached results for each level; proviceList and cityList are what the back button puts back
	 * on screen.
	 */
	private List<AreaListBean> proviceList = new ArrayList<AreaListBean>();
	private List<AreaListBean> cityList = new ArrayList<AreaListBean>();
	private List<AreaListBean> areaList = new ArrayList<AreaListBean>();
	/**
	 * The single list instance handed to the adapter; it is cleared and refilled rather than
	 * replaced, so notifyDataSetChanged picks up the new rows.
	 */
	private List<AreaListBean> list = new ArrayList<AreaListBean>();
	private ChooseAreaAdapter adapter = null;

	private final int PROVICE = 0;
	private final int CITY = 1;
	private final int AREA = 2;
	/**
	 * Level currently shown, one of PROVICE, CITY or AREA; it changes only after a successful
	 * non-empty load or on back.
	 */
	private int type = PROVICE;

	private String proviceId = "";
	private String cityId = "";
	private String areaId = "";

	private String proviceName = "";
	private String cityName = "";
	private String areaName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_area);
		initViews();
		// Loads the first level with an empty area_id.
		getData("", type);
	}

	private void initViews() {
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.choose_city));
		
		listView = (ListView) findViewById(R.id.listView);
		adapter = new ChooseAreaAdapter(ChooseAreaActivity.this, list);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
					Intent intent = new Intent();
					intent.putExtra("proviceId", proviceId);
					intent.putExtra("cityId", cityId);
					intent.putExtra("areaId", areaId);
					intent.putExtra("proviceName", proviceName);
					intent.putExtra("cityName", cityName);
					intent.putExtra("areaName", areaName);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});
		
		btnBack.setOnClickListener(listener);
	}

	/**
	 * The type parameter shadows the field and names the level being requested. The field is set
	 * to it only inside onSuccess, so if the request fails, is reported as an error or returns no
	 * rows, the screen stays on the previous level with its old list.
	 */
	private void getData(String id, final int type) {
		RequestParams params = new RequestParams();
		// Each request carries the key stored in shared preferences under the name from
		// R.string.key, plus the parent area id.
		params.put("key", CommonUtils.getSharedPreferences(ChooseAreaActivity.this, getString(R.string.key)));
		params.put("area_id", id);
		final AsyncHttpRequest client = new AsyncHttpRequest(ChooseAreaActivity.this);
		client.showProgressDialog();
		client.post("member/Profile/area_list", params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				client.closeProgressDialog();
				try {
					if (!HttpRequestResult.isError(response)) {
						AreaBean areaBean = JSONObject.parseObject(response, AreaBean.class);
						// A null or empty area_list is ignored without a message, leaving list and
						// type as they were.
						if (null != areaBean && null != areaBean.getDatas() && null != areaBean.getDatas().getArea_list()
								&& areaBean.getDatas().getArea_list().size() > 0) {

							if (type == PROVICE) {
								proviceList.clear();
								proviceList.addAll(areaBean.getDatas().getArea_list());
								list.clear();
								list.addAll(proviceList);
							} else if (type == CITY) {
								cityList.clear();
								cityList.addAll(areaBean.getDatas().getArea_list());
								list.clear();
								list.addAll(cityList);
							} else if (type == AREA) {
								areaList.clear();
								areaList.addAll(areaBean.getDatas().getArea_list());
								list.clear();
								list.addAll(areaList);
							}
							// Qualified so it reaches the field, since the bare name here is the
							// parameter.
							ChooseAreaActivity.this.type = type;
							listView.setSelection(0);
							adapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					// Any parse or UI error while handling the response ends in a server_error
					// toast.
					e.printStackTrace();
					CommonUtils.showToast(ChooseAreaActivity.this, getString(R.string.server_error));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
				client.closeProgressDialog();
				HttpRequestResult.onError(ChooseAreaActivity.this, statusCode, response, error);
			}
		});
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				// Back steps up one level using the cached list, or closes the activity from the
				// top level without setting a result.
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

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
