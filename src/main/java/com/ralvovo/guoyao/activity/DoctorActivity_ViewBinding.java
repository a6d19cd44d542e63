/*
 * Finds the review list and the consult button by id, stores them in the activity's fields, and
 * sets those fields back to null on unbind.
 */
package com.ralvovo.guoyao.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.widget.FanrRefreshListView;

public class DoctorActivity_ViewBinding implements Unbinder {
    private DoctorActivity target;

    public DoctorActivity_ViewBinding(DoctorActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public DoctorActivity_ViewBinding(DoctorActivity target, View source) {
        this.target = target;

        target.reviewLv = Utils.findRequiredViewAsType(source, R.id.review_lv, "field 'reviewLv'", FanrRefreshListView.class);
        target.tvConsult = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'tvConsult'", TextView.class);
    }

    @Override
    public void unbind() {
        DoctorActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reviewLv = null;
        target.tvConsult = null;
    }
}
