/*
 * Holds two public strings, cartKey and cartToUrl, each null until set; the accessors read and
 * write the fields directly.
 */
package com.cydelor.youtushop.httpV2.beans.app2Beans;

public class ModifyCartIdsResponse {

    public String cartKey;
    public String cartToUrl;

    public String getCartKey() {
        return cartKey;
    }

    public void setCartKey(String cartKey) {
        this.cartKey = cartKey;
    }

    public String getCartToUrl() {
        return cartToUrl;
    }

    public void setCartToUrl(String cartToUrl) {
        this.cartToUrl = cartToUrl;
    }
}
