/*
 * Decides from a response body whether the server reported an error, and turns failed requests
 * into a toast.
 */
package com.cydelor.youtushop.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.utils.CommonUtils;

/**
 * 网络请求结果的判断和请求失败的处理
 */
public class HttpRequestResult {

	public static final int SUCCESS = 200;

	/** 服务器返回错误：code 不是 200，或 datas 里带 error */
	public static boolean isError(String json) {
		JSONObject obj = JSON.parseObject(json);
		Object datas = obj.get("datas");
		// A missing code reads as 0 and so counts as an error. {"code":200,"datas":{"error":"x"}}
		// is also an error, while a datas array is not checked for error.
		return obj.getIntValue("code") != SUCCESS
				|| (datas instanceof JSONObject && ((JSONObject) datas).containsKey("error"));
	}

	/** 请求失败（网络不通或服务器出错） */
	public static void onError(Context context, int statusCode, String response, Throwable error) {
		// Status 0 means no HTTP response arrived and is shown as no network. Any other status
		// shows the server error text.
		CommonUtils.showToast(context, context.getString(statusCode == 0 ? R.string.no_net : R.string.server_error));
	}
}
