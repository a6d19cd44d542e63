/*
 * Binds the views of the out-reservation detail screen into the activity's fields and wires two
 * buttons to its methods through ButterKnife. A constructor looks up every view by id under a root
 * view, assigns the fields, and installs click listeners that call cancelReservation and
 * showHistory. unbind reverses this by nulling the fields and removing the listeners. It must be
 * called at most once, after binding.
 */
package com.ralvovo.guoyao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;

public class OutReservationDetailActivity_ViewBinding implements Unbinder {
  private OutReservationDetailActivity target;

  /**
   * Kept only so unbind can detach the listener later; the same holds for btnHistoryView.
   */
  private View btnCancelView;

  private View btnHistoryView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public OutReservationDetailActivity_ViewBinding(OutReservationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OutReservationDetailActivity_ViewBinding(final OutReservationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type; the quoted
    // text names the field in that error.
    target.tvReservationStatus = Utils.findRequiredViewAsType(source, R.id.tv_reservation_status, "field 'tvReservationStatus'", TextView.class);
    target.panelDoctorArea = Utils.findRequiredView(source, R.id.panel_doctor, "field 'panelDoctorArea'");
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_reservation_doctor, "field 'tvDoctorName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_reservation_state, "field 'tvState'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_reservation_type, "field 'tvType'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_reservation_date, "field 'tvDate'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_reservation_place, "field 'tvPlace'", TextView.class);
    target.tvTransportation = Utils.findRequiredViewAsType(source, R.id.tv_reservation_transportation, "field 'tvTransportation'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_reservation_money, "field 'tvMoney'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_reservation_balance, "field 'tvBalance'", TextView.class);
    target.panelBalance = Utils.findRequiredView(source, R.id.panel_balance, "field 'panelBalance'");
    // A single lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'cancelReservation'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a fast double
    // tap does not cancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelReservation();
      }
    });
    // No field is bound here; only the click handler is wired.
    view = Utils.findRequiredView(source, R.id.btn_history, "method 'showHistory'");
    btnHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHistory();
      }
    });
  }

  @Override
  public void unbind() {
    OutReservationDetailActivity target = this.target;
    // Clearing target first makes a second call detectable and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReservationStatus = null;
    target.panelDoctorArea = null;
    target.tvDoctorName = null;
    target.tvState = null;
    target.tvType = null;
    target.tvDate = null;
    target.tvPlace = null;
    target.tvTransportation = null;
    target.tvMoney = null;
    target.tvBalance = null;
    target.panelBalance = null;
    target.btnCancel = null;

    // Removing the listeners drops their reference to the activity.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnHistoryView.setOnClickListener(null);
    btnHistoryView = null;
  }
}
