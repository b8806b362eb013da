/*
 * Holds a member's profile as eight String fields, each with a plain getter and setter that store
 * and return the value unchanged. These getters have no null fallback, unlike the newhttp beans,
 * so an absent field reads as null rather than an empty string.
 */
package com.cydelor.youtushop.httpV2.beans;

import java.io.Serializable;

/**
 * 个人资料：账号、昵称、头像地址、性别（文字）、生日、学历、职业、邮箱
 */

public class UserInfoResponseBean implements Serializable {

    private String member_account;
    private String member_nickname;
    private String member_avatar;
    /**
     * Stored as a String; nothing here maps or validates its value.
     */
    private String member_sex;
    /**
     * The birthday is a String with no format checked here, so callers that need a date must parse
     * it themselves.
     */
    private String member_birthday;
    private String member_education;
    private String member_occupation;
    /**
     * The email is stored as given, with no format check.
     */
    private String member_email;

    public String getMember_account() {
        return member_account;
    }

    public void setMember_account(String member_account) {
        this.member_account = member_account;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public void setMember_nickname(String member_nickname) {
        this.member_nickname = member_nickname;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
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

    public String getMember_education() {
        return member_education;
    }

    public void setMember_education(String member_education) {
        this.member_education = member_education;
    }

    public String getMember_occupation() {
        return member_occupation;
    }

    public void setMember_occupation(String member_occupation) {
        this.member_occupation = member_occupation;
    }

    public String getMember_email() {
        return member_email;
    }

    public void setMember_email(String member_email) {
        this.member_email = member_email;
    }
}
