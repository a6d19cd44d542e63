/*
 * Assigns WebDetailViewActivity.webview from the R.id.socialfrag view, searching the decor view
 * when no root is given, and clears it on unbind. A missing or non-WebView view throws, and so
 * does a second unbind.
 */
package com.ralvovo.guoyao.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;

public class WebDetailViewActivity_ViewBinding implements Unbinder {
  private WebDetailViewActivity target;

  public WebDetailViewActivity_ViewBinding(WebDetailViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebDetailViewActivity_ViewBinding(WebDetailViewActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.socialfrag, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    WebDetailViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
