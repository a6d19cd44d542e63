package com.ralvovo.guoyao.bean;

import java.util.List;

/**
 * A page of followed doctors: {list}.
 */
public class FocusDao {
    private List<FocusEntity> list;

    public List<FocusEntity> getList() {
        return list;
    }

    public void setList(List<FocusEntity> list) {
        this.list = list;
    }
}
