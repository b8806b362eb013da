package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.GuidePageImage;

/**
 * 引导页数据实体类
 * 
 * 
 */
public class ParseGuidePageBean extends
		BaseParseData<GuidePageImage> {
}
