package com.ralvovo.guoyao.bean;

/**
 * A third-party account bound to the user; type "qq" or "wechat".
 */
public class BindInfoBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
