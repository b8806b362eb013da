/*
 * Holds a bound driving licence as seven strings with accessors. Four of the names,
 * member_realname, member_endtime, member_cardon and member_cardoff, recur in
 * IDCardInfoResponseBean; the other three are licence-specific. Nothing is parsed or checked, so
 * dates stay text and any getter may return null.
 */
package com.cydelor.youtushop.httpV2.beans;

import java.io.Serializable;

/**
 * 已绑定的驾驶证：姓名、证号、准驾车型、有效期起止、正副页图片地址
 */

public class DriverCardInfoResponseBean implements Serializable {

    private String member_realname;
    /**
     * The licence number stays a String, so leading zeros and letters survive.
     */
    private String member_cardnum;
    /**
     * The licence class is kept as text, exactly as received.
     */
    private String member_cartype;
    /**
     * Start and end dates are plain strings with no format check; compare them only after parsing.
     */
    private String member_starttime;
    private String member_endtime;
    private String member_cardon;
    private String member_cardoff;

    public String getMember_realname() {
        return member_realname;
    }

    public void setMember_realname(String member_realname) {
        this.member_realname = member_realname;
    }

    public String getMember_cardnum() {
        return member_cardnum;
    }

    public void setMember_cardnum(String member_cardnum) {
        this.member_cardnum = member_cardnum;
    }

    public String getMember_cartype() {
        return member_cartype;
    }

    public void setMember_cartype(String member_cartype) {
        this.member_cartype = member_cartype;
    }

    public String getMember_starttime() {
        return member_starttime;
    }

    public void setMember_starttime(String member_starttime) {
        this.member_starttime = member_starttime;
    }

    public String getMember_endtime() {
        return member_endtime;
    }

    public void setMember_endtime(String member_endtime) {
        this.member_endtime = member_endtime;
    }

    public String getMember_cardon() {
        return member_cardon;
    }

    public void setMember_cardon(String member_cardon) {
        this.member_cardon = member_cardon;
    }

    public String getMember_cardoff() {
        return member_cardoff;
    }

    public void setMember_cardoff(String member_cardoff) {
        this.member_cardoff = member_cardoff;
    }
}
