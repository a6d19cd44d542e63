/*
 * Pairs the hospital name with its GoodNewsBean entries, each of which carries a type, a name and
 * a date text. Both fields are null until set, so a missing list reads as null rather than as
 * empty.
 */
package com.ralvovo.guoyao.bean;

import java.util.List;

/**
 * The good-news answer: {hospitalName, prosperityList}.
 */
public class NewGoodNewsBean {
    private String hospitalName;
    private List<GoodNewsBean> prosperityList;

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public List<GoodNewsBean> getProsperityList() {
        return prosperityList;
    }

    public void setProsperityList(List<GoodNewsBean> prosperityList) {
        this.prosperityList = prosperityList;
    }
}
