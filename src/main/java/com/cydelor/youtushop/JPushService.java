/*
 * Background service that links this device's push registration ID to the signed-in member on the
 * server. On creation it needs both a push ID and a member key. If either is missing or "0" in
 * shared preferences, a worker thread polls for them with a growing delay; otherwise it goes
 * straight to submitting. Worker threads never send requests themselves: they post message codes
 * to the handler, which calls registerDevice, submit or register. The isTrue and isRegister flags
 * end the polling loop and the send loop, and a reply matching the expected body exactly stops the
 * service.
 */
package com.cydelor.youtushop;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

public class JPushService extends Service {

	/**
	 * Set once both the push ID and the key are found; this ends the polling loop.
	 */
	boolean isTrue = false;
	String JPushId = "";
	String key = "";
	/**
	 * Polling delay in ms. It grows by 1000 before each sleep, so the waits are 2000, 3000, 4000
	 * ms and so on.
	 */
	int time = 1000;
	/**
	 * Becomes true only on the exact success reply; until then submit keeps asking for register
	 * every 6 seconds.
	 */
	boolean isRegister = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerDevice();
	}

	@Override
	public void onLowMemory() {
		stopSelf();
		super.onLowMemory();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 获取设备id 然后提交
	 */
	private void registerDevice() {
		JPushId = CommonUtils.getSharedPreferences(getApplicationContext(),
				getString(R.string.JPushId));
		key = CommonUtils.getSharedPreferences(getApplicationContext(),
				getString(R.string.key));
		// A stored value of "0" is treated like a missing one and sends the service down the
		// polling path.
		if (TextUtils.isEmpty(JPushId) || "0".equals(JPushId)
				|| TextUtils.isEmpty(key) || "0".equals(key)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						while (!isTrue) {
							if (!TextUtils.isEmpty(JPushId)
									&& !TextUtils.isEmpty(key)) {
								ConstantUtils.registerId = JPushId;
								isTrue = true;
								handler.sendEmptyMessage(1);
							} else {
								// Each pass asks the JPush SDK for the ID and re-reads the key, so
								// a member who logs in later is picked up.
								JPushId = JPushInterface
										.getRegistrationID(getApplicationContext());

								key = CommonUtils.getSharedPreferences(
										getApplicationContext(),
										getString(R.string.key));

								if (!TextUtils.isEmpty(JPushId)
										&& !TextUtils.isEmpty(key)) {
									ConstantUtils.registerId = JPushId;
									// Saving the ID lets a later start skip polling if the key is
									// also stored.
									CommonUtils.saveSharedPreferences(
											getApplicationContext(),
											getString(R.string.JPushId),
											ConstantUtils.registerId);
									isTrue = true;
									handler.sendEmptyMessage(1);
								}

							}

							if (!isTrue) {
								time = time + 1000;
								Thread.sleep(time);
							}

						}
					} catch (Exception e) {
						// If the thread fails, for example when its sleep is interrupted, message
						// 0 runs registerDevice again.
						handler.sendEmptyMessage(0);

					}
				}
			}).start();
		} else {
			ConstantUtils.registerId = JPushId;
			submit();
		}

	}

	/**
	 * 注册到后台
	 */
	private void submit() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (!isRegister) {
						// Only posts message 2; the request itself runs in register on the
						// handler's thread. A new request is posted every 6000 ms while isRegister
						// is false, even if an earlier one has not answered yet.
						handler.sendEmptyMessage(2);
						Thread.sleep(6000);
					}

				} catch (Exception e) {
					handler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	private void register() {
		RequestParams params = new RequestParams();
		params.put("key",
				CommonUtils.getSharedPreferences(JPushService.this,
						getString(R.string.key)));
		params.put("member_push", ConstantUtils.registerId);
		final AsyncHttpRequest client = new AsyncHttpRequest(JPushService.this);
		client.post("index.php?act=push&op=bind", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode,
							org.apache.http.Header[] headers, String response) {
						try {
							// Success is a string comparison against one exact body. Any other
							// text, including the same JSON with different spacing, leaves
							// isRegister false, and the loop tries again.
							if (!TextUtils.isEmpty(response)
									&& response
											.equals("{\"code\":200,\"datas\":true}")) {
								isRegister = true;
								stopSelf();
							}
						} catch (Exception e) {
						}
					}

					// Failures are ignored here; the submit loop sends again after its next sleep.
					@Override
					public void onFailure(int statusCode,
							org.apache.http.Header[] headers, String response,
							Throwable error) {
					}

				});
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Message codes: 0 restarts the device lookup, 1 and 3 start the send loop, and 2
			// sends one bind request.
			switch (msg.what) {
			case 0:
				registerDevice();
				break;
			case 1:
				submit();
				break;
			case 2:
				register();
				break;
			case 3:
				submit();
				break;
			}
		}

	};

}
