/*
 * Assigns ShopPageActivity's webview field from the shoppageweb view under a source view, or the
 * window's decor view by default. unbind clears that field and throws if called again.
 */
package com.ralvovo.guoyao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;

public class ShopPageActivity_ViewBinding implements Unbinder {
  private ShopPageActivity target;

  @UiThread
  public ShopPageActivity_ViewBinding(ShopPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopPageActivity_ViewBinding(ShopPageActivity target, View source) {
    this.target = target;

    // Throws if shoppageweb is missing or is not a WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.shoppageweb, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopPageActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
