/*
 * Application subclass that starts the app's shared services once per process and exposes them
 * through static access. onCreate initialises the X5 web kernel, sets instance, and hands share,
 * push and crash-handler setup to ThreadManagerN. It then configures the image loader, creates a
 * main-thread Handler, caches display metrics, initialises HttpUtils and starts loading the main
 * H5 page into a CustWebView held in a field. A lazily built location client writes each
 * successful fix into ConstantUtils and posts the outcome on EventBus. A static activity list lets
 * exit finish every listed activity before killing the process.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import com.cydelor.youtushop.activity.InitApplication;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.cydelor.youtushop.event.LocationEvent;

import com.cydelor.youtushop.http.H5Utils;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.util.CrashHandler;
import com.cydelor.youtushop.util.FileUtil;
import com.cydelor.youtushop.util.LogUtil;
import com.cydelor.youtushop.util.ThreadManagerN;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.cydelor.youtushop.widget.CustWebView;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends InitApplication {
	public static final boolean IS_DEBUG = false;
	private CrashHandler crashHandler;
	private DisplayMetrics displayMetrics;
	/**
	 * Assigned in onCreate; getInstance and both showToast methods depend on it, so they need
	 * onCreate to have run first.
	 */
	private static MyApplication instance = null;

	public static MyApplication getInstance() {
		return instance;
	}

	private Handler hdler;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		//X5初始化
		QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

			@Override
			public void onViewInitFinished(boolean arg0) {
				// 初始化完成回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
				LogUtil.d(" onViewInitFinished is " + arg0);
			}

			@Override
			public void onCoreInitFinished() {

			}
		};
		// x5内核初始化接口
		QbSdk.initX5Environment(getApplicationContext(), cb);
		// Assigned before the runnable is handed to ThreadManagerN, because that runnable passes
		// instance to the share, push and crash setup.
		instance = this;
		ThreadManagerN.execute(new Runnable() {
			@Override
			public void run() {
				{
					PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
					PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

					UMShareAPI.get(instance);
					
					//推送
					JPushInterface.init(instance);
					// Assigned from within the runnable, so this field is only set once
					// ThreadManagerN has run it.
					crashHandler = CrashHandler.getInstance();
					crashHandler.init(instance);
					
				}

			}
		});

		initImageLoader();
		// Created in onCreate, which runs on the main thread, so the Handler is tied to the main
		// looper.
		hdler = new Handler();

		displayMetrics = getResources().getDisplayMetrics();
		HttpUtils.init();
		
		// The page starts loading here, and the webView field keeps the view referenced after this
		// method returns.
		initIndexWebView();
	}

	private void initIndexWebView() {
		webView=new CustWebView(getApplicationContext());
		webView.loadUrl(H5Utils.MAIN_PAGE);
	}

	private void initImageLoader() {
		 // The disk cache lives in FileUtil's temp directory, and file names are MD5 hashes of the
		 // image URIs.
		 File file=new File(FileUtil.getTempPath());
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this).diskCache(new UnlimitedDiskCache(file));
		// NORM_PRIORITY is 5, so loader threads run at priority 3, below normal threads.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		// Keeps only one decoded size per image URI in the memory cache.
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 300 * 1024 * 1024 = 314,572,800 bytes.
		config.diskCacheSize(300 * 1024 * 1024);
		// LIFO loads the most recently requested image first, such as rows that have just scrolled
		// into view.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

	public DisplayMetrics getDisplayMetrics() {
		return displayMetrics;
	}

	public Handler getHdler() {
		return hdler;
	}

	private AMapLocationClient locationClient;

	/** 定位：每次 startLocation 定位一次，结果存入 ConstantUtils 并发出 LocationEvent */
	public AMapLocationClient getLocationClient() {
		// The client and its listener are built on the first call only; later calls return the
		// same client.
		if (locationClient == null) {
			locationClient = new AMapLocationClient(this);
			locationClient.setLocationListener(new AMapLocationListener() {

				@Override
				public void onLocationChanged(AMapLocation location) {
					locationClient.stopLocation();
					// Error code 0 is the success case. On a null location or any other code,
					// ConstantUtils keeps its previous values and only FAIL is posted.
					if (location != null && location.getErrorCode() == 0) {
						ConstantUtils.latitude = location.getLatitude();
						ConstantUtils.longitude = location.getLongitude();
						ConstantUtils.province = location.getProvince();
						ConstantUtils.city = location.getCity();
						ConstantUtils.lastLocation = location;
						EventBus.getDefault().post(new LocationEvent(LocationEvent.State.SUCCESS));
					} else {
						EventBus.getDefault().post(new LocationEvent(LocationEvent.State.FAIL));
					}
				}
			});
		}
		return locationClient;
	}
	
	/**
	 * Static, so it is shared by the whole process and outlives any single activity; exit walks
	 * this list.
	 */
	private static List<Activity> activityList = new ArrayList<Activity>();
	
	public static List<Activity> getActivityList() {
		return activityList;
	}
	
	
    private CustWebView webView;
	

	/**
	 * Finishes every activity in activityList, then kills the current process, so code after an
	 * exit() call never runs.
	 */
	public void exit(){
		for(Activity activity:activityList){
			activity.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	public static void showToast(String message) {
		Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(int resId) {
		Toast.makeText(instance, resId, Toast.LENGTH_SHORT).show();
	}
}
