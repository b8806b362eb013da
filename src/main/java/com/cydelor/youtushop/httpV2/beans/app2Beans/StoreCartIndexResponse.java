/*
 * Models one store's share of the cart: the store's id and name, the list of cart lines, and an
 * extra block holding the total amount. Each class keeps public fields alongside getters and
 * setters, so a value can be read or written either way with the same result. Nothing here
 * computes totalAmount from the line totals; it is held exactly as received. Lists and nested
 * blocks stay null when not set.
 */
package com.cydelor.youtushop.httpV2.beans.app2Beans;

import java.util.List;

/**
 * 购物车中一个门店的商品：门店、商品列表和合计金额
 */
public class StoreCartIndexResponse {

    public StoreInfoBean storeInfo;
    /**
     * Null when not set. Callers that iterate it must check first, since there is no empty-list
     * fallback.
     */
    public List<ProductListBean> productList;
    public ExtendInfoBean extendInfo;

    public StoreInfoBean getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(StoreInfoBean storeInfo) {
        this.storeInfo = storeInfo;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public ExtendInfoBean getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(ExtendInfoBean extendInfo) {
        this.extendInfo = extendInfo;
    }

    public static class StoreInfoBean {
        public String storeId;
        public String storeName;

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }

    public static class ProductListBean {
        public String cartId;
        public String productId;
        public String productName;
        public String productImage;
        /**
         * The quantity is an int, so it reads 0 when never set, unlike the String fields, which
         * read null.
         */
        public int productNum;
        /**
         * The line total is text and is not computed from productNum here; parse it before
         * summing.
         */
        public String productTotal;

        public String getCartId() {
            return cartId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public int getProductNum() {
            return productNum;
        }

        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }

        public String getProductTotal() {
            return productTotal;
        }

        public void setProductTotal(String productTotal) {
            this.productTotal = productTotal;
        }
    }

    public static class ExtendInfoBean {
        /**
         * The store total is also a String and is not checked against the line totals.
         */
        public String totalAmount;

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
