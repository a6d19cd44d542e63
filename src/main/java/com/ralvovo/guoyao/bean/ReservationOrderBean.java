package com.ralvovo.guoyao.bean;

/**
 * A reservation order row; checked shows its queue details.
 */
public class ReservationOrderBean {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
