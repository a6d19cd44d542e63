/*
 * Wraps Glide for two uses: displayImage hands any path object straight to Glide for a banner
 * page, and glideLoader builds one request with placeholder and error pictures, then adds a
 * transformation chosen by type before loading into the view. Both transformations draw the
 * decoded bitmap through a BitmapShader onto a bitmap taken from Glide's pool, or a new one when
 * the pool has none free, and give Glide a fixed id string for its cache keys.
 */
package com.ralvovo.guoyao.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Loads pictures with Glide: banner pages (displayImage) and single pictures (glideLoader).
 */
public class GlideImageLoader {

    /** glideLoader type: cut into a circle (heads). */
    public static final int TYPE_CIRCLE = 0;
    /** glideLoader type: cropped to fill, with rounded corners. */
    public static final int TYPE_ROUND = 2;

    /**
     * Shows one banner page.
     */
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    /**
     * Loads url into imageView with a placeholder while loading and an error picture on failure;
     * type TYPE_CIRCLE cuts it into a circle, TYPE_ROUND rounds its corners, other types show it
     * as it is.
     */
    public static void glideLoader(Context context, String url, int errorRes, int placeholderRes, ImageView imageView, int type) {
        // The builder is reassigned after each transform so that the later into call uses the
        // request that carries the transformation.
        DrawableRequestBuilder<String> request = Glide.with(context).load(url)
                .placeholder(placeholderRes)
                .error(errorRes);
        if (type == TYPE_CIRCLE) {
            request = request.transform(new CircleTransform(context));
        } else if (type == TYPE_ROUND) {
            // CenterCrop runs first, so the corners are rounded on the cropped bitmap that fills
            // the view rather than on the source picture.
            request = request.transform(new CenterCrop(context), new RoundTransform(context));
        }
        request.into(imageView);
    }

    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Takes the largest centred square: for a 300x200 bitmap, size is 200, x is 50 and y
            // is 0, so 50 pixels are cut from each side.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            // A pooled bitmap of the same size and config is reused when one is free; null means
            // none is, so a new one is made.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // With CLAMP the shader maps squared pixel for pixel from the canvas origin; since
            // squared is exactly size by size, the circle lines up with it.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // For size 200 the circle is centred at (100, 100) with radius 100 and touches all
            // four edges.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key for transformed results; the circle takes no
            // parameters, so one constant id serves every instance.
            return "GlideImageLoader.CircleTransform";
        }
    }

    private static class RoundTransform extends BitmapTransformation {

        private final float radius;

        RoundTransform(Context context) {
            super(context);
            // Four density-independent pixels converted once per instance: on a screen with
            // density 3 the corner radius is 12 px.
            radius = 4 * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // No crop happens here; the result keeps the input's width and height and only the
            // corners are cut.
            int w = toTransform.getWidth();
            int h = toTransform.getHeight();
            Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            return "GlideImageLoader.RoundTransform";
        }
    }
}
