/*
 * Assigns VisitDoctorActivity.visitRv from the R.id.visit_recycle view and nulls it on unbind. The
 * lookup throws if the view is missing or is not a RecyclerView. With no root given, the decor
 * view is searched, and unbinding twice throws IllegalStateException.
 */
package com.ralvovo.guoyao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;

public class VisitDoctorActivity_ViewBinding implements Unbinder {
  private VisitDoctorActivity target;

  public VisitDoctorActivity_ViewBinding(VisitDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VisitDoctorActivity_ViewBinding(VisitDoctorActivity target, View source) {
    this.target = target;

    target.visitRv = Utils.findRequiredViewAsType(source, R.id.visit_recycle, "field 'visitRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VisitDoctorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visitRv = null;
  }
}
