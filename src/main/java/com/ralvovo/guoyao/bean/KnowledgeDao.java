/*
 * Holds the list of KnowLedgeEntity tabs, the outer level of the dao, tab and article nesting; the
 * list is null until set.
 */
package com.ralvovo.guoyao.bean;

import java.util.List;

/**
 * The today's-knowledge tabs.
 */
public class KnowledgeDao {
    private List<KnowLedgeEntity> knowLedgeEntityList;

    public List<KnowLedgeEntity> getKnowLedgeEntityList() {
        return knowLedgeEntityList;
    }

    public void setKnowLedgeEntityList(List<KnowLedgeEntity> knowLedgeEntityList) {
        this.knowLedgeEntityList = knowLedgeEntityList;
    }
}
