/*
 * Describes one grid entry by display name, code, path and url, plus the isBind flag that marks
 * entries needing a bound hospital. The class has plain accessors only.
 */
package com.ralvovo.guoyao.bean;

/**
 * A home function-grid entry; isBind 1 means it needs a bound hospital.
 */
public class FunctionListEntity {
    private String name;
    private String code;
    private String path;
    private String url;
    /**
     * isBind is an int, so an unset entry reads as 0, which is not the value 1 that marks binding
     * as required.
     */
    private int isBind;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }
}
