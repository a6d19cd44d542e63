/*
 * Connects RegisterActivity's layout to its fields and tap handlers. The constructor finds each
 * view by id, casts it to the field's type, stores it on the activity, and attaches click
 * listeners that call clickRegister, clickVerifyCode, clickShowPsw and toInfo. Views that carry a
 * listener are also kept here, so unbind can detach those listeners and clear every field it set.
 */
package com.ralvovo.guoyao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View registerBtnView;

  private View tvCodeView;

  private View rlShowPswView;

  private View tvXieyiView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no root given, the search starts at the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description names the
    // field and method that need it.
    view = Utils.findRequiredView(source, R.id.tv_register_btn, "field 'registerBtn' and method 'clickRegister'");
    target.registerBtn = Utils.castView(view, R.id.tv_register_btn, "field 'registerBtn'", TextView.class);
    registerBtnView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has handled the
    // previous one, so a double tap doesn't register twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_request_code, "field 'tvCode' and method 'clickVerifyCode'");
    target.tvCode = Utils.castView(view, R.id.tv_request_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVerifyCode();
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_show_hide_psw, "field 'checkBox'", CheckBox.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'etPwd'", EditText.class);
    target.tvAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_announcement, "field 'tvAnnouncement'", TextView.class);
    // rl_showPsw and tv_xieyi are only click targets, so they get listeners but no activity field.
    view = Utils.findRequiredView(source, R.id.rl_showPsw, "method 'clickShowPsw'");
    rlShowPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShowPsw();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'toInfo'");
    tvXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // target is cleared before anything else, so a second unbind call fails here instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerBtn = null;
    target.etPhone = null;
    target.tvCode = null;
    target.checkBox = null;
    target.etVerifyCode = null;
    target.etPwd = null;
    target.tvAnnouncement = null;

    // Removing the listeners stops these views from holding references to the activity.
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    rlShowPswView.setOnClickListener(null);
    rlShowPswView = null;
    tvXieyiView.setOnClickListener(null);
    tvXieyiView = null;
  }
}
