package com.ralvovo.guoyao.constants;

public final class GlobalConstants {

    /**
     * Key under which the server keeps this app's latest version (updateInfo).
     */
    public static final String ANDROID_PATIENT_GUOYAO_VERSION = "ANDROID_PATIENT_GUOYAO_VERSION";

    /**
     * WeChat open platform app id (sign-in and pay).
     */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * WeChat open platform app secret (sign-in code to access token); a placeholder.
     */
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    private GlobalConstants() {
    }
}
