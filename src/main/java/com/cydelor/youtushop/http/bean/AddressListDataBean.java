/*
 * Wraps a list of address beans. When no list was set, the getter returns a new empty list and
 * does not store it back in the field.
 */
package com.cydelor.youtushop.http.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址
 */

public class AddressListDataBean extends BaseBean {

    private List<AddressDataBean> address_list;

    public List<AddressDataBean> getAddress_list() {
        return address_list == null ? new ArrayList<AddressDataBean>() : address_list;
    }

    public void setAddress_list(List<AddressDataBean> address_list) {
        this.address_list = address_list;
    }
}
