package com.ralvovo.guoyao.bean;

/**
 * A tile of the question's picture grid; the add tile has add set.
 */
public class ImageEntity {
    private String path;
    private boolean add;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
