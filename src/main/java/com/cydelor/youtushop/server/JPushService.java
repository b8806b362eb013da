/*
 * Sends this device's push registration ID to the shop server once both that ID and the user's
 * login key are known. On create it reads both values from shared preferences. If either is
 * missing or "0", a background thread polls the push library and preferences, then posts message 1
 * to the handler. The handler routes codes 0 to 3, and the submit thread posts code 2 every six
 * seconds until a server reply sets isRegister, which also stops the service.
 */
package com.cydelor.youtushop.server;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 极光注册推送的服务
 */
public class JPushService extends Service {
	// 标识符
	boolean isTrue = false;
	// 极光推送标识符
	String JPushId = "";
	// 用户登录凭证
	String key = "";
	// 整个服务的时延
	int time = 1000;
	// 设备注册标识符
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
		// Stopping here ends the service even if the ID has not been submitted yet.
		stopSelf();
		super.onLowMemory();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 注册设备
	 */
	private void registerDevice() {
		JPushId = CommonUtils.getSharedPreferences(getApplicationContext(),
				getString(R.string.JPushId));
		key = CommonUtils.getSharedPreferences(getApplicationContext(),
				getString(R.string.key));
		// A stored "0" is treated like an empty entry, so either value being "0" sends the code
		// into the polling path.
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
								JPushId = JPushInterface
										.getRegistrationID(getApplicationContext());
								key = CommonUtils
										.getSharedPreferences(
												getApplicationContext(),
												getString(R.string.key));
								if (!TextUtils.isEmpty(JPushId)
										&& !TextUtils.isEmpty(key)) {
									ConstantUtils.registerId = JPushId;
									CommonUtils.saveSharedPreferences(
											getApplicationContext(),
											getString(R.string.JPushId),
											ConstantUtils.registerId);
									isTrue = true;
									handler.sendEmptyMessage(1);
								}
							}
							if (!isTrue) {
								// The delay starts at 1000 and grows by one second each round, so
								// the waits are 2 s, 3 s, 4 s and so on, until both values appear.
								time += 1000;
								Thread.sleep(time);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception asks the handler to run registerDevice again, which
						// restarts the whole lookup.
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
	 * 服务中，一旦数据获取成功，向服务器提交
	 */
	private void submit() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Each pass queues one request. A reply slower than six seconds lets another
					// request go out before it arrives.
					while (!isRegister) {
						handler.sendEmptyMessage(2);
						Thread.sleep(6000);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(3);
				}

			}
		}).start();
	}

	/**
	 * 向服务器传输极光ID
	 */
	private void register() {
		RequestParams params = new RequestParams();
		// The key is read fresh from preferences rather than taken from the key field.
		params.put("key", CommonUtils.getSharedPreferences(this,
				getString(R.string.key)));
		params.put("member_push", ConstantUtils.registerId);
		AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.post("member/Profile/update", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {
						try {
							if (!TextUtils.isEmpty(response)) {
								// Only this exact response text counts as success. Any other body
								// leaves isRegister false, so the submit loop keeps retrying.
								if (response.equals("{\"code\":200,\"datas\":{\"status\":1}}")) {
									isRegister = true;
									stopSelf();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String response,
							Throwable error) {
					}
				});
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// 0 restarts the lookup, 1 and 3 start the submit loop, and 2 sends one update
			// request.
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
			default:
				break;
			}
		}
	};
}
