package com.cydelor.youtushop;

import android.app.Activity;

import cn.sharesdk.framework.Platform;

/**
 * 第三方登录后绑定手机号；plat 为授权的第三方平台。
 * 第三方登录由 ShareSDK 的替身完成，从不授权，所以这一页不会被打开（README）。
 */
public class BindingPhoneActivity extends Activity {

	public static Platform plat;
}
