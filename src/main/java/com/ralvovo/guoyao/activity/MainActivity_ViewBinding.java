/*
 * Connects MainActivity's bound fields to views found under a root view and routes clicks on the
 * scan button and the notice area to scanBtnClick and notificationClick through debouncing
 * listeners. The two clickable views are kept so unbind can clear their listeners; unbind nulls
 * every bound field and may run once, since a second call throws IllegalStateException.
 */
package com.ralvovo.guoyao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.view.MarqueeView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View scanBtnView;

  private View rlActionView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, views are searched under the activity's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.searchPannel = Utils.findRequiredViewAsType(source, R.id.search_pannel, "field 'searchPannel'", RelativeLayout.class);
    View view;
    // findRequiredView throws if the id is missing; the message names both the field and the click
    // method that depend on it.
    view = Utils.findRequiredView(source, R.id.scan_btn, "field 'scanBtn' and method 'scanBtnClick'");
    target.scanBtn = Utils.castView(view, R.id.scan_btn, "field 'scanBtn'", ImageView.class);
    scanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_action, "field 'rlAction' and method 'notificationClick'");
    target.rlAction = Utils.castView(view, R.id.rl_action, "field 'rlAction'", FrameLayout.class);
    rlActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notificationClick();
      }
    });
    target.mqv = Utils.findRequiredViewAsType(source, R.id.mqv, "field 'mqv'", MarqueeView.class);
    target.unRead = Utils.findRequiredViewAsType(source, R.id.tv_unreply_count, "field 'unRead'", TextView.class);
    target.maqview = Utils.findRequiredViewAsType(source, R.id.ll_maqview, "field 'maqview'", LinearLayout.class);
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'rlClose'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled on the first unbind, so this check turns a repeated call into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchPannel = null;
    target.scanBtn = null;
    target.rlAction = null;
    target.mqv = null;
    target.unRead = null;
    target.maqview = null;
    target.rlClose = null;

    // Listeners are removed from the stored views because the matching fields on target are
    // already cleared.
    scanBtnView.setOnClickListener(null);
    scanBtnView = null;
    rlActionView.setOnClickListener(null);
    rlActionView = null;
  }
}
