package com.cydelor.youtushop.threadlogin;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * @文件：OnLoginListener.java
 * @描述: 第三方登录回调接口
 */
public interface OnLoginListener {
	/**
	 * 登陆授权之后，执行登陆的方法，可以在此方法中进行，获取到用户的信息，第三方的token等信息之后
	 * 可以进行自己服务器的数据交互
	 */
	public boolean onLogin(Platform platform,HashMap<String, Object> res);
	
	/**
	 * 用户授权成功  但是没有和自己的应用帐号绑定执行的操作 
	 */
	public boolean onRegister(UserInfo info);
}
