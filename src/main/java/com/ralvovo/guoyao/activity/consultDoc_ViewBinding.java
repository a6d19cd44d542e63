/*
 * Connects consultDoc's view fields and its ask button to the inflated layout, in the form
 * ButterKnife.bind expects for a target class. The constructor looks up each view by id, casting
 * it to the field's type, and installs a debounced click listener that calls quickask. unbind
 * reverses this: it nulls every field, removes the listener and makes any later unbind fail.
 */
package com.ralvovo.guoyao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;

public class consultDoc_ViewBinding implements Unbinder {
    private consultDoc target;
    /**
     * Kept so unbind can detach the click listener.
     */
    private View inmicomView;

    @UiThread
    public consultDoc_ViewBinding(consultDoc target) {
        // The activity form searches the window's decor view, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public consultDoc_ViewBinding(final consultDoc target, View source) {
        this.target = target;
        // Each required lookup throws if the id is absent or has another type; the quoted text
        // names the field in that error.
        target.dochead = Utils.findRequiredViewAsType(source, R.id.iv_doctor_hd, "field 'dochead'", ImageView.class);
        target.docname = Utils.findRequiredViewAsType(source, R.id.tv_doctor_n, "field 'docname'", TextView.class);
        target.docRole = Utils.findRequiredViewAsType(source, R.id.tv_doctor_d, "field 'docRole'", TextView.class);
        target.dochos = Utils.findRequiredViewAsType(source, R.id.tv_doctor_h, "field 'dochos'", TextView.class);
        target.docmaster = Utils.findRequiredViewAsType(source, R.id.tv_doctor_m, "field 'docmaster'", TextView.class);
        target.price_tv = Utils.findRequiredViewAsType(source, R.id.yan, "field 'price_tv'", TextView.class);
        target.docDesc = Utils.findRequiredViewAsType(source, R.id.tv_docdesc, "field 'docDesc'", TextView.class);
        View view;
        inmicomView=view = Utils.findRequiredView(source, R.id.inmicom, "method 'quickask'");
        // DebouncingOnClickListener drops repeat clicks in quick succession, so rapid taps open
        // AskActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.quickask();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        consultDoc target = this.target;
        // Clearing target first makes a second unbind throw instead of acting on stale views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.dochead = null;
        target.docname = null;
        target.docRole = null;
        target.dochos = null;
        target.docmaster = null;
        target.price_tv = null;
        target.docDesc = null;
        inmicomView.setOnClickListener(null);
        inmicomView = null;
    }
}
