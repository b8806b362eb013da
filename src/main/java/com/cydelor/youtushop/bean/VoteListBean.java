/*
 * Holds a list of VoteListDataBean entries; the list is null until set and is returned as the same
 * reference.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
 * 数据
 *   goods_list
 */
public class VoteListBean {
    private List<VoteListDataBean> goods_list;

    public List<VoteListDataBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<VoteListDataBean> goods_list) {
        this.goods_list = goods_list;
    }
}
