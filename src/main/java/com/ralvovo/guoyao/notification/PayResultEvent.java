/*
 * Immutable carrier: all five strings are final and set once in the constructor, so every
 * subscriber reads the outcome exactly as the poster built it.
 */
package com.ralvovo.guoyao.notification;

/**
 * Posted on EventBus when a payment has an outcome.
 */
public class PayResultEvent {

    public final String payId;
    public final String payType;
    public final String tradeNo;
    public final String payResult;
    public final String objectId;

    public PayResultEvent(String payId, String payType, String tradeNo, String payResult, String objectId) {
        this.payId = payId;
        this.payType = payType;
        this.tradeNo = tradeNo;
        this.payResult = payResult;
        this.objectId = objectId;
    }
}
