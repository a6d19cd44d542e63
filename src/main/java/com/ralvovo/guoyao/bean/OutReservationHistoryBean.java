/*
 * Holds one outpatient registration with fields named exactly as the hospital system names them,
 * in snake case, so each getter and setter carries the underscore too, as in getDoctor_name. The
 * class has no logic, and its values are null, or 0 for the two int flags, until set. It is
 * Serializable with a fixed version id, so a registration can be passed on whole. Every field is a
 * String or an int, and both serialize as they are.
 */
package com.ralvovo.guoyao.bean;

import java.io.Serializable;

/**
 * An outpatient registration as the hospital system names its fields.
 */
public class OutReservationHistoryBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String order_id;
    private String record_sn;
    /**
     * request_date keeps the day apart from the time slot held in time_code and time_name; no
     * field joins them into one timestamp.
     */
    private String request_date;
    private String time_code;
    private String time_name;
    private String doctor_sn;
    private String doctor_name;
    /**
     * clinic_flag and visit_flag are ints, so an unset flag reads as 0 and cannot be told apart
     * from a real 0.
     */
    private int clinic_flag;
    private String unit_type;
    private String gh_sequence;
    /**
     * charge_price and balance are text, not numbers, so sums or comparisons need them parsed
     * first; compared as text, "12.50" would sort below "9.00".
     */
    private String charge_price;
    private int visit_flag;
    private String remark;
    private String balance;
    private String place;
    private String transportation;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getRecord_sn() {
        return record_sn;
    }

    public void setRecord_sn(String record_sn) {
        this.record_sn = record_sn;
    }

    public String getRequest_date() {
        return request_date;
    }

    public void setRequest_date(String request_date) {
        this.request_date = request_date;
    }

    public String getTime_code() {
        return time_code;
    }

    public void setTime_code(String time_code) {
        this.time_code = time_code;
    }

    public String getTime_name() {
        return time_name;
    }

    public void setTime_name(String time_name) {
        this.time_name = time_name;
    }

    public String getDoctor_sn() {
        return doctor_sn;
    }

    public void setDoctor_sn(String doctor_sn) {
        this.doctor_sn = doctor_sn;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public int getClinic_flag() {
        return clinic_flag;
    }

    public void setClinic_flag(int clinic_flag) {
        this.clinic_flag = clinic_flag;
    }

    public String getUnit_type() {
        return unit_type;
    }

    public void setUnit_type(String unit_type) {
        this.unit_type = unit_type;
    }

    public String getGh_sequence() {
        return gh_sequence;
    }

    public void setGh_sequence(String gh_sequence) {
        this.gh_sequence = gh_sequence;
    }

    public String getCharge_price() {
        return charge_price;
    }

    public void setCharge_price(String charge_price) {
        this.charge_price = charge_price;
    }

    public int getVisit_flag() {
        return visit_flag;
    }

    public void setVisit_flag(int visit_flag) {
        this.visit_flag = visit_flag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getTransportation() {
        return transportation;
    }

    public void setTransportation(String transportation) {
        this.transportation = transportation;
    }
}
