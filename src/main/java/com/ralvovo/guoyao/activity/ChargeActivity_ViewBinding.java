/*
 * Follows the ButterKnife binding pattern. The constructor looks up each required view by id in
 * the source view and stores it in the matching activity field, and unbind nulls those same fields
 * so the activity stops holding the views.
 */
package com.ralvovo.guoyao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;

/**
 * Links ChargeActivity's amount field, card number, payment choices, submit button and balance
 * to its layout. The activity sets the submit listener itself.
 */
public class ChargeActivity_ViewBinding implements Unbinder {
  private ChargeActivity target;

  @UiThread
  public ChargeActivity_ViewBinding(ChargeActivity target) {
    // This form searches the whole window, so it must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeActivity_ViewBinding(ChargeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted field name appears in that error.
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    target.cardNo = Utils.findRequiredViewAsType(source, R.id.cardNo, "field 'cardNo'", TextView.class);
    target.pathRd1 = Utils.findRequiredViewAsType(source, R.id.path_rd_1, "field 'pathRd1'", RadioButton.class);
    target.pathRd2 = Utils.findRequiredViewAsType(source, R.id.path_rd_2, "field 'pathRd2'", RadioButton.class);
    target.tv_sub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tv_sub'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_price = null;
    target.cardNo = null;
    target.pathRd1 = null;
    target.pathRd2 = null;
    target.tv_sub = null;
    target.tv_balance = null;
  }
}
