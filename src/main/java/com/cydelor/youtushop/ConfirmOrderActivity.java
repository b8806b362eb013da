/*
 * Runs the final checkout screen: it reads the cart groups and first-step order data that an
 * earlier screen placed in the static fields, shows the address, goods and total, and lets the
 * user change address or payment method through screens that return a result. On pay, it first
 * posts the order with the cart or goods ids, buyer messages and hash values from the first-step
 * data, and stores the returned pay serial. It then requests payment parameters for the chosen
 * method and hands them to the Alipay or WeChat Pay SDK. Alipay results come back from a worker
 * thread through mHandler, while WeChat Pay completion is read in onResume from the static
 * payState flag on WXPayEntryActivity. Once a pay serial exists, pressing pay again skips order
 * creation and only fetches payment parameters.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.cydelor.youtushop.alipay.PayResult;
import com.cydelor.youtushop.bean.AlipayBean;
import com.cydelor.youtushop.bean.AlipayDataBean;
import com.cydelor.youtushop.bean.BuyStepOneAddressInfoBean;
import com.cydelor.youtushop.bean.BuyStepOneDataBean;
import com.cydelor.youtushop.bean.ErrorBean1;
import com.cydelor.youtushop.bean.PayBean;
import com.cydelor.youtushop.bean.PaySuccessBean;
import com.cydelor.youtushop.bean.ShopCarItemBean;
import com.cydelor.youtushop.bean.ShopCarListBean;
import com.cydelor.youtushop.bean.WxpayBean;
import com.cydelor.youtushop.bean.WxpayDataBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.cydelor.youtushop.wxapi.WXPayEntryActivity;
import com.cydelor.youtushop.wxpay.Constants;
import com.cydelor.youtushop.activity.ShopCarActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The static list and dataBean must be filled before this activity starts, because onCreate reads
 * them once to build the whole screen.
 */
public class ConfirmOrderActivity extends Activity {

	// 购物车的商品列表
	public static List<ShopCarListBean> list = new ArrayList<ShopCarListBean>();
	// 下单第一步返回的数据
	public static BuyStepOneDataBean dataBean = null;

	private Button btnBack = null;
	private TextView tvTitle = null;
	private RelativeLayout rlAddress = null;
	private RelativeLayout rlSendWay = null;
	private RelativeLayout rlPayWay = null;
	private TextView tvName = null;
	private TextView tvPhone = null;
	private TextView tvAddress = null;
	private LinearLayout llGoodsList = null;
	private TextView tvExpress = null;
	private ImageView imgPayWay = null;
	private TextView tvPayWay = null;
	private TextView tvExpressPrice = null;
	private TextView tvMoney = null;
	private TextView tvGoPay = null;

	// 地址管理页面请求码
	private final int ADDRESS = 100;
	// 支付方式页面请求码
	private final int PAY = 200;

	// 地址标识
	private String addressId = "";

	// 支付方式
	private String payCode;

	// 优惠券
	private EditText etYouhui = null;
	private TextView tvYouHuiDesc = null;
	private TextView tvConfirm = null;

	// 是否从购物车进入当前页面 true - 是 false - 否
	private boolean isShopCar = false;

	// 发票
	private String vat_hash = "";
	// 地址接口返回的标识
	private String offpay_hash = "";
	/**
	 * Like offpay_hash, it is copied from the first-step address data in initValues and sent
	 * unchanged with the order; it stays empty when the server gave none.
	 */
	private String offpay_hash_batch = "";

	// 保存的支付sn
	private String paySn = "";

	// 商品总数
	private TextView tvGoodsNumberBottom = null;

	// 支付宝相关
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * mHandler answers this code with a toast that shows msg.obj.
	 */
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * Order matters here: views are found before initValues writes into them and before addViews
	 * fills llGoodsList, and req is created first because wechat later fills this single reused
	 * PayReq.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order);
		ComponentsManager.getComponentManager().pushComponent(this);
		req = new PayReq();
		initViews();
		initValues();
		addViews();
		// Loads the payment options in the background; when the reply arrives, the first returned
		// option becomes payCode.
		getPayList();
	}

	private void initViews() {
		tvGoodsNumberBottom = (TextView) findViewById(R.id.tvGoodsNumberBottom);
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.confirm_order));
		rlAddress = (RelativeLayout) findViewById(R.id.rlAddress);
		rlSendWay = (RelativeLayout) findViewById(R.id.rlSendWay);
		rlPayWay = (RelativeLayout) findViewById(R.id.rlPayWay);
		tvName = (TextView) findViewById(R.id.tvName);
		tvPhone = (TextView) findViewById(R.id.tvPhone);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		llGoodsList = (LinearLayout) findViewById(R.id.llGoodsList);
		tvExpress = (TextView) findViewById(R.id.tvExpress);
		imgPayWay = (ImageView) findViewById(R.id.imgPayWay);
		tvPayWay = (TextView) findViewById(R.id.tvPayWay);
		tvExpressPrice = (TextView) findViewById(R.id.tvExpressPrice);
		tvGoPay = (TextView) findViewById(R.id.tvGoPay);
		tvMoney = (TextView) findViewById(R.id.tvMoney);
		tvYouHuiDesc = (TextView) findViewById(R.id.tvYouHuiDesc);
		tvConfirm = (TextView) findViewById(R.id.tvConfirm);
		btnBack.setOnClickListener(listener);
		rlAddress.setOnClickListener(listener);
		rlSendWay.setOnClickListener(listener);
		rlPayWay.setOnClickListener(listener);
		tvGoPay.setOnClickListener(listener);
	}

	private void initValues() {
		Intent intent = getIntent();
		// isShopCar decides in createOrder whether cart ids with ifcart=1 or goods ids are sent; a
		// missing intent, a missing extra or any type other than shopcar means a direct purchase.
		if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("type"))
				&& "shopcar".equals(intent.getStringExtra("type"))) {
			isShopCar = true;
		}

		// With no dataBean the screen keeps its layout defaults and addressId stays empty, so
		// checkPay asks the user to pick an address.
		if (dataBean != null) {
			if (!TextUtils.isEmpty(dataBean.getOrder_amount())) {
				tvMoney.setText(dataBean.getOrder_amount());
			}
			if (!TextUtils.isEmpty(dataBean.getVat_hash())) {
				vat_hash = dataBean.getVat_hash();
			}
			if (dataBean.getAddress_api() != null) {
				if (!TextUtils.isEmpty(dataBean.getAddress_api()
						.getOffpay_hash())) {
					offpay_hash = dataBean.getAddress_api().getOffpay_hash();
				}
				if (!TextUtils.isEmpty(dataBean.getAddress_api()
						.getOffpay_hash_batch())) {
					offpay_hash_batch = dataBean.getAddress_api()
							.getOffpay_hash_batch();
				}
			}
			if (dataBean.getAddress_info() != null) {
				BuyStepOneAddressInfoBean addressInfo = dataBean
						.getAddress_info();
				if (!TextUtils.isEmpty(addressInfo.getAddress_id())) {
					addressId = addressInfo.getAddress_id();
				}
				if (!TextUtils.isEmpty(addressInfo.getTrue_name())) {
					tvName.setText(addressInfo.getTrue_name());
				}
				if (!TextUtils.isEmpty(addressInfo.getMob_phone())) {
					tvPhone.setText(addressInfo.getMob_phone());
				}
				// Builds the address as area, a space, then street, and trims the result so a
				// missing part leaves no stray space; with only an area the text is just that
				// area.
				String str = "";
				if (!TextUtils.isEmpty(addressInfo.getArea_info())) {
					str = addressInfo.getArea_info() + " ";
				}
				if (!TextUtils.isEmpty(addressInfo.getAddress())) {
					str += addressInfo.getAddress();
				}
				tvAddress.setText(str.trim());
			}
		}
	}

	OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			CommonUtils.hiddenKeyBoard(ConfirmOrderActivity.this);
			switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.rlAddress:
				Intent intent = new Intent(ConfirmOrderActivity.this,
						AddressManageActivity.class);
				// onActivityResult handles the reply under the ADDRESS code and copies the
				// returned id, name, phone and address.
				startActivityForResult(intent, ADDRESS);
				break;
			case R.id.llGoodsList:
				CommonUtils.changeActivity(ConfirmOrderActivity.this,
						OrderGoodsDetailListActivity.class);
				break;
			case R.id.rlPayWay:
				Intent intent2 = new Intent(ConfirmOrderActivity.this,
						ChoosePayWayActivity.class);
				startActivityForResult(intent2, PAY);
				break;
			case R.id.tvGoPay:
				// A non-empty paySn means an order was already created by an earlier press, so
				// only payment parameters are requested again and no second order is created.
				if (!TextUtils.isEmpty(paySn)) {
					getPayKey();
				} else {
					checkPay();
				}
				break;
			default:
				break;
			}
		}
	};

	// 检测支付条件
	private void checkPay() {
		// Checks run in the order address, payment method, goods, and only the first missing one
		// is reported; a null list counts as empty, and createOrder runs only when all three are
		// present.
		if (TextUtils.isEmpty(addressId)) {
			CommonUtils.showToast(ConfirmOrderActivity.this,
					getString(R.string.please_choose_take_goods_address));
		} else if (TextUtils.isEmpty(payCode)) {
			CommonUtils.showToast(ConfirmOrderActivity.this,
					getString(R.string.choose_pay_way));
		} else if (list != null && list.size() > 0) {
			createOrder();
		} else {
			CommonUtils.showToast(ConfirmOrderActivity.this,
					getString(R.string.buy_goods_do_not_empty));
		}
	}

	// 绘制界面
	private void addViews() {
		// Clearing first keeps a repeated call from duplicating rows; one block is built per list
		// entry, holding its goods rows and a message box, and goods quantities are summed for the
		// bottom count.
		llGoodsList.removeAllViews();
		if (list != null && list.size() > 0) {
			int count = 0;
			for (int i = 0; i < list.size(); i++) {
				View view = getLayoutInflater().inflate(
						R.layout.confirm_order_list_item, null);
				LinearLayout llItem = (LinearLayout) view
						.findViewById(R.id.llItem);
				EditText etContent = (EditText) view
						.findViewById(R.id.etContent);
				llItem.removeAllViews();
				if (list.get(i) != null && list.get(i).getGoods() != null
						&& list.get(i).getGoods().size() > 0) {
					List<ShopCarItemBean> items = list.get(i).getGoods();
					for (int j = 0; j < items.size(); j++) {
						View itemView = getLayoutInflater().inflate(
								R.layout.confirm_order_list_item_item, null);
						ImageView imgView = (ImageView) itemView
								.findViewById(R.id.imgView);
						TextView tvTitle = (TextView) itemView
								.findViewById(R.id.tvTitle);
						TextView tvPrice = (TextView) itemView
								.findViewById(R.id.tvPrice);
						TextView tvNum = (TextView) itemView
								.findViewById(R.id.tvNum);
						TextView tvLine = (TextView) itemView
								.findViewById(R.id.tvLine);
						// The divider is hidden only under a group's last row; with three goods,
						// rows j=0 and j=1 show it and row j=2 does not.
						if (j == (items.size() - 1)) {
							tvLine.setVisibility(View.GONE);
						} else {
							tvLine.setVisibility(View.VISIBLE);
						}
						tvTitle.setText(items.get(j).getGoods_name());
						tvPrice.setText(items.get(j).getGoods_price());
						tvNum.setText("x" + items.get(j).getGoods_num());
						// 下载图片
						download(imgView, items.get(j).getGoods_image_url());
						llItem.addView(itemView);
						// Goods_num is parsed as an integer, so a non-numeric value throws
						// NumberFormatException and stops the build; groups with quantities 2 and
						// 3 give a count of 5.
						count += Integer.valueOf(items.get(j).getGoods_num());
					}
				}
				// The tag holds the group index so the focus listener, which only gets the view,
				// can find the list entry to update.
				etContent.setTag(i);
				// The TextWatcher has no view reference, so it captures index; both listeners
				// write the trimmed text into that group's msg, which getMsg later reads when the
				// order is sent.
				final int index = i;
				etContent.addTextChangedListener(new TextWatcher() {

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						list.get(index).setMsg(s.toString().trim());
					}
				});
				etContent.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							int p = (Integer) v.getTag();
							EditText editText = (EditText) v;
							String content = editText.getText().toString()
									.trim();
							list.get(p).setMsg(content);
						}
					}
				});
				llGoodsList.addView(view);
			}
			// This runs only when the list has entries, and the count is passed as text into the
			// goods_total_f template.
			tvGoodsNumberBottom.setText(String.format(
					getString(R.string.goods_total_f), count + ""));
		}
	}

	// 加载网络图片
	private void download(ImageView imgView, String url) {
		// An empty url shows the default image; a url that lacks the plain http prefix is treated
		// as relative and joined to the shop's mobile base path.
		if (TextUtils.isEmpty(url)) {
			Glide.with(this).load(R.drawable.default_list).centerCrop()
					.into(imgView);
		} else {
			if (!url.contains("http://")) {
				url = "http://api.shop.example/mobile/" + url;
			}
			// The default image is the placeholder while loading and the fallback on error, and
			// every cache variant is kept on disk.
			Glide.with(ConfirmOrderActivity.this).load(url)
					.placeholder(R.drawable.default_list)
					.error(R.drawable.default_list).centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(imgView);
		}
	}

	/**
	 * It acts whenever data comes back, whatever the resultCode; each returned extra replaces the
	 * shown value only when non-empty, so a partial result keeps the older values.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if (requestCode == ADDRESS) {
				if (!TextUtils.isEmpty(data.getStringExtra("id"))) {
					addressId = data.getStringExtra("id");
				}
				if (!TextUtils.isEmpty(data.getStringExtra("name"))) {
					tvName.setText(data.getStringExtra("name"));
				}
				if (!TextUtils.isEmpty(data.getStringExtra("phone"))) {
					tvPhone.setText(data.getStringExtra("phone"));
				}
				if (!TextUtils.isEmpty(data.getStringExtra("address"))) {
					tvAddress.setText(data.getStringExtra("address"));
				}
			} else if (requestCode == PAY) {
				if (!TextUtils.isEmpty(data.getStringExtra("pay"))) {
					payCode = data.getStringExtra("pay");
					// Only wxpay and alipay_native change the label and icon; any other code is
					// still stored in payCode but leaves the display unchanged.
					if ("wxpay".equals(payCode)) {
						tvPayWay.setText(getString(R.string.wechat_pay));
						imgPayWay
								.setBackgroundResource(R.drawable.icon_wechat);
					} else if ("alipay_native".equals(payCode)) {
						tvPayWay.setText(getString(R.string.alipay_pay));
						imgPayWay.setBackgroundResource(R.drawable.icon_alipay);
					}
				}
			}
		}
	}

	// 获取支付选项

	private void getPayList() {
		// Sends the saved user key; failures and parse errors are ignored, which leaves payCode
		// unset, so checkPay then asks the user to choose a payment method.
		RequestParams params = new RequestParams();
		params.put("key",
				CommonUtils.getSharedPreferences(this, getString(R.string.key)));

		AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.post("index.php?act=member_payment&op=payment_list",
				params, new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String response, Throwable error) {

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String response) {
						try {
							if (!HttpRequestResult.isError(response)) {
								PayBean bean = JSONObject.parseObject(response,
										PayBean.class);
								if (bean != null && bean.getDatas() != null
										&& bean.getDatas().getPayment_list() != null
										&& bean.getDatas().getPayment_list()
												.size() > 0) {
									// Replaces the contents of the static list on
									// ChoosePayWayActivity with the options just returned.
									ChoosePayWayActivity.list.clear();
									ChoosePayWayActivity.list.addAll(bean
											.getDatas().getPayment_list());

									if (ChoosePayWayActivity.list != null
											&& ChoosePayWayActivity.list.get(0) != null
											&& !TextUtils
													.isEmpty(ChoosePayWayActivity.list
															.get(0).getName())) {
										// The first option becomes the default payCode, and its
										// label and icon are set only for the two known names.
										payCode = ChoosePayWayActivity.list
												.get(0).getName();
										if ("wxpay"
												.equals(ChoosePayWayActivity.list
														.get(0).getName())) {
											tvPayWay.setText(getString(R.string.wechat_pay));
											imgPayWay
													.setBackgroundResource(R.drawable.icon_wechat);
										} else if ("alipay_native"
												.equals(ChoosePayWayActivity.list
														.get(0).getName())) {
											tvPayWay.setText(getString(R.string.alipay_pay));
											imgPayWay
													.setBackgroundResource(R.drawable.icon_alipay);
										}
									}
								}
							}
						} catch (Exception e) {

						}
					}
				});
	}

	// 商品ID集合
	private String getGoodsId() {
		// Joins every non-null item as goods_id|goods_num with commas, then drops the trailing
		// comma; goods 5 x2 and 8 x1 give 5|2,8|1, and an empty or null list gives an empty
		// string.
		String result = "";
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) != null && list.get(i).getGoods() != null
						&& list.get(i).getGoods().size() > 0) {
					List<ShopCarItemBean> items = list.get(i).getGoods();
					for (int j = 0; j < items.size(); j++) {
						if (items.get(j) != null) {
							String carId = items.get(j).getGoods_id() + "|"
									+ items.get(j).getGoods_num();
							result = result + carId + ",";
						}
					}
				}
			}
			if (result.endsWith(",")) {
				result = result.substring(0, result.lastIndexOf(","));
			}
			return result;
		}
		return result;
	}

	// 购物车商品ID集合
	private String getCarId() {
		// Same format as getGoodsId but uses cart_id, for purchases that started from the cart;
		// cart rows 12 x1 and 15 x3 give 12|1,15|3.
		String result = "";
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) != null && list.get(i).getGoods() != null
						&& list.get(i).getGoods().size() > 0) {
					List<ShopCarItemBean> items = list.get(i).getGoods();
					for (int j = 0; j < items.size(); j++) {
						if (items.get(j) != null) {
							String carId = items.get(j).getCart_id() + "|"
									+ items.get(j).getGoods_num();
							result = result + carId + ",";
						}
					}
				}
			}
			if (result.endsWith(",")) {
				result = result.substring(0, result.lastIndexOf(","));
			}
			return result;
		}
		return result;
	}

	// 商品留言
	private String getMsg() {
		// Only groups with a non-empty message are included, each as store_id|message; store 3
		// with a note and store 7 without one give just 3|note.
		String result = "";
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) != null
						&& !TextUtils.isEmpty(list.get(i).getMsg())) {
					result = result + list.get(i).getStore_id() + "|"
							+ list.get(i).getMsg().trim() + ",";
				}
			}
			if (result.endsWith(",")) {
				result = result.substring(0, result.lastIndexOf(","));
			}
			return result;
		}
		return result;
	}

	// 创建订单
	private void createOrder() {
		// Builds the second-step order request from the current list, address and hashes; nothing
		// is sent when the list is null or empty.
		if (list != null && list.size() > 0) {
			RequestParams params = new RequestParams();
			params.put(
					"key",
					CommonUtils.getSharedPreferences(this,
							getString(R.string.key)));
			// ifcart=1 is sent only for cart purchases, and direct purchases send goods ids under
			// the same cart_id key.
			if (isShopCar) {
				params.put("ifcart", "1");
				params.put("cart_id", getCarId());
			} else {
				params.put("cart_id", getGoodsId());
			}
			params.put("vat_hash", vat_hash);
			params.put("address_id", addressId);
			// pay_name and invoice_id are fixed values, while vat_hash and both offpay hashes echo
			// what initValues took from dataBean.
			params.put("pay_name", "online");
			params.put("pay_message", getMsg());
			params.put("invoice_id", "0");
			params.put("offpay_hash", offpay_hash);
			params.put("offpay_hash_batch", offpay_hash_batch);
			params.put("clientversion", ConstantUtils.curVersionName);

			final AsyncHttpRequest client = new AsyncHttpRequest(this);
			// Each callback closes the progress dialog before doing anything else, so it does not
			// stay up after a reply.
			client.showProgressDialog();
			client.post("index.php?act=member_buy&op=buy_step2",
					params, new TextHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String response) {
							client.closeProgressDialog();
							try {
								// An error reply shows the server's message if it has one, else a
								// generic server error; paySn stays empty, so the next press
								// creates the order again.
								if (HttpRequestResult.isError(response)) {
									ErrorBean1 error = JSONObject
											.parseObject(response,
													ErrorBean1.class);
									if (error != null
											&& error.getDatas() != null
											&& !TextUtils.isEmpty(error
													.getDatas().getError())) {
										CommonUtils
												.showToast(
														ConfirmOrderActivity.this,
														error.getDatas()
																.getError());
									} else {
										CommonUtils
												.showToast(
														ConfirmOrderActivity.this,
														getString(R.string.server_error));
									}
								} else {
									LoadingActivity
											.getShopCarNum(ConfirmOrderActivity.this);
									// Marks on ShopCarActivity that an order was created and asks
									// LoadingActivity to refresh the cart count.
									ShopCarActivity.isCreateOrder = true;
									LoadingActivity
											.getShopCarNum(ConfirmOrderActivity.this);

									PaySuccessBean bean = JSONObject
											.parseObject(response,
													PaySuccessBean.class);
									if (bean != null
											&& bean.getDatas() != null
											&& !TextUtils.isEmpty(bean
													.getDatas().getPay_sn())) {
										// paySn is stored before getPayKey, so a later press can
										// retry payment for this order without creating another;
										// with no pay_sn in the reply, no payment step follows.
										paySn = bean.getDatas().getPay_sn();
										getPayKey();
									}
								}
							} catch (Exception e) {
								// A parse failure in either branch ends in a generic server error
								// toast.
								CommonUtils
										.showToast(
												ConfirmOrderActivity.this,
												getString(R.string.server_error));
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String response, Throwable error) {
							client.closeProgressDialog();
							HttpRequestResult.onError(
									ConfirmOrderActivity.this, statusCode,
									response, error);
						}
					});
		}
	}

	// 查询支付状态
	private void getPayState() {
		if (TextUtils.isEmpty(paySn)) {
			RequestParams params = new RequestParams();
			params.put(
					"key",
					CommonUtils.getSharedPreferences(this,
							getString(R.string.key)));
			params.put("pay_sn", paySn);
			String url = "";
			if ("wxpay".equals(payCode)) {
				url = "index.php?act=member_payment&op=wechat_native_pay";
			} else if ("alipay_native".equals(payCode)) {
				url = "index.php?act=member_payment&op=alipay_native_pay";
			}

			final AsyncHttpRequest client = new AsyncHttpRequest(this);
			client.showProgressDialog();
			client.post(url, params, new TextHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String response) {
					client.closeProgressDialog();
					try {
						if (HttpRequestResult.isError(response)) {

						}
					} catch (Exception e) {
						CommonUtils.showToast(ConfirmOrderActivity.this,
								getString(R.string.server_error));
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String response, Throwable error) {
					client.closeProgressDialog();
					HttpRequestResult.onError(ConfirmOrderActivity.this,
							statusCode, response, error);
				}
			});
		}
	}

	// 获取支付key
	private void getPayKey() {
		// The endpoint is chosen by payCode, and both endpoints take the stored pay_sn with the
		// user key.
		if (!TextUtils.isEmpty(paySn)) {
			String url = "";
			if ("alipay_native".equals(payCode)) {
				url = "index.php?act=member_payment&op=alipay_native_pay";
			} else if ("wxpay".equals(payCode)) {
				url = "index.php?act=member_payment&op=wechat_native_pay";
			}

			RequestParams params = new RequestParams();
			params.put(
					"key",
					CommonUtils.getSharedPreferences(this,
							getString(R.string.key)));
			params.put("pay_sn", paySn);

			final AsyncHttpRequest client = new AsyncHttpRequest(this);
			client.showProgressDialog();
			client.post(url, params, new TextHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String response) {
					client.closeProgressDialog();
					try {
						// A successful reply is parsed into the bean for the current payCode and
						// passed to alipay or wechat; a missing datas part leads to nothing
						// further.
						if (HttpRequestResult.isError(response)) {
							ErrorBean1 error = JSONObject.parseObject(response,
									ErrorBean1.class);
							if (error != null && error.getDatas() != null
									&& !TextUtils.isEmpty(error.getDatas().getError())) {
								CommonUtils.showToast(ConfirmOrderActivity.this, error.getDatas().getError());
							} else {
								CommonUtils.showToast(ConfirmOrderActivity.this,
										getString(R.string.server_error));	
							}
						} else {
							if ("alipay_native".equals(payCode)) {
								AlipayBean alipay = JSONObject.parseObject(
										response, AlipayBean.class);
								if (alipay != null && alipay.getDatas() != null) {
									alipay(alipay.getDatas());
								}
							} else if ("wxpay".equals(payCode)) {
								WxpayBean wx = JSONObject.parseObject(response,
										WxpayBean.class);
								if (wx != null && wx.getDatas() != null) {
									wechat(wx.getDatas());
								}
							}
						}
					} catch (Exception e) {
						CommonUtils.showToast(
								ConfirmOrderActivity.this,
								getString(R.string.server_error));
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String response, Throwable error) {
					client.closeProgressDialog();
					HttpRequestResult.onError(ConfirmOrderActivity.this,
							statusCode, response, error);
				}
			});
		}
	}

	// 支付宝操作
	private void alipay(AlipayDataBean alipay) {
		// Fields the server left empty stay empty strings, so the order string still carries every
		// key.
		String service = "";
		String partner = "";
		String notify_url = "";
		String seller_id = "";
		String out_trade_no = "";
		String subject = "";
		String payment_type = "";
		String total_fee = "";
		String body = "";
		String sign = "";
		String pay_list = "";

		if (!TextUtils.isEmpty(alipay.getService())) {
			service = alipay.getService();
		}
		if (!TextUtils.isEmpty(alipay.getPartner())) {
			partner = alipay.getPartner();
		}
		if (!TextUtils.isEmpty(alipay.getNotify_url())) {
			notify_url = alipay.getNotify_url();
		}
		if (!TextUtils.isEmpty(alipay.getSeller_id())) {
			seller_id = alipay.getSeller_id();
		}
		if (!TextUtils.isEmpty(alipay.getOut_trade_no())) {
			out_trade_no = alipay.getOut_trade_no();
		}
		if (!TextUtils.isEmpty(alipay.getSubject())) {
			subject = alipay.getSubject();
		}
		if (!TextUtils.isEmpty(alipay.getPayment_type())) {
			payment_type = alipay.getPayment_type();
		}
		if (!TextUtils.isEmpty(alipay.getTotal_fee())) {
			total_fee = alipay.getTotal_fee();
		}
		if (!TextUtils.isEmpty(alipay.getBody())) {
			body = alipay.getBody();
		}
		if (!TextUtils.isEmpty(alipay.getSign())) {
			sign = alipay.getSign();
		}
		if (!TextUtils.isEmpty(alipay.getPay_list())) {
			pay_list = alipay.getPay_list();
		}

		// getOrderInfo writes fixed service and payment_type values, so those two server fields
		// are not used in the string.
		String orderInfo = getOrderInfo(subject, body, total_fee, partner,
				seller_id, out_trade_no, notify_url, pay_list);

		// The server's signature and the sign type come after all order fields, giving orderInfo
		// followed by &sign="..."&sign_type="RSA".
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();

		// PayTask.pay blocks until the user finishes the Alipay flow, so it runs on a new thread
		// and posts the raw result to mHandler, which updates the UI on the main thread.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(ConfirmOrderActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String getOrderInfo(String subject, String body, String price,
			String partner, String seller, String out_trade_no,
			String notify_url, String pay_list) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + partner + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + seller + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";

		// 支付列表

		orderInfo += "&pay_list=" + "\"" + pay_list + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + notify_url + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		// 默认30分钟，一旦超时，该笔交易就会自动被关闭。
		// 取值范围：1m～15d。
		// m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
		// 该参数数值不接受小数点，如1.5h，可转换为90m。
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&show_url=\"m.alipay.com\"";
		// Values are quoted and joined with & in the fixed order above; partner P and seller S
		// start the string as partner="P"&seller_id="S", and the fixed service, payment_type,
		// charset, timeout and show_url pairs always end it.
		return orderInfo;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// alipay appends this after the signature to name the scheme of sign.
		return "sign_type=\"RSA\"";
	}

	/**
	 * Created with the main thread's Looper while the activity is built, so results posted from
	 * the pay thread run where UI changes are allowed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// PayResult splits the raw SDK string, and only resultStatus decides the outcome
				// here.
				PayResult payResult = new PayResult((String) msg.obj);

				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					// Status 9000 opens the orders screen and closes this one; 8000 and every
					// other status keep the user here with a toast, and paySn stays set, so
					// pressing pay retries payment for the same order.
					CommonUtils.changeActivity(ConfirmOrderActivity.this,
							MyOrderActivity.class);
					finish();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(ConfirmOrderActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(ConfirmOrderActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(ConfirmOrderActivity.this,
						"检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};

	/************************************* 微信支付 *************************/

	@SuppressWarnings("unused")
	StringBuffer sb;
	
	Map<String, String> resultunifiedorder;
	/**
	 * Created while the activity object is built; registerApp is called with the server's appid
	 * before each request.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	/**
	 * A single PayReq, created in onCreate and refilled by each wechat call.
	 */
	PayReq req;

	/**
	 * Copies the server's prepay fields into req and uses the server's sign as it is;
	 * Constants.APP_ID is also set to the returned appid.
	 */
	private void wechat(WxpayDataBean payBean) {
		Constants.APP_ID = payBean.getAppid();

		req.appId = payBean.getAppid();
		req.partnerId = payBean.getPartnerid();
		req.prepayId = payBean.getPrepayid();
		req.packageValue = payBean.getPackages();
		req.nonceStr = payBean.getNoncestr();
		req.timeStamp = payBean.getTimestamp();
		
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

		req.sign = payBean.getSign();

		sendPayReqParams(payBean);
	}
	

	/**
	 * Registers the returned appid and then sends req, which hands control to WeChat; the return
	 * value of sendReq is not checked.
	 */
	private void sendPayReqParams(WxpayDataBean payBean) {
		msgApi.registerApp(payBean.getAppid());
		msgApi.sendReq(req);
	}
	

	/**
	 * Runs on every return to this screen, including after WeChat Pay; a true payState is reset at
	 * once, so it leads to only one switch to the orders screen before this screen closes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (WXPayEntryActivity.payState) {
			WXPayEntryActivity.payState = false;
			CommonUtils.changeActivity(ConfirmOrderActivity.this, MyOrderActivity.class);
			finish();
		}
	}
	
}
