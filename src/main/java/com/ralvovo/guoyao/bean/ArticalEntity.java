package com.ralvovo.guoyao.bean;

/**
 * An article row; show shows its checkbox, select checks it.
 */
public class ArticalEntity {
    private boolean show;
    private boolean select;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
