/*
 * Holds the card data handed over from the CPS web page for adding a card, requesting a
 * verification code and activating the card: card number, expiry, CVN2, holder id type and number,
 * name, phone, mailbox and code. Every field is a string returned as stored, except holderIdType,
 * which is kept as an int and turned into a CPSVCard.CPSVCHolderIdType when read.
 */
package com.cydelor.youtushop.httpV2.beans;

import com.melnerio.vcard.CPSVCard;

import java.io.Serializable;

/**
 * CPS 网页传来的卡片信息（添加卡片、申请验证码、激活卡片）
 */

public class CPSCardInfoBean implements Serializable {

    private String pan;
    private String expiry;
    private String cvn2;
    //证件类型，取值见 CPSVCard.CPSVCHolderIdType 的 val
    private int holderIdType;
    private String holderId;
    private String holderName;
    private String phoneNumber;
    private String mailBox;
    private String verifyCode;

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getCvn2() {
        return cvn2;
    }

    public void setCvn2(String cvn2) {
        this.cvn2 = cvn2;
    }

    /**
     * Converts on each call through getInstance; what comes back for an unmatched int, including
     * the default 0 when never set, is up to that library method.
     */
    public CPSVCard.CPSVCHolderIdType getHolderIdType() {
        return CPSVCard.CPSVCHolderIdType.getInstance(holderIdType);
    }

    /**
     * Takes the raw int while the getter returns the enum type, so the pair is not symmetric.
     */
    public void setHolderIdType(int holderIdType) {
        this.holderIdType = holderIdType;
    }

    public String getHolderId() {
        return holderId;
    }

    public void setHolderId(String holderId) {
        this.holderId = holderId;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getMailBox() {
        return mailBox;
    }

    public void setMailBox(String mailBox) {
        this.mailBox = mailBox;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
