/*
 * Wraps one shared AsyncHttpClient in static helpers that each call the shop backend. Most
 * endpoint methods write an "act" and "op" pair into the caller's map and pass it to the private
 * get or post, which turn it into RequestParams. The public get and post then check for a network,
 * add the login token, app version and platform, and resolve relative paths against BASE_URL.
 * Setting the youtushop.server system property points every server address at one host. init must
 * run before any request or cookie call, because each of them reads the static client it creates.
 */
package com.cydelor.youtushop.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.login.RegisterActivity;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.util.NetUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

/**
 * 功能描述：网络请求方法类
 */
public class HttpUtils {

	public static final boolean PUBLISH_APK = true;// 是否发布版本

	public static final String APK_URL = "uotoo.apk";

	/** 服务器地址的设置：系统属性 youtushop.server（如 http://127.0.0.1:8080）设置后，代码里的主机都指向它 */
	private static final String SERVER = System.getProperty("youtushop.server");

	/** 把地址的主机换成设置的服务器，没有设置时不变 */
	public static String host(String url) {
		return SERVER == null ? url : SERVER + url.replaceFirst("^(https?://)?[^/]*", "");
	}

	/** 所有的地址 */
	private static String BASE_URL = host("http://api.shop-one.example");
	/**
	 * These fields call host while the class initialises, so SERVER must stay declared above them;
	 * if it were moved below, it would still be null here and every address would keep its
	 * original host.
	 */
	public static String BASE_URL_LIMIT_BUY = host("http://m.shop-one.example/");
	public static final String M_AND_API = host("shop-one.example");
	public static String BASE_URL_LIMIT_BUY2 = host("http://m.shop-two.example/");
	public static final String M_AND_API2 = host("shop-two.example");

	/**
	 * Built from BASE_URL_LIMIT_BUY when the class loads, so with the property set it becomes the
	 * server address followed by "/tmpl/product_detail.html".
	 */
	public static final String SCAN_TO_WEB = BASE_URL_LIMIT_BUY + "tmpl/product_detail.html";//二维码扫描详情页
	/**
	 * Paths that begin with a slash are joined to BASE_URL by getAbsoluteUrl, so "/validcode.do"
	 * becomes BASE_URL + "/validcode.do".
	 */
	private static final String PIC_VERIFICATION = "/validcode.do"; // 图片验证码
	private static final String BONUS_LIST = "/app/api/bonus/list.do"; // 优惠券列表
	private static final String GET_BONUS = "/app/api/bonus/receive.do"; // 领取优惠券列表
	private static final String CREDIT_PAY = "/app/api/pay/credit-app.do"; // 信用卡支付
	private static final String PUSH_MESSAGE_COUNT = "/app/api/jpush/getCountPush.do"; // 获取当前用户推送消息的数量
	/**
	 * These reuse BASE_URL itself. When it starts with "http", as the default does, getAbsoluteUrl
	 * passes it through unchanged, and the act and op parameters alone choose the endpoint.
	 */
	private static final String SEND_SMS = BASE_URL; // 发送注册验证码
	private static final String SEND_FORGET_PWD_SMS =BASE_URL ; // 发送找回密码验证码
	private static final String REGISTER = BASE_URL; // 注册
	private static final String INDEX_MESSAGE = BASE_URL; // 首页推送消息
	private static final String FIND_PASSWORD = BASE_URL; // 找回密码
	private static final String START_PAGE_IMAGE = BASE_URL; // 启动页
	private static final String SAVE_CARD_ID = "/index.php"; // 保存卡号

	/**
	 * Null until init runs; every request method dereferences it without a check.
	 */
	private static AsyncHttpClient client; // 实例话对象
	/**
	 * PersistentCookieStore keeps cookies across app restarts, stored through the application
	 * context.
	 */
	private static PersistentCookieStore myCookieStore;// cookie持久化

	// 初始化网络请求框架
	public static final void init() {

		client = new AsyncHttpClient();
		// All three limits are 30000 milliseconds, that is 30 seconds: for the response, for the
		// whole client, and for the connection.
		client.setResponseTimeout(30000); // 设置响应时间
		client.setTimeout(30000);// 设置HttpClient的超时时间
		client.setConnectTimeout(30000);// 设置连接超时
		// Runs after the client exists, because initCookie attaches the store to it.
		initCookie(); // 初始化cookie信息

	}

	/** 初始化cookie信息 */
	public static final void initCookie() {

		// Needs MyApplication's instance to exist, so init belongs after the application has been
		// created.
		myCookieStore = new PersistentCookieStore(MyApplication.getInstance());
		client.setCookieStore(myCookieStore);
	}

	/** 清除cookie信息 */
	public static final void resetCookie() {

		if (myCookieStore == null) {
			// Recreates the store so the clear below has an object to work on; this still needs
			// the client set by init.
			initCookie();
		}
		// Empties the persisted cookies, so the next request goes out without the old session
		// cookies.
		myCookieStore.clear();
	}

	/** 发送忘记密码验证码，请求发送验证码 */
    public static void sendForgetPWDSMS(Map<String, String> map, AsyncHttpResponseHandler lis) {
        // The caller's map is changed in place. act and op are added to it, so a map reused for
        // another endpoint keeps these keys unless they are overwritten. The map must be non-null
        // here, because put runs before the null check in get.
        map.put("act", "login");
		map.put("op", "send_zh_message");
		get(SEND_FORGET_PWD_SMS, map, lis);
	}

	/** 发送注册验证码，请求发送验证码 */
	public static void sendRegisterSMS(Map<String, String> map, AsyncHttpResponseHandler lis) {
        map.put("act", "login");
		map.put("op", "sendSms");
		// The registration SMS goes by POST, while the forgot-password SMS above goes by GET; both
		// go to BASE_URL.
		post(SEND_SMS, map, lis);
	}

	/** 二维码扫码参数 */
    public static void scan(Map<String, String> map, AsyncHttpResponseHandler lis) {
        map.put("act", "scan");
		map.put("op", "goods");
		post(BASE_URL, map, lis);
	}

	/** 找回密码 */
    public static void findPassword(Map<String, String> map, AsyncHttpResponseHandler lis) {
        map.put("act", "login");
		map.put("op", "send_zh_next");
		post(FIND_PASSWORD, map, lis);
	}

	/** 注册 */
    public static void register(Map<String, String> map, AsyncHttpResponseHandler lis) {
        map.put("act", "login");
		map.put("op", "mobile_register");
		post(REGISTER, map, lis);
	}

	/** 登录 */
    public static void login(Map<String, String> map, AsyncHttpResponseHandler lis) {
        map.put("act", "login");
		// Only act is set here; the caller supplies op and the credentials in the map.
		post(BASE_URL, map, lis);
	}

	/** 获取优惠券列表 */
    public static void bonusList(Map<String, String> map,AsyncHttpResponseHandler lis){
		// No act or op is added, because the path itself picks the endpoint, which resolves to
		// BASE_URL + BONUS_LIST.
		post(BONUS_LIST, map, lis);
	}
	/** 支付成功后相关活动领取按钮 */
	public static void paySuccessActivity(Map<String, String> map,AsyncHttpResponseHandler lis){
		map.put("act", "common");
		map.put("op", "pay_success");
	    post(BASE_URL,map,lis);
	}
	/** 首页领取优惠券 */
	public static void getDiscountCoupon(Map<String, String> map,AsyncHttpResponseHandler lis){
		map.put("act", "member_buy");
		map.put("op", "rpt");
	    post(BASE_URL,map,lis);
	}
	/** 领取优惠券 */
	public static void getStoreDiscountCoupon(Map<String, String> map,AsyncHttpResponseHandler lis){
		map.put("act", "member_buy");
		map.put("op", "voucher");
	    post(BASE_URL,map,lis);
	}
	/** 领取优惠券 */
	public static void getBonus(Map<String, String> map,AsyncHttpResponseHandler lis){
		post(GET_BONUS,map,lis);
	}

	/** 生成订单 */
    public static void createOrder(Map<String, String> map, AsyncHttpResponseHandler lis) {
        map.put("act", "member_buy");
		map.put("op", "pay");
		post(BASE_URL, map, lis);
 	}
	/** 生成订单 */
    public static void createOrder2(Map<String, String> map, AsyncHttpResponseHandler lis) {
        map.put("act", "member_buy");
		map.put("op", "buy_step2");
		post(BASE_URL, map, lis);
 	}

	/** 确认订单 */
    public static void confirmOrder(Map<String, String> map, AsyncHttpResponseHandler lis) {
        map.put("act", "member_buy");
		map.put("op", "buy_step1");
		post(BASE_URL, map, lis);

	}

	/** 获取购物车列表 */
	public static void shopcartList(Map<String, String> map, AsyncHttpResponseHandler lis) {
		map.put("act", "member_cart");
		map.put("op", "cart_list");
		post(BASE_URL, map, lis);
	}

	/** 修改购物车商品数量 */
	public static void updateShopCartGoodsNumber(Map<String, String> map, AsyncHttpResponseHandler lis) {
		map.put("act", "member_cart");
		map.put("op", "cart_edit_quantity");
		post(BASE_URL, map, lis);
	}

	/** 删除购物车商品 */
	public static void deleteShopcartGoodsList(Map<String, String> map, AsyncHttpResponseHandler lis) {
		map.put("act", "member_cart");
		map.put("op", "cart_del");
		post(BASE_URL, map, lis);
	}

	/** 获取首页推送消息 */
	public static void indexMessageDetail(AsyncHttpResponseHandler lis) {

		// Builds its own map, so callers pass only the handler.
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "member_message");
		map.put("op", "message_list");
		post(INDEX_MESSAGE, map, lis);
	}

	/** 获取当前用户推送消息的数量 */
    public static void pushMessageCount(Map<String, String> map, AsyncHttpResponseHandler lis) {

        post(PUSH_MESSAGE_COUNT, map, lis);
    }
	/** 点击确认支付产生信用卡 */
    public static void creditPay(Map<String, String> map, AsyncHttpResponseHandler lis) {

        post(CREDIT_PAY, map, lis);
    }

	/** 检测版本 */
    public static void checkVersion(Map<String, String> map, AsyncHttpResponseHandler lis) {
        map.put("act", "common");
		map.put("op", "version");
		post(BASE_URL, map, lis);
	}

	/** 检测首页广告 */
    public static void checkAdv(Map<String, String> map, AsyncHttpResponseHandler lis) {
        map.put("act", "common");
		map.put("op", "popup");
		post(BASE_URL, map, lis);
	}

	/** 获取地址列表 */
    public static void addressList(Map<String, String> map, AsyncHttpResponseHandler lis) {
        map.put("act", "member_address");
		map.put("op", "address_list");
		post(BASE_URL, map, lis);
	}

	/** 删除地址 */
    public static void delAddress(Map<String, String> map, AsyncHttpResponseHandler lis) {
        map.put("act", "member_address");
		map.put("op", "address_del");
		post(BASE_URL, map, lis);
	}
	/**更新地址列表*/
	public static void updateAddress(boolean isEdit, Map<String, String> map, AsyncHttpResponseHandler lis) {
		// isEdit chooses op "address_edit" when true and "address_add" when false; act is
		// "member_address" either way.
		if(isEdit){
			map.put("act", "member_address");
			map.put("op", "address_edit");
		}else {
			map.put("act", "member_address");
			map.put("op", "address_add");
		}
		post(BASE_URL, map, lis);
	}
	/**城市接口*/
	public static void cityList(Map<String,String> map ,AsyncHttpResponseHandler lis){
		// Sent by GET, so act, op and the common fields travel in the query string, not in a form
		// body.
		map.put("act","area");
		map.put("op","area_list");
		get(BASE_URL,map,lis);
	}

	/** 获取微信支付参数 */
    public static void getWeixinPay(Map<String, String> map, AsyncHttpResponseHandler lis) {
        map.put("act", "member_payment");
		map.put("op", "wechat_native_pay");
		post(BASE_URL, map, lis);
	}

	/** 获取支付宝支付参数 */
    public static void getAliPay(Map<String, String> map, AsyncHttpResponseHandler lis) {
        map.put("act", "member_payment");
		map.put("op", "alipay_native_pay");
		post(BASE_URL, map, lis);
	}

	/** 获取启动页图片 */
    public static void startPageImage(Map<String, String> map, AsyncHttpResponseHandler lis) {

        map.put("act", "common");
		map.put("op", "start_image");
		get(START_PAGE_IMAGE, map, lis);
	}
	/** 引导页图片接口 */
	public static void guidePageImage(AsyncHttpResponseHandler lis){
		// Guide images use the same BASE_URL address as the start page and differ only by op
		// "guide".
		Map<String,String> map =new HashMap<String,String>();
		map.put("act","common");
		map.put("op","guide");
		get(START_PAGE_IMAGE,map,lis);
	}
	/** 保存卡号接口*/
	public static void saveCardId(Map<String,String> map,AsyncHttpResponseHandler lis){
		map.put("act","member_address");
		map.put("op","address_ht");
		// "/index.php" is relative, so the request goes to BASE_URL + "/index.php".
		post(SAVE_CARD_ID,map,lis);
	}
	/** 首页 */
	public static void requestHome(Map<String, String> map, AsyncHttpResponseHandler lis) {
		map.put("act", "index");
		map.put("op", "home");
		post(BASE_URL, map, lis);
	}
	/** 修改登录密码 */
	public static void modifyPassword(Map<String, String> map, AsyncHttpResponseHandler lis) {
		map.put("act", "member_account");
		map.put("op", "modify_password");
		post(BASE_URL, map, lis);
	}
	/** 企采申请 */
	public static void companyApply(Map<String, String> map, AsyncHttpResponseHandler lis) {
		map.put("act", "company");
		map.put("op", "apply");
		post(BASE_URL, map, lis);
	}
	/** 拼购规则 */
	public static void groupRules(Map<String, String> map, AsyncHttpResponseHandler lis) {
		map.put("act", "groupbuy");
		map.put("op", "rules");
		post(BASE_URL, map, lis);
	}
	/** 我的拼购 */
	public static void groupList(Map<String, String> map, AsyncHttpResponseHandler lis) {
		map.put("act", "member_groupbuy");
		map.put("op", "group_list");
		post(BASE_URL, map, lis);
	}
	/** 我的收藏 */
	public static void collectionList(Map<String, String> map, AsyncHttpResponseHandler lis) {
		map.put("act", "member_favorites");
		map.put("op", "favorites_list");
		post(BASE_URL, map, lis);
	}
	/** 取消收藏 */
	public static void deleteCollection(Map<String, String> map, AsyncHttpResponseHandler lis) {
		map.put("act", "member_favorites");
		map.put("op", "favorites_del");
		post(BASE_URL, map, lis);
	}
	/** 交易记录 */
	public static void tradeList(Map<String, String> map, AsyncHttpResponseHandler lis) {
		map.put("act", "member_fund");
		map.put("op", "trade_list");
		post(BASE_URL, map, lis);
	}
	/** 交易详情 */
	public static void tradeDetail(Map<String, String> map, AsyncHttpResponseHandler lis) {
		map.put("act", "member_fund");
		map.put("op", "trade_detail");
		post(BASE_URL, map, lis);
	}
	/** 积分明细 */
	public static void integralList(Map<String, String> map, AsyncHttpResponseHandler lis) {
		map.put("act", "member_points");
		map.put("op", "points_log");
		post(BASE_URL, map, lis);
	}
	/** 上传图片 */
	public static void uploadFile(RequestParams params, AsyncHttpResponseHandler lis) {
		// Takes RequestParams directly so that files can be attached. act and op are put next to
		// them, and post adds the common fields afterwards.
		params.put("act", "member_index");
		params.put("op", "upload");
		post(BASE_URL, params, lis);
	}
	/** 体验反馈 */
	public static void suggest(Map<String, String> map, AsyncHttpResponseHandler lis) {
		map.put("act", "member_feedback");
		map.put("op", "feedback_add");
		post(BASE_URL, map, lis);
	}
	/*************************
	 * 私有网络请求方法
	 **************************/
	private static void get(String url, Map<String, String> map,
			AsyncHttpResponseHandler responseHandler) {
        // Lets direct callers pass null; an empty map still gets key, version and platform added
        // in the public get.
        if (map == null) {
            map = new HashMap<String, String>();
        }
		RequestParams params = new RequestParams(map);
		get(url, params, responseHandler);
	}

	/** get提交网络请求 */
	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {

		// When neither Wi-Fi nor mobile data is connected, only a toast is shown and the handler
		// receives no callback, so callers waiting on onSuccess or onFailure get neither.
		boolean isConnected = NetUtil.isWifiConnected()
				|| NetUtil.isMobileConnected();
		if (!isConnected) {
			MyApplication.showToast(R.string.no_net);
		} else {
			// 更新SESSION
			String token = CommUtil.getToken();
			// The login token is sent twice: as a "key" header on the shared client and as a "key"
			// parameter. A header set on the client also goes with later requests made through it.
			client.addHeader("key", token);
			params.put("key", token);
			CookieStore cs = (CookieStore) client.getHttpContext()
					.getAttribute("http.cookie-store");
			// Concatenating with "" turns the numeric version code into the string parameter.
			params.put("version", "" + CommUtil.getAppVersionCode());
			params.put("platform", "android");
			// 提交信息
			client.get(getAbsoluteUrl(url), params, responseHandler);
		}
	}

	/** get提交网络请求 */
	public static void get(String url, AsyncHttpResponseHandler responseHandler) {

		boolean isConnected = NetUtil.isWifiConnected()
				|| NetUtil.isMobileConnected();
		if (!isConnected) {
			MyApplication.showToast(R.string.no_net);
		} else {
			// Unlike the get above, this one adds no token, version or platform and sends no
			// parameters.
			client.get(getAbsoluteUrl(url), responseHandler);
		}

	}

	private static void post(String url, Map<String, String> map,
			AsyncHttpResponseHandler responseHandler) {

		if (map == null) {
			map = new HashMap<String, String>();
		}
		RequestParams params = new RequestParams(map);
		post(url, params, responseHandler);
	}

	/** post提交网络请求 */
	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {

		// Follows the same steps as the parameter get, but the fields are sent as a POST body.
		boolean isConnected = NetUtil.isWifiConnected()
				|| NetUtil.isMobileConnected();
		if (!isConnected) {
			MyApplication.showToast(R.string.no_net);
		} else {
			// 更新SESSION
			String token = CommUtil.getToken();
			client.addHeader("key", token);
			params.put("key", token);
			CookieStore cs = (CookieStore)client.getHttpContext().getAttribute("http.cookie-store");
			params.put("version", "" + CommUtil.getAppVersionCode());
			params.put("platform", "android");
			// 提交信息
			client.post(getAbsoluteUrl(url), params, responseHandler);
		}
	}



	// 补全相对网址
	private static String getAbsoluteUrl(String relativeUrl) {

		// Any address that starts with "http", in any letter case and including https, is used as
		// it is; anything else gets BASE_URL in front. For example,
		// "/app/api/jpush/getCountPush.do" becomes BASE_URL + "/app/api/jpush/getCountPush.do".
		return relativeUrl != null
				&& relativeUrl.toLowerCase(Locale.getDefault()).startsWith(
						"http") ? relativeUrl : (BASE_URL + relativeUrl);
	}

	/**
	 * Returns the shared client, which is null before init.
	 */
	public static AsyncHttpClient getClient() {
		return client;
	}

	/**
	 * 获取cookie值
	 * 
	 * @return
	 */
	@SuppressWarnings("unused")
	private static String getCookieText() {

		// Joins the stored cookies as name=value pairs separated by '&', skipping any cookie whose
		// name or value is empty. Cookies a=1 and b=2 give "a=1&b=2". With no store or no cookies,
		// the result is "".
		StringBuffer sbBuffer = new StringBuffer();
		if (myCookieStore != null) {
			List<Cookie> cookies = myCookieStore.getCookies();
			if (!CommUtil.isEmpty(cookies)) {

				for (Cookie cookie : cookies) {
					String cName = cookie.getName();
					String cVal = cookie.getValue();

					if (!TextUtils.isEmpty(cName) && !TextUtils.isEmpty(cVal)) {

						// Any pair written first is at least three characters long, as in "a=1",
						// so the separator goes before every later pair and never before the
						// first.
						if (sbBuffer.length() > 1) {
							sbBuffer.append('&');
						}
						sbBuffer.append(cName + "=" + cVal);
					}
				}
			}
		}
		return sbBuffer.toString();
	}

	/**
	 * 获取图片验证码
	 */
	public static void getVerificationCode(Map<String, String> map,
			final ImageView imgVerification) {

		if (map == null) {
			map = new HashMap<String, String>();
		}
		boolean isConnected = NetUtil.isWifiConnected()
				|| NetUtil.isMobileConnected();
		if (!isConnected) {
			MyApplication.showToast(R.string.no_net);
		} else {
			// Unlike get and post, this request sends the token as a "token" header and parameter
			// rather than as "key", and builds the request here directly.
			String token = CommUtil.getToken();
			map.put("token", token);
			client.addHeader("token", token);
			map.put("version", "" + CommUtil.getAppVersionCode());
			map.put("platform", "android");
			client.get(getAbsoluteUrl(PIC_VERIFICATION), new RequestParams(map),
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
                                              byte[] responseBody) {
							// RegisterActivity.getPicFromBytes decodes the response body bytes
							// with default options, and the resulting bitmap is shown in the
							// ImageView passed in.
							BitmapFactory.Options op = new BitmapFactory.Options();
							Bitmap bitmap = RegisterActivity.getPicFromBytes(
									responseBody, op);
							imgVerification.setImageBitmap(bitmap);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {

						}
					});
		}
	}
	
}
