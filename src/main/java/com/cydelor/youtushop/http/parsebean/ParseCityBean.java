package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.CityListDataBean;

/**
 * 城市列表的返回实体类
 * 
 * 
 */
public class ParseCityBean extends BaseParseData<CityListDataBean> {
}
