/*
 * Shows a list of welfare entries loaded from the server, plus a shopping-cart button with a count
 * badge. Views are looked up through the host activity in onActivityCreated, so the layout
 * inflated in onCreateView must already be attached. The adapter wraps the shared list field, and
 * getData fills that list in place and then notifies the adapter. onResume starts the fetch and
 * refreshes the badge from ConstantUtils.goodsCount. Tapping an entry opens one of two detail
 * screens, chosen by the entry's type.
 */
package com.cydelor.youtushop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.ActivityDetailActivity;
import com.cydelor.youtushop.LoadingActivity;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.ShopCarActivity;
import com.cydelor.youtushop.WelfareDetailActivity;
import com.cydelor.youtushop.adapter.WelfareAdapter;
import com.cydelor.youtushop.bean.WelfareBean;
import com.cydelor.youtushop.bean.WelfareListDataBean;
import com.cydelor.youtushop.component.OnListItemListener;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 福利Fragment
 */
public class WelfareFragment extends Fragment {

	private Button btnFuliShopCar = null;
	private ListView listView = null;
	/**
	 * The adapter holds this same list instance, so it is filled in place and never reassigned.
	 * onResume checks whether it is empty to decide whether to fetch.
	 */
	private List<WelfareListDataBean> list = new ArrayList<WelfareListDataBean>();
	private WelfareAdapter adapter = null;
	private TextView tvWelfareShopCar = null;
	
	/**
	 * Set only after a response that HttpRequestResult does not flag as an error. A failed request
	 * leaves it false, so the next onResume retries. A successful but empty response still sets
	 * it, which stops further requests.
	 */
	private boolean isGet = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_fuli, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	private void initViews() {
		// Looked up through getActivity() rather than the fragment's own view, so these ids must
		// be unique in the activity's whole view hierarchy.
		tvWelfareShopCar = (TextView)getActivity().findViewById(R.id.tvWelfareShopCar);
		btnFuliShopCar = (Button) getActivity().findViewById(R.id.btnFuliShopCar);
		listView = (ListView) getActivity().findViewById(R.id.fuliListView);
		adapter = new WelfareAdapter(getActivity(),list,new OnListItemListener() {
			@Override
			public void handler(int position) {
				// Type "0" opens WelfareDetailActivity with the id and the receive flag. Any other
				// value, including null, opens ActivityDetailActivity with only the id.
				if("0".equals(list.get(position).getWf_type())){
					Intent intent = new Intent(getActivity(), WelfareDetailActivity.class);
					intent.putExtra("id", list.get(position).getWf_id());
					intent.putExtra("isGet", list.get(position).getWf_isreceive());
					startActivity(intent);
				}else{
					CommonUtils.changeActivity(getActivity(), ActivityDetailActivity.class,
							"id",list.get(position).getWf_id());
				}
			}
		});
		listView.setAdapter(adapter);
		// Uses the same routing as the adapter callback, here for taps on the list row itself.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if("0".equals(list.get(position).getWf_type())){
					Intent intent = new Intent(getActivity(), WelfareDetailActivity.class);
					intent.putExtra("id", list.get(position).getWf_id());
					intent.putExtra("isGet", list.get(position).getWf_isreceive());
					startActivity(intent);
				}else{
					CommonUtils.changeActivity(getActivity(), ActivityDetailActivity.class,
							"id",list.get(position).getWf_id());
				}
			}
		});
		btnFuliShopCar.setOnClickListener(listener);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetch only when nothing is loaded, the fragment is marked visible to the user, and no
		// successful response has arrived yet.
		if(list!= null && list.size() <= 0 && getUserVisibleHint() && !isGet){
			getData();
		}
		if(CommonUtils.isLogin(getActivity())){
			int count = ConstantUtils.goodsCount;
			// A zero count hides the badge and calls LoadingActivity.getShopCarNum. The badge
			// appears on a later onResume once goodsCount is above zero.
			if(count>0){
				tvWelfareShopCar.setVisibility(View.VISIBLE);
				tvWelfareShopCar.setText(count + "");
			}else{
				tvWelfareShopCar.setVisibility(View.GONE);
				LoadingActivity.getShopCarNum(getActivity());
			}
		}else{
			tvWelfareShopCar.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取福利数据
	 */
	private void getData(){
		RequestParams params = new RequestParams();
		// Sends the key stored in shared preferences with the request.
		params.put("key", CommonUtils.getSharedPreferences(getActivity(), getString(R.string.key)));
		final AsyncHttpRequest client = new AsyncHttpRequest(getActivity());
		client.showProgressDialog();
		client.post("index.php?act=welfare&op=index", params, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				// The progress dialog is closed first on both the success and failure paths.
				client.closeProgressDialog();
				try {
					if(!HttpRequestResult.isError(response)){
						isGet = true;
						WelfareBean bean = JSONObject.parseObject(response, WelfareBean.class);
						if(bean != null && bean.getDatas() != null && bean.getDatas().size() > 0){
							// Appends rather than replaces. With the empty-list check in onResume,
							// this means data is loaded once per fragment instance.
							list.addAll(bean.getDatas());
							adapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					// Any exception from parsing or from updating the adapter is reported as a
					// generic server-error toast.
					CommonUtils.showToast(getActivity(), getString(R.string.server_error));
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
				client.closeProgressDialog();
				HttpRequestResult.onError(getActivity(), statusCode, response, error);
			}
		});
	}
	
	/**
	 * 点击事件
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// This listener is registered only on the cart button, which opens ShopCarActivity.
			switch (v.getId()) {
			case R.id.btnFuliShopCar:
				CommonUtils.changeActivity(getActivity(), ShopCarActivity.class);
			default:
				break;
			}
		}
	};
}
