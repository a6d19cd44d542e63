/*
 * Summarizes one message group with its type code, title, content, message count and push time,
 * using plain accessors.
 */
package com.ralvovo.guoyao.bean;

/**
 * A message group of the notifications screen; pushTime is epoch milliseconds.
 */
public class NotificationType {
    private int type;
    private String title;
    private String content;
    private int notifyGroupCount;
    /**
     * pushTime must be a long: epoch milliseconds passed the int limit of 2147483647 about 24.8
     * days after the epoch.
     */
    private long pushTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getNotifyGroupCount() {
        return notifyGroupCount;
    }

    public void setNotifyGroupCount(int notifyGroupCount) {
        this.notifyGroupCount = notifyGroupCount;
    }

    public long getPushTime() {
        return pushTime;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }
}
