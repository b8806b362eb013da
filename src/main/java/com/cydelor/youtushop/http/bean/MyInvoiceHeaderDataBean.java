/*
 * Holds one invoice header with its title, a type flag, and the tax and bank details. Each is kept
 * as text and returned as an empty string when missing.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 发票抬头
 */

public class MyInvoiceHeaderDataBean extends BaseBean {

    //抬头id
    private String id;
    //发票抬头
    private String invoicetitle;
    //抬头类型 1:单位 2:个人
    private String islogo;
    //纳税人识别号
    private String taxcode;
    //注册地址
    private String address_tax;
    //注册电话
    private String telephone;
    //开户银行
    private String openingbank;
    //银行账号
    private String bankaccount;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvoicetitle() {
        return invoicetitle == null ? "" : invoicetitle;
    }

    public void setInvoicetitle(String invoicetitle) {
        this.invoicetitle = invoicetitle;
    }

    /**
     * islogo holds the header type as text, "1" or "2" as its field comment gives. An absent value
     * reads as an empty string, which matches neither.
     */
    public String getIslogo() {
        return islogo == null ? "" : islogo;
    }

    public void setIslogo(String islogo) {
        this.islogo = islogo;
    }

    public String getTaxcode() {
        return taxcode == null ? "" : taxcode;
    }

    public void setTaxcode(String taxcode) {
        this.taxcode = taxcode;
    }

    public String getAddress_tax() {
        return address_tax == null ? "" : address_tax;
    }

    public void setAddress_tax(String address_tax) {
        this.address_tax = address_tax;
    }

    public String getTelephone() {
        return telephone == null ? "" : telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getOpeningbank() {
        return openingbank == null ? "" : openingbank;
    }

    public void setOpeningbank(String openingbank) {
        this.openingbank = openingbank;
    }

    /**
     * Account numbers stay strings, so any leading zeros are kept.
     */
    public String getBankaccount() {
        return bankaccount == null ? "" : bankaccount;
    }

    public void setBankaccount(String bankaccount) {
        this.bankaccount = bankaccount;
    }
}
