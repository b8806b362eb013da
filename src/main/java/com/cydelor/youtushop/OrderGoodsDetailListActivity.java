/*
 * Shows a list of order goods built from eight sample beans. onCreate fills the list in initValues
 * before initViews hands it to OrderGoodsListAdapter, so the adapter has entries from the moment
 * it is set on the ListView.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelor.youtushop.adapter.OrderGoodsListAdapter;
import com.cydelor.youtushop.bean.OrderGoodsListDataBean;
import com.cydelor.youtushop.component.ComponentsManager;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsDetailListActivity extends Activity {

	private Button btnBack = null;
	private TextView tvTitle = null;
	private Button btnRight = null;
	private ListView listView = null;
	private List<OrderGoodsListDataBean> list = new ArrayList<OrderGoodsListDataBean>();
	private OrderGoodsListAdapter adapter = null;
	
	private View.OnClickListener listener = new View.OnClickListener() {
		
		public void onClick(android.view.View v) {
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_goods_detail_list);
		ComponentsManager.getComponentManager().pushComponent(this);
		initValues();
		initViews();
	}

	private void initViews() {
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.order_goods_list));
		btnRight = (Button) findViewById(R.id.btnRight);
		// The count in this label is fixed text. It agrees with initValues only because both use
		// 8, so changing the loop does not update the label.
		btnRight.setText("共8件");
		
		listView = (ListView) findViewById(R.id.listView);
		adapter = new OrderGoodsListAdapter(OrderGoodsDetailListActivity.this, list);
		listView.setAdapter(adapter );
		
		btnBack.setOnClickListener(listener);
	}

	
	private void initValues() {
		
		for(int i = 0 ;i<8;i++){
			OrderGoodsListDataBean bean = new OrderGoodsListDataBean ();
			bean.setTitle("预售齐峰智利车厘子进口大樱桃2斤装新鲜水果");
			// This is string concatenation, not addition: 68+""+i gives "680" through "687", and
			// the num set below gives "1" through "8".
			bean.setPrice(68+""+i);
			bean.setNum((i+1)+"");
			list.add(bean);
		}
	}
}
