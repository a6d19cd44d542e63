/*
 * Holds the home notices as one NotificationDynamicBean list, which reads as null until set.
 */
package com.ralvovo.guoyao.bean;

import java.util.List;

/**
 * The home notices: {list}.
 */
public class NotificationInfo {
    private List<NotificationDynamicBean> list;

    public List<NotificationDynamicBean> getList() {
        return list;
    }

    public void setList(List<NotificationDynamicBean> list) {
        this.list = list;
    }
}
