/*
 * Wraps the address-management list; the getter returns the stored list itself, so changes to that
 * list show up in this object.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：地址管理bean data
  */
public class AddressManageData {
    private List<AddressManageListBean> address_list;

    public List<AddressManageListBean> getAddress_list() {
        return address_list;
    }

    public void setAddress_list(List<AddressManageListBean> address_list) {
        this.address_list = address_list;
    }
}
