/*
 * Wraps the list of comment entries; the getter returns the same list reference the setter stored,
 * so changes to it are shared.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
 * 数据
 */
public class CommentDataBean {
    private List<CommentListBean> goods_eval_list;

    public List<CommentListBean> getGoods_eval_list() {
        return goods_eval_list;
    }

    public void setGoods_eval_list(List<CommentListBean> goods_eval_list) {
        this.goods_eval_list = goods_eval_list;
    }
}
