/*
 * Shows a pull-to-refresh list of welfare entries under a banner image, and lets the user claim an
 * item by tapping it. getData clears the shared list and adds one local entry with state "3" at
 * the top. It then posts the stored session key to member/Voucher/index and appends the entries
 * the server returns. getBanner loads the first image URL from member/Voucher/image into the
 * header. Tapping any entry whose state is "3" calls getRedStoneDiscount, which posts the claim
 * and reports the outcome in a toast. A pull-to-refresh reruns both loads.
 */
package com.cydelor.youtushop.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.DayDayWelfareAdapter;
import com.cydelor.youtushop.bean.DayDayWefareBean;
import com.cydelor.youtushop.bean.DayDayWelfareListBean;
import com.cydelor.youtushop.bean.DayDayWelfareListDataBean;
import com.cydelor.youtushop.bean.ErrorBean;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.xlistview.XListView;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 天天福利
 */
public class DayDayWelfareActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private final String mPageName = "DayDayWelfareActivity";
	private Button btnBack;
	private TextView tvTitle;
	private View header;
	private XListView listView;
	private DayDayWelfareAdapter adapter;
	/**
	 * The adapter is built on this same list object, so clearing or adding here and then calling
	 * notifyDataSetChanged is how the rows change; after getData, index 0 holds the local state
	 * "3" entry.
	 */
	private List<DayDayWelfareListDataBean> list = new ArrayList<DayDayWelfareListDataBean>();
	private ImageView imgHeader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_day_day_welfare);
		initViews();
		getBanner();
		getData();
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		// The header is inflated with no parent because addHeaderView attaches it later; the
		// SuppressLint above covers this.
		header = getLayoutInflater().inflate(R.layout.day_day_welfare_header,
				null);
		imgHeader = (ImageView) header.findViewById(R.id.imgHeader);
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.day_day_welfare));
		listView = (XListView) findViewById(R.id.listView);
		listView = (XListView) findViewById(R.id.listView);
		// Only pull-to-refresh is on; loading more is off, and onLoadMore does nothing.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		// The id 0 given here comes back to onRefresh, which does not use it.
		listView.setXListViewListener(this, 0);
		// The header is added before setAdapter, because older ListView versions throw if a header
		// is added after the adapter is set.
		listView.addHeaderView(header);
		adapter = new DayDayWelfareAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
				// the list is preceded by the refresh header and the banner header
				int index = position - 2;
				// Taps on the two headers give a negative index and are ignored. For example,
				// position 2 gives index 0, the local claim entry.
				if (index < 0 || index >= list.size())
					return;
				// Only entries whose state is exactly "3" start a claim; taps on other entries do
				// nothing.
				if (!TextUtils.isEmpty(list.get(index).getState())
						&& "3".equals(list.get(index).getState()))
					getRedStoneDiscount();
			}
		});

		// The listener field was set up when the activity was constructed, so it is not null at
		// this point.
		btnBack.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btnBack:
					finish();
					break;

				default:
					break;
			}

		}
	};

    @Override
    public void onRefresh(int id) {
        // A refresh reloads the banner as well as the list.
        getBanner();
        getData();
    }

    @Override
    public void onLoadMore(int id) {
    }

    private void getData() {
        // The list is reset and the local claim entry is shown before the request goes out, so
        // that entry is still there if the request fails.
        list.clear();
        addRedStoneDiscount();
        adapter.notifyDataSetChanged();
        RequestParams params = new RequestParams();
        params.put("key", CommonUtils.getSharedPreferences(this,
                getString(R.string.key)));
        final AsyncHttpRequest client = new AsyncHttpRequest(this);
        // The progress dialog is closed in both the failure and the success callback.
        client.showProgressDialog();
        client.post("member/Voucher/index", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response,
                                  Throwable error) {
                client.closeProgressDialog();
                // stopRefresh runs on both paths so the pull-to-refresh header always resets.
                listView.stopRefresh();
                HttpRequestResult.onError(mContext, statusCode, response, error);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                client.closeProgressDialog();
                listView.stopRefresh();
                try {
                    // When the response is an error, the server's own message is shown if it has
                    // one; otherwise a generic server error toast is shown.
                    if (HttpRequestResult.isError(response)) {
                        ErrorBean errorBean = JSONObject.parseObject(response,
                                ErrorBean.class);
                        if (errorBean != null && errorBean.getDatas() != null
                                && !TextUtils.isEmpty(errorBean.getDatas().getError())) {
                            CommonUtils.showToast(mContext, errorBean.getDatas()
                                    .getError());
                        } else {
                            CommonUtils.showToast(mContext,
                                    getString(R.string.server_error));
                        }
                    } else {
                        DayDayWelfareListBean bean = JSONObject.parseObject(
                                response, DayDayWelfareListBean.class);
                        // Server entries are added after the local entry, so it stays at index 0;
                        // a null or empty result leaves only that entry.
                        if (bean != null && bean.getDatas() != null
                                && bean.getDatas().size() > 0) {
                            list.addAll(bean.getDatas());
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // A response that cannot be parsed ends up here and is reported as a server
                    // error.
                    e.printStackTrace();
                    CommonUtils.showToast(mContext,
                            getString(R.string.server_error));
                }
            }
        });
	}

	/**
	 * 添加红石领取项
	 */
	private void addRedStoneDiscount() {
		// Only state is set; every other field keeps its default. The adapter draws this row, and
		// the click handler knows it by the state alone.
		DayDayWelfareListDataBean bean = new DayDayWelfareListDataBean();
		bean.setState("3");
		list.add(bean);
	}

	/**
	 * 获取红石优惠
	 */
	private void getRedStoneDiscount() {
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(this,
				getString(R.string.key)));
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		// A successful claim only shows a toast; the list is not reloaded afterwards.
		client.post("member/Voucher/receiveRedstone", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String response,
								  Throwable error) {
				client.closeProgressDialog();
				HttpRequestResult.onError(mContext, statusCode, response, error);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				client.closeProgressDialog();
				try {
					if (HttpRequestResult.isError(response)) {
						ErrorBean errorBean = JSONObject.parseObject(response,
								ErrorBean.class);
						if (errorBean != null && errorBean.getDatas() != null
								&& !TextUtils.isEmpty(errorBean.getDatas().getError())) {
							CommonUtils.showToast(mContext, errorBean.getDatas().getError());
						} else {
							CommonUtils.showToast(mContext, getString(R.string.server_error));
						}
					} else {
						CommonUtils.showToast(mContext, getString(R.string.get_success));
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtils.showToast(mContext, getString(R.string.server_error));
				}
			}
		});
	}

	/**
	 * 获取banner图片
	 */
	private void getBanner() {
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(this,
				getString(R.string.key)));
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		// No progress dialog is shown here, and failures are ignored, so the header keeps whatever
		// image it had before.
		client.post("member/Voucher/image", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String response,
								  Throwable error) {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				try {
					if (!HttpRequestResult.isError(response)) {
						DayDayWefareBean bean = JSONObject.parseObject(response,
								DayDayWefareBean.class);
						// Only the first URL in the data is used, and only if it is non-empty.
						if (bean != null && bean.getDatas() != null
								&& bean.getDatas().size() > 0
								&& !TextUtils.isEmpty(bean.getDatas().get(0))) {
							String url = bean.getDatas().get(0);
							// A path without an http prefix is joined to the shop's base address.
							// For example, "img/a.jpg" becomes that base followed by "img/a.jpg".
							if (!CommonUtils.isContainsHttp(url))
								url = "http://www.shop.example/" + url;
							Glide.with(mContext).load(url).into(imgHeader);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
