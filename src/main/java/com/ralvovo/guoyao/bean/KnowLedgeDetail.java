/*
 * Holds one article's title, digest, cover picture and page address as text. The field names copy
 * the upper-case keys exactly, and the accessors follow the fields, as in getCOVER_PIC and
 * setPAGE_URL.
 */
package com.ralvovo.guoyao.bean;

/**
 * A today's-knowledge article; its JSON keys are upper case (TITLE, DIGEST, COVER_PIC, PAGE_URL).
 */
public class KnowLedgeDetail {
    private String TITLE;
    private String DIGEST;
    private String COVER_PIC;
    private String PAGE_URL;

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getDIGEST() {
        return DIGEST;
    }

    public void setDIGEST(String DIGEST) {
        this.DIGEST = DIGEST;
    }

    public String getCOVER_PIC() {
        return COVER_PIC;
    }

    public void setCOVER_PIC(String COVER_PIC) {
        this.COVER_PIC = COVER_PIC;
    }

    public String getPAGE_URL() {
        return PAGE_URL;
    }

    public void setPAGE_URL(String PAGE_URL) {
        this.PAGE_URL = PAGE_URL;
    }
}
