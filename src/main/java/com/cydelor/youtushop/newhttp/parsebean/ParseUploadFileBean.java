package com.cydelor.youtushop.newhttp.parsebean;

import com.cydelor.youtushop.newhttp.bean.BaseParseData;
import com.cydelor.youtushop.newhttp.bean.UploadFileBean;

/**
 * 此javabean专用于解析 成功的返回值
 */
public class ParseUploadFileBean extends BaseParseData<UploadFileBean> {
}
