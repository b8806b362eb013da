/*
 * Shows a tapped push notification. The JPush extra payload is parsed as JSON into a message bean
 * whose title and content fill two text views, and the back button closes the screen.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.bean.CommSysMsgBean;

/**
 * 点开的推送通知：显示通知带来的消息（MyReceiver 打开，附带极光推送的数据）
 */
public class NotificationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.notification));
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		String message = getIntent().getStringExtra(JPushInterface.EXTRA_EXTRA);
		// When the extra is missing, nothing is parsed and the message views keep their layout
		// defaults.
		CommSysMsgBean msg = message == null ? null : JSONObject.parseObject(message, CommSysMsgBean.class);
		if (msg != null) {
			((TextView) findViewById(R.id.tvMsgTitle)).setText(msg.getTitle());
			((TextView) findViewById(R.id.tvMsgContent)).setText(msg.getContent());
		}
	}
}
