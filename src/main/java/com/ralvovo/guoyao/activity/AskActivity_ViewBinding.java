/*
 * Connects AskActivity's six view fields to views found by id in a given root, and clears those
 * fields again when unbound.
 */
package com.ralvovo.guoyao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;

public class AskActivity_ViewBinding implements Unbinder {
  private AskActivity target;

  public AskActivity_ViewBinding(AskActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AskActivity_ViewBinding(AskActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type. The field name is passed for the error
    // message if the lookup fails.
    target.tvDocTitle = Utils.findRequiredViewAsType(source, R.id.tv_docTitle, "field 'tvDocTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etPatname = Utils.findRequiredViewAsType(source, R.id.et_patname, "field 'etPatname'", EditText.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.ask_age, "field 'etAge'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'recyclerView'", RecyclerView.class);
    target.tv_consult = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'tv_consult'", TextView.class);
  }

  @Override
  public void unbind() {
    AskActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDocTitle = null;
    target.etContent = null;
    target.etPatname = null;
    target.etAge = null;
    target.recyclerView = null;
    target.tv_consult = null;
  }
}
