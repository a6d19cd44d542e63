/*
 * Connects PayConfirmActivity's view fields to views looked up by id under a root view, and makes
 * the submit button call payMoney through a listener that ignores rapid repeat clicks. It keeps
 * the target and the button so unbind can null those fields and remove the click listener. After
 * unbind the binding can't be used again.
 */
package com.ralvovo.guoyao;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.widget.PreferenceRightDetailView;

public class PayConfirmActivity_ViewBinding implements Unbinder {
  private PayConfirmActivity target;

  private View view2131296361;

  public PayConfirmActivity_ViewBinding(PayConfirmActivity target) {
    // Uses the activity window's decor view as the root, so all ids are searched in the whole
    // content of the screen.
    this(target, target.getWindow().getDecorView());
  }

  public PayConfirmActivity_ViewBinding(final PayConfirmActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error reported when the id is missing or the view has
    // another type.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvMoney'", TextView.class);
    target.tvReservationStatus = Utils.findRequiredViewAsType(source, R.id.tv_reservation_status, "field 'tvReservationStatus'", TextView.class);
    target.itemDoctor = Utils.findRequiredViewAsType(source, R.id.item_reservation_doctor, "field 'itemDoctor'", PreferenceRightDetailView.class);
    target.itemCategory = Utils.findRequiredViewAsType(source, R.id.item_reservation_category, "field 'itemCategory'", PreferenceRightDetailView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_reservation_time, "field 'itemTime'", PreferenceRightDetailView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'payMoney'");
    // The button is kept so unbind can detach its listener later.
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payMoney();
      }
    });
  }

  @Override
  public void unbind() {
    PayConfirmActivity target = this.target;
    // The target is cleared on the first unbind, so a second call fails here instead of running on
    // a null activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvReservationStatus = null;
    target.itemDoctor = null;
    target.itemCategory = null;
    target.itemTime = null;

    // Removing the listener drops the button's reference to the activity through the anonymous
    // click handler.
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
  }
}
