package com.ralvovo.guoyao.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Lets one click through and drops the clicks that follow it within MIN_CLICK_INTERVAL ms.
 */
public abstract class OnContinuousClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 1000;

    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onContinuousClick(v);
    }

    public abstract void onContinuousClick(View v);
}
