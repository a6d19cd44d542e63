/*
 * Holds only a post's id, which is null until set.
 */
package com.ralvovo.guoyao.bean;

/**
 * A forum post.
 */
public class SocialEntity {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
