/*
 * Screen metrics read from the context's DisplayMetrics: screen size in pixels and a dp-to-pixel
 * conversion.
 */
package com.ralvovo.guoyao.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public final class UIUtils {

    private UIUtils() {
    }

    /**
     * Screen width (x) and height (y) in pixels.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static int convertDpToPixel(float dp, Context context) {
        // Rounds to nearest: 10 dp at density 1.5 gives 15 px, and 1.3 dp gives 1.95, so 2.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
