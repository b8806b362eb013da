/*
 * Holds a member's profile and account record: contact details, login history, points and frozen
 * points, deposit balance, personal details, push setting, status and license plate. Every field
 * is a String, including counts, ages, times and balances, so numeric or date handling falls to
 * the caller. Accessors are listed in a different order from the fields, but each pair simply
 * reads or writes its own field, and nothing here validates or links the values.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：用户积分信息 bean data
  */
public class MemberInfoDataBean {
    private String member_mobile;
    /**
     * Member identifier as text; nothing here checks it for emptiness or format.
     */
    private String member_id;
    /**
     * Login count, add time, last IP and last login are stored as strings and never parsed or
     * updated here.
     */
    private String member_loginNum;
    private String member_addTime;
    private String member_lastIp;
    private String member_lastLogin;
    /**
     * member_freezepoint is held apart from member_points; no code here subtracts or combines the
     * two.
     */
    private String member_freezepoint;
    private String member_sex;
    /**
     * Age is text like every other field, so an empty or non-numeric value passes through
     * unchanged.
     */
    private String member_age;
    private String member_avatar;
    private String member_nickname;
    /**
     * Points as text; shares its name with member_points in JifenAndDiscountDataBean,
     * IntegralParadiseDataBean and BuyStepOneDataBean, each a separate String.
     */
    private String member_points;
    /**
     * member_push is kept as a string, so callers compare the text rather than test a flag.
     */
    private String member_push;
    private String member_name;
    /**
     * Status string stored verbatim; this class attaches no meaning to any value.
     */
    private String member_status;
    /**
     * Shares its name and String type with member_predeposit in BuyStepOneDataBean, but nothing
     * here ties the two values together.
     */
    private String member_predeposit;
    private String member_birthday;
    private String member_mail;
    private String member_license_plate;

    /**
     * Accessors follow their own order rather than field order, so locate a pair by name when
     * editing.
     */
    public String getMember_addTime() {
        return member_addTime;
    }

    public void setMember_addTime(String member_addTime) {
        this.member_addTime = member_addTime;
    }

    public String getMember_age() {
        return member_age;
    }

    public void setMember_age(String member_age) {
        this.member_age = member_age;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getMember_freezepoint() {
        return member_freezepoint;
    }

    public void setMember_freezepoint(String member_freezepoint) {
        this.member_freezepoint = member_freezepoint;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_lastIp() {
        return member_lastIp;
    }

    public void setMember_lastIp(String member_lastIp) {
        this.member_lastIp = member_lastIp;
    }

    public String getMember_lastLogin() {
        return member_lastLogin;
    }

    public void setMember_lastLogin(String member_lastLogin) {
        this.member_lastLogin = member_lastLogin;
    }

    public String getMember_loginNum() {
        return member_loginNum;
    }

    public void setMember_loginNum(String member_loginNum) {
        this.member_loginNum = member_loginNum;
    }

    public String getMember_mobile() {
        return member_mobile;
    }

    public void setMember_mobile(String member_mobile) {
        this.member_mobile = member_mobile;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public void setMember_nickname(String member_nickname) {
        this.member_nickname = member_nickname;
    }

    public String getMember_points() {
        return member_points;
    }

    public void setMember_points(String member_points) {
        this.member_points = member_points;
    }

    public String getMember_predeposit() {
        return member_predeposit;
    }

    public void setMember_predeposit(String member_predeposit) {
        this.member_predeposit = member_predeposit;
    }

    public String getMember_push() {
        return member_push;
    }

    public void setMember_push(String member_push) {
        this.member_push = member_push;
    }

    public String getMember_sex() {
        return member_sex;
    }

    public void setMember_sex(String member_sex) {
        this.member_sex = member_sex;
    }

    public String getMember_status() {
        return member_status;
    }

    public void setMember_status(String member_status) {
        this.member_status = member_status;
    }

    public String getMember_birthday() {
        return member_birthday;
    }

    public void setMember_birthday(String member_birthday) {
        this.member_birthday = member_birthday;
    }

    public String getMember_mail() {
        return member_mail;
    }

    public void setMember_mail(String member_mail) {
        this.member_mail = member_mail;
    }

    public String getMember_license_plate() {
        return member_license_plate;
    }

    public void setMember_license_plate(String member_license_plate) {
        this.member_license_plate = member_license_plate;
    }
}
