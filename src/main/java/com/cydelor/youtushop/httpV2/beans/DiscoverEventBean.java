/*
 * Image and title for one discover-page event; both are returned as stored and may be null.
 */
package com.cydelor.youtushop.httpV2.beans;

import java.io.Serializable;

/**
 * 发现活动
 */

public class DiscoverEventBean implements Serializable {

    private String image;
    private String title;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
