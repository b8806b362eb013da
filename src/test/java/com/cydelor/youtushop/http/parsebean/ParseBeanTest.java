/*
 * Feeds literal server answers through fastjson into the app's response beans. A success answer is
 * read twice: first as ParseNormalBean for its code, then as a typed bean whose datas holds nested
 * objects, a map of stores and decimal prices. An error answer's datas is read as a string and
 * parsed a second time as ErrorBean. ParseErrorBean reads a numeric code and its nested error in
 * one pass.
 */
package com.cydelor.youtushop.http.parsebean;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.cydelor.youtushop.http.bean.ConfirmStoreBean;
import com.cydelor.youtushop.http.bean.ErrorBean;
import com.cydelor.youtushop.newhttp.parsebean.ParseErrorBean;

import java.math.BigDecimal;

import org.junit.Test;

/** Server answers parsed the way FoaviJsonHttpResponseHandler parses them. */
public class ParseBeanTest {

    @Test
    public void code200ParsesNestedDatasIntoTheTypedBean() {
        String answer = "{\"code\":\"200\",\"datas\":{\"order_amount\":\"25.50\",\"address_info\":{\"address_id\":\"7\",\"true_name\":\"张三\"},"
                + "\"store_cart_list\":{\"3\":{\"store_name\":\"优途一店\",\"goods_list\":[{\"goods_id\":\"11\",\"goods_num\":\"2\",\"goods_price\":\"12.75\"}]}}}}";
        ParseNormalBean normal = JSON.parseObject(answer, ParseNormalBean.class);
        assertEquals("200", normal.getCode());

        ParseConfirmOrderBean bean = JSON.parseObject(answer, ParseConfirmOrderBean.class);
        // BigDecimal.equals also compares scale, so the parsed amount must keep both decimals of
        // "25.50".
        assertEquals(new BigDecimal("25.50"), bean.getDatas().getOrder_amount());
        assertEquals("7", bean.getDatas().getAddress_info().getAddress_id());
        // store_cart_list is a map keyed by the store id as a string, here "3".
        ConfirmStoreBean store = bean.getDatas().getStore_cart_list().get("3");
        assertEquals("优途一店", store.getStore_name());
        assertEquals(new BigDecimal("12.75"), store.getGoods_list().get(0).getGoods_price());
    }

    @Test
    public void code400CarriesTheErrorInDatas() {
        String answer = "{\"code\":\"400\",\"datas\":{\"error\":\"密码错误\"}}";
        ParseNormalBean normal = JSON.parseObject(answer, ParseNormalBean.class);
        assertEquals("400", normal.getCode());
        assertEquals("密码错误", JSON.parseObject(normal.getDatas(), ErrorBean.class).getError());

        // Here code is a JSON number rather than a string, and the bean's code is an int.
        ParseErrorBean newError = JSON.parseObject("{\"code\":400,\"datas\":{\"error\":\"请登录\"}}", ParseErrorBean.class);
        assertEquals(400, newError.getCode());
        assertEquals("请登录", newError.getDatas().getError());
    }
}
