/*
 * Wraps one page of reviews. hasNextPage and pages both arrive with the page, so a caller can stop
 * loading more once hasNextPage is false without counting pages. If unset, they default to false
 * and 0.
 */
package com.ralvovo.guoyao.bean;

import java.util.List;

/**
 * A page of reviews: {list, pages, hasNextPage}.
 */
public class ReviewDao {
    private List<ReviewEntity> list;
    private int pages;
    private boolean hasNextPage;

    public List<ReviewEntity> getList() {
        return list;
    }

    public void setList(List<ReviewEntity> list) {
        this.list = list;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
