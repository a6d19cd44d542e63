/*
 * Holds one message of a group as server text, plus the two booleans showed and checked, which
 * start false on each new instance.
 */
package com.ralvovo.guoyao.bean;

/**
 * A message of one group; readstatus "1" is read, pushtime is epoch milliseconds as text.
 */
public class Notificationhistory {
    private String id;
    private String content;
    /**
     * pushtime is text, so turning it into a time needs parsing; for example,
     * Long.parseLong("1000") gives 1000 ms, one second past the epoch, and text that is not a
     * number throws NumberFormatException.
     */
    private String pushtime;
    private String readstatus;
    private boolean showed;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPushtime() {
        return pushtime;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }

    public String getReadstatus() {
        return readstatus;
    }

    public void setReadstatus(String readstatus) {
        this.readstatus = readstatus;
    }

    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
