/*
 * Thin access layer for the search-history table. It defines the table and column names that
 * UtooDBManager uses to build its SQL. It forwards each save, read and clear to that shared
 * singleton.
 */
package com.cydelor.youtushop.db;

import android.content.Context;

import com.cydelor.youtushop.bean.HistorySearchBean;

import java.util.List;

/**
 * 搜索历史记录
 */
public class HistorySearchDao {

	/**
	 * Used only when saving, where the manager reads the signed-in user id from shared preferences
	 * through this context.
	 */
	private Context mContext;

	public HistorySearchDao(Context context) {
		mContext = context;
	}

	/**
	 * 資料表名稱
	 */
	public final static String TABLE_NAME = "history_search";

	public final static String COLUMN_NAME_ID = "id";

	/**
	 * 业务类型
	 */
	public final static String COLUMN_NAME_TYPE = "type";
	/**
	 * 搜索内容
	 */
	public final static String COLUMN_NAME_CONTENT = "content";

	/**
	 * 时间
	 */
	public final static String COLUMN_NAME_TIME = "time";

	/**
	 * 用户id
	 */
	public final static String COLUMN_NAME_USER_ID = "uid";

	/**
	 * 保存搜索记录
	 * 
	 * @param hotWordBean
	 */
	public void saveHistorySearch(HistorySearchBean hotWordBean) {
		UtooDBManager.getInstance().saveHistorySearch(mContext, hotWordBean);
	}

	/**
	 * 获取搜索历史记录
	 * 
	 * @param uid
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public List<HistorySearchBean> getHistorySearch(String uid, int pageIndex,
			int pageSize) {
		// Returns null for an empty uid, and otherwise a list that may be empty.
		return UtooDBManager.getInstance().getHistorySearch(uid, pageIndex,
				pageSize);
	}

	/**
	 * 清空搜索历史记录
	 * 
	 * @param uid
	 */
	public void clean(String uid) {
		UtooDBManager.getInstance().cleanHistorySearch(uid);
	}
}
