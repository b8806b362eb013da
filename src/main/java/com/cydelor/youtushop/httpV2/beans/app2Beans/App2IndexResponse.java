/*
 * Holds four lists (banner entries, industry categories, stores and tags), each of a nested static
 * class made only of plain fields. Every field is public and also has accessors that read or write
 * it directly, with no copying and no null handling. So a list that was never assigned reads back
 * as null, and a caller receives the very list instance held here. Nothing in these classes checks
 * the lists or ties them to one another.
 */
package com.cydelor.youtushop.httpV2.beans.app2Beans;

import java.util.List;

public class App2IndexResponse {

    public List<BannerBean> banner;

    public List<IndustryCateBean> industryCate;

    public List<StoreBean> store;

    public List<TagBean> tag;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<IndustryCateBean> getIndustryCate() {
        return industryCate;
    }

    public void setIndustryCate(List<IndustryCateBean> industryCate) {
        this.industryCate = industryCate;
    }

    public List<StoreBean> getStore() {
        return store;
    }

    public void setStore(List<StoreBean> store) {
        this.store = store;
    }

    public List<TagBean> getTag() {
        return tag;
    }

    public void setTag(List<TagBean> tag) {
        this.tag = tag;
    }

    /**
     * One banner entry: image and url strings plus an int urlType. urlType has a getter but no
     * setter, so it can only be assigned through the public field; an unset value reads as 0.
     */
    public static class BannerBean {
        public String image;
        public String url;
        public int urlType;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getUrlType() {
            return urlType;
        }
    }

    /**
     * categoryId is an int while the other two fields are strings, so a category never given an id
     * reads as 0 rather than null.
     */
    public static class IndustryCateBean {
        public int categoryId;
        public String categoryImage;
        public String categoryName;

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryImage() {
            return categoryImage;
        }

        public void setCategoryImage(String categoryImage) {
            this.categoryImage = categoryImage;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }

    /**
     * Carries the same seven fields, with the same types, as StoreListItemResponse, but the two
     * classes share no code, so a field added or renamed in one must be changed in the other by
     * hand. Unset numbers read as 0 (distance as 0.0), which cannot be told apart from a real
     * zero.
     */
    public static class StoreBean {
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

    /**
     * Has only image and url, unlike BannerBean, which also carries urlType; nothing here converts
     * one into the other.
     */
    public static class TagBean {
        public String image;
        public String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
