package com.cydelor.youtushop.newhttp.parsebean;

import com.cydelor.youtushop.newhttp.bean.BaseParseData;
import com.cydelor.youtushop.newhttp.bean.IntegralBean;

import java.util.List;

/** 积分---用于解析随json转换的bean */
public class ParseIntegralBean extends BaseParseData<List<IntegralBean>> {

}
