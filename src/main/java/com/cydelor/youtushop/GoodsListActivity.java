/*
 * Shows a topic's goods as a list headed by a banner image, with each row able to add its item to
 * the cart. The topic id and banner path come from the launching intent and are read before the
 * views are built and before the list is fetched. The fetched items go into a list shared with the
 * adapter. Row taps open the detail page, and the per-row callback adds the item to the cart for
 * logged-in users. The cart badge reads a static count, updated after a successful add and
 * refreshed on every resume.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.adapter.GoodsListAdapter;
import com.cydelor.youtushop.bean.DataStringBean;
import com.cydelor.youtushop.bean.ErrorBean1;
import com.cydelor.youtushop.bean.GoodsListBean;
import com.cydelor.youtushop.bean.GoodsListDataBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.component.OnListItemListener;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.cydelor.youtushop.activity.ShopCarActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 专题商品列表
 * 
 */
public class GoodsListActivity extends Activity {
	private Button btnBack = null;
	private TextView tvTitle = null;
	private Button btnShopCar = null;
	private TextView tvShopCar = null;
	/**
	 * Same list instance given to the adapter; items are appended in place and the adapter is
	 * notified.
	 */
	private List<GoodsListDataBean> list = new ArrayList<GoodsListDataBean>();
	private ListView listView = null;
	private GoodsListAdapter adapter = null;
	private String id = "";
	private ImageView imgView = null;
	private String banner = "";
	/**
	 * Banner header inflated without a parent and added to the list as its header row, which
	 * shifts the list's item positions by one.
	 */
	private View view = null;

	/**
	 * 创建Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_list);
		ComponentsManager.getComponentManager().pushComponent(this);
		// initValues must run first, because initViews reads banner and getData reads id.
		initValues();
		initViews();
		getData();
	}

	/**
	 * 初始化传递的值
	 */
	private void initValues() {
		Intent intent = this.getIntent();
		if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("id"))) {
			id = intent.getStringExtra("id");
		}
		if (intent != null
				&& !TextUtils.isEmpty(intent.getStringExtra("banner"))) {
			banner = intent.getStringExtra("banner");
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		tvShopCar = (TextView) this.findViewById(R.id.tvShopCar);
		view = this.getLayoutInflater().inflate(R.layout.goods_list_banner,
				null);
		imgView = (ImageView) view.findViewById(R.id.imgView);
		btnBack = (Button) this.findViewById(R.id.btnBack);
		tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		tvTitle.setText(this.getString(R.string.title));
		btnShopCar = (Button) this.findViewById(R.id.btnShopCar);
		listView = (ListView) this.findViewById(R.id.listView);
		adapter = new GoodsListAdapter(this, list, new OnListItemListener() {

			@Override
			public void handler(int position) {
				// Logged-out users are sent to login instead of adding to the cart.
				if (CommonUtils.isLogin(GoodsListActivity.this)) {
					onlineAddShopCar(list.get(position).getGoods_id());
				} else {
					CommonUtils.changeActivity(GoodsListActivity.this,
							LoginActivity.class);
				}
			}
		});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long itemId) {
				// position 0 is the banner header
				if (position != 0) {
					Intent intent = new Intent(GoodsListActivity.this,
							GoodsDetailActivity.class);
					intent.putExtra("id", list.get(position - 1).getGoods_id());
					startActivity(intent);
				}
			}
		});
		listView.addHeaderView(view);
		btnBack.setOnClickListener(listener);
		btnShopCar.setOnClickListener(listener);
		if (TextUtils.isEmpty(banner)) {
			Glide.with(this).load(R.drawable.default_goods_list_banner)
					.centerCrop().into(imgView);
		} else {
			if (!banner.contains("http://")) {
				banner = "http://api.shop.example/mobile/" + banner;
			}
			Glide.with(this).load(banner)
					.placeholder(R.drawable.default_goods_list_banner)
					.error(R.drawable.default_goods_list_banner).centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(imgView);
		}
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		// With no id in the intent no request is made, and only the banner shows.
		if (!TextUtils.isEmpty(id)) {
			RequestParams params = new RequestParams();
			params.put("id", id);
			final AsyncHttpRequest client = new AsyncHttpRequest(this);
			client.showProgressDialog();
			client.post("index.php?act=index&op=getTopicList", params,
					new TextHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							client.closeProgressDialog();
							try {
								// If the response is an error, nothing is shown here; an empty or
								// missing datas payload gives a server-error toast.
								if (!HttpRequestResult.isError(responseString)) {
									GoodsListBean bean = JSONObject
											.parseObject(
													responseString,
													GoodsListBean.class);
									if (bean != null && bean.getDatas() != null
											&& bean.getDatas().size() > 0) {
										// Appends rather than replacing; getData only runs from
										// onCreate, so the list is filled once.
										list.addAll(bean.getDatas());
										adapter.notifyDataSetChanged();
									} else {
										CommonUtils
												.showToast(
														GoodsListActivity.this,
														GoodsListActivity.this
																.getString(R.string.server_error));
									}
								}
							} catch (Exception e) {
								CommonUtils
										.showToast(
												GoodsListActivity.this,
												GoodsListActivity.this
														.getString(R.string.server_error));
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							client.closeProgressDialog();
							HttpRequestResult.onError(GoodsListActivity.this,
									statusCode, responseString, throwable);
						}
					});
		}
	}

	/**
	 * 重载设置购物车方法
	 */
	@Override
	public void onResume() {
		// Refreshes the badge whenever this screen returns, e.g. after the cart or login screen
		// changes the count.
		super.onResume();
		// 设置购物车中的数量，如果用户已经登录的话
		setShopCar();
	}

	/**
	 * 设置购物车里的信息
	 */
	private void setShopCar() {
		if (CommonUtils.isLogin(this)) {
			// A static count shared across screens; it is shown only when above zero and the user
			// is logged in.
			int goodsCount = ConstantUtils.goodsCount;
			if (goodsCount > 0) {
				tvShopCar.setVisibility(View.VISIBLE);
				tvShopCar.setText(String.valueOf(goodsCount));
			} else {
				tvShopCar.setVisibility(View.GONE);
			}
		} else {
			tvShopCar.setVisibility(View.GONE);
		}
	}

	/**
	 * 添加到购物车
	 * 
	 * @param id
	 */
	private void onlineAddShopCar(String id) {
		// An empty goods id skips the request silently.
		if (!TextUtils.isEmpty(id)) {
			RequestParams params = new RequestParams();
			// The session key is read from shared preferences, and a quantity of one is added per
			// tap.
			params.put("key", CommonUtils.getSharedPreferences(this,
					this.getString(R.string.key)));
			params.put("goods_id", id);
			params.put("quantity", "1");
			params.put("clientversion", ConstantUtils.curVersionName);
			final AsyncHttpRequest client = new AsyncHttpRequest(this);
			client.showProgressDialog();
			client.post("index.php?act=member_cart&op=cart_add", params,
					new TextHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							client.closeProgressDialog();
							try {
								// On error, the server's message is shown if present, and
								// otherwise a generic add-failed toast.
								if (HttpRequestResult.isError(responseString)) {
									ErrorBean1 error = JSONObject
											.parseObject(
													responseString,
													ErrorBean1.class);
									if (error != null
											&& error.getDatas() != null
											&& !TextUtils.isEmpty(error
													.getDatas().getError())) {
										CommonUtils
												.showToast(
														GoodsListActivity.this,
														error.getDatas()
																.getError());
									} else {
										CommonUtils
												.showToast(
														GoodsListActivity.this,
														GoodsListActivity.this
																.getString(R.string.add_shop_car_fail));
									}
								} else {
									DataStringBean bean = JSONObject
											.parseObject(
													responseString,
													DataStringBean.class);
									if (bean != null
											&& !TextUtils.isEmpty(bean
													.getDatas())) {
										// The response's datas string is taken as the new cart
										// total; a non-numeric value throws and lands in the catch
										// as a server-error toast.
										ConstantUtils.goodsCount = Integer
												.valueOf(bean.getDatas());
										CommonUtils
												.showToast(
														GoodsListActivity.this,
														GoodsListActivity.this
																.getString(R.string.add_shop_car_success));
										// Updates the badge at once, without waiting for the next
										// onResume.
										setShopCar();
									}
								}
							} catch (Exception e) {
								CommonUtils
										.showToast(
												GoodsListActivity.this,
												GoodsListActivity.this
														.getString(R.string.server_error));
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							client.closeProgressDialog();
							HttpRequestResult.onError(GoodsListActivity.this,
									statusCode, responseString, throwable);
						}
					});
		}
	}

	/**
	 * 按钮点击事件
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				GoodsListActivity.this.finish();
				break;

			case R.id.btnShopCar:
				// The cart needs a login, so logged-out users are sent to login instead.
				if (CommonUtils.isLogin(GoodsListActivity.this)) {
					CommonUtils.changeActivity(GoodsListActivity.this,
							ShopCarActivity.class);
				} else {
					CommonUtils.changeActivity(GoodsListActivity.this,
							LoginActivity.class);
				}
				break;

			default:
				break;
			}
		}
	};
}
