package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.PopAdvBean;

/**
 * 解析广告
 * 
 * 
 */
public class ParsePopAdvBean extends BaseParseData<PopAdvBean> {

}
