package com.cydelor.youtushop.newhttp.parsebean;

import com.cydelor.youtushop.newhttp.bean.BaseParseData;
import com.cydelor.youtushop.newhttp.bean.LogisticBean;

/** 物流---用于解析随json转换的bean */
public class ParseLogisticBean extends BaseParseData<LogisticBean> {
}
