/*
 * Fills WarningActivity's title, content, ll and textView fields from the warning layout and
 * attaches click handlers. The check-message button is stored in textView and also wired to
 * gotoDetail; the close view is wired to closeWindow. Both handlers are DebouncingOnClickListener
 * instances, which ignore a click that follows another too quickly. Missing views or wrong types
 * throw during the lookup.
 */
package com.ralvovo.guoyao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;

public class WarningActivity_ViewBinding implements Unbinder {
  private WarningActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View view2131297122;

  private View view2131297265;

  public WarningActivity_ViewBinding(WarningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WarningActivity_ViewBinding(final WarningActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.warning_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.warning_content, "field 'content'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_check_msg_btn, "field 'textView' and method 'gotoDetail'");
    target.textView = Utils.castView(view, R.id.tv_check_msg_btn, "field 'textView'", TextView.class);
    view2131297122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.warning_close, "method 'closeWindow'");
    view2131297265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeWindow();
      }
    });
  }

  @Override
  public void unbind() {
    WarningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.title = null;
    target.content = null;
    target.ll = null;
    target.textView = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    view2131297122.setOnClickListener(null);
    view2131297122 = null;
    view2131297265.setOnClickListener(null);
    view2131297265 = null;
  }
}
