/*
 * Reads an object stored as JSON under a key in SettingSP and parses it with fastjson into the
 * given class; it returns null when the key is absent.
 */
package com.cydelor.youtushop.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;

/**
 * 以 JSON 保存在应用设置（SettingSP）里的对象
 */
public class BaseSharedpreference {

	/** 读取 key 下保存的对象，没有时为 null */
	public static <T> T getObject(Context context, Class<T> cls, String key) {
		String json = SettingSP.getInstance().getString(key, null);
		return json == null ? null : JSON.parseObject(json, cls);
	}
}
