/*
 * Gathers one member's profile: identity, display fields, a list of tag entries and several
 * counters. Every value except the tag list is a String, so figures such as points arrive as text
 * and need parsing by callers before any arithmetic. Accessors store and return references
 * unchanged.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
 * 数据
 */
public class UserInfoDataBean {
    private String member_id;
    private String member_nickname;
    private String member_avatar;
    private String member_signature;
    /**
     * Tag entries as ChooseMarkDataBean objects; the setter keeps the caller's list itself, so
     * later edits to that list show up here, and the field is null rather than empty until set.
     */
    private List<ChooseMarkDataBean> member_tags;
    private String member_car;
    private String member_time;
    /**
     * Points and the two fields after it are strings; an empty or non-numeric value would throw in
     * Integer.parseInt, so check before converting.
     */
    private String member_points;
    private String member_comment;
    private String member_like;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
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

    public String getMember_signature() {
        return member_signature;
    }

    public void setMember_signature(String member_signature) {
        this.member_signature = member_signature;
    }

    public List<ChooseMarkDataBean> getMember_tags() {
        return member_tags;
    }

    public void setMember_tags(List<ChooseMarkDataBean> member_tags) {
        this.member_tags = member_tags;
    }

    public String getMember_car() {
        return member_car;
    }

    public void setMember_car(String member_car) {
        this.member_car = member_car;
    }

    public String getMember_time() {
        return member_time;
    }

    public void setMember_time(String member_time) {
        this.member_time = member_time;
    }

    public String getMember_points() {
        return member_points;
    }

    public void setMember_points(String member_points) {
        this.member_points = member_points;
    }

    public String getMember_comment() {
        return member_comment;
    }

    public void setMember_comment(String member_comment) {
        this.member_comment = member_comment;
    }

    public String getMember_like() {
        return member_like;
    }

    public void setMember_like(String member_like) {
        this.member_like = member_like;
    }
}
