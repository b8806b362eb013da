/*
 * Holds seven public fields for one store entry, each with a getter and setter that touch the
 * field directly. The names and types match App2IndexResponse.StoreBean exactly, but the classes
 * share no code, so any change must be made in both. Unset strings read as null and unset numbers
 * as 0, so a store never given a distance reports 0.0.
 */
package com.cydelor.youtushop.httpV2.beans.app2Beans;

public class StoreListItemResponse {

    public double distance;
    public int sales;
    public String storeAddress;
    public String storeId;
    public String storeLogo;
    public String storeName;
    public int storeStar;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getStoreStar() {
        return storeStar;
    }

    public void setStoreStar(int storeStar) {
        this.storeStar = storeStar;
    }
}
