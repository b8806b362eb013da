/*
 * A process-wide SQLiteOpenHelper that creates the search-history table on first open, taking its
 * name and version from UtooDBManager and its column names from HistorySearchDao. getInstance
 * creates it lazily. closeDB closes the database and drops the instance, so the next getInstance
 * call builds a fresh helper.
 */
package com.cydelor.youtushop.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 优透数据库的创建和打开
 */
public class UtooOpenHelper extends SQLiteOpenHelper {

	private static UtooOpenHelper instance;

	private UtooOpenHelper(Context context) {
		super(context, UtooDBManager.DB_NAME, null, UtooDBManager.VERSION);
	}

	public static synchronized UtooOpenHelper getInstance(Context context) {
		if (instance == null) {
			// The application context is used so that the static instance never holds on to an
			// activity.
			instance = new UtooOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + HistorySearchDao.TABLE_NAME + " ("
				+ HistorySearchDao.COLUMN_NAME_ID + " integer primary key autoincrement, "
				+ HistorySearchDao.COLUMN_NAME_TYPE + " text, "
				+ HistorySearchDao.COLUMN_NAME_CONTENT + " text, "
				+ HistorySearchDao.COLUMN_NAME_TIME + " text, "
				+ HistorySearchDao.COLUMN_NAME_USER_ID + " text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized void closeDB() {
		close();
		instance = null;
	}
}
