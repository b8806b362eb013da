package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.FuelRecordListDataBean;

/**
 * 加油消费记录的返回实体类
 * 
 * 
 */
public class ParseFuelRecordsBean extends BaseParseData<FuelRecordListDataBean> {
}
