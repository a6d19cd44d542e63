/*
 * ButterKnife binding that finds six views in the activity's layout by id and assigns them to its
 * fields; unbind nulls them again.
 */
package com.ralvovo.guoyao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.widget.PreferenceRightDetailView;

public class BindHospitalActivity_ViewBinding implements Unbinder {
    private BindHospitalActivity target;

    public BindHospitalActivity_ViewBinding(BindHospitalActivity target) {
        // Uses the window's decor view as the root for the lookups, so setContentView must already
        // have run.
        this(target, target.getWindow().getDecorView());
    }

    public BindHospitalActivity_ViewBinding(BindHospitalActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if a view is missing or of another type, using the quoted
        // field name in its message.
        target.mhosList = Utils.findRequiredViewAsType(source, R.id.user_hos, "field 'mhosList'", PreferenceRightDetailView.class);
        target.mIdCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdCard'", PreferenceRightDetailView.class);
        target.mMedCard = Utils.findRequiredViewAsType(source, R.id.medcard_tv, "field 'mMedCard'", PreferenceRightDetailView.class);
        target.mRealName = Utils.findRequiredViewAsType(source, R.id.realname_tv, "field 'mRealName'", PreferenceRightDetailView.class);
        target.releaseBind = Utils.findRequiredViewAsType(source, R.id.tv_releaseBind, "field 'releaseBind'", TextView.class);
        target.tipll = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tipll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BindHospitalActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mhosList = null;
        target.mIdCard = null;
        target.mMedCard = null;
        target.mRealName = null;
        target.releaseBind = null;
        target.tipll = null;
    }
}
