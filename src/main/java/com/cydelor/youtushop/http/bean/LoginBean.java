/*
 * Holds the login response: the token key, the push tags and the member id. Each is returned as an
 * empty string when missing.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 登录信息
 */

public class LoginBean extends BaseBean {

    //登录令牌
    private String key;
    //推送标签，多个用逗号分隔
    private String tags;
    //会员 id
    private String userid;

    public String getKey() {
        return key == null ? "" : key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Tags arrive as one comma-separated string and are not split here.
     */
    public String getTags() {
        return tags == null ? "" : tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getUserid() {
        return userid == null ? "" : userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
