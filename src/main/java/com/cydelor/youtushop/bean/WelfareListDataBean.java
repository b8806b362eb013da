/*
 * Describes one entry in a welfare listing, every value a string read and written through plain
 * accessors. Several fields share names with WelfareDetailDataBean, yet no code here converts one
 * into the other.
 */
package com.cydelor.youtushop.bean;

/**
 * 数据
 */
public class WelfareListDataBean {
    private String wf_id;
    private String wf_name;
    private String wf_image;
    private String wf_desc;
    /**
     * End time is a raw string; no parsing or expiry check happens in this class.
     */
    private String wf_endtime;
    /**
     * Total and balance are both text, so nothing keeps balance within total; callers must parse
     * them before comparing.
     */
    private String wf_total;
    private String wf_balance;
    /**
     * A String flag rather than a boolean, so its meaning depends on the exact text callers test
     * for.
     */
    private String wf_isreceive;//是否领取
    private String wf_type;//专场类型

    public String getWf_id() {
        return wf_id;
    }

    public void setWf_id(String wf_id) {
        this.wf_id = wf_id;
    }

    public String getWf_name() {
        return wf_name;
    }

    public void setWf_name(String wf_name) {
        this.wf_name = wf_name;
    }

    public String getWf_image() {
        return wf_image;
    }

    public void setWf_image(String wf_image) {
        this.wf_image = wf_image;
    }

    public String getWf_desc() {
        return wf_desc;
    }

    public void setWf_desc(String wf_desc) {
        this.wf_desc = wf_desc;
    }

    public String getWf_endtime() {
        return wf_endtime;
    }

    public void setWf_endtime(String wf_endtime) {
        this.wf_endtime = wf_endtime;
    }

    public String getWf_total() {
        return wf_total;
    }

    public void setWf_total(String wf_total) {
        this.wf_total = wf_total;
    }

    public String getWf_balance() {
        return wf_balance;
    }

    public void setWf_balance(String wf_balance) {
        this.wf_balance = wf_balance;
    }

    public String getWf_isreceive() {
        return wf_isreceive;
    }

    public void setWf_isreceive(String wf_isreceive) {
        this.wf_isreceive = wf_isreceive;
    }

    public String getWf_type() {
        return wf_type;
    }

    public void setWf_type(String wf_type) {
        this.wf_type = wf_type;
    }
}
