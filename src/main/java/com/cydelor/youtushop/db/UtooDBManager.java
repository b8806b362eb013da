/*
 * Shared SQLite store for search history. Callers reach it through getInstance, and every read,
 * write and delete is synchronized on the instance, so calls from different threads run one at a
 * time. Each operation opens the database through the helper and builds its SQL from the column
 * names in HistorySearchDao. Any exception is printed and swallowed, not passed back to the
 * caller. closeDB drops the instance, so the next getInstance call builds a new one.
 */
package com.cydelor.youtushop.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.HistorySearchBean;
import com.cydelor.youtushop.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优透数据库
 */
public class UtooDBManager {

	public final static int VERSION = 1;

	public final static String DB_NAME = "utoo";

	private UtooOpenHelper utooOpenHelper;

	/**
	 * Created eagerly when the class loads, and reset to null by closeDB.
	 */
	private static UtooDBManager dbManager = new UtooDBManager();

	private UtooDBManager() {
		utooOpenHelper = UtooOpenHelper
				.getInstance(MyApplication.applicationContext);
	}

	/**
	 * Rebuilds the manager after closeDB has cleared it; being synchronized on the class, two
	 * threads cannot both create one.
	 */
	public synchronized static UtooDBManager getInstance() {
		if (dbManager == null) {
			dbManager = new UtooDBManager();
		}
		return dbManager;
	}

	/**
	 * Callers that still hold the old instance keep pointing at the old helper; only later
	 * getInstance calls get a fresh manager.
	 */
	public synchronized void closeDB() {
		if (utooOpenHelper != null) {
			utooOpenHelper.closeDB();
		}
		dbManager = null;
	}

	/**
	 * 保存【搜索关键词】
	 * 
	 * @param hotWordBean
	 */
	public synchronized void saveHistorySearch(Context context,
			HistorySearchBean hotWordBean) {
		// The uid and the content must both be non-empty, or nothing is written.
		if (!TextUtils.isEmpty(hotWordBean.getUid())
				 && !TextUtils.isEmpty((hotWordBean.getContent()))) {

			try {
				SQLiteDatabase db = utooOpenHelper.getWritableDatabase();
				if (db != null && db.isOpen()) {
					// The lookup matches on the user id read from shared preferences, while the
					// update below matches on the bean's uid; the content is bound as a parameter.
					String sql = "select * from " + HistorySearchDao.TABLE_NAME
							+ " where " + HistorySearchDao.COLUMN_NAME_USER_ID
							+ " = "
							+ CommonUtils.getSharedPreferences(context, context.getString(R.string.userid)) + " and "
							+ HistorySearchDao.COLUMN_NAME_CONTENT + " = ?";
					Cursor cursor = db.rawQuery(sql, new String[] { hotWordBean.getContent() });
					// A matching row is refreshed instead of inserted again: its time is set to
					// the current epoch milliseconds, stored as text.
					if (cursor != null && cursor.getCount() > 0) {
						ContentValues values = new ContentValues();
						values.put(HistorySearchDao.COLUMN_NAME_TIME,
								String.valueOf(System.currentTimeMillis()));
						values.put(HistorySearchDao.COLUMN_NAME_USER_ID,
								hotWordBean.getUid());
						db.update(HistorySearchDao.TABLE_NAME, values,
								HistorySearchDao.COLUMN_NAME_USER_ID + " = ? and "
										+ HistorySearchDao.COLUMN_NAME_CONTENT + " = ?",
								new String[] { hotWordBean.getUid(), hotWordBean.getContent() });
					} else {
						// Only non-empty fields are put, so an empty time or type leaves that
						// column out of the insert.
						ContentValues values = new ContentValues();
						if (!TextUtils.isEmpty(hotWordBean.getContent())) {
							values.put(HistorySearchDao.COLUMN_NAME_CONTENT,
									hotWordBean.getContent());
						}
						if (!TextUtils.isEmpty(hotWordBean.getTime())) {
							values.put(HistorySearchDao.COLUMN_NAME_TIME,
									hotWordBean.getTime());
						}
						if (!TextUtils.isEmpty(hotWordBean.getUid())) {
							values.put(HistorySearchDao.COLUMN_NAME_USER_ID,
									hotWordBean.getUid());
						}
						if (!TextUtils.isEmpty(hotWordBean.getType())) {
							values.put(HistorySearchDao.COLUMN_NAME_TYPE,
									hotWordBean.getType());
						}
						db.insert(HistorySearchDao.TABLE_NAME, null, values);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 获取【搜索历史记录】
	 * 
	 * @param uid
	 * @param pageCount
	 * @param pageSize
	 * @return
	 */
	public synchronized List<HistorySearchBean> getHistorySearch(String uid,
			int pageCount, int pageSize) {
		// An empty uid yields null; otherwise the result is a list, which is empty if the database
		// is unavailable or the query fails.
		if (!TextUtils.isEmpty(uid)) {
			SQLiteDatabase db = utooOpenHelper.getWritableDatabase();
			List<HistorySearchBean> list = new ArrayList<HistorySearchBean>();
			if (db != null) {
				try {
					if (db.isOpen()) {
						// Newest first by the stored time column; each row is copied into a new
						// bean.
						String sql = "select * from "
								+ HistorySearchDao.TABLE_NAME + " where "
								+ HistorySearchDao.COLUMN_NAME_USER_ID
								+ " = ? order by "
								+ HistorySearchDao.COLUMN_NAME_TIME + " DESC";
						Cursor cursor = db.rawQuery(sql, new String[] { uid });
						if (cursor != null) {
							HistorySearchBean hotWordBean;
							while (cursor.moveToNext()) {
								hotWordBean = new HistorySearchBean();
								hotWordBean.setUid(cursor
										.getString(cursor
												.getColumnIndex(HistorySearchDao.COLUMN_NAME_USER_ID)));
								hotWordBean.setContent(cursor
										.getString(cursor
												.getColumnIndex(HistorySearchDao.COLUMN_NAME_CONTENT)));
								hotWordBean.setId(cursor.getInt(cursor.getColumnIndex(HistorySearchDao.COLUMN_NAME_ID)));
								hotWordBean.setTime(cursor.getString(cursor.getColumnIndex(HistorySearchDao.COLUMN_NAME_TIME)));
								hotWordBean.setType(cursor.getString(cursor
										.getColumnIndex(HistorySearchDao.COLUMN_NAME_TYPE)));
								list.add(hotWordBean);
							}
							cursor.close();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return list;
		} else {
			return null;
		}
	}

	/**
	 * 清空【搜索历史】
	 * 
	 * @param uid
	 */
	public synchronized void cleanHistorySearch(String uid) {
		// Deletes every history row of the given uid; an empty uid does nothing.
		if (!TextUtils.isEmpty(uid)) {
			SQLiteDatabase db = utooOpenHelper.getWritableDatabase();
			List<HistorySearchBean> list = new ArrayList<HistorySearchBean>();
			if (db != null) {
				try {
					if (db.isOpen()) {
						String sql = "delete from "
								+ HistorySearchDao.TABLE_NAME
								+ " where "
								+ HistorySearchDao.COLUMN_NAME_USER_ID
								+ " = ?";
						db.execSQL(sql, new Object[] { uid });
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
