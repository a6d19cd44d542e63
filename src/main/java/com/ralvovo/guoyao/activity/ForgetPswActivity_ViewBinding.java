/*
 * Connects ForgetPswActivity's package-visible view fields to views in its layout and routes
 * clicks on three views to its methods. The request-code text calls clickVerifyCode, the
 * show-password row calls clickShowPsw and the reset button calls updatePsw. Each lookup is
 * required, so a missing id fails while this object is constructed. unbind nulls the activity's
 * fields, removes the three listeners and throws if called a second time.
 */
package com.ralvovo.guoyao.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;

public class ForgetPswActivity_ViewBinding implements Unbinder {
  private ForgetPswActivity target;

  /**
   * These are kept only so unbind can detach their listeners.
   */
  private View tvRequestCodeView;
  private View rlShowPswView;
  private View tvResetBtnView;

  public ForgetPswActivity_ViewBinding(ForgetPswActivity target) {
    // Searches from the decor view, so setContentView must already have run, as it does in
    // ForgetPswActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPswActivity_ViewBinding(final ForgetPswActivity target, View source) {
    this.target = target;

    View view;
    target.et_search_phone = Utils.findRequiredViewAsType(source, R.id.et_search_phone, "field 'et_search_phone'", EditText.class);
    target.et_verify_code = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'et_verify_code'", TextView.class);
    // This view is both stored in a field and given a click listener, so it is fetched once and
    // then cast separately.
    view = Utils.findRequiredView(source, R.id.tv_request_code, "field 'tv_request_code' and method 'clickVerifyCode'");
    target.tv_request_code = Utils.castView(view, R.id.tv_request_code, "field 'tv_request_code'", TextView.class);
    tvRequestCodeView = view;
    // The debouncing listener drops rapid repeat taps, which limits duplicate code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickVerifyCode();
      }
    });
    target.et_forget_pwd = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd, "field 'et_forget_pwd'", EditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_show_hide_psw, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_showPsw, "method 'clickShowPsw'");
    rlShowPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShowPsw();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_btn, "method 'updatePsw'");
    tvResetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updatePsw();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPswActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search_phone = null;
    target.et_verify_code = null;
    target.tv_request_code = null;
    target.et_forget_pwd = null;
    target.checkBox = null;

    tvRequestCodeView.setOnClickListener(null);
    tvRequestCodeView = null;
    rlShowPswView.setOnClickListener(null);
    rlShowPswView = null;
    tvResetBtnView.setOnClickListener(null);
    tvResetBtnView = null;
  }
}
