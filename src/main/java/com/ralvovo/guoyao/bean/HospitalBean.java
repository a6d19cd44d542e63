/*
 * Keeps only the abbreviation of the bound hospital. It must stay Serializable, because UserBean,
 * which is itself Serializable, holds one in its hospital field.
 */
package com.ralvovo.guoyao.bean;

import java.io.Serializable;

/**
 * The hospital a user is bound to (UserBean.hospital).
 */
public class HospitalBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String abbreviation;

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }
}
