package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.UpdateVersionBean;

/**
 * 版本更新的返回数据实体类
 * 
 * 
 */
public class ParseUpdateVersionBean extends
		BaseParseData<UpdateVersionBean> {
}
