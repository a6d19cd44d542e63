/*
 * A purchasable service as shown in a list row. Name, detail, current and old price, distance and
 * sold count are all strings.
 */
package com.ralvovo.guoyao.bean;

/**
 * A purchasable service row.
 */
public class BuyServiceEntity {
    private String serviceName;
    private String serviceDetail;
    /**
     * Prices are plain strings, so nothing here parses or compares them; they are shown as
     * received.
     */
    private String serviceNowPrice;
    private String serviceOldPrice;
    private String distance;
    private String sold;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceDetail() {
        return serviceDetail;
    }

    public void setServiceDetail(String serviceDetail) {
        this.serviceDetail = serviceDetail;
    }

    public String getServiceNowPrice() {
        return serviceNowPrice;
    }

    public void setServiceNowPrice(String serviceNowPrice) {
        this.serviceNowPrice = serviceNowPrice;
    }

    public String getServiceOldPrice() {
        return serviceOldPrice;
    }

    public void setServiceOldPrice(String serviceOldPrice) {
        this.serviceOldPrice = serviceOldPrice;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSold() {
        return sold;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }
}
