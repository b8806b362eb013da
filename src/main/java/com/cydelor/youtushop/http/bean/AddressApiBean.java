/*
 * Holds a state string, a generic content payload, offpay flag and hash strings, and a list of tpl
 * ids, with no logic beyond getters and setters. The String getters turn a null field into an
 * empty string and the list getter turns it into a new empty list, so these never return null.
 * getContent returns null when content is unset.
 */
package com.cydelor.youtushop.http.bean;

import java.util.ArrayList;

/**
 * 地址页
 */

public class AddressApiBean<T> extends BaseBean {

    //状态码
    private String state;
    //内容
    private T content;

    private String allow_offpay;

    private String offpay_hash;

    private String offpay_hash_batch;

    private ArrayList<String> no_send_tpl_ids;

    public String getState() {
        return state == null ? "" : state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public String getAllow_offpay() {
        return allow_offpay == null ? "" : allow_offpay;
    }

    public void setAllow_offpay(String allow_offpay) {
        this.allow_offpay = allow_offpay;
    }

    public String getOffpay_hash() {
        return offpay_hash == null ? "" : offpay_hash;
    }

    public void setOffpay_hash(String offpay_hash) {
        this.offpay_hash = offpay_hash;
    }

    public String getOffpay_hash_batch() {
        return offpay_hash_batch == null ? "" : offpay_hash_batch;
    }

    public void setOffpay_hash_batch(String offpay_hash_batch) {
        this.offpay_hash_batch = offpay_hash_batch;
    }

    public ArrayList<String> getNo_send_tpl_ids() {
        // A null field yields a fresh ArrayList on every call that is never stored, so items added
        // to it leave the field null.
        return no_send_tpl_ids == null ? new ArrayList<String>() : no_send_tpl_ids;
    }

    public void setNo_send_tpl_ids(ArrayList<String> no_send_tpl_ids) {
        this.no_send_tpl_ids = no_send_tpl_ids;
    }
}
