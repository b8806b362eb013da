/*
 * Holds a bound identity card as seven strings with accessors, sharing member_realname,
 * member_endtime, member_cardon and member_cardoff with DriverCardInfoResponseBean. Nothing is
 * parsed, so every getter may return null.
 */
package com.cydelor.youtushop.httpV2.beans;

import java.io.Serializable;

/**
 * 已绑定的身份证：姓名、性别（文字）、出生日期、号码、有效期至、正反面图片地址
 */

public class IDCardInfoResponseBean implements Serializable {

    private String member_realname;
    /**
     * Sex arrives as words, not a code, so it can be shown without mapping.
     */
    private String member_sex;
    /**
     * Birth and end dates are unparsed text; parse them before comparing or computing an age.
     */
    private String member_birthday;
    /**
     * A String keeps a trailing X check character and any leading zeros, which a numeric type
     * would lose.
     */
    private String member_idcard;
    private String member_endtime;
    private String member_cardon;
    private String member_cardoff;

    public String getMember_realname() {
        return member_realname;
    }

    public void setMember_realname(String member_realname) {
        this.member_realname = member_realname;
    }

    public String getMember_sex() {
        return member_sex;
    }

    public void setMember_sex(String member_sex) {
        this.member_sex = member_sex;
    }

    public String getMember_birthday() {
        return member_birthday;
    }

    public void setMember_birthday(String member_birthday) {
        this.member_birthday = member_birthday;
    }

    public String getMember_idcard() {
        return member_idcard;
    }

    public void setMember_idcard(String member_idcard) {
        this.member_idcard = member_idcard;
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
