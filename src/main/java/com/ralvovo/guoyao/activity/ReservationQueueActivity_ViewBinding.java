/*
 * Binds ReservationQueueActivity's RecyclerView and SwipeRefreshLayout to its fields by id. No
 * click listeners are attached, so unbind only clears the target and those two fields, and it
 * throws if called twice.
 */
package com.ralvovo.guoyao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;

public class ReservationQueueActivity_ViewBinding implements Unbinder {
  private ReservationQueueActivity target;

  @UiThread
  public ReservationQueueActivity_ViewBinding(ReservationQueueActivity target) {
    // Using the decor view as the search root means setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationQueueActivity_ViewBinding(ReservationQueueActivity target, View source) {
    this.target = target;

    target.reservation_rv = Utils.findRequiredViewAsType(source, R.id.reservation_rv, "field 'reservation_rv'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_reservation_order, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationQueueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reservation_rv = null;
    target.mSwipeRefreshLayout = null;
  }
}
