package com.cydelor.youtushop.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.web.WebActivity;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.http.H5Utils;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.bean.PushMsgReadBean;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.http.parsebean.ParsePushMsgReadBean;
import com.cydelor.youtushop.util.BadgeUtil;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *  自定义接收器
 * 处理极光推送的自定义消息、通知到达和通知点击
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";

	// 以下三句标记收到的广播的messsage类型
	public static final int MESSAGE_RECEIVED = 0x01;
	public static final int NOTIFICATION_RECEIVED = 0x02;
	public static final int NOTIFICATION_OPENED = 0x03;

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		String action = intent.getAction();
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {

			// 自定义消息不会展示在通知栏，完全要开发者写代码去处理
			// 自定义的在线消息，这里提前处理
			preProcessMessage(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
			preNotiProcessMessage(context, bundle);
			// The unread count is fetched asynchronously, so the badge updates after the request
			// returns, not while this broadcast is handled.
			checkUnreadMsgCount();

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {

			processCustomMessage(context, bundle);

		}
	}

	// 把自定义消息转成本地通知显示
	private void preProcessMessage(Context context, Bundle bundle) {
		// Bundle.getString returns null for any absent key, and these values are passed to the
		// notification unchanged.
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		String messsage = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String title = bundle.getString(JPushInterface.EXTRA_TITLE);
		JPushLocalNotification ln = new JPushLocalNotification();
		ln.setBuilderId(0);
		ln.setContent(messsage);
		ln.setTitle(title);
		// The current time in milliseconds is the id, so each new local notification gets its own
		// id rather than replacing the last one; two in the same millisecond would share one.
		ln.setNotificationId(System.currentTimeMillis());
		ln.setExtras(extras);
		JPushInterface.addLocalNotification(
				MyApplication.getInstance(), ln);
	}

	// 收到通知后，提前处理
	private void preNotiProcessMessage(Context context, Bundle bundle) {
		// 调用电源锁，点亮屏幕
		SystemUtil.acquireScreen();
	}

	/**
	 * 检查未读的咨询数量
	 */
	private void checkUnreadMsgCount() {
		Map<String, String> map = new HashMap<>();
		HttpUtils
				.pushMessageCount(
						map,
						new FoaviJsonHttpResponseHandler<ParsePushMsgReadBean>(
								(BaseActivity) null, true, true) {

							@Override
							public void onSuccess(
									ParsePushMsgReadBean bean) {
								super.onSuccess(bean);
								PushMsgReadBean msg = bean
										.getData();
								// A missing data object, or a count of zero or less, clears the
								// badge to 0.
								int count = msg == null ? 0
										: msg.getPushCount();
								if (count > 0) {
									BadgeUtil
											.setBadgeCount(
													MyApplication.getInstance(),
													count,
													R.drawable.ic_launcher);
								} else {
									BadgeUtil
											.setBadgeCount(
													MyApplication.getInstance(),
													0,
													R.drawable.ic_launcher);
								}
							};
						});
	}

	/**
	 * Opening any notification leads to the chat list page; the notification's bundle is not read.
	 */
	private void processCustomMessage(final Context context, Bundle bundle) {
		Bundle bdl = new Bundle();
		// 进入Web页面
		bdl.putString("INTENT_URL",
				CommUtil.appendToken(H5Utils.CHAT_LIST));
		Intent intent = new Intent(context, WebActivity.class);
		// Starting an activity from a receiver's context requires a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("INTENT_BUNDLE", bdl);
		context.startActivity(intent);
	}

	// 发送广播
	private void sendBroadcast(Context context, String message,
			String extra) {
		Intent msgIntent = new Intent();
		msgIntent.setAction(BROADCAST_ACTION);
		msgIntent.putExtra(MESSAGE, message);
		msgIntent.putExtra(CONTENT, extra);
		context.sendBroadcast(msgIntent);
	}

	public static final String BROADCAST_ACTION = "com.cydelor.youtushop.MyReceiver.BROADCAST_ACTION";
	public static final String MESSAGE = "message";
	public static final String CONTENT = "content";
	// 系统消息
	public static final String SYSTEM = "system";
	// 个人消息
	public static final String USER = "user";
	// 订单消息
	public static final String ORDER = "order";

	private void changeActivity(Context context, Class<?> mClass) {
		changeActivity(context, mClass, null, null);
	}

	private void changeActivity(Context context, Class<?> mClass,
			String key, String value) {// 跳转到指定界面
		Intent intent = new Intent(context, mClass);
		// The extra is added only when both key and value are non-empty, so the single-argument
		// overload adds none.
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			intent.putExtra(key, value);
		}
		// If the target is already in the task, the activities above it are finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
}
