/*
 * Shows the payment methods returned by the server and returns the one the user taps. The method
 * list is static and shared with the PayAdapter. Once a fetch succeeds the list stays filled, and
 * later opens of this screen skip the request. Tapping a row finishes with result code 101 and the
 * method name in the "pay" extra; Back finishes without setting a result.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.adapter.PayAdapter;
import com.cydelor.youtushop.bean.PayBean;
import com.cydelor.youtushop.bean.PayListBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 选择支付方式
 * */
public class ChoosePayWayActivity extends Activity {
	//自定义返回值
	private final int CODE = 101;
	//返回按钮
	private Button btnBack = null;
	//标题
	private TextView tvTitle = null;
	//支付方式列表控件
	private ListView listView = null;
	//自定义适配器
	private PayAdapter adapter = null;
	//支付方式集合
	public static List<PayListBean> list = new ArrayList<PayListBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_pay_way);
		ComponentsManager.getComponentManager().pushComponent(this);
		initViews();
		getData();
	}
	
	/**
	 * 初始化控件
	 * */
	private void initViews(){
		listView = (ListView) this.findViewById(R.id.listView);
		btnBack = (Button) this.findViewById(R.id.btnBack);
		tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		tvTitle.setText(this.getString(R.string.choose_pay_way));
		// The adapter reads this static list directly, so getData updates it in place and then
		// calls notifyDataSetChanged.
		adapter = new PayAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//获取支付方式名字
				result(list.get(position).getName());   
			}
		});
		btnBack.setOnClickListener(listener);
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				ChoosePayWayActivity.this.finish();
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * 返回选择的支付方式
	 * */
	private void result(String pay){
		Intent intent = new Intent();
		// The caller reads the choice under the "pay" key.
		intent.putExtra("pay", pay);
		ChoosePayWayActivity.this.setResult(CODE, intent);
		ChoosePayWayActivity.this.finish();
	}
	
	/**
	 * 获取支付方式的列表
	 * */
	private void getData(){
		// If the cached list is non-empty, no request is made and the screen shows the earlier
		// results.
		if(null == list || list.size() <= 0){
			RequestParams params = new RequestParams();
			// The session key stored in shared preferences is sent so the server can identify the
			// member.
			params.put("key", CommonUtils.getSharedPreferences(this, 
					ChoosePayWayActivity.this.getString(R.string.key)));
			final AsyncHttpRequest client = new AsyncHttpRequest(this);
			client.showProgressDialog();
			client.post("index.php?act=member_payment&op=payment_list", params, new TextHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
					client.closeProgressDialog();
					try {
						if(!HttpRequestResult.isError(responseString)){
							PayBean bean = JSONObject.parseObject(responseString, PayBean.class);
							if(null != bean && null != bean.getDatas() 
									&& null != bean.getDatas().getPayment_list()
									&& bean.getDatas().getPayment_list().size() > 0){
								// The cache is replaced only when the reply holds at least one
								// method. An error reply or an empty payment_list keeps what was
								// there, so the list can stay empty and the next open fetches
								// again.
								list.clear();
								list.addAll(bean.getDatas().getPayment_list());
								adapter.notifyDataSetChanged();
							}
						}
						
					} catch (Exception e) {
						// Parse failures and other exceptions in the handler show the generic
						// server error toast.
						CommonUtils.showToast(ChoosePayWayActivity.this, 
								ChoosePayWayActivity.this.getString(R.string.server_error));
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					client.closeProgressDialog();
					// Network and HTTP failures go to HttpRequestResult.onError with the status,
					// body and cause.
					HttpRequestResult.onError(ChoosePayWayActivity.this, statusCode, 
							responseString, throwable);
				}
			});
		}
	}
}
