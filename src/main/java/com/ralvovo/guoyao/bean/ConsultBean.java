package com.ralvovo.guoyao.bean;

import java.io.Serializable;

/**
 * A consultation as handed to DocFeedBackActivity (extra consultBean).
 */
public class ConsultBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
