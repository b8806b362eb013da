package com.cydelor.youtushop.threadlogin;

/**
 * @文件：UserInfo.java
 * @描述: 第三方登录授权成功但未绑定本应用帐号的用户信息, handed to OnLoginListener.onRegister. Its callers
 * (LoginActivity, RegisterActivity) read none of its members, and LoginApi never registers a user, so it
 * holds nothing.
 */
public class UserInfo {
}
