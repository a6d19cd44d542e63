/*
 * Links ShareActivity's QR ImageView field to its view under a source view, and wires clicks on
 * the four share buttons to qqClick, qqZoneClick, wechatClick and wechatCycleClick. Each button
 * view is kept so unbind can remove its listener. unbind clears the target and all views, and
 * throws on a second call.
 */
package com.ralvovo.guoyao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View qqView;
  private View qqZoneView;
  private View wechatView;
  private View wechatCycleView;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // With no source given, the window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // Throws if qr_code is missing or is not an ImageView.
    target.qrIv = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.qq, "method 'qqClick'");
    qqView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap starts only one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.qqzone, "method 'qqZoneClick'");
    qqZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqZoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "method 'wechatClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_cycle, "method 'wechatCycleClick'");
    wechatCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatCycleClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrIv = null;

    // Detaching each listener stops the buttons from holding the activity.
    qqView.setOnClickListener(null);
    qqView = null;
    qqZoneView.setOnClickListener(null);
    qqZoneView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    wechatCycleView.setOnClickListener(null);
    wechatCycleView = null;
  }
}
