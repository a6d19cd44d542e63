/*
 * Holds the signed-in patient: account id and session token, profile fields, identity and
 * visit-card numbers, the bound hospital as both an id and a HospitalBean, and two further tokens.
 * The class has no logic, only a getter and a setter for each field. It is Serializable with a
 * fixed version id, so the whole user can be stored or passed on at once. That works only because
 * HospitalBean, the one field that is neither a String nor a number, is Serializable too.
 */
package com.ralvovo.guoyao.bean;

import java.io.Serializable;

/**
 * The signed-in patient as the server answers it at login, register, oauth and user info.
 */
public class UserBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String token;
    private String phone;
    private String nickName;
    /**
     * sex is an int, so an unset value reads as 0 and cannot be told apart from a real 0.
     */
    private int sex;
    private String imgUrl;
    private String userSign;
    private String birthDay;
    private String realName;
    private String idNo;
    private String visitCard;
    /**
     * hospitalId is a boxed Long, so it can be null when no id is set, and unboxing it to a long
     * then throws NullPointerException. The nested hospital object is a separate field, and this
     * class does not fill it from the id.
     */
    private Long hospitalId;
    private HospitalBean hospital;
    private String bbsToken;
    private String umengDeviceToken;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getVisitCard() {
        return visitCard;
    }

    public void setVisitCard(String visitCard) {
        this.visitCard = visitCard;
    }

    public Long getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(Long hospitalId) {
        this.hospitalId = hospitalId;
    }

    public HospitalBean getHospital() {
        return hospital;
    }

    public void setHospital(HospitalBean hospital) {
        this.hospital = hospital;
    }

    public String getBbsToken() {
        return bbsToken;
    }

    public void setBbsToken(String bbsToken) {
        this.bbsToken = bbsToken;
    }

    public String getUmengDeviceToken() {
        return umengDeviceToken;
    }

    public void setUmengDeviceToken(String umengDeviceToken) {
        this.umengDeviceToken = umengDeviceToken;
    }
}
