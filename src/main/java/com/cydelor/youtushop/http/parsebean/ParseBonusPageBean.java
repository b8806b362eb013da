package com.cydelor.youtushop.http.parsebean;

/**
 * 返回的实体类
 * 
 * 
 */
public class ParseBonusPageBean extends
		BaseParseData<BonusPageDataBean> {
}
