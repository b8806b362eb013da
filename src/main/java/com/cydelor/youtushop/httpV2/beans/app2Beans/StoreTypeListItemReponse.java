/*
 * Holds one category tag for the store list: an int id and a display name. The id reads 0 when
 * never set, so an id of 0 can't be told apart from an absent one.
 */
package com.cydelor.youtushop.httpV2.beans.app2Beans;

/**
 * 门店列表的分类标签：行业分类（pid）下的一个分类
 */
public class StoreTypeListItemReponse {

    public int categoryId;
    public String categoryName;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
