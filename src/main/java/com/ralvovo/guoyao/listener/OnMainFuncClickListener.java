package com.ralvovo.guoyao.listener;

import android.view.View;

/**
 * Clicks on the home page's entries: a plain entry, or a line of a marquee with its position.
 */
public interface OnMainFuncClickListener {
    void onItemFuncClick(View view);

    void onItemFuncClick(int position, View view);
}
