package com.cydelor.youtushop.threadlogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * @文件：LoginApi.java
 * @描述: 第三方登录 (QQ / 微信): asks ShareSDK's platform of the name set by setPlatform for its user.
 * When the platform answers with a user, OnLoginListener.onLogin gets the platform and the user's data on
 * the main thread; a cancelled or failed authorization reports nothing (OnLoginListener has no callback
 * for it). ShareSDK is a stand-in here (stubs/android/cn/sharesdk) that never signs in, so onLogin is
 * never called.
 */
public class LoginApi {

	private String platform;
	private OnLoginListener loginListener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setOnLoginListener(OnLoginListener loginListener) {
		this.loginListener = loginListener;
	}

	public void login(Context context) {
		Platform plat = platform == null ? null : ShareSDK.getPlatform(platform);
		if (plat == null) {
			return;
		}
		plat.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(final Platform plat, final HashMap<String, Object> res) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (loginListener != null) {
							loginListener.onLogin(plat, res);
						}
					}
				});
			}

			@Override
			public void onError(Platform plat, Throwable t) {
			}

			@Override
			public void onCancel(Platform plat) {
			}
		});
		plat.showUser(null);
	}
}
