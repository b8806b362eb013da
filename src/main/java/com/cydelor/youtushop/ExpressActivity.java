/*
 * Shows the delivery tracking history of one order as a vertical timeline. initValues reads the
 * order_id extra and, only when it is non-empty, posts it along with the session key. A reply with
 * at least one entry is appended to list and drawn by addViews. addViews inflates one express_item
 * row per entry, splits each entry's time text into date and time, and styles the first, middle
 * and last rows differently so their lines and dots join into one timeline.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.bean.ExpressBean;
import com.cydelor.youtushop.bean.ExpressListBean;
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
 * 物流信息
 * */
public class ExpressActivity extends Activity {
	//返回按钮
	private Button btnBack = null;
	//标题
	private TextView tvTitle = null;
	//物流详细信息
	private LinearLayout linearLayout = null;
	//物流信息集合
	private List<ExpressListBean> list = new ArrayList<ExpressListBean>();
	//竖线1
	private TextView tvLineV1 = null;
	//竖线2
	private TextView tvLineV2 = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_express);
		ComponentsManager.getComponentManager().pushComponent(this);
		initViews();
		// initValues needs the views from initViews, since the reply is drawn into linearLayout.
		initValues();
	}
	
	/**
	 * 初始化控件
	 * */
	private void initViews(){
		btnBack = (Button) this.findViewById(R.id.btnBack);
		tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		tvTitle.setText(this.getString(R.string.express_detail));
		linearLayout = (LinearLayout) this.findViewById(R.id.linearLayout);
		tvLineV1 = (TextView) this.findViewById(R.id.tvLineV1);
		tvLineV2 = (TextView) this.findViewById(R.id.tvLineV2);
		
		btnBack.setOnClickListener(listener);
	}
	
	/**
	 * 初始值
	 * */
	private void initValues(){
		Intent intent = getIntent();   //获取传过来的订单id
		if(null != intent){
			// Without an order id, nothing is requested and no rows are added.
			if(!TextUtils.isEmpty(intent.getStringExtra("order_id"))){
				getData(intent.getStringExtra("order_id"));
			}
		}
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				ExpressActivity.this.finish();
				break;

			default:
				break;
			}
		}
	};
	
	private void getData(String orderId){
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(this, 
				ExpressActivity.this.getString(R.string.key)));
		params.put("order_id", orderId);
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("index.php?act=member_order&op=search_deliver", params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				client.closeProgressDialog();
				try {
					if(!HttpRequestResult.isError(responseString)){
						ExpressBean bean = JSONObject.parseObject(responseString, ExpressBean.class);
						if(null != bean && null != bean.getDatas()
								&& null != bean.getDatas().getDeliver_info()
								&& bean.getDatas().getDeliver_info().size() > 0){
							// Entries are appended to whatever list already holds, and addViews
							// then redraws from the whole list.
							list.addAll(bean.getDatas().getDeliver_info());
							addViews();
						}
					}					
				} catch (Exception e) {
					CommonUtils.showToast(ExpressActivity.this, 
							ExpressActivity.this.getString(R.string.server_error));
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				client.closeProgressDialog();
				HttpRequestResult.onError(ExpressActivity.this, statusCode, 
						responseString, throwable);
			}
		});
	}
	
	/**
	 * 初始化详细信息
	 * */
	private void addViews(){
		if(null != list && list.size() > 0){
			// Cleared only when there is data, so an empty list never removes existing rows.
			linearLayout.removeAllViews();
			for(int i=0; i<list.size(); i++){
				// Each row looks up its own lines and dot, and these locals hide the activity
				// fields of the same names.
				View view = getLayoutInflater().inflate(R.layout.express_item, null);
				//日期
				TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
				//时间
				TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
				//1竖线
				TextView tvLineV1 = (TextView) view.findViewById(R.id.tvLineV1);
				//2竖线
				TextView tvLineV2 = (TextView) view.findViewById(R.id.tvLineV2);
				//圆点
				TextView tvPoint = (TextView) view.findViewById(R.id.tvPoint);
				//详细内容
				TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
				//底部横线
				TextView tvBottomLine = (TextView) view.findViewById(R.id.tvBottomLine);
				//详情内容
				if(!TextUtils.isEmpty(list.get(i).getContext())){
					tvContent.setText(list.get(i).getContext());
				}
				//时间
				if(!TextUtils.isEmpty(list.get(i).getTime())){
					String time = list.get(i).getTime();
					String[] str = null;
					// Time text containing a space is split at every space. For example, "X Y"
					// puts X in tvDate and Y in tvTime, and any third part is dropped. Text
					// without a space goes whole into tvDate, and tvTime keeps its layout text.
					if(time.contains(" ")){   //包含空格
						str = time.split(" ");
					}
					if(null != str && str.length > 1){
						tvDate.setText(str[0]);
						tvTime.setText(str[1]);
					}else{
						tvDate.setText(time);
					}
				}
				//设置样式
				if(i == 0){   //第一条数据
					tvLineV1.setVisibility(View.GONE);
					tvLineV2.setVisibility(View.VISIBLE);
					if(list.size() == 1){
						tvPoint.setBackgroundResource(R.drawable.icon_point_red);
					}												
				}else if(i == list.size() - 1){   //最后一条数据
					tvBottomLine.setVisibility(View.GONE);
					tvDate.setTextColor(getResources().getColor(R.color.title_bar));
					tvTime.setTextColor(getResources().getColor(R.color.title_bar));
					tvContent.setTextColor(getResources().getColor(R.color.title_bar));
					tvLineV1.setVisibility(View.VISIBLE);
					tvLineV2.setVisibility(View.GONE);
					tvPoint.setBackgroundResource(R.drawable.icon_point_red);
				}else{   //中间部分
					tvDate.setTextColor(getResources().getColor(R.color.find_pwd_text_black));
					tvTime.setTextColor(getResources().getColor(R.color.find_pwd_text_black));
					tvContent.setTextColor(getResources().getColor(R.color.alter_person_data_text));
					tvBottomLine.setVisibility(View.VISIBLE);
					tvLineV1.setVisibility(View.VISIBLE);
					tvLineV2.setVisibility(View.GONE);
				}
				
				linearLayout.addView(view);
			}
		}
	}
}
