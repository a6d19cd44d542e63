/*
 * Holds the three display strings of a followed doctor: name, role name and picture address, each
 * null until set. Unlike DoctorEntity it has no id field, so a row cannot by itself say which
 * doctor it shows.
 */
package com.ralvovo.guoyao.bean;

/**
 * A followed doctor.
 */
public class FocusEntity {
    private String doctorName;
    private String doctorRoleName;
    private String imgUrl;

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorRoleName() {
        return doctorRoleName;
    }

    public void setDoctorRoleName(String doctorRoleName) {
        this.doctorRoleName = doctorRoleName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
