/*
 * Shows the payment-password settings menu and chooses which rows appear by asking the server
 * whether the logged-in user already has a payment password. Each time the screen resumes, getData
 * posts the stored key to the check endpoint and swaps the set and alter rows according to the
 * returned status. Tapping a row opens SetPayPwdActivity with a status extra of "0", "1" or "2"
 * that identifies the tapped row. Before that, this page's name is handed to
 * SetPayPwdStep2Activity.addStack.
 */
package com.cydelor.youtushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.HasPayPwdBean;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class PaySettingActivity extends BaseActivity {
	private final String mPageName = "PaySettingActivity";
	private Button btnBack;
	private TextView tvTitle;
	/**
	 * After a successful check only one of rlSetPayPwd and rlAlterPayPwd is visible; rlFindPayPwd
	 * is never hidden by this class.
	 */
	private RelativeLayout rlSetPayPwd, rlAlterPayPwd, rlFindPayPwd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_setting);
		
		initViews();
	}
	
	private void initViews() {
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.pay_setting));
		rlSetPayPwd = (RelativeLayout) findViewById(R.id.rlSetPayPwd);
		rlAlterPayPwd = (RelativeLayout) findViewById(R.id.rlAlterPayPwd);
		rlFindPayPwd = (RelativeLayout) findViewById(R.id.rlFindPayPwd);
		
		btnBack.setOnClickListener(listener);
		rlSetPayPwd.setOnClickListener(listener);
		rlAlterPayPwd.setOnClickListener(listener);
		rlFindPayPwd.setOnClickListener(listener);
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;

			case R.id.rlSetPayPwd:
				changeActivity("0");
				break;
				
			case R.id.rlAlterPayPwd:
				changeActivity("1");
				break;
				
			case R.id.rlFindPayPwd:
				changeActivity("2");
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Called with "0" for set, "1" for alter and "2" for find. The page name is passed to
	 * SetPayPwdStep2Activity.addStack before the new screen is started.
	 */
	private void changeActivity(String status) {
		SetPayPwdStep2Activity.addStack(mContext, mPageName);
		Intent intent = new Intent(mContext, SetPayPwdActivity.class);
		intent.putExtra("status", status);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume rather than once in onCreate, so coming back from a password screen
		// re-checks the status and updates the rows.
		getData();
	}
	
	private void getData() {
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
		
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("member/PayPwd/checkPayPwd", params, new TextHttpResponseHandler() {
		    @Override
		    public void onSuccess(int statusCode, Header[] headers, String responseString) {
		    	// The progress dialog is closed first in both callbacks, so it is dismissed
		    	// whatever the outcome.
		    	client.closeProgressDialog();
		        try {
		        	if (!HttpRequestResult.isError(responseString)) { // 请求成功
		        		HasPayPwdBean hasPayPwdBean = JSONObject.parseObject(responseString, HasPayPwdBean.class);
		        		if (hasPayPwdBean != null
		        				&& hasPayPwdBean.getDatas() != null
		        				&& !TextUtils.isEmpty(hasPayPwdBean.getDatas().getStatus())) {
		        			// Status "1" shows alter and hides set; any other non-empty status
		        			// shows set and hides alter. A missing body, datas or status leaves
		        			// the rows as they were.
		        			if ("1".equals(hasPayPwdBean.getDatas().getStatus())) { // 已设置支付密码
		        				rlAlterPayPwd.setVisibility(View.VISIBLE);
		        				rlSetPayPwd.setVisibility(View.GONE);
		        			} else {
		        				rlSetPayPwd.setVisibility(View.VISIBLE);
		        				rlAlterPayPwd.setVisibility(View.GONE);
		        			}
		        		}
		        	}
		        } catch (Exception e) {
		        	// A parse failure is reported as a generic server error instead of escaping
		        	// the callback.
		        	e.printStackTrace();
		        	CommonUtils.showToast(mContext, getString(R.string.server_error));
		        }
		    }

		    @Override
		    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		    	client.closeProgressDialog();
		    	HttpRequestResult.onError(mContext, statusCode, responseString, throwable);
		    }
		});
	}
}
