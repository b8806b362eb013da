/*
 * Lists the user's vouchers under four tabs, selected by the type codes "0", "1", "2" and "3".
 * Each tab tap, the first load and each pull-to-refresh call getData. For type "0", getData posts
 * the session key to member/Voucher/redstoneList; for the other types it posts to
 * member/Voucher/myVoucher with the type, the page and an optional state. The response refreshes
 * the counts shown on three of the tab labels and replaces the list. If the activity was opened
 * with the boolean extra "order", tapping a voucher returns its id and money to the caller and
 * closes the activity. Otherwise, tapping a type "3" voucher that has an id opens a popup showing
 * that id as a code.
 */
package com.cydelor.youtushop.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.MyDiscountAdapter;
import com.cydelor.youtushop.bean.MyDiscountBean;
import com.cydelor.youtushop.bean.MyDiscountListBean;
import com.cydelor.youtushop.component.PopupWindowViewTakeGoodsCode;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.xlistview.XListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的代金券
 *
 */
@SuppressLint("InflateParams")
public class DiscountPapersActivity extends BaseActivity implements XListView.IXListViewListener {
	private final String mPageName = "DiscountPapersActivity";
	
	private LinearLayout layout;
	private Button btnBack;
	private TextView tvTitle;
	private TextView tvRedStone, tvUseing, tvUsed, tvUnuse;
	private XListView listView;
	private MyDiscountAdapter adapter;
	private List<MyDiscountListBean> list = new ArrayList<MyDiscountListBean>();
	/**
	 * These are the tab codes; RED_STONE is never sent as a parameter, it only picks the other
	 * endpoint.
	 */
	private final String RED_STONE = "0", USED = "2", UNUSE = "3";
	/**
	 * Starts on the RED_STONE tab, which matches tvRedStone being selected in initViews.
	 */
	private String type = "0";
	/**
	 * Nothing here changes this value, so every myVoucher request asks for page "1".
	 */
	private String pages = "1"; // 分页
	private boolean isChoose = false; // 是否是从订单列表点击使用代金券进入列表
	/**
	 * This is non-empty only when the starting intent carries a "state" extra; in that case it is
	 * sent with every myVoucher request.
	 */
	private String state = ""; // 状态

	/**
	 * DISCOUNT_ID and DISCOUNT_MONEY are the keys used in the result intent when a voucher is
	 * chosen.
	 */
	public final static String DISCOUNT_ID = "discount_id";
	public final static String DISCOUNT_MONEY = "discount_money";
	public final static String USEING = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount_paper);
		// initViews must run first because initValues changes the tab views; initValues must run
		// before getData so the type and state from the intent apply to the first request.
		initViews();
		initValues();
		getData();
	}

	private void initValues() {
		isChoose = getIntent().getBooleanExtra("order", false);
		// A non-empty "state" extra switches the start to the USEING tab and overrides the
		// selection made in initViews.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("state"))) {
			state = getIntent().getStringExtra("state");
			this.type = USEING;
			tvRedStone.setSelected(false);
			tvUseing.setSelected(true);
			tvUsed.setSelected(false);
			tvUnuse.setSelected(false);
		}
	}

	private void initViews() {
		layout = (LinearLayout) findViewById(R.id.layout);
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.my_money_discount_papers));
		tvRedStone = (TextView) findViewById(R.id.tvRedStone);
		tvUseing = (TextView) findViewById(R.id.tvUseing);
		tvUsed = (TextView) findViewById(R.id.tvUsed);
		tvUnuse = (TextView) findViewById(R.id.tvUnuse);

		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		listView.setXListViewListener(this, 0);
		adapter = new MyDiscountAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				if (isChoose) {
					Intent in = new Intent();
					// Subtracting 1 skips the refresh header, so position 1 maps to list index 0.
					// The chosen voucher's id and money go back to the caller through setResult.
					in.putExtra(DISCOUNT_ID, list.get(position - 1).getVoucher_id());
					in.putExtra(DISCOUNT_MONEY, list.get(position - 1).getInfo()
							.getVoucher_money());
					setResult(RESULT_OK, in);
					finish();
				} else {
					if (!TextUtils.isEmpty(list.get(position - 1).getVoucher_type())) {
						// The popup is shown only for vouchers whose voucher_type equals UNUSE,
						// "3", and that have a non-empty voucher_id.
						if (UNUSE.equals(list.get(position - 1).getVoucher_type())
								&& !TextUtils.isEmpty(list.get(position - 1).getVoucher_id())) { // 弹出核对电子券
							PopupWindowViewTakeGoodsCode pop = new PopupWindowViewTakeGoodsCode(mContext, layout);
							pop.setTitle("核对电子券");
							pop.setCode(list.get(position - 1).getVoucher_id());
							pop.showPopupWindow();
						}
					}
				}

			}
		});
		btnBack.setOnClickListener(listener);
		tvRedStone.setOnClickListener(listener);
		tvUseing.setOnClickListener(listener);
		tvUsed.setOnClickListener(listener);
		tvUnuse.setOnClickListener(listener);
		// This selects the starting tab. initValues may change it afterwards.
		tvRedStone.setSelected(true);
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each tab branch sets type, marks only its own label as selected, and reloads the
			// list.
			switch (v.getId()) {
				case R.id.tvRedStone:
					type = RED_STONE;
					tvRedStone.setSelected(true);
					tvUseing.setSelected(false);
					tvUsed.setSelected(false);
					tvUnuse.setSelected(false);
					getData();
					break;
				case R.id.tvUseing:
					type = USEING;
					tvRedStone.setSelected(false);
					tvUseing.setSelected(true);
					tvUsed.setSelected(false);
					tvUnuse.setSelected(false);
					getData();
					break;
				case R.id.tvUsed:
					type = USED;
					tvRedStone.setSelected(false);
					tvUseing.setSelected(false);
					tvUsed.setSelected(true);
					tvUnuse.setSelected(false);
					getData();
					break;
				case R.id.tvUnuse:
					type = UNUSE;
					tvRedStone.setSelected(false);
					tvUseing.setSelected(false);
					tvUsed.setSelected(false);
					tvUnuse.setSelected(true);
					getData();
					break;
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
        getData();
    }

    @Override
    public void onLoadMore(int id) {
    }

    private void getData() {
        // The previous tab's items are cleared at once, so they are not shown while the new
        // request is pending.
        list.clear();
        adapter.notifyDataSetChanged();
        RequestParams params = new RequestParams();
        params.put("key", CommonUtils.getSharedPreferences(this,
                getString(R.string.key)));
        String url;
        // Paging and state parameters are added only for the myVoucher endpoint. state is added
        // only when it is non-empty.
        if (!type.equals(RED_STONE)) {
            params.put("type", type);
            params.put("pages", pages);
            if (!TextUtils.isEmpty(state))
                params.put("state", state);
            url = "member/Voucher/myVoucher";
        } else {
            url = "member/Voucher/redstoneList";
        }
        final AsyncHttpRequest client = new AsyncHttpRequest(this);
        client.showProgressDialog();
        client.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String response,
                                  Throwable error) {
                client.closeProgressDialog();
                listView.stopRefresh();
                HttpRequestResult.onError(mContext, statusCode, response, error);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                client.closeProgressDialog();
                listView.stopRefresh();
                try {
                    // An error response is not reported here, so the list stays empty and the
                    // counts stay unchanged.
                    if (!HttpRequestResult.isError(response)) {
                        MyDiscountBean bean = JSONObject.parseObject(response,
                                MyDiscountBean.class);
                        if (bean != null && bean.getDatas() != null) {
                            // Each count is formatted into its tab label only when non-empty. The
                            // tvUnuse label shows the expired count.
                            if (!TextUtils.isEmpty(bean.getDatas().getNot_used_count()))
                                tvUseing.setText(String.format(
                                        getString(R.string.discount_papers_using),
                                        bean.getDatas().getNot_used_count()));
                            if (!TextUtils
                                    .isEmpty(bean.getDatas().getAlready_used_count()))
                                tvUsed.setText(String.format(
                                        getString(R.string.discount_papers_used), bean
                                                .getDatas().getAlready_used_count()));
                            if (!TextUtils.isEmpty(bean.getDatas().getHas_expired_count()))
                                tvUnuse.setText(String.format(
                                        getString(R.string.discount_papers_unuse), bean
                                                .getDatas().getHas_expired_count()));
                            // A null or empty voucher list leaves the list cleared, as it was when
                            // the request was sent.
                            if (bean.getDatas().getVoucher() != null
                                    && bean.getDatas().getVoucher().size() > 0) {
                                // The list is cleared again in case two requests overlap, for
                                // example after quick tab taps. The response that arrives last
                                // then replaces the earlier items rather than being appended to
                                // them.
                                list.clear();
                                list.addAll(bean.getDatas().getVoucher());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse failure clears nothing further and shows a generic server error
                    // toast.
                    e.printStackTrace();
                    CommonUtils.showToast(mContext,
                            getString(R.string.server_error));
                }
            }
        });
    }

}
