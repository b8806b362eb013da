/*
 * Holds a list of fuel record summaries, each with an add time, order number, id and amount. The
 * list is null until set, and getRecordList returns the stored List itself, so changes made
 * through it change this bean.
 */
package com.cydelor.youtushop.http.bean;

import java.util.List;

/**
 * 加油记录
 */

public class FuelRecordListDataBean extends BaseBean {
    /**
     * recordList
     */

    public List<RecordItemBean> recordList;

    public List<RecordItemBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RecordItemBean> recordList) {
        this.recordList = recordList;
    }

    /**
     * add_time and order_amount are Strings, so sorting by them compares text: "9" sorts after
     * "10" unless both strings have the same length.
     */
    public static class RecordItemBean {

        /**
         * add_time
         * order_sn
         * id
         * order_amount
         */

        public String add_time;

        public String order_sn;

        public int id;

        public String order_amount;

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }
    }
}
