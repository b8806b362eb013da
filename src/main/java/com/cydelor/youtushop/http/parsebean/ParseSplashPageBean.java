package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.SplashPageImage;

/**
 * 启动页
 * 
 * 
 */
public class ParseSplashPageBean extends
		BaseParseData<SplashPageImage> {
}
