package com.cydelor.youtushop.newhttp.parsebean;

import com.cydelor.youtushop.bean.MyGroupBuyDataBean;
import com.cydelor.youtushop.newhttp.bean.BaseParseData;

import java.util.List;

/** 用于解析随json转换的bean */
public class ParseGroupBuyBean extends BaseParseData<List<MyGroupBuyDataBean>> {

}
