/*
 * Holds one home notice: id, title, content and url, plus three markers that decide how the notice
 * is shown. The class has plain accessors only, and NotificationInfo groups these notices in a
 * list.
 */
package com.ralvovo.guoyao.bean;

/**
 * A home notice; typeCom is "notify" or "dynamic", popFlag 1 pops it up, contentType 1 opens url.
 */
public class NotificationDynamicBean {
    private String id;
    private String title;
    private String content;
    private String url;
    private String typeCom;
    /**
     * popFlag and contentType are boxed Integer, so they stay null when unset. Unboxing a null
     * one, as in popFlag == 1 against an int literal, throws NullPointerException, so check for
     * null first.
     */
    private Integer popFlag;
    private Integer contentType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTypeCom() {
        return typeCom;
    }

    public void setTypeCom(String typeCom) {
        this.typeCom = typeCom;
    }

    public Integer getPopFlag() {
        return popFlag;
    }

    public void setPopFlag(Integer popFlag) {
        this.popFlag = popFlag;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }
}
