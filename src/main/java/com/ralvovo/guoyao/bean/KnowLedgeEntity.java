/*
 * Pairs a tab name with its KnowLedgeDetail articles, and KnowledgeDao holds a list of these tabs,
 * so the data nests as dao, then tab, then article. Both fields are null until set.
 */
package com.ralvovo.guoyao.bean;

import java.util.List;

/**
 * A today's-knowledge tab with its articles.
 */
public class KnowLedgeEntity {
    private String name;
    private List<KnowLedgeDetail> detailList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<KnowLedgeDetail> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<KnowLedgeDetail> detailList) {
        this.detailList = detailList;
    }
}
