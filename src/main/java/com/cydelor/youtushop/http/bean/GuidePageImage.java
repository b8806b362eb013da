/*
 * Holds a list of image strings and implements Serializable. A null list reads as a fresh empty
 * ArrayList that is not stored back in the field.
 */
package com.cydelor.youtushop.http.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 引导页图片对象
 */

public class GuidePageImage extends BaseBean implements Serializable {

    private ArrayList<String> images;

    public ArrayList<String> getImages() {
        return images == null ? new ArrayList<String>() : images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
