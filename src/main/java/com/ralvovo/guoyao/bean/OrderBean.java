/*
 * Pairs an order id with its price. orderPrice is a boxed Integer, so it may be null, and a value
 * of 1999 means 19.99 in whole units.
 */
package com.ralvovo.guoyao.bean;

/**
 * An order to pay; orderPrice is in cents.
 */
public class OrderBean {
    private String orderId;
    private Integer orderPrice;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Integer getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(Integer orderPrice) {
        this.orderPrice = orderPrice;
    }
}
