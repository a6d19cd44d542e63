/*
 * Connects each view field of a MeFragment to the view with the matching id inside a source view,
 * and clears the fields again on unbind. The constructor looks up every field at once, so the
 * fragment's bound fields are usable as soon as the binding exists. unbind nulls the same fields
 * and releases the target, and a binding can be unbound only once.
 */
package com.ralvovo.guoyao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.widget.PreferenceRightDetailView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * This is held until unbind; a null value afterwards marks the binding as cleared.
   */
  private MeFragment target;

  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from
    // source or the view has a different type, so a mismatched layout shows up when binding rather
    // than later.
    target.panelUserInfo = Utils.findRequiredViewAsType(source, R.id.panel_user_info, "field 'panelUserInfo'", RelativeLayout.class);
    target.currentHos = Utils.findRequiredViewAsType(source, R.id.tv_current_hospital, "field 'currentHos'", PreferenceRightDetailView.class);
    target.currentPhase = Utils.findRequiredViewAsType(source, R.id.tv_current_status, "field 'currentPhase'", PreferenceRightDetailView.class);
    target.notification = Utils.findRequiredViewAsType(source, R.id.tv_my_notification, "field 'notification'", PreferenceRightDetailView.class);
    target.settings = Utils.findRequiredViewAsType(source, R.id.item_my_settings, "field 'settings'", PreferenceRightDetailView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.item_my_share, "field 'share'", PreferenceRightDetailView.class);
    target.luntan = Utils.findRequiredViewAsType(source, R.id.tv_my_luntan, "field 'luntan'", PreferenceRightDetailView.class);
    target.llZljl = Utils.findRequiredViewAsType(source, R.id.my_zljl, "field 'llZljl'", LinearLayout.class);
    target.llyuyue = Utils.findRequiredViewAsType(source, R.id.my_yuyue, "field 'llyuyue'", LinearLayout.class);
    target.llconsult = Utils.findRequiredViewAsType(source, R.id.my_consult, "field 'llconsult'", LinearLayout.class);
    target.llCollection = Utils.findRequiredViewAsType(source, R.id.my_collection, "field 'llCollection'", LinearLayout.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_my_focus, "field 'tvFocus'", PreferenceRightDetailView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvFocusCount = Utils.findRequiredViewAsType(source, R.id.tv_focus_count, "field 'tvFocusCount'", TextView.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
    target.itemMyFeedback = Utils.findRequiredViewAsType(source, R.id.item_my_feedback, "field 'itemMyFeedback'", PreferenceRightDetailView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.serviceProtocol = Utils.findRequiredViewAsType(source, R.id.service_protocol, "field 'serviceProtocol'", TextView.class);
    target.privateProtocol = Utils.findRequiredViewAsType(source, R.id.private_protocol, "field 'privateProtocol'", TextView.class);
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, and the fields are then cleared through the local
    // copy.
    this.target = null;

    // Nulling each field stops the fragment object from keeping its old views reachable after they
    // are gone.
    target.panelUserInfo = null;
    target.currentHos = null;
    target.currentPhase = null;
    target.notification = null;
    target.settings = null;
    target.share = null;
    target.luntan = null;
    target.llZljl = null;
    target.llyuyue = null;
    target.llconsult = null;
    target.llCollection = null;
    target.tvFocus = null;
    target.tvPhone = null;
    target.tvFocusCount = null;
    target.tvFansCount = null;
    target.itemMyFeedback = null;
    target.tvNickName = null;
    target.tvGender = null;
    target.ivUserHead = null;
    target.logout = null;
    target.version = null;
    target.serviceProtocol = null;
    target.privateProtocol = null;
  }
}
