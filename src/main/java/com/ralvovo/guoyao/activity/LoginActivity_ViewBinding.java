/*
 * Binds LoginActivity's views and click handlers for ButterKnife. The constructor looks up each
 * required view in a root view and stores it in the activity's package-private fields. It gives
 * five views click listeners that call cleanUserName, cleanPsw, toRegisterPage, toForgetPage and
 * toMainPage. It keeps its own reference to each of those five views so unbind can detach their
 * listeners after clearing the activity's fields; unbind may run only once.
 */
package com.ralvovo.guoyao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of these five fields keeps a view that was given a click listener, so unbind can remove
   * it.
   */
  private View view2131296406;

  private View view2131296407;

  private View view2131296878;

  private View view2131297161;

  private View view2131297176;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.etLogin = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLogin'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etPsw'", EditText.class);
    target.llQqLogin = Utils.findRequiredViewAsType(source, R.id.qq_login, "field 'llQqLogin'", LinearLayout.class);
    target.llWechatLogin = Utils.findRequiredViewAsType(source, R.id.wechat_login, "field 'llWechatLogin'", LinearLayout.class);
    // clear_btn1 is both a field and a click target, so it is found once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.clear_btn1, "field 'rlBtn1' and method 'cleanUserName'");
    target.rlBtn1 = Utils.castView(view, R.id.clear_btn1, "field 'rlBtn1'", RelativeLayout.class);
    view2131296406 = view;
    // ButterKnife's DebouncingOnClickListener passes a click on to doClick only when it is not a
    // rapid repeat.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanUserName();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_btn2, "field 'rlBtn2' and method 'cleanPsw'");
    target.rlBtn2 = Utils.castView(view, R.id.clear_btn2, "field 'rlBtn2'", RelativeLayout.class);
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanPsw();
      }
    });
    target.mServiceTv = Utils.findRequiredViewAsType(source, R.id.service_protocol, "field 'mServiceTv'", TextView.class);
    target.mPrivateTv = Utils.findRequiredViewAsType(source, R.id.private_protocol, "field 'mPrivateTv'", TextView.class);
    // These three views have no field; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.register_action, "method 'toRegisterPage'");
    view2131296878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegisterPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'toForgetPage'");
    view2131297161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toForgetPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_btn, "method 'toMainPage'");
    view2131297176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMainPage();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLogin = null;
    target.etPsw = null;
    target.llQqLogin = null;
    target.llWechatLogin = null;
    target.rlBtn1 = null;
    target.rlBtn2 = null;
    target.mServiceTv = null;
    target.mPrivateTv = null;

    // Listeners are removed so the views no longer call into the activity after unbind.
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131296878.setOnClickListener(null);
    view2131296878 = null;
    view2131297161.setOnClickListener(null);
    view2131297161 = null;
    view2131297176.setOnClickListener(null);
    view2131297176 = null;
  }
}
