// Part of the stand-in for the utilcode library (com.blankj.utilcode.util): the app's
// Application, found through ActivityThread.currentApplication() because the app never hands
// the library a context.
package com.blankj.utilcode.util;

import android.app.Application;

final class AppHolder {

    private AppHolder() {
    }

    static Application get() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Application) app;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Application found", e);
        }
        throw new IllegalStateException("no Application found");
    }
}
