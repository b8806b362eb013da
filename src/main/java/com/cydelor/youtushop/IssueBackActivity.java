/*
 * Lets a signed-in member type feedback and send it to the server. The back and submit buttons
 * share one click listener. Submit reaches the network only when the trimmed text is non-empty.
 * The response handler then shows a failure toast, shows a success toast and closes the screen, or
 * shows a server-error toast.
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
import com.cydelor.youtushop.bean.DataStringBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

/**
 * 平台反馈 意见反馈
 */
public class IssueBackActivity extends Activity {

	private Button btnBack = null;
	private TextView tvTitle = null;
	private EditText etContent = null;
	private Button btnSubmit = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_issue_back);
		// Registers this screen with the same component manager that LoadingActivity empties with
		// popAllComponent when the app exits.
		ComponentsManager.getComponentManager().pushComponent(this);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.issue_back));
		btnBack.setOnClickListener(listener);
		etContent = (EditText) findViewById(R.id.etContent);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);

		btnBack.setOnClickListener(listener);
		btnSubmit.setOnClickListener(listener);
	}

	/**
	 * 提交参数
	 */
	private void submit() {
		RequestParams params = new RequestParams();
		// The member key is read from shared preferences and sent as stored; only the feedback
		// text is trimmed.
		params.put("key",
				CommonUtils.getSharedPreferences(IssueBackActivity.this,
						getString(R.string.key)));
		params.put("feedback", etContent.getText().toString().trim());
		final AsyncHttpRequest client = new AsyncHttpRequest(IssueBackActivity.this);
		// The progress dialog opened here is closed at the start of both onSuccess and onFailure,
		// so it cannot stay on screen after a reply.
		client.showProgressDialog();
		client.addCookie();
		client.post("index.php?act=member_feedback&op=feedback_add", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode,
							org.apache.http.Header[] headers, String response) {
						client.closeProgressDialog();
						try {
							if (HttpRequestResult
									.isError(response)) {
								CommonUtils.showToast(IssueBackActivity.this,
										getString(R.string.issue_back_fail));
							} else {
								// A body not flagged as an error is parsed into DataStringBean.
								// Only a non-empty datas field counts as success: that shows the
								// success toast and closes the screen. A null bean or empty datas
								// gives the server-error toast.
								DataStringBean loginBean = JSONObject
										.parseObject(response,
												DataStringBean.class);
								if(loginBean!=null && !TextUtils.isEmpty(loginBean.getDatas())){
									CommonUtils
									.showToast(
											IssueBackActivity.this,
											getString(R.string.issue_back_success));
									finish();
								}else{
									CommonUtils
									.showToast(
											IssueBackActivity.this,
											getString(R.string.server_error));
								}
							}
						} catch (Exception e) {
							// Any exception while parsing or reading the body also ends in the
							// server-error toast, and the screen stays open for another try.
							CommonUtils.showToast(IssueBackActivity.this,
									getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(int statusCode,
							org.apache.http.Header[] headers, String response,
							Throwable error) {
						client.closeProgressDialog();
						// HTTP and network failures go to the shared error handler with the
						// status, body and cause.
						HttpRequestResult.onError(
								IssueBackActivity.this, statusCode, response,
								error);
					}

				});
	}

	/**
	 * 设置监听
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The keyboard is hidden on every click, before the button is identified.
			CommonUtils.hiddenKeyBoard(IssueBackActivity.this);
			switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.btnSubmit:
				// Blank or whitespace-only feedback is ignored without a request or a message.
				if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
					submit();
				}
				break;
			}
		}
	};

}
