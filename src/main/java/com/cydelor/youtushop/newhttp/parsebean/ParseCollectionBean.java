package com.cydelor.youtushop.newhttp.parsebean;

import com.cydelor.youtushop.newhttp.bean.BaseParseData;
import com.cydelor.youtushop.newhttp.bean.CollectionBean;

import java.util.List;

/** 收藏-----用于解析随json转换的bean */
public class ParseCollectionBean extends BaseParseData<List<CollectionBean>> {

}
