/*
 * Builds its children from a list of text: startWithList clears the flipper and adds one
 * single-line TextView per entry, each remembering its list index for click callbacks. ViewFlipper
 * then calls showNext every FLIP_INTERVAL milliseconds while flipping, and the override passes the
 * new child index to the title listener. Both listeners are read only when events fire, so they
 * may be set before or after startWithList.
 */
package com.ralvovo.guoyao.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.listener.SetTitleListener;

import java.util.List;

/**
 * One-line notice ticker: each entry is a TextView that is a direct child of this flipper, and
 * the lines scroll up one after another.
 */
public class MarqueeView extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private OnItemClickListener onItemClickListener;
    private SetTitleListener setTitleListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // The new line starts one view height below (1) and slides to 0; the old one below goes
        // from 0 to one height above (-1), both over 500 ms.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Replaces the lines with the given ones and starts scrolling when there is more than one.
     */
    public void startWithList(List<? extends CharSequence> notices) {
        // Stopping and removing first makes a second call replace the old lines instead of
        // appending. With one line or an empty list flipping stays off, so a single line never
        // scrolls out and back.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            addView(createTextView(notices.get(i), i));
        }
        if (notices.size() > 1) {
            startFlipping();
        }
    }

    /**
     * position is the entry's index in the list given to startWithList; the click listener
     * captures it together with this TextView.
     */
    private TextView createTextView(CharSequence text, final int position) {
        final TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        tv.setText(text);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorNormal));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, tv);
                }
            }
        });
        return tv;
    }

    @Override
    public void showNext() {
        // super.showNext wraps from the last child to the first, so with three lines the listener
        // hears 1, 2, 0, 1 and so on. The first line shown by startWithList does not pass through
        // here, so the listener is not told 0 at the start.
        super.showNext();
        if (setTitleListener != null) {
            setTitleListener.setTitle(getDisplayedChild());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSetTitleListener(SetTitleListener setTitleListener) {
        this.setTitleListener = setTitleListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
