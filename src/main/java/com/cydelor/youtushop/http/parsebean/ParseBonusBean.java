package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.Bonus;

/**
 * 红包的返回数据实体类
 * 
 * 
 */
public class ParseBonusBean extends BaseParseData<Bonus> {
}
