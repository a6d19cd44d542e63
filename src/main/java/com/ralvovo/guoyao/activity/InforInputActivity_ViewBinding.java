/*
 * Assigns InforInputActivity's inputEt from the view tree and routes taps on btn_clean to
 * clearWord through a debouncing listener. unbind clears both and may be called only once; a
 * second call throws IllegalStateException.
 */
package com.ralvovo.guoyao.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;

public class InforInputActivity_ViewBinding implements Unbinder {
  private InforInputActivity target;

  private View btnCleanView;

  public InforInputActivity_ViewBinding(InforInputActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have installed the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public InforInputActivity_ViewBinding(final InforInputActivity target, View source) {
    this.target = target;

    View view;
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_clean, "method 'clearWord'");
    btnCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearWord();
      }
    });
  }

  @Override
  public void unbind() {
    InforInputActivity target = this.target;
    // A null target marks an unbind that has already finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEt = null;

    btnCleanView.setOnClickListener(null);
    btnCleanView = null;
  }
}
