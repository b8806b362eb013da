/*
 * Lazily builds a single Retrofit ApiService with Gson conversion and RxJava2 call adapters. It
 * sits on an OkHttp client whose interceptor adds the login key to every request's query string.
 * Image uploads go through HttpUtils.post instead, so they do not pass through that interceptor.
 */
package com.cydelor.youtushop.api;

import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.UrlConfig;
import com.cydelor.youtushop.util.CommUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 新版接口的客户端：请求都带上登录的 key
 */
public class ApiClient {

	/** 网页中上传图片 */
	private static final String UPLOAD_FILE = "/app/api/upload/image.do";

	private static ApiService service;

	/**
	 * synchronized so that simultaneous first callers build only one service. Later calls return
	 * the cached instance.
	 */
	public static synchronized ApiService getInstance() {
		if (service == null) {
			OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
				@Override
				public Response intercept(Chain chain) throws IOException {
					Request request = chain.request();
					// The token is read at each request, not when the client is built, so a login
					// after the service exists is still picked up.
					return chain.proceed(request.newBuilder()
							.url(request.url().newBuilder().addQueryParameter("key", CommUtil.getToken()).build()).build());
				}
			}).build();
			service = new Retrofit.Builder().baseUrl(UrlConfig.BASE_URL).client(client)
					.addConverterFactory(GsonConverterFactory.create())
					.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
					.build().create(ApiService.class);
		}
		return service;
	}

	/** 上传图片，返回其编号和地址 */
	public static void uploadFile(RequestParams params, AsyncHttpResponseHandler handler) {
		// The request parameters and the response handler are passed straight to HttpUtils.post
		// with the upload path.
		HttpUtils.post(UPLOAD_FILE, params, handler);
	}
}
