package com.cydelor.youtushop.newhttp.parsebean;

import com.cydelor.youtushop.newhttp.bean.BaseParseData;
import com.cydelor.youtushop.newhttp.bean.TradeBean;

import java.util.List;

/**
 * 此javabean专用于解析 成功的返回值
 */
public class ParseTradeBean extends BaseParseData<List<TradeBean>> {
}
