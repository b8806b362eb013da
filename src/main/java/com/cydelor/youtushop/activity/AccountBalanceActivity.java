/*
 * Shows the member's prepaid balance and opens the payment-settings, top-up and transaction-list
 * screens. onCreate inflates the layout and routes every tappable view to one shared click
 * listener. Each time the screen resumes, getMemberInfo posts the stored login key to
 * member/Profile/index. On success it caches the raw balance in shared preferences and shows it
 * formatted in tvMoney. Error replies become toasts, using the server's own message when one is
 * present.
 */
package com.cydelor.youtushop.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.ErrorBean;
import com.cydelor.youtushop.bean.MemberInfoBean;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.wxapi.WXPayEntryActivity;
import com.cydelor.youtushop.activity.pay.PaySettingActivity;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 账户余额
 */
public class AccountBalanceActivity extends BaseActivity {

	private final String mPageName = "AccountBalanceActivity";

	private Button btnBack;

	private Button btnRight;

	private TextView tvTitle;

	private TextView tvMoney;

	private RelativeLayout rlOnlinePayIn;

	private RelativeLayout rlTradeList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_balance);

		initViews();
	}

	private void initViews() {
		btnBack = (Button)this.findViewById(R.id.btnBack);
		tvTitle = (TextView)this.findViewById(R.id.tvTitle);
		tvTitle.setText(this.getString(R.string.account_balance));
		btnRight = (Button)this.findViewById(R.id.btnRight);
		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// here to the drawable's minimum size first.
		Drawable drawable = this.getResources().getDrawable(R.drawable.ic_setting);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btnRight.setCompoundDrawables(null, null, drawable, null);

		tvMoney = (TextView)this.findViewById(R.id.tvMoney);

		rlOnlinePayIn = (RelativeLayout)this.findViewById(R.id.rlOnlinePayIn);
		rlTradeList = (RelativeLayout)this.findViewById(R.id.rlTradeList);

		btnBack.setOnClickListener(listener);
		btnRight.setOnClickListener(listener);
		rlOnlinePayIn.setOnClickListener(listener);
		rlTradeList.setOnClickListener(listener);
	}

	/**
	 * One listener serves all four views and dispatches on view id; any other id falls through the
	 * switch and is ignored.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btnBack:
					AccountBalanceActivity.this.finish();
					break;
				case R.id.btnRight:
					CommonUtils.changeActivity(mContext, PaySettingActivity.class);
					break;
				case R.id.rlOnlinePayIn:
					CommonUtils.changeActivity(mContext, OnlinePayInActivity.class);
					break;
				case R.id.rlTradeList:
					CommonUtils.changeActivity(mContext, TradeListActivity.class);
					break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate reloads the balance every time the screen comes
		// back to the foreground, such as returning from the top-up screen.
		getMemberInfo();
		// The static payState flag on WXPayEntryActivity is cleared on every resume of this
		// screen.
		WXPayEntryActivity.payState = false;
	}

	private void getMemberInfo() {
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(mContext, this.getString(R.string.key)));

		final AsyncHttpRequest client = new AsyncHttpRequest(mContext);
		client.showProgressDialog();
		client.post("member/Profile/index", params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				// The dialog is closed before parsing, so it is dismissed even when parsing throws
				// and the catch block runs.
				client.closeProgressDialog();
				try {
					if (HttpRequestResult.isError(response)) {
						ErrorBean bean = JSONObject.parseObject(response, ErrorBean.class);
						// Falls back to the generic server_error text when the error bean, its
						// datas or its message is missing or empty.
						if (bean != null && bean.getDatas() != null && !TextUtils.isEmpty(bean.getDatas().getError())) {
							CommonUtils.showToast(mContext, bean.getDatas().getError());
						} else {
							CommonUtils.showToast(mContext, getString(R.string.server_error));
						}
					} else {
						MemberInfoBean bean = JSONObject.parseObject(response, MemberInfoBean.class);
						// A missing or empty balance leaves both the cached value and tvMoney
						// unchanged.
						if (bean != null && bean.getDatas() != null && !TextUtils.isEmpty(bean.getDatas().getMember_predeposit())) {
							// The raw string is cached under the money key; only the displayed
							// copy goes through addMoneyPoint.
							CommonUtils.saveSharedPreferences(mContext, getString(R.string.money), bean.getDatas().getMember_predeposit());

							tvMoney.setText(CommonUtils.addMoneyPoint(bean.getDatas().getMember_predeposit()));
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
				// Transport and HTTP-status failures go to the shared handler, after the dialog is
				// closed.
				HttpRequestResult.onError(mContext, statusCode, response, error);
			}
		});
	}
}
