/*
 * Creates the application context and a HistorySearchDao once, in onCreate, and keeps both in
 * static fields that other code can reach before any activity starts.
 */
package com.cydelor.youtushop.activity;

import android.app.Application;
import android.content.Context;

import com.cydelor.youtushop.db.HistorySearchDao;

/**
 * 初始化应用必要的数据
 */
public class InitApplication extends Application {

	public static Context applicationContext;//应用程序上下文
    public static HistorySearchDao historySearchDao;//搜索历史数据库连接类
	
	@Override
	public void onCreate() {
		super.onCreate();
		applicationContext = getApplicationContext();
		historySearchDao = new HistorySearchDao(applicationContext);
	}
}
