package com.ralvovo.guoyao.view.banner.listener;

/**
 * Told the list index of the banner page that was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
