/*
 * One doctor reply of a consultation: its text, images and creation time as strings. It is
 * Serializable so it can travel inside CourseEntity.
 */
package com.ralvovo.guoyao.bean;

import java.io.Serializable;

/**
 * One doctor reply of a consultation (CourseEntity.replyList).
 */
public class CourseReplyEntity implements Serializable {
    /**
     * A fixed id keeps serialized replies compatible with the enclosing consultation's serialized
     * form.
     */
    private static final long serialVersionUID = 1L;

    private String content;
    private String imageList;
    private String createTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
