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

    private GlobalConstants() {
    }
}
