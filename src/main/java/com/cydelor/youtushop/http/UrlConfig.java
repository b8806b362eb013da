package com.cydelor.youtushop.http;

/**
 * 新版接口和网页的地址，随 HttpUtils.host 的设置
 */
public class UrlConfig {

	public static final String BASE_URL = HttpUtils.host("http://portal.example/");
}
