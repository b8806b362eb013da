/*
 * Keeps the login bean and user info as JSON strings in a separate "user_data" preferences file,
 * through a lazily created singleton. It only writes, and both saves go through save, which
 * commits synchronously.
 */
package com.cydelor.youtushop.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.bean.UserInfoDataBean;
import com.cydelor.youtushop.http.bean.LoginBean;

/**
 * 用户数据，保存在 SharedPreferences 里，以 JSON 保存
 */
public class UserDataSP {

	private static final String SP_NAME = "user_data";
	private static UserDataSP instance;

	public static synchronized UserDataSP getInstance() {
		if (instance == null) {
			instance = new UserDataSP();
		}
		return instance;
	}

	private SharedPreferences sp() {
		return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/** 保存登录信息，null 为清除 */
	public void saveLoginBean(LoginBean bean) {
		save("LOGIN_BEAN", bean);
	}

	/** 保存用户信息，null 为清除 */
	public void saveUserInfoDataBean(UserInfoDataBean bean) {
		save("USER_INFO", bean);
	}

	private void save(String key, Object bean) {
		// A null bean writes a null string, which SharedPreferences treats as removing the key.
		sp().edit().putString(key, bean == null ? null : JSON.toJSONString(bean)).commit();
	}
}
