/*
 * Holds one transaction line with price, quantity, amount, product codes and a grade name, plus an
 * isCheck flag. Its nine data fields match FuelOrderDataBean.OrderInfoBean without actionId and
 * transId, and FuelTransListDataBean keeps one actionId for its whole list. No accessor reads
 * isCheck except its own getter, and every accessor only reads or assigns its field.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 加油交易记录
 */

public class FuelTransDataBean extends BaseBean {
    /**
     * unitPrice
     * productCode
     * amount
     * additionalProductCode
     * transactionNumber
     * itemID
     * unitMeasure
     * gradeName
     * quantity
     */

    public double unitPrice;

    public String productCode;

    public double amount;

    public String additionalProductCode;

    public String transactionNumber;

    public String itemID;

    public String unitMeasure;

    public String gradeName;

    /**
     * quantity is a primitive double, so an unset value reads as 0.0.
     */
    public double quantity;

    /**
     * isCheck defaults to false. The getter is named isCheck() and the setter setCheck, so
     * JavaBeans introspection reports a property named check, while anything matching on field
     * names sees isCheck; mappers of the two kinds use different keys for the same flag.
     */
    public boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getAdditionalProductCode() {
        return additionalProductCode;
    }

    public void setAdditionalProductCode(String additionalProductCode) {
        this.additionalProductCode = additionalProductCode;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getUnitMeasure() {
        return unitMeasure;
    }

    public void setUnitMeasure(String unitMeasure) {
        this.unitMeasure = unitMeasure;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }
}
