/*
 * Holds one doctor's profile as plain String fields, each with a getter and setter and each null
 * until set. Being Serializable lets a whole profile travel between screens as one extra.
 */
package com.ralvovo.guoyao.bean;

import java.io.Serializable;

/**
 * A doctor's profile as shown by consultDoc (extra KEY_CURRENT_DOCTOR).
 */
public class DoctorBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps an instance that was serialized before a compatible field
     * change readable after that change.
     */
    private static final long serialVersionUID = 1L;

    private String doctorId;
    /**
     * DoctorEntity names its picture, role, price and brief fields imgUrl, doctorRole, docPrice
     * and brif, so copying between the two classes needs each name mapped by hand.
     */
    private String headImg;
    private String realName;
    private String docRole;
    private String hospitalName;
    private String goodProject;
    private String price;
    private String brief;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDocRole() {
        return docRole;
    }

    public void setDocRole(String docRole) {
        this.docRole = docRole;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getGoodProject() {
        return goodProject;
    }

    public void setGoodProject(String goodProject) {
        this.goodProject = goodProject;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }
}
