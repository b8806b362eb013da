package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.ShopCartStoreGoodsBean;

/**
 * 购物车数据实体类
 * 
 * 
 */
public class ParseShopCartBean extends BaseParseData<ShopCartStoreGoodsBean> {

}
