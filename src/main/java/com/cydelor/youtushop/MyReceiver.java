/*
 * Handles JPush broadcasts: custom messages and received notifications are parsed from the
 * EXTRA_EXTRA JSON, stored through SQLite, and announced with an app broadcast carrying "user" or
 * "system". An opened notification starts NotificationActivity with the same extras.
 */
package com.cydelor.youtushop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.bean.CommSysMsgBean;
import com.cydelor.youtushop.bean.CommUserMsgBean;
import com.cydelor.youtushop.sqlite.SQLite;

/**
 * 自定义接收器
 *
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";
	/**消息标识*/
	public static final int MESSAGE_RECEIVED = 1;
	/**通知标识*/
	public static final int NOTIFICATION_RECEIVED = 2;
	
	/**个人消息*/
	public static final String USER = "user";
	/**系统消息*/
	public static final String SYSTEM = "system";
	/**广播*/
	public static final String BROADCAST_ACTION = "com.cydelor.youtushop.MyReceiver.BROADCAST_ACTION";
	/**标识*/
	public static final String MESSAGE = "message";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			processCustomMessage(context, bundle, MESSAGE_RECEIVED);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			processCustomMessage(context, bundle, NOTIFICATION_RECEIVED);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {// 用户点击打开了通知
			Intent i = new Intent(context, NotificationActivity.class);
			i.putExtras(bundle);
			// NEW_TASK is needed because a receiver context is not an activity; CLEAR_TOP removes
			// activities above an existing NotificationActivity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			context.startActivity(i);
		}
	}

	/**
	 * Type is read by substring match on the raw text, including the trailing comma, so "type":0
	 * as the last key is not found and the message is dropped. Notifications skip the type check
	 * and are always parsed as system messages. Parse errors are swallowed, and a broadcast goes
	 * out only when the insert returns true.
	 */
	private void processCustomMessage(Context context, Bundle bundle, int mark) {
		String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
		if (!TextUtils.isEmpty(message)) {
			if(MESSAGE_RECEIVED == mark){
				if(message.contains("\"type\":0,") || message.contains("\"type\":1,") 
						|| message.contains("\"type\":2,") || message.contains("\"type\":3,")){
					/**type 0按用户消息保存，1-3按系统消息保存*/
					if(message.contains("\"type\":0,")){
						try {
							CommUserMsgBean userMsg = JSONObject.parseObject(message, CommUserMsgBean.class);
							if(userMsg != null && userMsg.getData() != null){
								boolean state = SQLite.addReceiveMsg(context, userMsg);
								if(state){
									sendBroadcase(context, USER);
								}
							}
						} catch (Exception e) {
						}
						
					}else{
						try {
							CommSysMsgBean sysMsg = JSONObject.parseObject(message, CommSysMsgBean.class);
							if(sysMsg != null){
								boolean state = SQLite.addSysMsg(context, sysMsg);
								if(state){
									sendBroadcase(context, SYSTEM);
								}
							}
						} catch (Exception e) {
						}
						
					}
				}
			}else if(NOTIFICATION_RECEIVED == mark){
				try {
					CommSysMsgBean sysMsg = JSONObject.parseObject(message, CommSysMsgBean.class);
					if(sysMsg != null){
						boolean state = SQLite.addSysMsg(context, sysMsg);
						if(state){
							sendBroadcase(context, SYSTEM);
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**发送广播*/
	private void sendBroadcase(Context context, String msg){
		// Listeners on BROADCAST_ACTION read USER or SYSTEM from the MESSAGE extra to know which
		// store changed.
		Intent intent = new Intent();
        intent.setAction(MyReceiver.BROADCAST_ACTION);
        intent.putExtra(MESSAGE, msg);
        context.sendBroadcast(intent);
	}
}
