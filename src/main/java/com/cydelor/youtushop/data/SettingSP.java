/*
 * Wraps the "setting" SharedPreferences file as a lazily created singleton with typed getters and
 * setters, plus helpers that keep the login bean as JSON under LOGIN_BEAN. Each call looks up the
 * preferences through MyApplication.getInstance(), so the application must already exist. Every
 * write uses commit, which writes synchronously.
 */
package com.cydelor.youtushop.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.http.bean.LoginBean;

/**
 * 应用设置，保存在 SharedPreferences 里，登录信息以 JSON 保存
 */
public class SettingSP {

	private static final String SP_NAME = "setting";
	private static final String LOGIN_BEAN = "LOGIN_BEAN";
	private static SettingSP instance;

	public static synchronized SettingSP getInstance() {
		if (instance == null) {
			instance = new SettingSP();
		}
		return instance;
	}

	private SharedPreferences sp() {
		return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return sp().getString(key, defValue);
	}

	public void putString(String key, String value) {
		sp().edit().putString(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return sp().getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		sp().edit().putInt(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp().getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		sp().edit().putBoolean(key, value).commit();
	}

	/** 清除所有设置 */
	public void clear() {
		// Removes every key in this file, the stored login bean included.
		sp().edit().clear().commit();
	}

	/** 保存登录信息，null 为退出登录 */
	public void saveLoginBean(LoginBean bean) {
		// Putting a null string removes the key in SharedPreferences, so loadLoginBean afterwards
		// returns null.
		putString(LOGIN_BEAN, bean == null ? null : JSON.toJSONString(bean));
	}

	public LoginBean loadLoginBean() {
		String json = getString(LOGIN_BEAN, null);
		return json == null ? null : JSON.parseObject(json, LoginBean.class);
	}
}
