package com.cydelor.youtushop.httpV2.beans;

import java.io.Serializable;

/**
 * 新版首页数据
 */

public class NewIndexDataReponseBean implements Serializable {

    /**
     * 加油站
     */
    public static class StationBean implements Serializable {

        /**
         * 加油站标签
         */
        public static class TagBean implements Serializable {
        }
    }
}
