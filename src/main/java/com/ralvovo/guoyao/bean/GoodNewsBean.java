package com.ralvovo.guoyao.bean;

/**
 * One good-news entry; type "pregnat" or another (delivery), deliver is the date.
 */
public class GoodNewsBean {
    private String type;
    private String name;
    private String deliver;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeliver() {
        return deliver;
    }

    public void setDeliver(String deliver) {
        this.deliver = deliver;
    }
}
