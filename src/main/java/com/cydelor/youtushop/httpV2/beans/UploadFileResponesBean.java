/*
 * Holds the id and URL of one uploaded image as Strings. Both getters return null until set, and
 * the class is Serializable, so it can pass through Java serialization.
 */
package com.cydelor.youtushop.httpV2.beans;

import java.io.Serializable;

/**
 * 上传的图片：编号和地址
 */

public class UploadFileResponesBean implements Serializable {

    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
