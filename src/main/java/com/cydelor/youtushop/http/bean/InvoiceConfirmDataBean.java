/*
 * Holds one invoice title record in thirteen String fields, among them id, titleId, userId,
 * created and the flags islogo and isLast. Nothing is parsed or given a default, so an unset field
 * reads as null. The field names mix snake_case (address_tax), camelCase (userHid) and
 * all-lowercase (openingbank), and every getter and setter keeps the name as written. The
 * accessors only read or assign.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 发票信息
 */

public class InvoiceConfirmDataBean {
    /**
     * address_tax
     * islogo
     * openingbank
     * invoicetitle
     * telephone
     * taxcode
     * userId
     * bankaccount
     * titleId
     * isLast
     * created
     * id
     * userHid
     */

    public String address_tax;

    /**
     * islogo and isLast are strings rather than booleans; test them with equals, because ==
     * compares references, not text, and either may be null.
     */
    public String islogo;

    public String openingbank;

    public String invoicetitle;

    public String telephone;

    public String taxcode;

    public String userId;

    public String bankaccount;

    public String titleId;

    public String isLast;

    public String created;

    /**
     * id and titleId are separate strings, and no code here links one to the other.
     */
    public String id;

    public String userHid;

    public String getAddress_tax() {
        return address_tax;
    }

    public void setAddress_tax(String address_tax) {
        this.address_tax = address_tax;
    }

    public String getIslogo() {
        return islogo;
    }

    public void setIslogo(String islogo) {
        this.islogo = islogo;
    }

    public String getOpeningbank() {
        return openingbank;
    }

    public void setOpeningbank(String openingbank) {
        this.openingbank = openingbank;
    }

    public String getInvoicetitle() {
        return invoicetitle;
    }

    public void setInvoicetitle(String invoicetitle) {
        this.invoicetitle = invoicetitle;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTaxcode() {
        return taxcode;
    }

    public void setTaxcode(String taxcode) {
        this.taxcode = taxcode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBankaccount() {
        return bankaccount;
    }

    public void setBankaccount(String bankaccount) {
        this.bankaccount = bankaccount;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getIsLast() {
        return isLast;
    }

    public void setIsLast(String isLast) {
        this.isLast = isLast;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserHid() {
        return userHid;
    }

    public void setUserHid(String userHid) {
        this.userHid = userHid;
    }
}
