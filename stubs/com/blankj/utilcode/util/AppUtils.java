// Stand-in for the utilcode library's AppUtils: this app's package name and label.
package com.blankj.utilcode.util;

import android.app.Application;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppPackageName() {
        return AppHolder.get().getPackageName();
    }

    public static String getAppName() {
        Application app = AppHolder.get();
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }
}
