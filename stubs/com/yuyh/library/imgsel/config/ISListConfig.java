// Stand-in for the ImageSelector library's ISListConfig: how the picture picker looks. The
// picker returns one picture, so multiSelect, maxNum and the confirm button's settings are
// ignored, and so are needCrop and needCamera (these machines have no camera and no cropper).
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISListConfig implements Serializable {

    public int statusBarColor = 0;
    public int backResId = 0;
    public String title = "图片";
    public int titleColor = 0xFFFFFFFF;
    public int titleBgColor = 0xFF333333;
    public String allImagesText = "所有图片";

    public static class Builder {

        private final ISListConfig config = new ISListConfig();

        public Builder multiSelect(boolean multiSelect) {
            return this;
        }

        public Builder maxNum(int maxNum) {
            return this;
        }

        public Builder btnText(String btnText) {
            return this;
        }

        public Builder btnTextColor(int btnTextColor) {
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
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            return this;
        }

        public ISListConfig build() {
            return config;
        }
    }
}
