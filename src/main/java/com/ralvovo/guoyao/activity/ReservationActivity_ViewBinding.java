/*
 * Binds ReservationActivity's layout. The constructor looks up the booking rows, the sex and
 * status check boxes and the submit button by id, stores them on the activity's fields, and routes
 * submit taps to ReservationActivity.submit. unbind reverses this by nulling every field and
 * detaching the one listener, and it may only be called once.
 */
package com.ralvovo.guoyao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.widget.PreferenceRightDetailView;

public class ReservationActivity_ViewBinding implements Unbinder {
  private ReservationActivity target;

  private View btnSubmitView;

  @UiThread
  public ReservationActivity_ViewBinding(ReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationActivity_ViewBinding(final ReservationActivity target, View source) {
    this.target = target;

    View view;
    // Doctor, type, time, program and hospital rows are cast to PreferenceRightDetailView, while
    // department and category are plain RelativeLayouts. The activity's fields and layout must use
    // these same types or the cast fails at bind time.
    target.itemDoctor = Utils.findRequiredViewAsType(source, R.id.item_reservation_doctor, "field 'itemDoctor'", PreferenceRightDetailView.class);
    target.itemReservationType = Utils.findRequiredViewAsType(source, R.id.item_reservation_type, "field 'itemReservationType'", PreferenceRightDetailView.class);
    target.itemReservationDepartment = Utils.findRequiredViewAsType(source, R.id.item_reservation_department, "field 'itemReservationDepartment'", RelativeLayout.class);
    target.itemReservationCategory = Utils.findRequiredViewAsType(source, R.id.item_reservation_category, "field 'itemReservationCategory'", RelativeLayout.class);
    target.itemReservationTime = Utils.findRequiredViewAsType(source, R.id.item_reservation_time, "field 'itemReservationTime'", PreferenceRightDetailView.class);
    target.itemReservationProgram = Utils.findRequiredViewAsType(source, R.id.item_reservation_program, "field 'itemReservationProgram'", PreferenceRightDetailView.class);
    target.itemReservationHospital = Utils.findRequiredViewAsType(source, R.id.item_reservation_hospital, "field 'itemReservationHospital'", PreferenceRightDetailView.class);
    // The four check boxes are bound only as fields; whatever happens when they are checked is
    // left to the activity.
    target.cbMale = Utils.findRequiredViewAsType(source, R.id.cb_sex_male, "field 'cbMale'", CheckBox.class);
    target.cbFemale = Utils.findRequiredViewAsType(source, R.id.cb_sex_female, "field 'cbFemale'", CheckBox.class);
    target.cbNormal = Utils.findRequiredViewAsType(source, R.id.cb_normal, "field 'cbNormal'", CheckBox.class);
    target.cbInnormal = Utils.findRequiredViewAsType(source, R.id.cb_innormal, "field 'cbInnormal'", CheckBox.class);
    // The submit button is the only view here with a listener, and the only one kept in this
    // class, because unbind needs it to remove that listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationActivity target = this.target;
    // A second call to unbind throws here, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemDoctor = null;
    target.itemReservationType = null;
    target.itemReservationDepartment = null;
    target.itemReservationCategory = null;
    target.itemReservationTime = null;
    target.itemReservationProgram = null;
    target.itemReservationHospital = null;
    target.cbMale = null;
    target.cbFemale = null;
    target.cbNormal = null;
    target.cbInnormal = null;

    // Detaching the listener stops the button from keeping the activity reachable after unbinding.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
