/*
 * Lets the user pick up to two tags from a grid loaded from the server and passes them back to the
 * previous screen. onCreate builds the views, draws the current picks, then requests the tag list.
 * The grid adapter shares the list field, so filling that list and notifying the adapter refreshes
 * the grid. Picks live in the static choose list, which outlives this activity, so earlier picks
 * reappear on the next open until Clear empties them. Complete copies choose into
 * MyAccountActivity.tags and finishes with result code 101; the result Intent carries no extras.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.adapter.ChooseMarkAdapter;
import com.cydelor.youtushop.bean.ChooseMarkBean;
import com.cydelor.youtushop.bean.ChooseMarkDataBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 选择标签界面
 * */
public class ChooseMarkActivity extends Activity {
	//自定义返回值
	private final int CODE = 101;
	//已选择的标签
	public static List<ChooseMarkDataBean> choose = new ArrayList<ChooseMarkDataBean>();
	//返回按钮
	private Button btnBack = null;
	//标题
	private TextView tvTitle = null;
	//完成按钮
	private Button btnRight = null;
	//显示选择标签
	private LinearLayout llChoose = null;
	//清空按钮
	private Button btnClear = null;
	//标签网格控件
	private GridView gridView = null;
	//所有标签集合
	private List<ChooseMarkDataBean> list = new ArrayList<ChooseMarkDataBean>();
	//自定义适配器
	private ChooseMarkAdapter adapter = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_mark);
		ComponentsManager.getComponentManager().pushComponent(this);
		initViews();
		// Drawn before the fetch, so picks still held in the static list show at once, even if the
		// request fails.
		addView();
		getData();
	}
	
	/**
	 * 初始化控件
	 * */
	private void initViews(){
		btnBack = (Button) this.findViewById(R.id.btnBack);
		tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		tvTitle.setText(this.getString(R.string.choose_mark));
		btnRight = (Button) this.findViewById(R.id.btnRight);
		btnRight.setText(this.getString(R.string.complete));
		llChoose = (LinearLayout) this.findViewById(R.id.llChoose);
		btnClear = (Button) this.findViewById(R.id.btnClear);
		gridView = (GridView) this.findViewById(R.id.gridView);
		// The adapter holds this same list instance, which is why getData fills it in place rather
		// than assigning a new list.
		adapter = new ChooseMarkAdapter(this, list);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps after two picks are ignored. The same tag can be tapped twice and then
				// fills both slots.
				if(choose.size() < 2){   //只能选择两个标签
					choose.add(list.get(position));   //把点击的标签加入到选择集合中
					addView();
				}
				
			}
		});
		
		//监听器
		btnBack.setOnClickListener(listener);
		btnRight.setOnClickListener(listener);
		btnClear.setOnClickListener(listener);
	}
	
	/**
	 * 按钮监听器
	 * */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnClear:
				choose.clear();  //清空标签
				addView();
				break;
			case R.id.btnBack:
				ChooseMarkActivity.this.finish();
				break;
			case R.id.btnRight:   //确定标签，传回上一个界面
				setTags();
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * 赋标签给前一个界面中的标签
	 * */
	private void setTags(){
		// With nothing chosen, Complete does nothing and the screen stays open. Otherwise the
		// shared tags list is replaced, not appended to.
		if(null != choose && choose.size() > 0){
			MyAccountActivity.tags.clear();  //清空标签缓存
			MyAccountActivity.tags.addAll(choose);
			Intent intent = new Intent();
			// The tags travel through the static list, so the Intent is empty and only the result
			// code tells the caller to reread them.
			ChooseMarkActivity.this.setResult(CODE, intent);
			ChooseMarkActivity.this.finish();
		}
	}
	
	/**
	 * 初始化选择的标签到界面中
	 * */
	private void addView(){
		// The strip is rebuilt from scratch on every change, so Clear leaves it empty and each
		// pick redraws all chips.
		llChoose.removeAllViews();
		if(null != choose && choose.size() > 0 && choose.size() <= 2){
			for(int i=0; i<choose.size(); i++){
				View view = getLayoutInflater().inflate(R.layout.choose_mark_item_1, null);
				TextView textView = (TextView) view.findViewById(R.id.textView);
				textView.setText(choose.get(i).getValue());
				// Color.parseColor throws IllegalArgumentException if the bean's color text is not
				// in a form it accepts.
				textView.setBackgroundColor(Color.parseColor(choose.get(i).getBgColor()));
				llChoose.addView(view);
			}
		}
	}
	
	/**
	 * 获取所有可选标签
	 * */
	private void getData(){
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.get("index.php?act=index&op=tags", new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				client.closeProgressDialog();
				try {
					if(!HttpRequestResult.isError(responseString)){
						ChooseMarkBean bean = JSONObject.parseObject(responseString, ChooseMarkBean.class);
						if(null != bean && null != bean.getDatas() 
								&& bean.getDatas().size() > 0){
							// Only a non-empty tag list replaces the current one. An error reply
							// or empty data leaves the grid as it was.
							list.clear();
							list.addAll(bean.getDatas());
							adapter.notifyDataSetChanged();
						}
					}
					
				} catch (Exception e) {
					// Any exception while parsing, such as malformed JSON, ends in the generic
					// server error toast.
					CommonUtils.showToast(ChooseMarkActivity.this, 
							ChooseMarkActivity.this.getString(R.string.server_error));
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				client.closeProgressDialog();
				HttpRequestResult.onError(ChooseMarkActivity.this, statusCode, 
						responseString, throwable);
			}
		});
	}
}
