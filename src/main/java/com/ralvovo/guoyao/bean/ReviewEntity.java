/*
 * Holds one review: the reviewer's account text, the review text and a float score named
 * reviewCount.
 */
package com.ralvovo.guoyao.bean;

/**
 * One review of a doctor.
 */
public class ReviewEntity {
    private String patientAccount;
    private String reviewContent;
    /**
     * reviewCount is a float, so it holds values such as 4.5, and an unset score reads as 0.0.
     */
    private float reviewCount;

    public String getPatientAccount() {
        return patientAccount;
    }

    public void setPatientAccount(String patientAccount) {
        this.patientAccount = patientAccount;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }

    public float getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(float reviewCount) {
        this.reviewCount = reviewCount;
    }
}
