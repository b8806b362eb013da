package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.FuelStationDataBean;

/**
 * 加油站详情的返回实体类
 * 
 * 
 */
public class ParseFuelStationDataBean extends BaseParseData<FuelStationDataBean> {
}
