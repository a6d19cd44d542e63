/*
 * Describes one doctor row of a paged list, with text fields for identity, hospital, price and
 * picture, plus a star rating and four counters. DoctorListDao holds a list of these together with
 * a page count. The class has plain getters and setters only. It is Serializable with a fixed
 * version id, so a row can be passed on whole.
 */
package com.ralvovo.guoyao.bean;

import java.io.Serializable;

/**
 * A doctor of the ask-doctor list ({list, pages} of REQEST_REQ_DOCLIST).
 */
public class DoctorEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String doctorId;
    private String realName;
    private String doctorRole;
    /**
     * docPrice is kept as text, unlike the numeric fields below, so any arithmetic on it needs
     * parsing first.
     */
    private String docPrice;
    private String hospitalName;
    private String goodProject;
    private String imgUrl;
    /**
     * reviewStar is a float, so fractional ratings such as 4.5 survive, and an unset rating reads
     * as 0.0.
     */
    private float reviewStar;
    /**
     * The four int counters default to 0 when never set, so a 0 cannot tell an absent value from a
     * real zero.
     */
    private int reviewNum;
    private int consultCount;
    private int replyCount;
    private int consultation;
    /**
     * DoctorBean spells its matching field brief, so copying between the two classes needs the
     * name changed.
     */
    private String brif;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDoctorRole() {
        return doctorRole;
    }

    public void setDoctorRole(String doctorRole) {
        this.doctorRole = doctorRole;
    }

    public String getDocPrice() {
        return docPrice;
    }

    public void setDocPrice(String docPrice) {
        this.docPrice = docPrice;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public float getReviewStar() {
        return reviewStar;
    }

    public void setReviewStar(float reviewStar) {
        this.reviewStar = reviewStar;
    }

    public int getReviewNum() {
        return reviewNum;
    }

    public void setReviewNum(int reviewNum) {
        this.reviewNum = reviewNum;
    }

    public int getConsultCount() {
        return consultCount;
    }

    public void setConsultCount(int consultCount) {
        this.consultCount = consultCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getConsultation() {
        return consultation;
    }

    public void setConsultation(int consultation) {
        this.consultation = consultation;
    }

    public String getBrif() {
        return brif;
    }

    public void setBrif(String brif) {
        this.brif = brif;
    }
}
