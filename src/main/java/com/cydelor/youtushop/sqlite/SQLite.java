/*
 * Keeps a local SQLite store of chat and system messages, conversation partners and shopping-cart
 * items. It scopes each row by the user id that CommonUtils.getSharedPreferences returns for the
 * R.string.userid key. Every public method opens the database file under the app's cache
 * directory, runs its statements, and closes it in a finally block, so no connection outlives a
 * call. The tables are created only by initDatabase, so it must run before the other methods;
 * until then their statements throw. Errors are printed to standard output and turned into false,
 * 0, null or an empty list.
 */
package com.cydelor.youtushop.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.ChatDataBean;
import com.cydelor.youtushop.bean.CommSysMsgBean;
import com.cydelor.youtushop.bean.CommUserMsgBean;
import com.cydelor.youtushop.bean.SendMsgBean;
import com.cydelor.youtushop.bean.ShopCarDataBean;
import com.cydelor.youtushop.bean.SystemMsgBean;
import com.cydelor.youtushop.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Static-only helper with no instance state; the database file is the only thing its methods
 * share.
 */
public class SQLite {

	/**
	 * Passed as the class name to printLog so every logged failure carries this prefix.
	 */
	private static final String TAG = "com.cydelor.youtushop.sqlite.SQLite";
	/**
	 * DB_NAME and DIR together give the path <cache dir>/db/yt_app.db, built by
	 * openOrCreateDatabase and createDirectory.
	 */
	public static final String DB_NAME = "yt_app.db";
	public static final String DIR = "db";

	
	/**
	 * 创建数据库和数据表
	 */
	public static boolean initDatabase(Context context){
		// Stays false unless the database opened and createTable committed all three tables.
		boolean result = false;
    	SQLiteDatabase db = null;
    	try {
    		db = SQLite.openOrCreateDatabase(context, DB_NAME, DIR);
    		if(db != null && db.isOpen()){
    			result = createTable(db);
    		}
		} catch (Exception e) {
			printLog(TAG, "initDatabase", e.getMessage());
		} finally{
			// Runs whether createTable succeeded or threw, so the connection opened here is never
			// left open.
			if(db != null && db.isOpen()){
    			db.close();
    		}
		}
		
		return result;
	}
	

	/*
	 * 打开数据库
	 */
	private static SQLiteDatabase openOrCreateDatabase(Context context,
			String dbName,String dir) {
		// Returns null when the directory can't be made or opening throws; every caller checks for
		// null and isOpen before use.
		SQLiteDatabase database = null;
		File file = null;
		try {
			file = createDirectory(context, dir);
				
			// createDirectory ignores the result of mkdirs, so existence and directory type are
			// checked here instead.
			if((file == null) || !file.exists() || !file.isDirectory()){
				return database;
			}
				
			file = new File(file,dbName);
			if(file == null)
				return database;
			
			// Passing null for the cursor factory uses the default one; the file is opened
			// read-write and created if absent.
			database = SQLiteDatabase.openOrCreateDatabase(file, null);

		} catch (Exception e) {
			printLog(TAG, "openOrCreateDatabase", e.getMessage());
		}		
		
		return database;
	}
	
	/**
	 * Returns the external cache directory when storage is mounted and the internal one otherwise,
	 * with name appended as a subdirectory. It is also public, so other callers get the same
	 * directory rules as the database.
	 */
	public static File createDirectory(Context context,String name) {
		File file = null;
		try {
			if (sdcardIsAvaiable()) {
				file = context.getExternalCacheDir();
			} else {
				file = context.getCacheDir();
			}

			// An empty or null name leaves file as the cache directory itself.
			if (!TextUtils.isEmpty(name)) {
				// java.io.File resolves the child "/db" under the parent, giving <cache>/db rather
				// than a root-level path.
				file = new File(file, "/" + name);
			}

			if (file != null && !file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
			 printLog(TAG, "createDirectory", e.getMessage());
		}

		return file;
	}
	
	/**
	 * 检测sdcard是否可用
	 * 
	 * @return true，挂载;否则，false
	 */
	private static boolean sdcardIsAvaiable() {
		// Only MEDIA_MOUNTED counts as available; a read-only mount or removed card selects the
		// internal cache directory.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 创建数据库表
	 * 
	 * @param db
	 *            数据库
	 * @return true，新建表成功;否则，false
	 */
	private static boolean createTable(SQLiteDatabase db) {
		// All three CREATE statements share one transaction, so endTransaction without
		// setTransactionSuccessful rolls back any that ran.
		db.beginTransaction();
		try {
			
			// Every column except id is declared varchar, so SQLite gives it text affinity.
			// Numbers such as status, type and time are therefore stored and compared as text.
			StringBuilder localBuilder = new StringBuilder();
			localBuilder
					.append("create table if not exists yt_im_msg")
					.append("(id integer PRIMARY KEY autoincrement, ")
					.append("uid varchar(10), ")//用户id
					.append("toid varchar(10), ")//对方id
					.append("nickname varchar(100), ")//昵称
					.append("avatar varchar(300), ")//头像
					.append("fromid varchar(10), ")//来自的id
					.append("title varchar(200), ")//标题
					.append("content varchar(300), ")//消息内容
					.append("url varchar(500), ")//图片地址
					.append("type varchar(2), ")//类型：0个人，1系统，2业务
					.append("status varchar(1), ")//状态：0未读,1已读
					.append("time varchar(20), ")  //时间
					.append("sendStatus varchar(1))");
			// "if not exists" makes repeated initDatabase calls harmless, but it also means a
			// changed column list here never alters a table that already exists on a device.
			db.execSQL(localBuilder.toString());
			
			// One row per conversation partner (fid) per user. The table has no unique constraint;
			// addReceiveMsg and addSendMsg keep one row per pair by selecting before inserting.
			localBuilder = new StringBuilder();
			localBuilder
					.append("create table if not exists yt_im_user")
					.append("(id integer PRIMARY KEY autoincrement, ")
					.append("uid varchar(10), ")//用户id
					.append("fid varchar(10), ")//对方id
					.append("nickname varchar(100), ")//昵称
					.append("avatar varchar(300), ")//头像
					.append("time varchar(20))");  //时间
			db.execSQL(localBuilder.toString());
			
			// Cart rows keyed in practice by goods_id plus uid; addShopCar checks for an existing
			// pair before inserting because the schema does not enforce it.
			localBuilder = new StringBuilder();
			localBuilder
			.append("create table if not exists yt_shopcar")
			.append("(id integer PRIMARY KEY autoincrement, ")
			.append("goods_id varchar(10), ")
			.append("goods_name varchar(200), ")
			.append("goods_num varchar(5), ")
			.append("goods_price varchar(20), ")
			.append("goods_marketprice varchar(20), ")
			.append("goods_jifen varchar(100), ")
			.append("goods_image varchar(200), ")
			.append("uid varchar(10))");
			
			db.execSQL(localBuilder.toString());
			// Marks the transaction for commit; reached only after all three statements succeed.
			db.setTransactionSuccessful();
		} catch (Exception localException) {
			printLog(TAG, "createTable", localException.getMessage());
        	// The finally block still runs after this return, ending the transaction without
        	// commit.
        	return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}
	
	/**
	 * Prints only when all three strings are non-null; Throwable.getMessage can return null, and
	 * such exceptions leave no output.
	 */
	private static void printLog(String className, String method, String content){
		if(className != null && method != null && content != null)
			System.out.println(String.format("%s:%s---->%s", className, method, content));
	}
	
	/**
	 * Stores one unread system or business message for the current user. Missing title, content,
	 * url or time become empty strings, and toid, fromid, nickname and avatar stay NULL. Returns
	 * true only when the insert ran.
	 */
	public static boolean addSysMsg(Context context, CommSysMsgBean data){
		boolean result = false;
		if(context != null && data != null){
			// String.valueOf turns the type into text, so a type of 1 is stored as "1" to match
			// the varchar column.
			String type = String.valueOf(data.getType());
			String title = "";
			if(!TextUtils.isEmpty(data.getTitle())){
				title = data.getTitle();
			}
			String content = "";
			if(!TextUtils.isEmpty(data.getContent())){
				content = data.getContent();
			}
			String url = "";
			if(data.getData() != null && !TextUtils.isEmpty(data.getData().getUrl())){
				url = data.getData().getUrl();
			}
			String time = "";
			if(!TextUtils.isEmpty(data.getTime())){
				time = data.getTime();
			}
			SQLiteDatabase db = null;
			try {
				db = SQLite.openOrCreateDatabase(context, DB_NAME, DIR);
	    		if(db == null || !db.isOpen()){
	    			return result;
	    		}
	    		// status is written as "0" (unread); getMsgCount and getSystemMsg read it back.
	    		db.execSQL("INSERT INTO yt_im_msg(uid, title, content, url, type, status, time) VALUES(?,?,?,?,?,?,?)",
	    				new String[]{CommonUtils.getSharedPreferences(context, context.getString(R.string.userid)),
	    				title, content, url, type, "0", time});
	    		
	    		result = true;
			} catch (Exception e) {
				printLog(TAG, "addSysMsg", e.getMessage());
			}finally{
				if(db != null && db.isOpen()){
	    			db.close();
	    		}
			}
			
		}
		
		return result;
	}

	/**
	 * Counts the current user's unread rows across all message types, returning 0 when the context
	 * is null, the database can't open or the query fails.
	 */
	public static int getMsgCount(Context context) {
		int result = 0;
		if(context != null){
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = SQLite.openOrCreateDatabase(context, DB_NAME, DIR);
	    		if(db == null || !db.isOpen()){
	    			return result;
	    		}
	    		// The literal 0 is compared with a text-affinity column, so SQLite converts it to
	    		// '0' and it matches the stored "0".
	    		cursor = db.rawQuery("SELECT * FROM yt_im_msg where uid=? and status=0", new String[]{
	    				CommonUtils.getSharedPreferences(context, context.getString(R.string.userid))});
				if(cursor == null){
	    			return result;
	    		}
				
				result = cursor.getCount();
	    		
			} catch (Exception e) {
				printLog(TAG, "getMsgCount", e.getMessage());
			}finally{
				if(cursor != null){
					cursor.close();
				}
				if(db != null && db.isOpen()){
	    			db.close();
	    		}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns null for a null context or a failed query, and an empty list when the database can't
	 * open. Otherwise it returns every non-chat message (type other than 0) for the current user.
	 * Rows come newest first by the time column compared as text.
	 */
	public static List<SystemMsgBean> getSystemMsg(Context context){
		List<SystemMsgBean> list = null;
		if(context != null){
			list = new ArrayList<SystemMsgBean>();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = SQLite.openOrCreateDatabase(context, DB_NAME, DIR);
	    		if(db == null || !db.isOpen()){
	    			return list;
	    		}
	    		cursor = db.rawQuery("SELECT * FROM yt_im_msg where uid=? and type<>0 order by time desc",new String[]{
	    				CommonUtils.getSharedPreferences(context, context.getString(R.string.userid))});
				if(cursor == null){
	    			return list;
	    		}
				while(cursor.moveToNext()){
					SystemMsgBean bean = new SystemMsgBean();
					
					// Every column read here exists in yt_im_msg, so getColumnIndex finds each
					// one.
					bean.setId(cursor.getString(cursor.getColumnIndex("id")));
					bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					bean.setContent(cursor.getString(cursor.getColumnIndex("content")));
					bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
					bean.setType(cursor.getString(cursor.getColumnIndex("type")));
					bean.setState(cursor.getString(cursor.getColumnIndex("status")));
					bean.setUrl(cursor.getString(cursor.getColumnIndex("url")));
					
					list.add(bean);
				}
	    		
			} catch (Exception e) {
				printLog(TAG, "getSystemMsg", e.getMessage());
				// A failure partway through discards the rows already read rather than returning a
				// partial list.
				list = null;
			}finally{
				if(cursor != null){
					cursor.close();
				}
				if(db != null && db.isOpen()){
	    			db.close();
	    		}
			}
		}
		
		return list;
	}
	
	/**
	 * Marks one message as read by its row id. The update has no uid filter, and an id that
	 * matches no row changes nothing.
	 */
	public static void updateMsgStatus(Context context, String id){
		if(context != null && !TextUtils.isEmpty(id)){
			SQLiteDatabase db = null;
			try {
				db = SQLite.openOrCreateDatabase(context, DB_NAME, DIR);
	    		if(db == null || !db.isOpen()){
	    			return;
	    		}
	    		
	    		// The text id is converted to a number against the integer primary key, so "5"
	    		// matches row 5.
	    		db.execSQL("UPDATE yt_im_msg SET status=1 WHERE id=?",
	    				new String[]{id});
			} catch (Exception e) {
				printLog(TAG, "updateMsgStatus", e.getMessage());
			}finally{
				if(db != null && db.isOpen()){
	    			db.close();
	    		}
			}
		}
	}

	/**
	 * Returns true once the DELETE has run, even if no row had that id.
	 */
	public static boolean delMsg(Context context, String id) {
		boolean result = false;
		if(context != null && !TextUtils.isEmpty(id)){
			SQLiteDatabase db = null;
			try {
				db = SQLite.openOrCreateDatabase(context, DB_NAME, DIR);
	    		if(db == null || !db.isOpen()){
	    			return result;
	    		}
	    		db.execSQL("DELETE FROM yt_im_msg WHERE id=?", new String[]{id});
	    		
	    		result = true;
			} catch (Exception e) {
				printLog(TAG, "delMsg", e.getMessage());
			}finally{
				if(db != null && db.isOpen()){
	    			db.close();
	    		}
			}
		}
		
		return result;
	}
	
	/**
	 * Records an incoming chat message. It first creates or refreshes the sender's row in
	 * yt_im_user, then inserts the message with both uid and toid set to the current user and
	 * fromid set to the caller id.
	 */
	public static boolean addReceiveMsg(Context context, CommUserMsgBean data){
		boolean result = false;
		if(context != null && data != null){
			String type = String.valueOf(data.getType());
			String title = "";
			if(!TextUtils.isEmpty(data.getTitle())){
				title = data.getTitle();
			}
			String content = "";
			if(!TextUtils.isEmpty(data.getContent())){
				content = data.getContent();
			}
			String time = "";
			if(!TextUtils.isEmpty(data.getTime())){
				time = data.getTime();
			}
			String nickname = "";
			String fromid = "";
			String avatar = "";
			if(data.getData() != null){
				if(!TextUtils.isEmpty(data.getData().getCaller_nickname()))
					nickname = data.getData().getCaller_nickname();
				if(!TextUtils.isEmpty(data.getData().getCaller_id()))
					fromid = data.getData().getCaller_id();
				if(!TextUtils.isEmpty(data.getData().getCaller_avatar()))
					avatar = data.getData().getCaller_avatar();
			}
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = SQLite.openOrCreateDatabase(context, DB_NAME, DIR);
	    		if(db == null || !db.isOpen()){
	    			return result;
	    		}
	    		// When the payload carries no caller id, fromid is "", and the lookup and insert
	    		// use a partner row whose fid is "".
	    		cursor = db.rawQuery("SELECT * FROM yt_im_user where uid=? and fid=?", new String[]{
	    				CommonUtils.getSharedPreferences(context, context.getString(R.string.userid)), fromid});
				// A null cursor falls through to the UPDATE branch, which changes nothing if no
				// partner row exists.
				if(cursor != null && cursor.getCount() <= 0){
					db.execSQL("INSERT INTO yt_im_user(uid, fid, nickname, avatar, time) VALUES(?,?,?,?,?)",
		    				new String[]{CommonUtils.getSharedPreferences(context, context.getString(R.string.userid)),
		    				fromid, nickname, avatar, time});
				}else{
					// Refreshes the partner's nickname, avatar and time with the newest message's
					// values; the time is what getUserMsgList sorts partners by.
					db.execSQL("UPDATE yt_im_user SET nickname=?, avatar=?, time=? WHERE uid=? and fid=?",
		    				new String[]{nickname, avatar, time, CommonUtils.getSharedPreferences(context, context.getString(R.string.userid)),
		    				fromid});
				}
				// url is always "" for chat rows, and status "0" marks the incoming message
				// unread.
				db.execSQL("INSERT INTO yt_im_msg(uid, toid, nickname, avatar, fromid, title, content, url, type, status, time) VALUES(?,?,?,?,?,?,?,?,?,?,?)",
	    				new String[]{CommonUtils.getSharedPreferences(context, context.getString(R.string.userid)),
	    				CommonUtils.getSharedPreferences(context, context.getString(R.string.userid)), nickname, avatar,
	    				fromid, title, content, "", type, "0", time});
				
				result = true;
			} catch (Exception e) {
				printLog(TAG, "addReceiveMsg", e.getMessage());
			}finally{
				if(cursor != null){
					cursor.close();
				}
				if(db != null && db.isOpen()){
	    			db.close();
	    		}
			}
			
		}
		
		return result;
	}
	
	/**
	 * Builds the conversation list. It returns one SystemMsgBean per partner of the current user
	 * with the partner's nickname as title, plus content and status taken from that partner's
	 * newest message. Partners are ordered by their stored time, newest first.
	 */
	public static List<SystemMsgBean> getUserMsgList(Context context){
		List<SystemMsgBean> list = null;
		if(context != null){
			list = new ArrayList<SystemMsgBean>();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = SQLite.openOrCreateDatabase(context, DB_NAME, DIR);
	    		if(db == null || !db.isOpen()){
	    			return list;
	    		}
	    		// The two correlated subqueries look up yt_im_msg rows whose fromid or toid equals
	    		// the partner's fid and take the first row by time descending (limit 1) for
	    		// content and for status.
	    		cursor = db.rawQuery("select t.*,(select content from yt_im_msg where (fromid=t.fid or toid=t.fid) and type=0 order by time desc limit 1 ) as content,"
	    				+ "(select status from yt_im_msg where (fromid=t.fid or toid=t.fid and type=0) order by time desc limit 1) as status from yt_im_user as t where t.uid=? order by t.time desc",new String[]{
	    				CommonUtils.getSharedPreferences(context, context.getString(R.string.userid))});
				if(cursor == null){
	    			return list;
	    		}
				while(cursor.moveToNext()){
					SystemMsgBean bean = new SystemMsgBean();
					
					bean.setId(cursor.getString(cursor.getColumnIndex("id")));
					bean.setUid(cursor.getString(cursor.getColumnIndex("uid")));
					bean.setFid(cursor.getString(cursor.getColumnIndex("fid")));
					bean.setTitle(cursor.getString(cursor.getColumnIndex("nickname")));
					bean.setContent(cursor.getString(cursor.getColumnIndex("content")));
					bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
					bean.setState(cursor.getString(cursor.getColumnIndex("status")));
					bean.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
					
					list.add(bean);
				}
	    		
			} catch (Exception e) {
				printLog(TAG, "getUserMsgList", e.getMessage());
				list = null;
			}finally{
				if(cursor != null){
					cursor.close();
				}
				if(db != null && db.isOpen()){
	    			db.close();
	    		}
			}
		}
		
		return list;
	}
	
	/**
	 * Here id is a partner id, not a row id. Every chat message (type 0) sent to or received from
	 * that partner is marked read for the current user.
	 */
	public static void updateUserMsgStatus(Context context, String id) {
		if(context != null && !TextUtils.isEmpty(id)){
			SQLiteDatabase db = null;
			// The user id is read once before opening the database and bound to the query below.
			String uid = CommonUtils.getSharedPreferences(context, context.getString(R.string.userid));
			try {
				db = SQLite.openOrCreateDatabase(context, DB_NAME, DIR);
	    		if(db == null || !db.isOpen()){
	    			return;
	    		}
	    		
	    		db.execSQL("UPDATE yt_im_msg SET status=1 WHERE type=0 and uid=? and (fromid=? or toid=?)",
	    				new String[]{uid,id,id});
			} catch (Exception e) {
				printLog(TAG, "updateUserMsgStatus", e.getMessage());
			}finally{
				if(db != null && db.isOpen()){
	    			db.close();
	    		}
			}
		}
	}

	/**
	 * Returns every chat message (type 0) between the current user and partner id as ChatDataBean
	 * rows carrying content, from_id and to_id. It returns null for a null context, an empty id or
	 * a failed query.
	 */
	public static List<ChatDataBean> getUserMsgDetail(Context context, String id) {
		List<ChatDataBean> list = null;
		if(context != null && !TextUtils.isEmpty(id)){
			list = new ArrayList<ChatDataBean>();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = SQLite.openOrCreateDatabase(context, DB_NAME, DIR);
	    		if(db == null || !db.isOpen()){
	    			return list;
	    		}
	    		cursor = db.rawQuery("select * from yt_im_msg where type=0 and uid=? and (fromid=? or toid=?)",new String[]{
	    				CommonUtils.getSharedPreferences(context, context.getString(R.string.userid)),id,id});
				if(cursor == null){
	    			return list;
	    		}
				while(cursor.moveToNext()){
					ChatDataBean bean = new ChatDataBean();
					
					bean.setId(cursor.getString(cursor.getColumnIndex("id")));
					bean.setContent(cursor.getString(cursor.getColumnIndex("content")));
					bean.setFrom_id(cursor.getString(cursor.getColumnIndex("fromid")));
					bean.setTo_id(cursor.getString(cursor.getColumnIndex("toid")));
					
					list.add(bean);
				}
	    		
			} catch (Exception e) {
				printLog(TAG, "getUserMsgList", e.getMessage());
				list = null;
			}finally{
				if(cursor != null){
					cursor.close();
				}
				if(db != null && db.isOpen()){
	    			db.close();
	    		}
			}
		}
		
		return list;
	}

	/**
	 * Records a message the current user sent. It upserts the recipient's partner row and then
	 * inserts the message with fromid as the current user, type "0" and status "1", so one's own
	 * messages never count as unread.
	 */
	public static boolean addSendMsg(Context context, SendMsgBean data) {
		boolean result = false;
		if(context != null && data != null){
			String content = "";
			if(!TextUtils.isEmpty(data.getContent())){
				content = data.getContent();
			}
			String nickname = "";
			String toid = "";
			String avatar = "";
			if(!TextUtils.isEmpty(data.getToUserName()))
				nickname = data.getToUserName();
			if(!TextUtils.isEmpty(data.getToid()))
				toid = data.getToid();
			if(!TextUtils.isEmpty(data.getToAvatar()))
				avatar = data.getToAvatar();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = SQLite.openOrCreateDatabase(context, DB_NAME, DIR);
	    		if(db == null || !db.isOpen()){
	    			return result;
	    		}
	    		// Same select-then-insert-or-update as in addReceiveMsg, keyed on the recipient id
	    		// instead of the sender id.
	    		cursor = db.rawQuery("SELECT * FROM yt_im_user where uid=? and fid=?", new String[]{
	    				CommonUtils.getSharedPreferences(context, context.getString(R.string.userid)), toid});
				if(cursor != null && cursor.getCount() <= 0){
					db.execSQL("INSERT INTO yt_im_user(uid, fid, nickname, avatar, time) VALUES(?,?,?,?,?)",
		    				new String[]{CommonUtils.getSharedPreferences(context, context.getString(R.string.userid)),
		    				toid, nickname, avatar, String.valueOf(System.currentTimeMillis())});
				}else{
					db.execSQL("UPDATE yt_im_user SET nickname=?, avatar=?, time=? WHERE uid=? and fid=?",
		    				new String[]{nickname, avatar, String.valueOf(System.currentTimeMillis()), CommonUtils.getSharedPreferences(context, context.getString(R.string.userid)),
		    				toid});
				}
				// The timestamp is read again here, so it can differ by a few milliseconds from
				// the one written to yt_im_user.
				db.execSQL("INSERT INTO yt_im_msg(uid, toid, nickname, avatar, fromid, title, content, url, type, status, time) VALUES(?,?,?,?,?,?,?,?,?,?,?)",
	    				new String[]{CommonUtils.getSharedPreferences(context, context.getString(R.string.userid)),
	    				toid, nickname, avatar,
	    				CommonUtils.getSharedPreferences(context, context.getString(R.string.userid)), "", content, "", "0", "1", String.valueOf(System.currentTimeMillis())});
				
				result = true;
			} catch (Exception e) {
				printLog(TAG, "addSendMsg", e.getMessage());
			}finally{
				if(cursor != null){
					cursor.close();
				}
				if(db != null && db.isOpen()){
	    			db.close();
	    		}
			}
			
		}
		
		return result;
	}

	/**
	 * Removes a conversation: the partner row and every message sent to or received from that
	 * partner for the current user. The two deletes run without a transaction, so if the second
	 * throws, the first stays applied and the method returns false.
	 */
	public static boolean delUserMsg(Context context, String id) {
		boolean result = false;
		if(context != null && !TextUtils.isEmpty(id)){
			SQLiteDatabase db = null;
			try {
				db = SQLite.openOrCreateDatabase(context, DB_NAME, DIR);
	    		if(db == null || !db.isOpen()){
	    			return result;
	    		}
	    		db.execSQL("DELETE FROM yt_im_user WHERE uid=? and fid=?",
	    				new String[]{CommonUtils.getSharedPreferences(context, context.getString(R.string.userid)), id});
	    		db.execSQL("DELETE FROM yt_im_msg WHERE uid=? and (fromid=? or toid=?)",
	    				new String[]{CommonUtils.getSharedPreferences(context, context.getString(R.string.userid)), id, id});
	    		
	    		result = true;
			} catch (Exception e) {
				printLog(TAG, "delUserMsg", e.getMessage());
			}finally{
				if(db != null && db.isOpen()){
	    			db.close();
	    		}
			}
		}
		
		return result;
	}
	
	/**
	 * Lists the current user's cart items. goods_id is mapped to the bean's id; goods_jifen and
	 * the checked flag are not read, so the checked flag keeps whatever the new bean starts with.
	 */
	public static List<ShopCarDataBean> getShopCarList(Context context){
		List<ShopCarDataBean> list = null;
		if(context != null){
			list = new ArrayList<ShopCarDataBean>();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = SQLite.openOrCreateDatabase(context, DB_NAME, DIR);
	    		if(db == null || !db.isOpen()){
	    			return list;
	    		}
	    		cursor = db.rawQuery("SELECT * FROM yt_shopcar where uid=?",new String[]{
	    				CommonUtils.getSharedPreferences(context, context.getString(R.string.userid))});
				if(cursor == null){
	    			return list;
	    		}
				while(cursor.moveToNext()){
					ShopCarDataBean bean = new ShopCarDataBean();
					
					bean.setId(cursor.getString(cursor.getColumnIndex("goods_id")));
					bean.setTitle(cursor.getString(cursor.getColumnIndex("goods_name")));
					bean.setNum(cursor.getString(cursor.getColumnIndex("goods_num")));
					bean.setPrice(cursor.getString(cursor.getColumnIndex("goods_price")));
					bean.setMarketPrice(cursor.getString(cursor.getColumnIndex("goods_marketprice")));
					bean.setImg(cursor.getString(cursor.getColumnIndex("goods_image")));
					
					list.add(bean);
				}
	    		
			} catch (Exception e) {
				printLog(TAG, "getShopCarList", e.getMessage());
				list = null;
			}finally{
				if(cursor != null){
					cursor.close();
				}
				if(db != null && db.isOpen()){
	    			db.close();
	    		}
			}
		}
		
		return list;
	}
	
	/**
	 * Deletes only the beans whose getIsChecked() is 1, each by goods_id and current user. Null
	 * beans and beans with an empty id are skipped. Each delete is its own statement, so an
	 * exception leaves earlier deletions in place and returns false.
	 */
	public static boolean delShopCar(Context context, List<ShopCarDataBean> list){
		boolean result = false;
		if(context != null && list != null && list.size() > 0){
			SQLiteDatabase db = null;
			try {
				db = SQLite.openOrCreateDatabase(context, DB_NAME, DIR);
	    		if(db == null || !db.isOpen()){
	    			return true;
	    		}
	    		
	    		for(int i = 0; i < list.size(); i++){
	    			if(list.get(i) == null || TextUtils.isEmpty(list.get(i).getId())){
	    				continue;
	    			}
	    			if(1 == list.get(i).getIsChecked()){
	    				db.execSQL("DELETE FROM yt_shopcar WHERE goods_id=? and uid=?",
	    						new String[]{list.get(i).getId(), CommonUtils.getSharedPreferences(context, context.getString(R.string.userid))});
	    			}else{
	    				continue;
	    			}
	    		}
	    		
	    		result = true;
			} catch (Exception e) {
				printLog(TAG, "delShopCar", e.getMessage());
			}finally{
				if(db != null && db.isOpen()){
	    			db.close();
	    		}
			}
		}
		
		return result;
	}
	
	/**
	 * Return codes: 0 means failure or bad input, 1 means inserted, and 2 means the same goods_id
	 * is already in this user's cart. Adding the same item twice gives 1, then 2, and leaves the
	 * first row's quantity unchanged.
	 */
	public static int addShopCar(Context context, ShopCarDataBean data){
		int i = 0;//操作失败
		if(context != null && data != null && !TextUtils.isEmpty(data.getId())){
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = SQLite.openOrCreateDatabase(context, DB_NAME, DIR);
	    		if(db == null || !db.isOpen()){
	    			return 1;
	    		}
	    		// Duplicate check by goods_id and uid, since the table itself allows repeated
	    		// pairs.
	    		cursor = db.rawQuery("SELECT * FROM yt_shopcar where goods_id=? and uid=?", new String[]{
	    				data.getId(), CommonUtils.getSharedPreferences(context, context.getString(R.string.userid))});
				if(cursor == null){
	    			return i;
	    		}
				if(cursor.getCount() <= 0){
					// goods_jifen is always written as an empty string.
					db.execSQL("INSERT INTO yt_shopcar(goods_id, goods_name, goods_num, goods_price, goods_marketprice, goods_jifen, goods_image, uid) VALUES(?,?,?,?,?,?,?,?)",
		    				new String[]{data.getId(), data.getTitle(), data.getNum(),
		    				data.getPrice(), data.getMarketPrice(), "", data.getImg(), CommonUtils.getSharedPreferences(context, context.getString(R.string.userid))});
					i = 1;//操作成功
				}else{
					i = 2;//已存在相同商品
				}
			} catch (Exception e) {
				printLog(TAG, "addShopCar", e.getMessage());
			}finally{
				if(cursor != null){
					cursor.close();
				}
				if(db != null && db.isOpen()){
	    			db.close();
	    		}
			}
		}
		
		return i;
	}

	/**
	 * Counts cart rows, not units. Two rows with goods_num "3" and "1" give 2.
	 */
	public static int getShopCarCount(Context context) {
		int result = 0;
		if(context != null){
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = SQLite.openOrCreateDatabase(context, DB_NAME, DIR);
	    		if(db == null || !db.isOpen()){
	    			return result;
	    		}
	    		cursor = db.rawQuery("SELECT * FROM yt_shopcar where uid=?", new String[]{
	    				CommonUtils.getSharedPreferences(context, context.getString(R.string.userid))});
				
				if(cursor == null){
	    			return result;
	    		}
				
				result = cursor.getCount();
			} catch (Exception e) {
				printLog(TAG, "addShopCar", e.getMessage());
			}finally{
				if(cursor != null){
					cursor.close();
				}
				if(db != null && db.isOpen()){
	    			db.close();
	    		}
			}
		}
		
		return result;
	}

	/**
	 * Stores num as given, text and unvalidated, for the current user's row with that goods_id; an
	 * empty id or num makes the call do nothing.
	 */
	public static void updateShopCarNum(Context context, String id, String num){
		if(context != null && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(num)){
			SQLiteDatabase db = null;
			try {
				db = SQLite.openOrCreateDatabase(context, DB_NAME, DIR);
	    		if(db == null || !db.isOpen()){
	    			return;
	    		}
	    		
	    		db.execSQL("UPDATE yt_shopcar SET goods_num=? WHERE goods_id=? and uid=?",
	    				new String[]{num, id, CommonUtils.getSharedPreferences(context, context.getString(R.string.userid))});
			} catch (Exception e) {
				printLog(TAG, "updateShopCarNum", e.getMessage());
			}finally{
				if(db != null && db.isOpen()){
	    			db.close();
	    		}
			}
		}
	}

	/**
	 * Empties yt_shopcar for every user; the message and partner tables are left untouched.
	 */
	public static void clearTable(Context context) {
		if(context != null){
			SQLiteDatabase db = null;
			try {
				db = SQLite.openOrCreateDatabase(context, DB_NAME, DIR);
	    		if(db == null || !db.isOpen()){
	    			return;
	    		}
	    		
	    		db.execSQL("DELETE FROM yt_shopcar");
			} catch (Exception e) {
				printLog(TAG, "clearTable", e.getMessage());
			}finally{
				if(db != null && db.isOpen()){
	    			db.close();
	    		}
			}
		}
	}

}
