/*
 * Shared helpers for the screens. Saved settings and login state are delegated to SettingSP and
 * CommUtil, navigation and browser intents are built here, and the file also covers keyboard
 * control, bitmap shaping, and number and time formatting. Several methods are aliases of one
 * another, so changes should go into the delegate they call.
 */
package com.cydelor.youtushop.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.MyOrderActivity;
import com.cydelor.youtushop.bean.LoginDataBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.data.SettingSP;
import com.cydelor.youtushop.http.bean.LoginBean;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.util.DateUtils;
import com.cydelor.youtushop.util.ImageUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 通用工具：保存的数据、界面跳转、提示、格式化
 */
public class CommonUtils {

	/** 读取保存的字符串（与应用设置同一处保存，如登录的 key），没有时为空串 */
	public static String getSharedPreferences(Context context, String key) {
		// The context argument is unused; values come from the SettingSP singleton, and missing
		// keys give "".
		return SettingSP.getInstance().getString(key, "");
	}

	public static void saveSharedPreferences(Context context, String key, String value) {
		SettingSP.getInstance().putString(key, value);
	}

	/** 清除保存的数据（退出登录） */
	public static void clearSharedPreferences(Context context) {
		SettingSP.getInstance().clear();
	}

	/** 是否已登录 */
	public static boolean isLogin() {
		return CommUtil.checkLogin();
	}

	public static boolean isLogin(Context context) {
		return isLogin();
	}

	/** 保存登录的用户：key、用户 id、手机号，并记为已登录 */
	public static void saveUserInfo(Context context, LoginDataBean data) {
		// The key, user id and phone are stored under resource-named keys; the user id is what
		// CPSManager later reads.
		saveSharedPreferences(context, context.getString(R.string.key), data.getKey());
		saveSharedPreferences(context, context.getString(R.string.userid), data.getUserid());
		saveSharedPreferences(context, context.getString(R.string.login_phone), data.getUsername());
		// A LoginBean holding only the key is stored as well, which marks the user as logged in.
		LoginBean login = new LoginBean();
		login.setKey(data.getKey());
		SettingSP.getInstance().saveLoginBean(login);
	}

	public static boolean isLoggedIn() {
		return isLogin();
	}

	/** 登录的 key */
	public static String getToken() {
		return CommUtil.getToken();
	}

	public static String getUserKey() {
		return getToken();
	}

	/** 转到登录界面 */
	public static void goLogin(boolean clearAll, boolean justFinish) {
		CommUtil.gotoLogin(clearAll, justFinish);
	}

	/** 打开代替网页的本地界面（登录） */
	public static void openNativePage(boolean clearAll, boolean justFinish) {
		goLogin(clearAll, justFinish);
	}

	/** 网址是否为指定的页面 */
	public static boolean matchUrl(String url, String pageUrl) {
		return CommUtil.equalsIgnoreCase(url, pageUrl);
	}

	public static boolean isUrlMatch(String url, String pageUrl) {
		return matchUrl(url, pageUrl);
	}

	public static int getVersionCode(Context context) {
		return CommUtil.getAppVersionCode(context);
	}

	public static String getVersionName(Context context) {
		try {
			// versionName is read from the package manager each time; on NameNotFoundException the
			// method returns "".
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** 昵称是手机号时需要隐藏中间几位 */
	public static boolean needsMask(String text) {
		return CommUtil.isMobileNO(text);
	}

	public static String maskText(String text) {
		return CommUtil.hideMobile(text);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 打开界面，extras 为成对的参数名和值 */
	public static void changeActivity(Context context, Class<?> cls, String... extras) {
		Intent intent = new Intent(context, cls);
		// Extras are taken in name/value pairs, and an odd trailing name is dropped: ("a","1","b")
		// puts only a=1.
		for (int i = 0; i + 1 < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		context.startActivity(intent);
	}

	/** 退出程序：关闭所有界面 */
	public static void exitSystem(Context context) {
		// Closes every screen held by ComponentsManager; the process itself is not ended here.
		ComponentsManager.getComponentManager().popAllComponent();
	}

	/** 打开我的订单 */
	public static void switchToOrder(Context context) {
		changeActivity(context, MyOrderActivity.class);
	}

	/** 用浏览器打开 */
	public static void loadUrlForBrowser(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** 地址加上登录的 key，未登录时为空串 */
	public static String addKeyForUrl(Context context, String url) {
		// Reads the literal key "key" from saved settings.
		String key = getSharedPreferences(context, "key");
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(url)) {
			return "";
		}
		return url + (url.contains("?") ? "&" : "?") + "key=" + key;
	}

	public static boolean isContainsHttp(String s) {
		return s != null && s.contains("http");
	}

	public static boolean isStartWithHttp(String s) {
		return s != null && s.startsWith("http");
	}

	public static boolean validInput(String input, String regex) {
		// input must not be null; the regex must match the whole string.
		return input.matches(regex);
	}

	public static void showImage(Context context, ImageView imageView, String url, int defaultImage) {
		ImageUtil.displayImage(url, imageView, defaultImage);
	}

	/** 按屏幕密度换算的大小 */
	public static int getCalculatedSize(Context context, int dp) {
		return dip2px(context, dp);
	}

	/** 名字对应的图片资源（如表情 e01） */
	public static Bitmap getResourcesBitmap(Context context, String name) {
		// getIdentifier returns 0 when no drawable has that name.
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return BitmapFactory.decodeResource(context.getResources(), id);
	}

	/** 裁成圆形的图片（头像） */
	public static Bitmap parseRoundedCornerBitmap(Bitmap bitmap) {
		// The output is a square as wide as the shorter side, e.g. 200×300 gives 200×200.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the image's pixels only where the circle was drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The offset is negative on the longer side, so the image is centred and its overflow
		// cropped: (200-300)/2 = -50.
		canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
		return output;
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5 → 28.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 文字在控件里的宽度 */
	public static int getViewWidth(TextView view, String text) {
		return (int) view.getPaint().measureText(text);
	}

	public static void hiddenKeyBoard(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public static void showKeyBoard(Context context, EditText editText) {
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hiddenKeyBoard(Activity activity) {
		// With no focused view there is no window token, so nothing is hidden.
		if (activity.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}

	/** 金额保留两位小数 */
	public static String addMoneyPoint(String money) {
		// DecimalFormat rounds HALF_EVEN: "3" gives "3.00" and "12.345" gives "12.34"; non-numeric
		// text throws NumberFormatException.
		return new DecimalFormat("0.00").format(new BigDecimal(money));
	}

	/** 折扣去掉多余的 0，如 8.50 为 8.5 */
	public static String getDiscount(String rebate) {
		// "8.50" becomes "8.5", and "10" stays "10" because toPlainString avoids the 1E+1 form.
		return new BigDecimal(rebate).stripTrailingZeros().toPlainString();
	}

	/** 服务器的秒时间戳转成文字 */
	public static String formatUnixTime(String value) {
		if (TextUtils.isEmpty(value)) {
			return "";
		}
		// Empty text gives ""; non-numeric text throws NumberFormatException.
		return DateUtils.convertDate("yyyy年MM月dd日 HH:mm", Long.parseLong(value), false);
	}

	/** 时间戳统一成秒（10位）：毫秒时间戳（13位）除以 1000 */
	public static long checkTimeLength(String time) {
		// "1500000000000" (13 digits) gives 1500000000; text of 10 digits or fewer is parsed as
		// is.
		return time.length() > 10 ? Long.parseLong(time) / 1000 : Long.parseLong(time);
	}

	public static boolean sdcardIsAvaiable() {
		return CommUtil.sdcardIsAvaiable();
	}

	/** 导航前检查定位，还没有位置时开始定位 */
	public static void initNavi(Context context) {
		// Location starts only while ConstantUtils has no latitude or longitude yet.
		if (!ConstantUtils.hasLocation()) {
			MyApplication.getInstance().getLocationClient().startLocation();
		}
	}

	/** 当前年月，按月查询用 */
	public static String getCurrentDate() {
		return DateUtils.convertDate("yyyy-MM", System.currentTimeMillis(), true);
	}

	/** 圆角背景，下面一层阴影色向 (dx, dy) 偏移 */
	public static void setShadowBackground(Context context, View view, float radius, int bgColor, int shadowColor, int shadowWidth, int dx, int dy) {
		GradientDrawable shadow = new GradientDrawable();
		shadow.setCornerRadius(radius);
		shadow.setColor(shadowColor);
		GradientDrawable bg = new GradientDrawable();
		bg.setCornerRadius(radius);
		bg.setColor(bgColor);
		// Two layers: the shadow colour below and the background above, with the same corner
		// radius.
		LayerDrawable layers = new LayerDrawable(new Drawable[] { shadow, bg });
		// The shadow is pushed right and down by dx and dy, and the background is pulled in by
		// shadowWidth on the right and bottom, so the shadow shows along those edges.
		layers.setLayerInset(0, dx, dy, 0, 0);
		layers.setLayerInset(1, 0, 0, shadowWidth, shadowWidth);
		view.setBackgroundDrawable(layers);
	}

	/** 提交按钮由界面处理点击 */
	public static void setupSubmitButton(View.OnClickListener listener, Button button) {
		button.setOnClickListener(listener);
	}
}
