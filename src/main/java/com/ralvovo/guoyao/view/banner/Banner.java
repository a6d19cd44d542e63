/*
 * Setup is a chain: setImages, setImageLoader and setOnBannerListener only store values, and start
 * builds a fresh adapter over the stored list and schedules autoPlayTask on this view's handler.
 * The task turns one page and re-posts itself, wrapping from the last page to the first, for as
 * long as there are at least two images. Attaching to a window restarts the timer once start has
 * been called, and detaching cancels it, so no turn is queued while the view is off the window.
 */
package com.ralvovo.guoyao.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvovo.guoyao.loader.GlideImageLoader;
import com.ralvovo.guoyao.view.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: one page per image in a ViewPager, turning to the next page on its own every few
 * seconds. A tap on page i calls OnBannerClick(i).
 */
public class Banner extends FrameLayout {

    private static final int DELAY_TIME = 3000;

    private final ViewPager viewPager;
    private List<?> imageUrls = new ArrayList<>();
    private GlideImageLoader imageLoader;
    private OnBannerListener listener;
    private boolean started;

    /**
     * With three images the pages go 0, 1, 2, 0 and so on; with one image or none the task returns
     * without re-posting, and the loop stays stopped until start or a new attach posts it again.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = imageUrls.size();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List<?> imageUrls) {
        // Stored as given; only start builds the adapter that shows these images.
        this.imageUrls = imageUrls;
        return this;
    }

    public Banner setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows the images from the first one and starts turning the pages.
     */
    public Banner start() {
        started = true;
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(0, false);
        // Removing first keeps repeated start calls from stacking several timers, which would turn
        // the pages faster than DELAY_TIME.
        removeCallbacks(autoPlayTask);
        postDelayed(autoPlayTask, DELAY_TIME);
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            // The same removal before posting, so an attach after start still leaves exactly one
            // pending turn.
            removeCallbacks(autoPlayTask);
            postDelayed(autoPlayTask, DELAY_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Without an image loader the page is an empty ImageView that still takes taps.
            if (imageLoader != null) {
                imageLoader.displayImage(container.getContext(), imageUrls.get(position), imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The adapter does not loop pages, so position is the index in the image
                        // list.
                        listener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages leaving the ViewPager's kept range are removed; instantiateItem builds and
            // loads them again when they come back.
            container.removeView((View) object);
        }
    }
}
