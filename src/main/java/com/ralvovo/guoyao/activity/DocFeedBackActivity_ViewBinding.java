/*
 * Binds DocFeedBackActivity's text field and rating bar by id and routes clicks on the send button
 * to sendmsg. When only the activity is given, the decor view is the search root. The button has
 * no field on the activity, so it is held here for unbind to detach its listener. unbind clears
 * everything once and throws on a repeated call.
 */
package com.ralvovo.guoyao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;

public class DocFeedBackActivity_ViewBinding implements Unbinder {
  private DocFeedBackActivity target;

  private View btnSendMsgView;

  public DocFeedBackActivity_ViewBinding(DocFeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DocFeedBackActivity_ViewBinding(final DocFeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'content'", EditText.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar1, "field 'ratingBar'", RatingBar.class);
    // The description names the method, so a missing btn_sendMsg id produces an error that points
    // at sendmsg.
    view = Utils.findRequiredView(source, R.id.btn_sendMsg, "method 'sendmsg'");
    btnSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendmsg();
      }
    });
  }

  @Override
  public void unbind() {
    DocFeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.ratingBar = null;

    // Removing the listener stops a late click from calling sendmsg on an activity whose fields
    // are already null.
    btnSendMsgView.setOnClickListener(null);
    btnSendMsgView = null;
  }
}
