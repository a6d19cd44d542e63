/*
 * Carries the switch, the version number and the download address of the newest build.
 */
package com.ralvovo.guoyao.bean;

/**
 * The newest app version; isOn 1 means an update is offered.
 */
public class UpdateInfo {
    private int isOn;
    /**
     * versionCode is an int, so versions compare as numbers: 12 is above 9, whereas as text "12"
     * would sort before "9".
     */
    private int versionCode;
    private String apkUrl;

    public int getIsOn() {
        return isOn;
    }

    public void setIsOn(int isOn) {
        this.isOn = isOn;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }
}
