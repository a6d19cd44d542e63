/*
 * Connects BindPhoneActivity's four view fields to views found by id and routes clicks on the bind
 * and request-code buttons to clickRegister and clickVerifyCode. The one-argument constructor
 * searches the window's decor view. A missing id makes the lookup fail with a message that names
 * the field. unbind clears the fields and listeners once and throws if it is called again.
 */
package com.ralvovo.guoyao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View tvBindBtnView;
  private View tvRequestCodeView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both clickable views are kept in fields so that unbind can remove their listeners after the
   * activity's fields have been nulled.
   */
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_bind_btn, "field 'bindPhoneBtn' and method 'clickRegister'");
    target.bindPhoneBtn = Utils.castView(view, R.id.tv_bind_btn, "field 'bindPhoneBtn'", TextView.class);
    tvBindBtnView = view;
    // The debouncing listener collapses a rapid double tap into one call, so only one bind request
    // starts per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_request_code, "field 'tvCode' and method 'clickVerifyCode'");
    target.tvCode = Utils.castView(view, R.id.tv_request_code, "field 'tvCode'", TextView.class);
    tvRequestCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVerifyCode();
      }
    });
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindPhoneBtn = null;
    target.etPhone = null;
    target.tvCode = null;
    target.etVerifyCode = null;

    tvBindBtnView.setOnClickListener(null);
    tvBindBtnView = null;
    tvRequestCodeView.setOnClickListener(null);
    tvRequestCodeView = null;
  }
}
