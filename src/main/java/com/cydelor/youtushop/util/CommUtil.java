/*
 * Static helpers shared across the app: null-tolerant collection and string checks, JSON
 * round-trip copies, package and device queries through PackageManager, and navigation into the
 * app's web screens. The five web-navigation helpers (gotoWebView, gotoPayWebView,
 * gotoPanicBuying, gotoWebGoodsView, gotoOutreachWebView) check connectivity through NetUtil first
 * and show a no-network toast instead of navigating. clickBanner and clickPaySuccessActivity
 * choose in-app or external browsing and route through those helpers. Login state is the login
 * bean stored in SettingSP: checkLogin tests it, getToken reads its key, appendToken adds that key
 * to URLs, and gotoLogin clears it before opening LoginActivity. Many helpers reach the
 * application through MyApplication.getInstance(), so it must be initialised first.
 */
package com.cydelor.youtushop.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.login.LoginActivity;
import com.cydelor.youtushop.activity.web.PanicBuyingActivity;
import com.cydelor.youtushop.activity.web.WebActivity;
import com.cydelor.youtushop.activity.web.WebGoodsActivity;
import com.cydelor.youtushop.activity.web.WebPayActivity;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.data.SettingSP;
import com.cydelor.youtushop.data.UserDataSP;
import com.cydelor.youtushop.http.H5Utils;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.bean.LoginBean;
import com.cydelor.youtushop.http.bean.PaySuccessActivityInfoBean;
import com.cydelor.youtushop.http.bean.PopAdvBean;
import com.cydelor.youtushop.http.bean.ShareContent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommUtil {
	private static final String TAG = CommUtil.class.getSimpleName();

	/**
	 * Request code sent with the camera permission request in checkAndRequestPermissionAbove23;
	 * the activity's permission-result callback gets it back to recognise that request.
	 */
	public static final int TAKE_PHOTO_PERMISSION = 0x00;

	/**
	 * Map不为空，并且可以获取到最后一个key时，返回改key；否则返回null
	 * 
	 * @param map
	 * @return
	 */
	public static <K, V> K getLastKey(Map<K, V> map) {
		// Walks the whole key set and keeps the last key seen, so the result follows the map's
		// iteration order: insertion order for a LinkedHashMap, unspecified for a HashMap. A null
		// or empty map gives null.
		K k = null;
		if (!isEmpty(map)) {
			for (K _k : map.keySet()) {
				k = _k;
			}
		}
		return k;
	}

	/**
	 * clone一个list
	 * 
	 * @param list
	 * @return
	 */
	public static <T> List<T> cloneList(List<T> list) {
		// Shallow copy: elements are shared with the source. isEmpty first strips null elements
		// from the source list itself, so neither list keeps nulls; a null input gives an empty
		// list, never null.
		List<T> newList = new ArrayList<T>();
		if (!isEmpty(list))
			newList.addAll(list);
		return newList;
	}

	/**
	 * clone一个map
	 * 
	 * @param map
	 * @return
	 */
	public static <K, V> Map<K, V> cloneMap(Map<K, V> map) {
		// Shallow copy into a new HashMap, so any ordering of the source map is lost; a null input
		// gives an empty map.
		Map<K, V> newMap = new HashMap<K, V>();
		if (!isEmpty(map))
			newMap.putAll(map);
		return newMap;
	}

	/**
	 * clone一个对象
	 * 
	 * @param t
	 * @return
	 */
	public static <T> T cloneObject(T t, Class<T> cls) {
		// Deep copy by round-tripping through a fastjson string; only what fastjson serialises
		// survives, and anything it skips comes back with its default value.
		String str = JSON.toJSONString(t);
		T newT = JSON.parseObject(str, cls);
		return newT;
	}

	/**
	 * 判断两个list内的元素是否全部相同。要求类型一致，引用相同
	 * 
	 * @param list1
	 * @param list2
	 * @return
	 */
	public static <T> boolean equals(List<T> list1, List<T> list2) {
		// Both lists must be non-empty after isEmpty strips their nulls, and of equal size. Each
		// element of list1 then counts once if the same reference occurs anywhere in list2, so
		// order is ignored and matches aren't one-to-one: list1 [a, a] against list2 [a, b] counts
		// 2 and returns true. Two null or empty lists give false.
		if (!isEmpty(list1) && !isEmpty(list2) && list1.size() == list2.size()) {
			int calculate = 0;
			for (T t1 : list1) {
				for (T t2 : list2) {
					if (t1 == t2) {
						calculate++;
						break;
					}
				}
			}
			if (calculate == list1.size()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取集合中最后一个元素
	 * 
	 * @param list
	 * @return
	 */
	public static <T> T getLastValue(List<T> list) {
		// The last index is read only after isEmpty has stripped nulls, so this is the last
		// non-null element, or null for a null or empty list.
		return !isEmpty(list) ? list.get(list.size() - 1) : null;
	}

	/**
	 * 获得长度
	 * 
	 * @param list
	 * @return
	 */
	public static <T> int getSize(List<T> list) {
		// Counts after isEmpty strips null elements from the list, so [x, null] reports 1 and the
		// list itself shrinks.
		return isEmpty(list) ? 0 : list.size();
	}

	/**
	 * 获得长度
	 * 
	 * @param map
	 * @return
	 */
	public static <K, V> int getSize(Map<K, V> map) {
		return isEmpty(map) ? 0 : map.size();
	}

	/**
	 * 获得长度
	 * 
	 * @param set
	 * @return
	 */
	public static <T> int getSize(Set<T> set) {
		return isEmpty(set) ? 0 : set.size();
	}

	/**
	 * 获得长度
	 * 
	 * @param array
	 * @return
	 */
	public static <T> int getSize(T[] array) {
		return isEmpty(array) ? 0 : array.length;
	}

	/**
	 * 判断两个对象是否相等。防止空指针。
	 * 
	 * @param t1
	 * @param t2
	 * @return
	 */
	public static <T> boolean equals(T t1, T t2) {
		// A null first argument always gives false, even when the second is null too, so
		// equals(null, null) is false.
		return t1 != null ? t1.equals(t2) : false;
	}

	/**
	 * 防空指针函数。不区分大小写
	 * 
	 * @param t1
	 * @param t2
	 * @return
	 */
	public static <T extends String> boolean equalsIgnoreCase(T t1, T t2) {
		// As with equals, a null t1 gives false; a non-null t1 against a null t2 goes to
		// String.equalsIgnoreCase, which returns false.
		return t1 != null ? t1.equalsIgnoreCase(t2) : false;
	}

	/**
	 * 将变长数组转换为集合
	 * 
	 */
	public static <T> List<T> convertToList(T... ts) {
		List<T> tList = new ArrayList<T>();
		for (T t : ts) {
			tList.add(t);
		}
		// No arguments gives null rather than an empty list, so callers must null-check; null
		// arguments are kept as elements.
		tList = tList.size() > 0 ? tList : null;
		return tList;
	}

	/**
	 * 一防空指针将两个集合转换成另外一个集合
	 * 
	 */
	public static <T> List<T> addList(List<T> list1, List<T> list2) {
		// Concatenates list1 then list2 into a new list; either may be null, and both sources lose
		// their null elements through isEmpty.
		List<T> newList = new ArrayList<T>();
		if (!isEmpty(list1))
			newList.addAll(list1);
		if (!isEmpty(list2))
			newList.addAll(list2);
		return newList;
	}

	/**
	 * 将数组转换为集合，list大小不可调整
	 * 
	 */
	public static <T> List<T> arrayToList(T[] t) {
		// Arrays.asList is a fixed-size view backed by the array: set writes through to the array,
		// while add or remove throw UnsupportedOperationException.
		List<T> list = Arrays.asList(t);
		return list;
	}

	/**
	 * 将数组转换为集合，list大小不可调整
	 * 
	 */
	public static List<String> arrayToList(Context ctx, int arrayID) {
		// arrayID must name a string-array resource, or getStringArray throws
		// Resources.NotFoundException.
		return arrayToList(ctx.getResources().getStringArray(arrayID));
	}

	/**
	 * 判断字符串是否为空
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * 判断数组是否为null或者大小为0
	 * 
	 * @param t
	 * @return
	 */
	public static <T> boolean isEmpty(T[] t) {
		return !(t != null && t.length > 0);
	}

	/**
	 * 判断集合是否为null或者大小为0
	 * 
	 * @param list
	 * @return
	 */
	public static <T> boolean isEmpty(List<T> list) {
		// Side effect: null elements are removed from the passed list before the size test, so a
		// list holding only nulls is emptied and reported empty. A list that may hold nulls must
		// therefore be modifiable.
		if (list != null && list.size() > 0) {
			list.removeAll(Collections.singleton(null));
		}
		return !(list != null && list.size() > 0);
	}

	/**
	 * 判断集合是否为null或者大小为0
	 * 
	 * @param set
	 * @return
	 */
	public static <T> boolean isEmpty(Set<T> set) {
		// Unlike the List overload, null elements are left in place and counted.
		return !(set != null && set.size() > 0);
	}

	/**
	 * 判断map是否为空
	 * 
	 * @param map
	 * @return
	 */
	public static <K, V> boolean isEmpty(Map<K, V> map) {
		return !(map != null && map.size() > 0);
	}

	public static String getExternalName(String url) {
		String ext = "";
		if (!TextUtils.isEmpty(url)) {
			int idx = url.lastIndexOf('.');
			if (idx > 0)
				ext = url.substring(idx);
		}
		return ext;
	}

	/**
	 * Finds the process name for pid pID among the processes ActivityManager reports as running;
	 * null when none matches.
	 */
	public static String getAppName(Context ctx, int pID) {
		String processName = null;
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List l = am.getRunningAppProcesses();
		Iterator i = l.iterator();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
			try {
				if (info.pid == pID) {
					processName = info.processName;
					return processName;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return processName;
	}

	public static String getAppVersionName() {
		String vname = null;
		try {
			// Reads versionName from this app's own package; any failure is printed and yields
			// null.
			PackageInfo pi = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
			vname = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return vname;
	}

	public static int getAppVersionCode() {
		int vcode = 0;
		try {
			// Same lookup reading versionCode; a failure yields 0.
			PackageInfo pi = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
			vcode = pi.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vcode;
	}

	/**
	 * Same as getAppVersionCode() but resolves the package through the given context instead of
	 * the application instance.
	 */
	public static int getAppVersionCode(Context context) {
		int versioncode = 0;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versioncode = pi.versionCode;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return versioncode;
	}

	public static int getAppVersionCode(String filePath) {
		int versioncode = 0;
		PackageManager pm = MyApplication.getInstance().getPackageManager();
		// Reads an APK file without installing it; getPackageArchiveInfo returns null for a
		// missing or unparseable file, which yields 0.
		PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
		if (info != null) {
			ApplicationInfo applicationInfo = info.applicationInfo;
			versioncode = info.versionCode;
		}
		return versioncode;
	}

	public static String getDeviceIMEI(Context ctx) {
		String strIMEI = null;
		try {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			// A missing phone-state permission makes this throw, which is caught here.
			strIMEI = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Falls back to the current System.nanoTime() as text when the device ID is empty or the
		// call failed, so the result is never empty but the fallback differs on every call.
		if (TextUtils.isEmpty(strIMEI)) {
			strIMEI = Long.toString(System.nanoTime());
		}

		return strIMEI;
	}

	public static PackageInfo getAPKInfo(Context ctx, String filePath) {
		PackageManager pm = ctx.getPackageManager();
		// Null when the file can't be parsed as a package.
		PackageInfo pkgInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
		return pkgInfo;
	}

	/**
	 * 判断Intent是否可用
	 */
	public static boolean isIntentAvailable(Context ctx, Intent intent) {
		final PackageManager packageManager = ctx.getPackageManager();
		// MATCH_ALL turns off default filtering, so any resolving activity counts; true when at
		// least one is found.
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
		return list != null && list.size() > 0;
	}

	/**
	 * 判断应用是否已经安装
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// GET_UNINSTALLED_PACKAGES also finds packages uninstalled with their data kept;
			// NameNotFoundException maps to false.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			if (packageInfo != null) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean isWeixinAvilible() {
		final PackageManager packageManager = MyApplication.getInstance().getPackageManager();// 获取packagemanager
		// Linear scan of all installed packages for an exact match on one fixed package name.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}

	public static String[] splitMoney(String money) {
		String[] newMoney = new String[2];
		// Splits an amount into integer part and dotted fraction. "12.5" gives ["12", ".5"]; "12"
		// or null gives the input plus ".00"; ".5" (dot at index 0) gives [".5", ".00"]. "12."
		// splits to one part, so the fraction becomes ".00"; "1.2.3" gives ["1", ".2"]. The
		// fraction is never padded.
		if (money == null || money.indexOf(".") <= 0) {
			newMoney[0] = money;
			newMoney[1] = ".00";
		} else {
			String[] temp = money.split("\\.");
			newMoney[0] = temp[0];
			if (CommUtil.getSize(temp) > 1) {
				newMoney[1] = "." + temp[1];
			} else {
				newMoney[1] = ".00";
			}
		}
		return newMoney;
	}

	public static boolean isQQClientAvailable() {
		final PackageManager packageManager = MyApplication.getInstance().getPackageManager();
		// Same scan as isWeixinAvilible with a different fixed package name.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mobileqq")) {
					return true;
				}
			}
		}
		return false;
	}

	public static List<PackageInfo> listAllInstalledApp(Context ctx, boolean isGetSysPackages) {
		// 获取系统中安装的所有软件信息
		List<PackageInfo> packs = ctx.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packs.size(); i++) {
			PackageInfo p = packs.get(i);
			if (!isGetSysPackages && p.versionName == null) {
				continue;
			}
		}
		return packs;
	}

	/**
	 * 系统分享（分享文字）
	 * 
	 */
	public static void shareText(BaseActivity act, String text) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/*");
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		act.startActivity(sendIntent);
	}

	/**
	 * 打开系统默认浏览器浏览
	 * 
	 */
	public static void gotoBrowser(BaseActivity act, String url) {
		// Unlike gotoOutreachWebView, no connectivity check is made before handing the URL to an
		// ACTION_VIEW handler.
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		act.startActivity(it);
	}

	public static void sendLocalBroadcast(String action) {
		// Reaches only receivers registered with LocalBroadcastManager in this process;
		// sendBroadcast below goes through the system to any matching receiver.
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(MyApplication.getInstance());
		lbm.sendBroadcast(new Intent(action));
	}

	public static void sendBroadcast(String action) {
		MyApplication.getInstance().sendBroadcast(new Intent(action));
	}

	/**
	 * @param t
	 *            待复制对象
	 * @return
	 */
	public static <T> T copy(T t) {

		String str = JSON.toJSONString(t);

		// Same JSON round-trip as cloneObject, taking the runtime class from t, so t must not be
		// null and the copy has t's concrete class.
		T tb = JSON.parseObject(str, (Class<T>) t.getClass());

		return tb;
	}

	public static String objectToString(Object obj) {
		return obj != null ? obj.toString() : null;
	}

	public static boolean isXiaomi() {
		String mf = Build.MANUFACTURER;
		// Case-insensitive substring test of the manufacturer string against two fixed names.
		return mf != null && (mf.toLowerCase().contains("xiaomi") || mf.toLowerCase().contains("miui"));
	}

	public static long checkTimeLength(long time) {
		// Scales by 1000: 5 gives 5000; values above Long.MAX_VALUE / 1000 wrap around.
		return time * 1000;
	}

	public static String hideMobile(String mobile) {
		// Input of 11 or more characters keeps its first 3 and last 4 with four dots between:
		// "abcdefghijk" becomes "abc....hijk". Shorter, empty or null input is returned unchanged.
		return (!isEmpty(mobile) && mobile.length() >= 11) ? (mobile.substring(0, 3) + "...." + mobile.substring(mobile.length() - 4, mobile.length())) : mobile;
	}

	/*
	 * 验证手机格式
	 */
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1][3456789]\\d{9}"; // "[1]"代表第1位为数字1，"[3456789]"代表第二位可以为3到9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	public static boolean checkPassword(String password) {
		// Accepts lengths 6 to 16 inclusive as measured by StringUtil.getLength; null or empty
		// fails.
		return (!isEmpty(password) && StringUtil.getLength(password) >= 6 && StringUtil.getLength(password) <= 16);
	}

	public static boolean checkAccount(String account) {
		// Only an upper bound of 11 applies; any non-empty account up to that length passes.
		return (!isEmpty(account) && StringUtil.getLength(account) <= 11);
	}

	public static void gotoLogin(boolean clearAll, boolean justFinish) {
		// With clearAll, the user info and login bean in UserDataSP are wiped, every activity in
		// MyApplication's list is finished and HTTP cookies are reset.
		if (clearAll) {
			UserDataSP.getInstance().saveUserInfoDataBean(null);
			UserDataSP.getInstance().saveLoginBean(null);
			List<Activity> actList = MyApplication.getActivityList();
			for (Activity act : actList)
				act.finish();
			HttpUtils.resetCookie();
		}
		// Cleared in both modes, so checkLogin then returns false and getToken an empty string;
		// the JPush alias is then set to an empty string.
		SettingSP.getInstance().saveLoginBean(null);
		JPushInterface.setAlias(MyApplication.getInstance(), "", null);
		Bundle bdl = new Bundle();
		bdl.putBoolean("ACTION_JUST_FINISH", justFinish);
		Intent it = new Intent(MyApplication.getInstance(), LoginActivity.class);
		it.putExtra("INTENT_BUNDLE", bdl);
		// FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context,
		// not an activity.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getInstance().startActivity(it);
	}

	public static String processGoodsDetailHtml(String html) {
		// Plain text replacement adds width 100% and an empty alt to each "<img" occurrence;
		// matching is case-sensitive, so "<IMG" is left alone, and html must not be null.
		String strHtml = html.replace("<img", "<img width=\"100%\" alt=\"\"");
		return strHtml;
	}

	/**
	 * 检查是否登陆。 
	 * @return
	 */
	public static boolean checkLogin() {
		// Logged in means only that a login bean is stored locally.
		return SettingSP.getInstance().loadLoginBean() != null;
	}

	/**
	 * 追加token在url后面
	 * 
	 * @param url
	 * @return
	 */
	public static String appendToken(String url) {
		String token = getToken();
		// The URL is left unchanged with no token, a null url, or an existing "key=" anywhere in
		// it.
		if (!isEmpty(token) && url != null && !url.contains("key=")) {
			// '?' picks the separator: "a/b?x=1" becomes "a/b?x=1&key=T" and "a/b" becomes
			// "a/b?key=T". A '?' at index 0 counts as absent; the token is not URL-encoded.
			if (url.indexOf('?') > 0) {
				url += "&key=" + token;
			} else {
				url += "?key=" + token;
			}
		}
		return url;
	}

	/**
	 * 获取token
	 * 
	 * @return
	 */
	public static String getToken() {
		LoginBean setting = SettingSP.getInstance().loadLoginBean();
		// Empty string when no login bean is stored.
		return setting == null ? "" : setting.getKey();
	}

	/***
	 * qq分享等分享用，只有一个分享url
	 * 
	 * @param act
	 * @param text
	 */
	public static void shareContent(final Activity act, String text) {
		// The text is used as the shared link; title, description and thumbnail come from fixed
		// app resources, and four platforms are offered.
		final UMWeb web = new UMWeb(text);
		web.setTitle(act.getString(R.string.app_name));//标题
		web.setDescription(act.getString(R.string.app_name_des));//描述
		UMImage uImg = new UMImage(act, R.drawable.share_icon);
		web.setThumb(uImg);  //缩略图
		//创建分享面板 
		new ShareAction(act)
				.withMedia(web)
				.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
				.setCallback(new UMShareListener() {
					@Override
					public void onStart(SHARE_MEDIA share_media) {

					}

					@Override
					public void onResult(SHARE_MEDIA share_media) {

					}

					@Override
					public void onError(SHARE_MEDIA share_media, Throwable throwable) {
						// Only errors carrying a message are shown, as a toast; start, result and
						// cancel are ignored.
						if (throwable != null && throwable.getMessage() != null) {
							MyApplication.showToast(throwable.getMessage());
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA share_media) {

					}
				}).open();
	}

	/***
	 * qq分享等分享用，有多个分享url
	 * 
	 * @param act
	 * @param content
	 */
	public static void shareContent(final Activity act, ShareContent content) {

		final UMWeb web = new UMWeb(content.getShare_page_url());

		web.setTitle(content.getShare_title());//标题
		web.setDescription(content.getShare_content());//描述
		UMImage uImg;
		// Thumbnail falls back in order: the remote image URL, then the content's icon resource
		// when non-zero, then the default share icon.
		if (!isEmpty(content.getShare_img_url())) {
			uImg = new UMImage(act, content.getShare_img_url());
		} else {
			uImg = new UMImage(act, content.getIcon_id() != 0 ? content.getIcon_id() : R.drawable.share_icon);
		}

		web.setThumb(uImg);  //缩略图
		//创建分享面板 
		new ShareAction(act)
				.withSubject(content.getShare_title())
				.withSubject(content.getShare_subtitle())
				.withText(content.getShare_content())
				.withMedia(web)
				.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
				.setCallback(new UMShareListener() {
					@Override
					public void onStart(SHARE_MEDIA share_media) {

					}

					@Override
					public void onResult(SHARE_MEDIA share_media) {

					}

					@Override
					public void onError(SHARE_MEDIA share_media, Throwable throwable) {
						// Only errors whose message contains "2008" are shown, as an install
						// prompt chosen by platform pair; all other errors stay silent.
						if (throwable != null && throwable.getMessage() != null && throwable.getMessage().contains("2008")) {
							//判断当前平台
							if (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE) {
								MyApplication.showToast(R.string.pls_install_qq);
							} else if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
								MyApplication.showToast(R.string.pls_install_weixin);
							}
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA share_media) {

					}
				}).open();
	}

	/***
	 * 打开浏览器
	 * 
	 * @param activity
	 * @param url
	 */
	public static void gotoWebView(BaseActivity activity, String url) {
		Bundle bdl = new Bundle();
		// url must not be null, since contains is called on it; URLs containing "gascard" also ask
		// the screen to show its title.
		bdl.putString("INTENT_URL", url);
		//判断是加油卡
		if (url.contains("gascard"))
			bdl.putBoolean("INTENT_SHOW_TITLE", true);

		//判断网络
		if (!NetUtil.isWifiConnected() && !NetUtil.isMobileConnected()) {
			MyApplication.showToast(R.string.no_net);
		} else {
			activity.gotoActivity(WebActivity.class, bdl);
		}
	}

	/***
	 * 打开支付窗口
	 * 
	 * @param activity
	 * @param url
	 */
	public static void gotoPayWebView(BaseActivity activity, String url) {
		Bundle bdl = new Bundle();
		bdl.putString("INTENT_URL", url);

		//判断网络
		if (!NetUtil.isWifiConnected() && !NetUtil.isMobileConnected()) {
			MyApplication.showToast(R.string.no_net);
		} else {
			activity.gotoActivity(WebPayActivity.class, bdl);
		}
	}

	/**
	 * 进入抢购窗口
	 * @param activity
	 * @param url
	 */
	public static void gotoPanicBuying(BaseActivity activity, String url) {
		Bundle bdl = new Bundle();
		bdl.putString("INTENT_URL", url);

		//判断网络
		if (!NetUtil.isWifiConnected() && !NetUtil.isMobileConnected()) {
			MyApplication.showToast(R.string.no_net);
		} else {
			activity.gotoActivity(PanicBuyingActivity.class, bdl);
		}
	}

	/***
	 * 跳转到外联浏览器
	 * 
	 * @param activity
	 * @param url
	 */
	public static void gotoOutreachWebView(BaseActivity activity, String url) {
		//判断网络
		if (!NetUtil.isWifiConnected() && !NetUtil.isMobileConnected()) {
			MyApplication.showToast(R.string.no_net);
		} else {
			// Leaves the app: the URL goes to an external ACTION_VIEW handler rather than an
			// in-app web screen.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			activity.startActivity(intent);
		}
	}

	/***
	 * 打开商品browser
	 * 
	 * @param activity
	 * @param url
	 */
	public static void gotoWebGoodsView(BaseActivity activity, String url) {
		Bundle bdl = new Bundle();
		bdl.putString("INTENT_URL", url);

		//判断网络
		if (!NetUtil.isWifiConnected() && !NetUtil.isMobileConnected()) {
			MyApplication.showToast(R.string.no_net);
		} else {
			activity.gotoActivity(WebGoodsActivity.class, bdl);
		}
	}

	/***
	 * 点击banner的各种情况跳转
	 * 
	 * @param activity
	 * @param bean
	 */
	public static void clickBanner(BaseActivity activity, PopAdvBean bean) {
		if (bean != null) {
			//判断是goods
			if (equalsIgnoreCase(bean.getType(), "GOODS")) {
				String goodsDetailUrl = H5Utils.GOODS_DETAIL + bean.getGoods_id();
				checkInOrOut(activity, bean, goodsDetailUrl);
			}
			//判断是url
			else if (equalsIgnoreCase(bean.getType(), "LINK")) {
				checkInOrOut(activity, bean, bean.getUrl());
			}
		}
	}

	private static void checkInOrOut(BaseActivity activity, PopAdvBean bean, String url) {
		//内部跳转
		if (equalsIgnoreCase(bean.getHrefType(), "1")) {
			gotoWebView(activity, url);
		}
		//外联跳转
		else {
			gotoOutreachWebView(activity, url);
		}
	}

	/**
	 * 点击支付成功页活动时跳转
	 * 
	 * @param activity
	 * @param bean
	 */
	public static void clickPaySuccessActivity(BaseActivity activity, PaySuccessActivityInfoBean bean) {
		if (bean != null) {
			//内部跳转
			if (equalsIgnoreCase(bean.getHref_type(), "inside")) {
				gotoWebView(activity, bean.getUrl());
			}
			//外联跳转
			else if (equalsIgnoreCase(bean.getHref_type(), "outside")) {
				gotoOutreachWebView(activity, bean.getUrl());
			}
		}
	}

	public static boolean isContainsHttp(String s) {
		return !TextUtils.isEmpty(s) && (s.contains("http://") || s.contains("https://"));
	}

	public static String getSaleHint(int pgs) {
		// 100 or more gives buying_hint3, 98 or 99 gives buying_hint2, anything lower, negatives
		// included, gives buying_hint1; no range is enforced.
		return pgs >= 100 ? MyApplication.getInstance().getString(R.string.buying_hint3) :
				pgs >= 98 ? MyApplication.getInstance().getString(R.string.buying_hint2) :
						MyApplication.getInstance().getString(R.string.buying_hint1);
	}

	public static String getSaleHint2(int pgs) {
		// Same thresholds as getSaleHint; only the text below 98 differs.
		return pgs >= 100 ? MyApplication.getInstance().getString(R.string.buying_hint3) :
				pgs >= 98 ? MyApplication.getInstance().getString(R.string.buying_hint2) :
						MyApplication.getInstance().getString(R.string.buying_hint0);
	}

	public static String getSaleHintGroup(int pgs) {
		// Same thresholds with their own texts at 100 and 98; below 98 it shares getSaleHint's
		// text.
		return pgs >= 100 ? MyApplication.getInstance().getString(R.string.buying_hint4) :
				pgs >= 98 ? MyApplication.getInstance().getString(R.string.buying_hint22) :
						MyApplication.getInstance().getString(R.string.buying_hint1);
	}

	/**
	 * Android6.0 请求摄像头权限运行时请求SDK>=23
	 *
	 * @param context
	 */
	public static void checkAndRequestPermissionAbove23(Activity context) {
		int i = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
		// Requests only when CAMERA isn't granted; the answer arrives later in the activity's
		// onRequestPermissionsResult with TAKE_PHOTO_PERMISSION, and nothing is reported when it
		// is already granted.
		if (i != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, TAKE_PHOTO_PERMISSION);
			return;
		}
	}


	public static boolean sdcardIsAvaiable() {
		// True only for MEDIA_MOUNTED, so storage mounted read-only counts as unavailable.
		return Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
	}
}
