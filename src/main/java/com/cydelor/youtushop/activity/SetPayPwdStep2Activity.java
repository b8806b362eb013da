/*
 * Second step of setting, changing or recovering the payment password. The title follows the
 * status extra, the user enters a six-character password twice, and a matching value is posted
 * with the stored login key after cookies are added. Success finishes every activity registered in
 * the static stack, empties the stack and closes this screen; errors appear as toasts. Earlier
 * steps must call addStack to be closed here.
 */
package com.cydelor.youtushop.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.ErrorBean;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 设置支付密码第二步：输入两次新的支付密码，保存后关闭前面的步骤
 */
public class SetPayPwdStep2Activity extends BaseActivity {

	/** 支付密码设置流程中打开的界面，完成后一起关闭 */
	private static List<Activity> stack = new ArrayList<Activity>();

	private Button btnBack;
	private TextView tvTitle;
	private EditText etPwd;
	private EditText etRePwd;
	private Button btnConfirm;

	/** 加入流程的界面 */
	public static void addStack(Context context, String pageName) {
		// The context must be an Activity because it is cast. The static list keeps a reference to
		// it until a successful save clears the list.
		stack.add((Activity) context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pay_pwd_step2);
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		etPwd = (EditText) findViewById(R.id.etPwd);
		etRePwd = (EditText) findViewById(R.id.etRePwd);
		btnConfirm = (Button) findViewById(R.id.btnConfirm);
		// The status selects the title: PWD_ALTER gives the change title and PWD_FIND the recovery
		// title. Any other value, including a missing extra, gives the set title.
		String status = getIntent().getStringExtra(SetPayPwdActivity.PWD_STATUS);
		tvTitle.setText(getString(SetPayPwdActivity.PWD_ALTER.equals(status) ? R.string.pay_pwd_alter
				: SetPayPwdActivity.PWD_FIND.equals(status) ? R.string.pay_pwd_find : R.string.pay_pwd_set));
		btnBack.setOnClickListener(listener);
		btnConfirm.setOnClickListener(listener);
	}

	private void checkInput() {
		String pwd = etPwd.getText().toString().trim();
		// Only the length is checked, and it must be exactly six characters after trimming; for
		// example "12345" and "1234567" both show the prompt.
		if (pwd.length() != 6) {
			CommonUtils.showToast(mContext, getString(R.string.please_input_new_pwd));
		} else if (!pwd.equals(etRePwd.getText().toString().trim())) {
			CommonUtils.showToast(mContext, getString(R.string.between_pwd_different));
		} else {
			savePwd(pwd);
		}
	}

	private void savePwd(String pwd) {
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(mContext, getString(R.string.key)));
		params.put("paypwd", pwd);
		final AsyncHttpRequest client = new AsyncHttpRequest(mContext);
		client.showProgressDialog();
		client.addCookie();
		client.post("member/PayPwd/setPayPwd", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String result) {
				client.closeProgressDialog();
				if (HttpRequestResult.isError(result)) {
					ErrorBean bean = JSONObject.parseObject(result, ErrorBean.class);
					CommonUtils.showToast(mContext, bean.getDatas() != null && !TextUtils.isEmpty(bean.getDatas().getError())
							? bean.getDatas().getError() : getString(R.string.server_error));
				} else {
					CommonUtils.showToast(mContext, getString(R.string.save_success));
					// The earlier steps are finished before the list is cleared, so none of them
					// is left open behind this flow. Clearing also drops the static references.
					for (Activity activity : stack) {
						activity.finish();
					}
					stack.clear();
					finish();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String result, Throwable error) {
				client.closeProgressDialog();
				HttpRequestResult.onError(mContext, statusCode, result, error);
			}
		});
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.btnConfirm:
				checkInput();
				break;
			default:
				break;
			}
		}
	};
}
