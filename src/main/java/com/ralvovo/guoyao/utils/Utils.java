package com.ralvovo.guoyao.utils;

import android.text.TextUtils;

import com.ralvovo.guoyao.http.HttpConstants;

public final class Utils {

    private Utils() {
    }

    /**
     * A picture path from the server as a full address on the picture host; absolute addresses
     * and empty paths come back as they are.
     */
    public static String getAbsolutePath(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return HttpConstants.HTTP_HOST_URL_PICTURE + (path.startsWith("/") ? path : "/" + path);
    }
}
