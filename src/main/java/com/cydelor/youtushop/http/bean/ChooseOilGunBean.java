/*
 * Holds one oil gun choice with its number, title and checked flag. It does not extend BaseBean,
 * so it is not Serializable.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 选择油枪
 */

public class ChooseOilGunBean {
    /**
     * num
     * title
     */

    public String num;

    public String title;

    /**
     * Public and also reachable through isCheck and setCheck, and both routes change the same
     * value.
     */
    public boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
