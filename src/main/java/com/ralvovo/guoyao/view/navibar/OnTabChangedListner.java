/*
 * Callback through which a caller learns which numbered tab became selected.
 */
package com.ralvovo.guoyao.view.navibar;

public interface OnTabChangedListner {
    void onTabSelected(int tabNum);
}
