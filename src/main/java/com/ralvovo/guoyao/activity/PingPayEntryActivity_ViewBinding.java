/*
 * Binds PingPayEntryActivity's result views. Clicks on the finish button reach finishOnClick
 * through a debouncing listener, which ignores a click that comes right after another.
 */
package com.ralvovo.guoyao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;

public class PingPayEntryActivity_ViewBinding implements Unbinder {
  private PingPayEntryActivity target;

  /**
   * The button is kept so that unbind can detach its click listener.
   */
  private View payFinishView;

  public PingPayEntryActivity_ViewBinding(PingPayEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PingPayEntryActivity_ViewBinding(final PingPayEntryActivity target, View source) {
    this.target = target;

    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tvResult'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_pay_hint, "field 'tvHint'", TextView.class);
    target.ivPayResult = Utils.findRequiredViewAsType(source, R.id.iv_pay_result, "field 'ivPayResult'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_pay_finish, "field 'btnPayFinish' and method 'finishOnClick'");
    target.btnPayFinish = Utils.castView(view, R.id.btn_pay_finish, "field 'btnPayFinish'", Button.class);
    payFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.finishOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    PingPayEntryActivity target = this.target;
    // The target is cleared here, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResult = null;
    target.tvHint = null;
    target.ivPayResult = null;
    target.btnPayFinish = null;

    payFinishView.setOnClickListener(null);
    payFinishView = null;
  }
}
