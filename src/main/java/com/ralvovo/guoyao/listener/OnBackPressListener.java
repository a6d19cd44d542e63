package com.ralvovo.guoyao.listener;

/**
 * Takes over the toolbar's back arrow (BaseActivity.leftBarPressed).
 */
public interface OnBackPressListener {
    void onBackNavClick();
}
