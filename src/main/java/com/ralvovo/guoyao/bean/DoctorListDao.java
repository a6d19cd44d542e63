/*
 * Wraps one page of doctors: list holds the rows and pages holds the page count from the same
 * answer. list is null, not empty, until it is set, so callers check it before iterating.
 */
package com.ralvovo.guoyao.bean;

import java.util.List;

/**
 * A page of doctors: {list, pages}.
 */
public class DoctorListDao {
    private List<DoctorEntity> list;
    private int pages;

    public List<DoctorEntity> getList() {
        return list;
    }

    public void setList(List<DoctorEntity> list) {
        this.list = list;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
