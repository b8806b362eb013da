package com.cydelor.youtushop.http.parsebean;

/**
 * 一般地，返回参数只有“SUCCESS”这些参，不带数据，可以用该模型来解析
 * 
 * 
 */
public class ParseNormalBean extends BaseParseData<String> {
}
