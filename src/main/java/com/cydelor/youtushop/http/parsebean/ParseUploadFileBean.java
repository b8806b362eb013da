package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.UploadFileBean;

/**
 * 上传图片的返回
 */
public class ParseUploadFileBean extends BaseParseData<UploadFileBean> {
}
