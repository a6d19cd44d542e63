package com.ralvovo.guoyao.notification;

/**
 * Posted on EventBus with the outcome of a WeChat payment; paySuccess is "success" or "fail".
 */
public class WXPayResultEvent {

    public final String prepayId;
    public final String paySuccess;

    public WXPayResultEvent(String prepayId, String paySuccess) {
        this.prepayId = prepayId;
        this.paySuccess = paySuccess;
    }
}
