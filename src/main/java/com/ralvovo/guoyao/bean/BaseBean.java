/*
 * Generic envelope for a server reply: a success flag, a message, a numeric info code and a typed
 * payload.
 */
package com.ralvovo.guoyao.bean;

/**
 * Every server answer: {"success":bool,"message":str,"infoCode":int,"data":...}.
 */
public class BaseBean<T> {
    private boolean success;
    private String message;
    private int infoCode;
    /**
     * The payload type is chosen per request; ReservationActivity passes a TypeReference of
     * BaseBean<String>, so there data is a String.
     */
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getInfoCode() {
        return infoCode;
    }

    public void setInfoCode(int infoCode) {
        this.infoCode = infoCode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
