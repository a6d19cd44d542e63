/*
 * Holds one row of the hospital picker: name, abbreviation, address, description text and picture
 * address, plus a bind flag. The class has plain setters and getters only. It has no link to
 * HospitalBean, which keeps just the abbreviation.
 */
package com.ralvovo.guoyao.bean;

/**
 * One row of the hospital picker, filled from the hospital list maps.
 */
public class HospitalEntity {
    private String hosName;
    private String abbreviation;
    private String address;
    private String discribe;
    private String imgUrl;
    /**
     * bind is a plain boolean that stays false until setBind(true) is called, so every new row
     * starts unbound.
     */
    private boolean bind;

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDiscribe() {
        return discribe;
    }

    public void setDiscribe(String discribe) {
        this.discribe = discribe;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }
}
