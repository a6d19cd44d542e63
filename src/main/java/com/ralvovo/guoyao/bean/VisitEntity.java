/*
 * Holds one visit record row as five text fields: title, content, date-time, hospital name and
 * phase. dateTime is text, not a date type, so any ordering or formatting of rows needs it parsed
 * first. All fields are null until set.
 */
package com.ralvovo.guoyao.bean;

/**
 * A visit record row.
 */
public class VisitEntity {
    private String title;
    private String content;
    private String dateTime;
    private String hospitalName;
    private String phase;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }
}
