/*
 * One banner with a title, a path and a url, each kept as a plain string.
 */
package com.ralvovo.guoyao.bean;

/**
 * A home banner.
 */
public class BannerEntity {
    private String title;
    private String path;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
