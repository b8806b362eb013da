/*
 * Splits group-buy entries into recommended and normal lists of GroupBuyListDataListBean, each
 * null until its setter runs.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

public class GroupBuyListDataBean {
    private List<GroupBuyListDataListBean> recommended;

    public List<GroupBuyListDataListBean> getRecommended() {
        return recommended;
    }

    public void setRecommended(List<GroupBuyListDataListBean> recommended) {
        this.recommended = recommended;
    }

    public List<GroupBuyListDataListBean> getNormal() {
        return normal;
    }

    public void setNormal(List<GroupBuyListDataListBean> normal) {
        this.normal = normal;
    }

    /**
     * Declared after its accessors, which Java allows; placement does not affect the getter or
     * setter.
     */
    private List<GroupBuyListDataListBean> normal;


}
