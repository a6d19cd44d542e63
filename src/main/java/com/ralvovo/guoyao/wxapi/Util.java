/*
 * Bitmap helper turning an image into a PNG byte array, optionally recycling the source.
 */
package com.ralvovo.guoyao.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class Util {

    private Util() {
    }

    /**
     * The bitmap as PNG bytes; needRecycle frees the bitmap afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
