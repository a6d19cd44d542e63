package com.ralvovo.guoyao.utils.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralvovo.guoyao.R;

/**
 * Head pictures through Glide.
 */
public final class ImageLoaderUtils {

    /**
     * How head pictures show: the placeholder (and error) picture's resource id.
     */
    public static final int headDisplayOpts = R.mipmap.default_img;

    private ImageLoaderUtils() {
    }

    public static void displayImageForIv(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url)
                .placeholder(headDisplayOpts)
                .error(headDisplayOpts)
                .into(imageView);
    }
}
