/*
 * Links SettingsActivity's checkbox and password-row fields to the views under a source view. It
 * also wires clicks on item_mod_pwd, panel_not_notify and btn_logout to modPwd, setNotify and
 * logout. The clickable views are kept in fields so that unbind can detach their listeners. unbind
 * clears everything and refuses a second call.
 */
package com.ralvovo.guoyao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.widget.PreferenceRightDetailView;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View itemModPwdView;
  private View panelNotNotifyView;
  private View btnLogoutView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // With no source given, the window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type. The quoted
    // text names the field in that error.
    target.cbNotNotify = Utils.findRequiredViewAsType(source, R.id.cb_not_notify, "field 'cbNotNotify'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.item_mod_pwd, "field 'itemModPwd' and method 'modPwd'");
    target.itemModPwd = Utils.castView(view, R.id.item_mod_pwd, "field 'itemModPwd'", PreferenceRightDetailView.class);
    itemModPwdView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_not_notify, "method 'setNotify'");
    panelNotNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNotify();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbNotNotify = null;
    target.itemModPwd = null;

    // Listeners are removed so the views no longer hold the activity.
    itemModPwdView.setOnClickListener(null);
    itemModPwdView = null;
    panelNotNotifyView.setOnClickListener(null);
    panelNotNotifyView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
