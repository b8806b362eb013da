/*
 * Describes one shop: id, name, image, distance, per-capita spend, business hours, address, phone
 * and a sold figure. Every field is a string, so the class performs no unit handling, sorting or
 * number parsing itself.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：附近商家bean data
  */
public class NearShopDataBean {
    private String id;
    private String name;
    private String image;
    /**
     * distance is text, so sorting shops by distance needs a numeric parse; "900" sorts before
     * "1200" only after conversion.
     */
    private String distance;
    /**
     * per_capita is a string amount and is not tied to any currency here.
     */
    private String per_capita;
    /**
     * Business hours are one free-text string, not split into opening and closing times.
     */
    private String business_hours;
    private String address;
    /**
     * The phone number is stored exactly as given, with no format check.
     */
    private String phone;
    /**
     * sold is text, so adding it to other counts needs parsing.
     */
    private String sold;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPer_capita() {
        return per_capita;
    }

    public void setPer_capita(String per_capita) {
        this.per_capita = per_capita;
    }

    public String getBusiness_hours() {
        return business_hours;
    }

    public void setBusiness_hours(String business_hours) {
        this.business_hours = business_hours;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSold() {
        return sold;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }
}
