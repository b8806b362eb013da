/*
 * Holds caller details as three strings with paired accessors; values are stored and returned
 * unchanged, with no checks and no defaults beyond null.
 */
package com.cydelor.youtushop.bean;

/**
 * 数据
 */
public class CommUserMsgDataBean {
    private String caller_nickname;
    /**
     * Kept as a String, so nothing here parses the id as a number or checks its range.
     */
    private String caller_id;
    private String caller_avatar;

    public String getCaller_nickname() {
        return caller_nickname;
    }

    public void setCaller_nickname(String caller_nickname) {
        this.caller_nickname = caller_nickname;
    }

    public String getCaller_id() {
        return caller_id;
    }

    public void setCaller_id(String caller_id) {
        this.caller_id = caller_id;
    }

    public String getCaller_avatar() {
        return caller_avatar;
    }

    public void setCaller_avatar(String caller_avatar) {
        this.caller_avatar = caller_avatar;
    }
}
