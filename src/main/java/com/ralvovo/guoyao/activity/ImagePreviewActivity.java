/*
 * Reads the URL list from the intent, or an empty list when it is absent, and gives it to a
 * PagerAdapter that builds one ImageView per page on demand. It then moves the pager to the
 * position of the current URL. Pages get their views in instantiateItem and lose them in
 * destroyItem, so only the pages the pager keeps alive hold views.
 */
package com.ralvovo.guoyao.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.utils.Utils;

import java.util.ArrayList;

/**
 * Shows the pictures of KEY_IMAGE_URLLIST one per page, starting at KEY_IMAGE_CURRENT_URL. A tap
 * on a picture closes the screen.
 */
public class ImagePreviewActivity extends BaseActivity {

    public static final String KEY_IMAGE_URLLIST = "KEY_IMAGE_URLLIST";
    public static final String KEY_IMAGE_CURRENT_URL = "KEY_IMAGE_CURRENT_URL";

    private ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        showCustomView("TOPTITLE", "图片预览", true, false, true);
        urls = getIntent().getStringArrayListExtra(KEY_IMAGE_URLLIST);
        // A missing extra becomes an empty list, so the adapter reports 0 pages instead of failing
        // on null.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        ViewPager pager = (ViewPager) findViewById(R.id.image_preview_pager);
        pager.setAdapter(new PreviewAdapter());
        // indexOf gives -1 when the current URL is not in the list, and page 0 is already where
        // the pager starts, so only a positive index moves it. For example, a current URL at index
        // 2 of three opens on the third picture.
        int current = urls.indexOf(getIntent().getStringExtra(KEY_IMAGE_CURRENT_URL));
        if (current > 0) {
            pager.setCurrentItem(current);
        }
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Each path is passed through Utils.getAbsolutePath before loading. The placeholder
            // shows while a picture loads, and the error picture shows if loading fails.
            Glide.with(ImagePreviewActivity.this)
                    .load(Utils.getAbsolutePath(urls.get(position)))
                    .error(R.mipmap.netwrok_error_tips)
                    .placeholder(R.mipmap.zhaopian500)
                    .into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
