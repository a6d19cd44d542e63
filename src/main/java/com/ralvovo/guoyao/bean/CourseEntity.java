/*
 * One consultation as listed in the consultation records: the doctor's details, the question text
 * and images, its creation time and status, and the doctor's replies. It is Serializable, so it
 * can travel in an intent, and its replies must be Serializable too.
 */
package com.ralvovo.guoyao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One consultation of the consultation records, with the doctor's replies.
 */
public class CourseEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String doctorId;
    private String doctorName;
    private String doctorImg;
    private String doctorRole;
    private String docPrice;
    private String content;
    /**
     * imageList is one string, not a list; any splitting into separate images is left to the
     * reader.
     */
    private String imageList;
    private String createTime;
    private String currentStatus;
    /**
     * The review status is an int while currentStatus is a string, so the two need different
     * checks.
     */
    private int reviewStatus;
    /**
     * The replies stay null until set; readers must allow for a consultation with no reply list.
     */
    private List<CourseReplyEntity> replyList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorImg() {
        return doctorImg;
    }

    public void setDoctorImg(String doctorImg) {
        this.doctorImg = doctorImg;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public List<CourseReplyEntity> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<CourseReplyEntity> replyList) {
        this.replyList = replyList;
    }
}
