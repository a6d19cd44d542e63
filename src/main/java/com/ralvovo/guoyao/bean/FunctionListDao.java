/*
 * Holds the entries of the function grid in one list. An unset list reads as null, and the list
 * keeps its entries in the order they were set.
 */
package com.ralvovo.guoyao.bean;

import java.util.List;

/**
 * The home function grid.
 */
public class FunctionListDao {
    private List<FunctionListEntity> functionListEntities;

    public List<FunctionListEntity> getFunctionListEntities() {
        return functionListEntities;
    }

    public void setFunctionListEntities(List<FunctionListEntity> functionListEntities) {
        this.functionListEntities = functionListEntities;
    }
}
