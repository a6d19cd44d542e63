/*
 * Connects ConsultFragment's three view fields to views in its inflated layout, found by id, and
 * unbind later clears them.
 */
package com.ralvovo.guoyao.fragment.index;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;

public class ConsultFragment_ViewBinding implements Unbinder {
  private ConsultFragment target;

  public ConsultFragment_ViewBinding(ConsultFragment target, View source) {
    this.target = target;

    // ButterKnife throws if a view is missing or has the wrong type, and the quoted field name
    // goes into that error.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.gv_doctors, "field 'mRecycleView'", RecyclerView.class);
    target.mSearchRecycleView = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'mSearchRecycleView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ConsultFragment target = this.target;
    // A second unbind throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mSearchRecycleView = null;
    target.mSwipeRefreshLayout = null;
  }
}
