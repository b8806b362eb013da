package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.BasePageBean;
import com.cydelor.youtushop.http.bean.Bonus;

import java.util.List;

/**
 * 红包列表的返回实体类
 * 
 * 
 */
public class BonusPageDataBean extends BasePageBean<List<Bonus>> {
}
