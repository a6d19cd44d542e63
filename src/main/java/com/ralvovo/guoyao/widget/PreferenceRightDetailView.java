/*
 * Compound row that inflates its own layout into itself and shows either text or a picture on the
 * right. setContent and setContentImg each switch which of the two views is visible, so the last
 * call wins. setContentStyle maps a binding code to a label and shows it in the theme colour.
 */
package com.ralvovo.guoyao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvovo.guoyao.R;

/**
 * Settings-style row: the title (layout attribute prdv_title) on the left, a text or a picture on
 * the right, then an arrow.
 */
public class PreferenceRightDetailView extends LinearLayout {

    private final TextView titleTv;
    private final TextView contentTv;
    private final ImageView contentImg;

    public PreferenceRightDetailView(Context context) {
        this(context, null);
    }

    public PreferenceRightDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Attaching to this view is why findViewById on this view finds the three children below.
        LayoutInflater.from(context).inflate(R.layout.widget_preference_right_detail, this, true);
        titleTv = (TextView) findViewById(R.id.prdv_title_tv);
        contentTv = (TextView) findViewById(R.id.prdv_content_tv);
        contentImg = (ImageView) findViewById(R.id.prdv_content_img);
        // With the one-argument constructor attrs is null, getString returns null and no title is
        // shown.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PreferenceRightDetailView);
        titleTv.setText(a.getString(R.styleable.PreferenceRightDetailView_prdv_title));
        a.recycle();
    }

    public void setContent(CharSequence content) {
        contentImg.setVisibility(View.GONE);
        contentTv.setVisibility(View.VISIBLE);
        contentTv.setText(content);
    }

    public String getContent() {
        // Returns the text even while the picture is shown, since setContentImg only hides the
        // text view.
        return contentTv.getText().toString();
    }

    /**
     * Shows the picture at this address or file path in place of the text.
     */
    public void setContentImg(String path) {
        // INVISIBLE rather than GONE keeps the text view's space in the row while the picture
        // shows.
        contentTv.setVisibility(View.INVISIBLE);
        contentImg.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(path)
                .placeholder(R.mipmap.default_img)
                .error(R.mipmap.head_error)
                .into(contentImg);
    }

    /**
     * Which third-party accounts are bound: 2 QQ, 3 WeChat, 4 both.
     */
    public void setContentStyle(int style) {
        String text;
        switch (style) {
            case 2:
                text = "已绑定QQ";
                break;
            case 3:
                text = "已绑定微信";
                break;
            case 4:
                text = "已绑定QQ、微信";
                break;
            // Any other code returns without touching the row, leaving whatever content was shown
            // before.
            default:
                return;
        }
        setContent(text);
        // The colour stays on the text view afterwards, so later setContent calls keep showing
        // text in the theme colour.
        contentTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_theme));
    }
}
