/*
 * Holds a member's profile: avatar, nickname, signature, true name, car, email, sex and marital
 * status as strings, plus a list of tags. The class only stores these values. It does not validate
 * the email, constrain sex or marital status to any set of values, or copy the tag list. Any field
 * not yet set reads as null.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：我的资料bean 会员信息
  */
public class MyDataInfoBean {
    /**
     * The avatar is a string as given, with no check that it points anywhere.
     */
    private String member_avatar;
    private String member_nickname;
    private String member_signature;
    private String member_truename;
    private String member_car;
    private String member_email;
    /**
     * Sex and marital status are free strings. Any mapping from codes to labels has to be done by
     * the code that reads them.
     */
    private String member_sex;
    private String member_marital;
    /**
     * The tags are held as the very list passed to setMember_tags, so changes the caller makes to
     * that list show through getMember_tags. The list stays null until it is set.
     */
    private List<ChooseMarkDataBean> member_tags;

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public void setMember_nickname(String member_nickname) {
        this.member_nickname = member_nickname;
    }

    public String getMember_signature() {
        return member_signature;
    }

    public void setMember_signature(String member_signature) {
        this.member_signature = member_signature;
    }

    public String getMember_truename() {
        return member_truename;
    }

    public void setMember_truename(String member_truename) {
        this.member_truename = member_truename;
    }

    public String getMember_car() {
        return member_car;
    }

    public void setMember_car(String member_car) {
        this.member_car = member_car;
    }

    public String getMember_email() {
        return member_email;
    }

    public void setMember_email(String member_email) {
        this.member_email = member_email;
    }

    public String getMember_sex() {
        return member_sex;
    }

    public void setMember_sex(String member_sex) {
        this.member_sex = member_sex;
    }

    public String getMember_marital() {
        return member_marital;
    }

    public void setMember_marital(String member_marital) {
        this.member_marital = member_marital;
    }

    public List<ChooseMarkDataBean> getMember_tags() {
        return member_tags;
    }

    public void setMember_tags(List<ChooseMarkDataBean> member_tags) {
        this.member_tags = member_tags;
    }
}
