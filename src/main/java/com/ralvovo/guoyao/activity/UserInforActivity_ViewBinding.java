/*
 * Connects UserInforActivity's five row fields to their views in the activity layout and clears
 * them again on unbind. Each lookup throws an exception naming the field if the id is missing or
 * the view is not a PreferenceRightDetailView.
 */
package com.ralvovo.guoyao.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.widget.PreferenceRightDetailView;

public class UserInforActivity_ViewBinding implements Unbinder {
  private UserInforActivity target;

  public UserInforActivity_ViewBinding(UserInforActivity target) {
    // When no root view is given, views are looked up in the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UserInforActivity_ViewBinding(UserInforActivity target, View source) {
    this.target = target;

    target.tvUserImg = Utils.findRequiredViewAsType(source, R.id.tv_user_img, "field 'tvUserImg'", PreferenceRightDetailView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", PreferenceRightDetailView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", PreferenceRightDetailView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", PreferenceRightDetailView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", PreferenceRightDetailView.class);
  }

  @Override
  public void unbind() {
    UserInforActivity target = this.target;
    // Because target is cleared on the first unbind, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserImg = null;
    target.tvNickName = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvSign = null;
  }
}
