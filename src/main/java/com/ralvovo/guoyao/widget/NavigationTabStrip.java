/*
 * Horizontal row of equal-width tabs built from a title array, with the selection kept in tabIndex
 * and -1 meaning none. setTitles rebuilds the child TextViews and clears the selection.
 * setTabIndex, reached from taps or from the owner, recolours the texts, redraws and calls both
 * listener methods back to back. The strip is painted in dispatchDraw after the children, along
 * the bottom edge under the selected child's span.
 */
package com.ralvovo.guoyao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovo.guoyao.R;

/**
 * Row of equal-width text tabs with a strip under the selected one. A tap on a tab selects it and
 * tells the listener.
 */
public class NavigationTabStrip extends LinearLayout {

    /**
     * Starts empty so setTabIndex rejects every index until setTitles runs; child i always shows
     * titles[i].
     */
    private String[] titles = new String[0];
    private int tabIndex = -1;
    private OnTabStripSelectedIndexListener listener;
    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int stripHeight;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        stripPaint.setColor(ContextCompat.getColor(context, R.color.color_theme));
        stripHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    /**
     * One tab per title, in order; no tab is selected until setTabIndex.
     */
    public void setTitles(String... titles) {
        this.titles = titles;
        // Reset before the children are replaced so an old index cannot point at a different or
        // missing tab.
        tabIndex = -1;
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.length; i++) {
            // Copied into a final local because the anonymous click listener captures it; each tab
            // reports its own position.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setEllipsize(TextUtils.TruncateAt.END);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // force is false here, so tapping the already selected tab does nothing and
                    // the listener is not called again.
                    setTabIndex(index, false);
                }
            });
            // Zero width with weight 1 shares the row equally; with three titles, each tab gets a
            // third of the width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabColors();
    }

    /**
     * Selects tab i; with force it is selected (and reported) even when it is already the
     * selected one.
     */
    public void setTabIndex(int tabIndex, boolean force) {
        // Out-of-range indexes, including any index before setTitles, are ignored without error.
        if (tabIndex < 0 || tabIndex >= titles.length) {
            return;
        }
        if (tabIndex == this.tabIndex && !force) {
            return;
        }
        this.tabIndex = tabIndex;
        updateTabColors();
        invalidate();
        if (listener != null) {
            // Start and end are called one after the other with the same arguments; nothing
            // happens between them.
            listener.onStartTabSelected(titles[tabIndex], tabIndex);
            listener.onEndTabSelected(titles[tabIndex], tabIndex);
        }
    }

    private void updateTabColors() {
        int selectedColor = ContextCompat.getColor(getContext(), R.color.color_theme);
        int normalColor = ContextCompat.getColor(getContext(), R.color.text_74);
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == tabIndex ? selectedColor : normalColor);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The bounds check covers the -1 state and any tabIndex without a matching child.
        if (tabIndex >= 0 && tabIndex < getChildCount()) {
            View tab = getChildAt(tabIndex);
            canvas.drawRect(tab.getLeft(), getHeight() - stripHeight, tab.getRight(), getHeight(), stripPaint);
        }
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        this.listener = listener;
    }

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }
}
