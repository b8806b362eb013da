/*
 * Issues the fuel and invoice POST requests against a base address derived from HttpUtils.host,
 * with each method naming one endpoint path and its form fields. Fuel calls build their fields
 * from alternating key/value arguments through params, while invoice calls pass a map the caller
 * builds. Every request goes through post, which reads BASE_URL at send time, so calls made after
 * init use the refreshed host.
 */
package com.cydelor.youtushop.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 新版接口和网页的地址，随 HttpUtils.host 的设置；加油、发票的请求
 */
public class UrlConfig {

	/** 新版接口和网页的主机（未设置服务器地址时） */
	private static final String PORTAL = "http://portal.example/";

	/**
	 * Mutable: it is set once at class load, recomputed by init, and read by each request when
	 * that request is sent.
	 */
	public static String BASE_URL = HttpUtils.host(PORTAL);

	/** 按服务器地址的设置（HttpUtils.host）重新定下新版接口和网页的地址；初始化服务在启动时调用 */
	public static void init() {
		// Needed after the server setting changes, because the value computed at class load is not
		// refreshed on its own.
		BASE_URL = HttpUtils.host(PORTAL);
	}

	/** 附近的加油站，type 为站点类型 */
	public static void getFuelStations(String type, String latitude, String longitude, AsyncHttpResponseHandler lis) {
		post("api/fuel/stations", params("type", type, "latitude", latitude, "longitude", longitude), lis);
	}

	/** 加油站详情（油枪、离站距离） */
	public static void getStationDetail(String stationId, String longitude, String latitude, AsyncHttpResponseHandler lis) {
		// The argument order here is longitude then latitude, unlike getFuelStations, so callers
		// must match it.
		post("api/fuel/station", params("stationId", stationId, "longitude", longitude, "latitude", latitude), lis);
	}

	/** 油枪上待支付的加油交易 */
	public static void getTrans(String stationId, String oilGunNo, String longitude, String latitude, AsyncHttpResponseHandler lis) {
		post("api/fuel/trans", params("stationId", stationId, "oilGunNo", oilGunNo, "longitude", longitude, "latitude", latitude), lis);
	}

	/** 加油支付页面数据（订单金额、可用优惠券） */
	public static void getFuelOrder(String gasStationNo, String actionId, String transId, AsyncHttpResponseHandler lis) {
		post("api/fuel/order", params("gasStationNo", gasStationNo, "actionId", actionId, "transId", transId), lis);
	}

	/** 下单支付 */
	public static void payFuelOrder(String payType, String gasStationNo, String oilGunNo, String actionId, String transId, String couponId, String reductionId, AsyncHttpResponseHandler lis) {
		// Sends reductionId along with the other fields, and the by-channel variant below leaves
		// it out.
		post("api/fuel/pay", params("payType", payType, "gasStationNo", gasStationNo, "oilGunNo", oilGunNo, "actionId", actionId,
				"transId", transId, "couponId", couponId, "reductionId", reductionId), lis);
	}

	/** 下单并取支付宝、微信的支付参数 */
	public static void payFuelOrderByChannel(String payType, String gasStationNo, String oilGunNo, String actionId, String transId, String couponId, AsyncHttpResponseHandler lis) {
		// Same endpoint and fields as payFuelOrder, without reductionId.
		post("api/fuel/pay", params("payType", payType, "gasStationNo", gasStationNo, "oilGunNo", oilGunNo, "actionId", actionId,
				"transId", transId, "couponId", couponId), lis);
	}

	/** 加油订单详情 */
	public static void getOrderDetail(String orderId, AsyncHttpResponseHandler lis) {
		post("api/fuel/order/detail", params("orderId", orderId), lis);
	}

	/** 加油消费记录 */
	public static void getRecordList(AsyncHttpResponseHandler lis) {
		// The null map becomes an empty form inside post.
		post("api/fuel/records", null, lis);
	}

	/** 首页的会员信息 */
	public static void getMemberIndex(AsyncHttpResponseHandler lis) {
		post("api/fuel/member", null, lis);
	}

	/** 我的发票抬头 */
	public static void getMyInvoiceHeaders(Map<String, String> map, AsyncHttpResponseHandler lis) {
		post("api/invoice/titles", map, lis);
	}

	/** 抬头详情 */
	public static void getInvoiceHeaderDetail(Map<String, String> map, AsyncHttpResponseHandler lis) {
		post("api/invoice/title", map, lis);
	}

	/** 新增或修改抬头 */
	public static void saveHeader(boolean isEditing, Map<String, String> map, AsyncHttpResponseHandler lis) {
		// isEditing picks the edit path, and false adds a new header.
		post(isEditing ? "api/invoice/title/edit" : "api/invoice/title/add", map, lis);
	}

	/** 删除抬头 */
	public static void deleteInvoiceHeader(Map<String, String> map, AsyncHttpResponseHandler lis) {
		post("api/invoice/title/delete", map, lis);
	}

	/** 可开发票的订单 */
	public static void getCanInvoiceOrders(Map<String, String> map, AsyncHttpResponseHandler lis) {
		post("api/invoice/orders", map, lis);
	}

	/** 开票确认（所选订单的金额） */
	public static void getInvoiceConfirm(Map<String, String> map, AsyncHttpResponseHandler lis) {
		post("api/invoice/confirm", map, lis);
	}

	/** 申请开票 */
	public static void applyInvoice(Map<String, String> map, AsyncHttpResponseHandler lis) {
		post("api/invoice/apply", map, lis);
	}

	/** 开票记录 */
	public static void getInvoiceRecords(Map<String, String> map, AsyncHttpResponseHandler lis) {
		post("api/invoice/records", map, lis);
	}

	/** 发票详情 */
	public static void getInvoiceDetail(Map<String, String> map, AsyncHttpResponseHandler lis) {
		post("api/invoice/detail", map, lis);
	}

	/**
	 * Arguments alternate key and value, so params("a","1","b","2") gives {a=1, b=2}. An odd count
	 * throws ArrayIndexOutOfBoundsException at the last key, and a repeated key keeps its last
	 * value.
	 */
	private static Map<String, String> params(String... keyValues) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put(keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	private static void post(String path, Map<String, String> map, AsyncHttpResponseHandler lis) {
		// A null map is replaced by an empty HashMap so that RequestParams always receives a map.
		HttpUtils.post(BASE_URL + path, new RequestParams(map == null ? new HashMap<String, String>() : map), lis);
	}
}
