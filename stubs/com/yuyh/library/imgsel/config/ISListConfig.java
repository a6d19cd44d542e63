// Stand-in for the ImageSelector library's ISListConfig: how the picture picker looks and how
// many pictures it returns. needCrop and needCamera are kept but the stand-in offers neither
// (these machines have no camera and no cropper).
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISListConfig implements Serializable {

    public boolean multiSelect = true;
    public int maxNum = 9;
    public String btnText = "确定";
    public int btnTextColor = 0xFFFFFFFF;
    public int statusBarColor = 0;
    public int backResId = 0;
    public String title = "图片";
    public int titleColor = 0xFFFFFFFF;
    public int titleBgColor = 0xFF333333;
    public String allImagesText = "所有图片";
    public boolean needCrop;
    public boolean needCamera;

    public static class Builder {

        private final ISListConfig config = new ISListConfig();

        public Builder multiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        public Builder maxNum(int maxNum) {
            config.maxNum = maxNum;
            return this;
        }

        public Builder btnText(String btnText) {
            config.btnText = btnText;
            return this;
        }

        public Builder btnTextColor(int btnTextColor) {
            config.btnTextColor = btnTextColor;
            return this;
        }

        public Builder statusBarColor(int statusBarColor) {
            config.statusBarColor = statusBarColor;
            return this;
        }

        public Builder backResId(int backResId) {
            config.backResId = backResId;
            return this;
        }

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder titleColor(int titleColor) {
            config.titleColor = titleColor;
            return this;
        }

        public Builder titleBgColor(int titleBgColor) {
            config.titleBgColor = titleBgColor;
            return this;
        }

        public Builder allImagesText(String allImagesText) {
            config.allImagesText = allImagesText;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            config.needCrop = needCrop;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            config.needCamera = needCamera;
            return this;
        }

        public ISListConfig build() {
            return config;
        }
    }
}
