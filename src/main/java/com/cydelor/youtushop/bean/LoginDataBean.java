/*
 * Holds the values a login returns: key, userid and username.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：登陆bean data
  */
public class LoginDataBean {
    /**
     * All three values are strings and stay null until their setters run. This object only stores
     * them and does not persist them.
     */
    private String key;
    private String userid;
    private String username;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
