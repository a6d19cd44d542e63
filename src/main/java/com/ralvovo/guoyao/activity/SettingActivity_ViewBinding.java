/*
 * Copies four view references from the layout into SettingActivity's fields and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as the root, so the
 * activity's content view must already be set. unbind can run only once.
 */
package com.ralvovo.guoyao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.widget.PreferenceRightDetailView;

/**
 * Links SettingActivity's three setting rows and version label to its layout. The activity sets
 * the password row's click listener itself.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change that drops a row fails here at bind time.
    target.tvUpdatePhone = Utils.findRequiredViewAsType(source, R.id.tv_update_phone, "field 'tvUpdatePhone'", PreferenceRightDetailView.class);
    target.tvUpdatePsw = Utils.findRequiredViewAsType(source, R.id.tv_update_psw, "field 'tvUpdatePsw'", PreferenceRightDetailView.class);
    target.tvThirdParty = Utils.findRequiredViewAsType(source, R.id.tv_third_party, "field 'tvThirdParty'", PreferenceRightDetailView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws rather than silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.tvUpdatePhone = null;
    target.tvUpdatePsw = null;
    target.tvThirdParty = null;
    target.version = null;
  }
}
