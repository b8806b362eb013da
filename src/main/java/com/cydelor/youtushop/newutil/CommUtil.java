/*
 * Static helpers used across the app: null-tolerant collection checks, sizes, copies and
 * comparisons; string checks; package, process and device queries through PackageManager,
 * ActivityManager and TelephonyManager; share, browser and broadcast intents; a fastjson deep
 * copy; and timestamp and phone-number checks. The List overload of isEmpty removes null elements
 * from the list it is given. Because cloneList, addList, getSize, getLastValue and the list equals
 * call it, they also strip nulls from their arguments. Methods that take no Context use the
 * MyApplication singleton, so it must exist before they are called.
 */
package com.cydelor.youtushop.newutil;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CommUtil {
	private final static String TAG = CommUtil.class.getSimpleName();

	/**
	 * Walks the whole key set and keeps the last key seen, so the result follows the map's
	 * iteration order: insertion order for a LinkedHashMap, no defined order for a HashMap; null
	 * for a null or empty map.
	 */
	public static <K, V> K getLastKey(Map<K, V> map) {
		K key = null;
		if (!CommUtil.isEmpty(map)) {
			for (K temp : map.keySet()) {
				key = temp;
			}
		}
		return key;
	}
	 

	/**
	 * Shallow copy into a new ArrayList that is never null; the isEmpty call drops nulls from the
	 * source first, so the copy holds none.
	 */
	public static <T> List<T> cloneList(List<T> lst) {
		List<T> lstNew = new ArrayList<T>();
		if (!isEmpty(lst)) {
			lstNew.addAll(lst);
		}
		return lstNew;
	}

	public static <K, V> Map<K, V> cloneMap(Map<K, V> map) {
		Map<K, V> mapNew = new HashMap<K, V>();
		if (!isEmpty(map)) {
			mapNew.putAll(map);
		}
		return mapNew;
	}

	/**
	 * Compares by reference, not equals: true only if both lists are non-empty, the same size, and
	 * each element of lst1 has an identical object somewhere in lst2. Order is ignored and an
	 * element of lst2 can match more than once, so [a, a] against [a, b] gives true; two null or
	 * empty lists give false.
	 */
	public static <T> boolean equals(List<T> lst1, List<T> lst2) {

		boolean equals = false;
		if (!isEmpty(lst1) && !isEmpty(lst2) && lst1.size() == lst2.size()) {
			int calculate = 0;
			for (T obj1 : lst1) {
				for (T obj2 : lst2) {
					if (obj1 == obj2) {
						calculate++;
						break;
					}
				}
			}
			if (calculate == lst1.size()) {
				equals = true;
			}
		}

		return equals;
	}

	public static <T> T getLastValue(List<T> lst) {
		return !isEmpty(lst) ? lst.get(lst.size() - 1) : null;
	}

	public static <T> int getSize(List<T> lst) {
		return isEmpty(lst) ? 0 : lst.size();
	}

	public static <K, V> int getSize(Map<K, V> map) {
		return isEmpty(map) ? 0 : map.size();
	}

	public static <T> int getSize(Set<T> set) {
		return isEmpty(set) ? 0 : set.size();
	}

	public static <T> int getSize(T[] array) {
		return isEmpty(array) ? 0 : array.length;
	}
	/**
	 * False whenever obj1 is null, even if obj2 is null too.
	 */
	public static <T> boolean equals(T obj1, T obj2) {
		return obj1 != null ? obj1.equals(obj2) : false;
	}
	

	/**
	 * 将数组转换为list数组
	 * 
	 * @param array
	 * @return
	 */
	public static <T> List<T> convertToList(T... array) {
		List<T> lstRet = new ArrayList<T>();
		for (T temp : array) {
			lstRet.add(temp);
		}
		// Zero arguments yield null rather than an empty list.
		if (lstRet.size() <= 0) {
			lstRet = null;
		}
		return lstRet;
	}

	/**
	 * 合并两个list，返回新的list
	 * 
	 * @param lst1
	 * @param lst2
	 * @return
	 */
	public static <T> List<T> addList(List<T> lst1, List<T> lst2) {
		List<T> lstRet = new ArrayList<T>();
		if (!isEmpty(lst1)) {
			lstRet.addAll(lst1);
		}
		if (!isEmpty(lst2)) {
			lstRet.addAll(lst2);
		}
		return lstRet;
	}

	/**
	 * Arrays.asList returns a fixed-size list backed by the array, so set writes through to the
	 * array and add or remove throws.
	 */
	public static <T> List<T> arrayToList(T[] array) {
		List<T> datas = Arrays.asList(array);
		return datas;
	}

	public static List<String> arrayToList(Context ctx, int arrayID) {
		return arrayToList(ctx.getResources().getStringArray(arrayID));
	}

	public static boolean isEmpty(String value) {
		return TextUtils.isEmpty(value) ;
	}
	
	public static boolean isTrue(Boolean value) {
		return value != null ? value : false;
	}

	/**
	 * True for null, "" and any casing of "null", such as "NULL".
	 */
	public static boolean isEmptyStringNull(String value) {
		return TextUtils.isEmpty(value)
				|| CommUtil.equals("null",value.toLowerCase(Locale.getDefault()));
	}
	public static <T> boolean isEmpty(T[] array) {
		return array == null ? true  : array.length<=0;
	}

	public static <T> boolean isEmpty(List<T> lst) {
		if(null != lst && lst.size()>0){
			// Every null element is removed before the size check, so a list holding only nulls is
			// emptied and reported empty, and the caller's list is changed.
			lst.removeAll(Collections.singleton(null));
		}
		return lst == null ? true : lst.size() <= 0;
	}

	public static <T> boolean isEmpty(Set<T> set) {
		return set == null ? true : set.size() <= 0;
	}

	public static <K, V> boolean isEmpty(Map<K, V> map) {
		return map == null ? true : map.size() <= 0;
	}

	/**
	 * Returns the last extension including its dot, so "a.tar.gz" gives ".gz"; a name with no dot,
	 * or whose only dot is first as in ".nomedia", gives "".
	 */
	public static String getExternalName(String fileName) {

		String ext = "";
		if (!TextUtils.isEmpty(fileName)) {
			int idx = fileName.lastIndexOf('.');
			if (idx > 0) {
				ext = fileName.substring(idx);
			}
		}
		return ext;
	}

	/**
	 * Scans the running processes for a matching pid and returns that process name, or null when
	 * none matches.
	 */
	public static String getAppName(Context ctx, int pID) {
		String processName = null;
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		Iterator<ActivityManager.RunningAppProcessInfo> processIterator = am.getRunningAppProcesses().iterator();
		while (processIterator.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (processIterator.next());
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

	/**
	 * 获取当前应用程序的版本名称
	 */
	public static String getAppVersionName() {
		String vname = null;
		try {
			PackageInfo pi = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
			vname = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vname;
	}

	/**
	 * 获取当前应用程序的版本号
	 */
	public static int getAppVersionCode() {
		int vcode = 0;
		try {
			PackageInfo pi = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
			vcode = pi.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vcode;
	}
	public static String getDeviceIMEI(Context ctx) {
		String strIMEI = null;
		try {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			strIMEI = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When no device ID is available, the nanoTime fallback gives a different value on each
		// call.
		if(TextUtils.isEmpty(strIMEI)){
			strIMEI =Long.toString(System.nanoTime()); 
		}
		return strIMEI;
	}

	public static PackageInfo getAPKInfo(Context ctx, String apkFile) {
		PackageManager pm = ctx.getPackageManager();
		PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkFile, PackageManager.GET_ACTIVITIES);

		return pkgInfo;
	}

	public static boolean isAppInstalled(Context ctx, String pkg) {
		try {
			PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
			if (packageInfo != null) {
				return true;
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static List<PackageInfo> listAllInstalledApp(Context ctx, boolean isGetSysPackages) {
		PackageManager pkgm = ctx.getPackageManager();
		List<PackageInfo> packs = pkgm.getInstalledPackages(0);
		for (int i = 0; i < packs.size(); i++) {
			PackageInfo p = packs.get(i);
			// The flag only decides which packages are logged; the returned list always holds
			// every package from getInstalledPackages.
			if (!isGetSysPackages && p.versionName == null) {
				continue;
			}
			LogUtil.d("name=" + p.applicationInfo.loadLabel(pkgm) + " : packageName=" + p.applicationInfo.packageName + " : versionName=" + p.versionName +
					" : versionCode=" + p.versionCode);
		}
		return packs;
	}

	public static void shareText(BaseActivity act, String text) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);

		sendIntent.setType("text/*");
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		act.startActivity(sendIntent);
	}

	public static void gotoBrowser(BaseActivity act, String url) {
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		act.startActivity(it);
	}

	
	/**
	 * Delivered only to receivers registered with LocalBroadcastManager inside this app process,
	 * unlike sendBroadcast below, which goes through the system.
	 */
	public static void sendLocalBroadcast(String action){
		LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(new Intent(action));
	}
	public static void sendBroadcast(String action){
		MyApplication.getInstance().sendBroadcast(new Intent(action));
	}
	
	/**
	 * Deep copy by serializing to JSON with fastjson and parsing back into t's runtime class; t
	 * must be non-null, and only what fastjson serializes survives the round trip.
	 */
	public static <T> T copy(T t) {
		String newObj = JSON.toJSONString(t);
		T tb = JSON.parseObject(newObj, (Class<T>) t.getClass());
		return tb;
	}
	public static String objectToString(Object object){
		return object != null ? object.toString() : null;
	}
	
	/**
	 * 获取指定APK文件的版本号
	 */
	public static int getAppVersionCode(String filePath) {
		// Reads versionCode from an APK archive on disk, returning 0 when the archive cannot be
		// parsed.
		int versioncode = 0;
		PackageManager pm = MyApplication.getInstance().getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
		if(null!=info){
			 ApplicationInfo appInfo = info.applicationInfo;
			 versioncode = info.versionCode;
		}
		return versioncode;
	}


	/**
	 * 判断手机是否是小米系统
	 */
	public static boolean isXiaomi() {
		String manufacturer = Build.MANUFACTURER;	//获取手机厂商名称
		return manufacturer != null && (manufacturer.toLowerCase().contains("xiaomi") || manufacturer.toLowerCase().contains("miui"));
	}

	public static long checkTimeLength(long timeMils){
		// Values below 10^12 are taken as seconds, so 1500000000 becomes 1500000000000 ms; larger
		// values pass through as milliseconds.
		if(timeMils<1000000000000L) // 秒级时间戳转换为毫秒
			return timeMils*1000;
		
		return timeMils ;
	}
	
	public static boolean isMobileNO(String mobiles){
	      // Whole string must be eleven digits: a 1, then a digit from 3 to 9, then nine more, so
	      // "13800000000" matches and "12800000000" does not.
	      String telRegex = "[1][3456789]\\d{9}";
	      return TextUtils.isEmpty(mobiles) ? false : mobiles.matches(telRegex);
	     
	}

}
