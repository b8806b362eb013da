/*
 * Lets the member edit their email address. The screen is prefilled from the "email" intent extra,
 * the trimmed input is checked against an address pattern, and a valid value is posted to the
 * member info endpoint with the stored login key. On success the new email is written to shared
 * preferences and the static isAlter flag is raised before the screen closes. Server-reported
 * errors are shown as a toast, falling back to a generic server error text.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.bean.ErrorBean;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 修改邮箱：保存到会员资料后记下，isAlter 告诉我的账户页刷新
 */
public class AlterEmailActivity extends Activity {

	/**
	 * This static flag outlives the activity. It is set only after a successful save and is never
	 * reset in this class, so whoever reads it has to clear it.
	 */
	public static boolean isAlter = false;

	private EditText etEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_email);
		((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.alter_email));
		etEmail = (EditText) findViewById(R.id.etEmail);
		etEmail.setText(getIntent().getStringExtra("email"));
		findViewById(R.id.btnBack).setOnClickListener(listener);
		((Button) findViewById(R.id.btnSave)).setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btnBack) {
				finish();
			} else if (!CommonUtils.validInput(etEmail.getText().toString().trim(), "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")) {
				CommonUtils.showToast(AlterEmailActivity.this, getString(R.string.email_error));
			} else {
				save(etEmail.getText().toString().trim());
			}
		}
	};

	private void save(final String email) {
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
		params.put("member_email", email);
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("index.php?act=member_info&op=index&type=set", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				client.closeProgressDialog();
				if (HttpRequestResult.isError(response)) {
					ErrorBean bean = JSONObject.parseObject(response, ErrorBean.class);
					// The server's own error text is used only when datas exists and its error is
					// non-empty; otherwise the generic server error string is shown.
					CommonUtils.showToast(AlterEmailActivity.this, bean.getDatas() != null && !TextUtils.isEmpty(bean.getDatas().getError())
							? bean.getDatas().getError() : getString(R.string.server_error));
				} else {
					CommonUtils.saveSharedPreferences(AlterEmailActivity.this, getString(R.string.email), email);
					isAlter = true;
					finish();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
				client.closeProgressDialog();
				HttpRequestResult.onError(AlterEmailActivity.this, statusCode, response, error);
			}
		});
	}
}
