/*
 * Scrollable tab bar bound to a ViewPager: setViewPager creates one TextView per adapter page
 * inside a horizontal LinearLayout and registers a listener on the pager. While the pager scrolls,
 * the listener stores the page and fraction, scrolls the bar to keep the active tab in view and
 * triggers onDraw, which blends the indicator between the current tab and the next. Page selection
 * only changes which tab uses the selected text colour. Style setters store a value, then restyle
 * the tabs or just redraw, so they work before or after setViewPager.
 */
package com.ralvovo.guoyao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text tabs for a ViewPager, one per page title, with an indicator under the current page that
 * follows the paging. A tap on a tab turns the pager to that page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Sole child of the scroll view; tab i is child i, which every getChildAt(position) lookup
     * relies on.
     */
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private final PageListener pageListener = new PageListener();

    /**
     * Tabs created by the last setViewPager; zero before it, which onDraw and scrollToChild check
     * so they do nothing.
     */
    private int tabCount;
    /**
     * Page the pager is scrolling from and the fraction, 0 to 1, towards the next page, as
     * reported by onPageScrolled; together they place the indicator.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * Page last reported selected; only it gets selectedTabTextColor, while the indicator follows
     * currentPosition instead.
     */
    private int selectedPosition;

    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean shouldExpand;
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    private final int dividerPadding;
    private final int tabPadding;
    /**
     * Gap kept between the bar's left edge and the active tab when scrolling, except at the very
     * first position.
     */
    private final int scrollOffset;
    private int tabTextSize;
    private int tabTextColor = 0xFF666666;
    private int selectedTabTextColor = 0xFF666666;
    private int tabBackgroundResId;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        // Makes sure onDraw runs, since the underline, indicator and dividers are painted there
        // rather than by child views.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorHeight = dp(3);
        underlineHeight = dp(2);
        dividerPadding = dp(12);
        tabPadding = dp(16);
        scrollOffset = dp(52);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        dividerPaint.setStrokeWidth(dp(1));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Builds one tab per page of the pager's adapter (which must be set first).
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Removing before adding keeps a single registration when setViewPager is called again
        // with the same pager.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        // Count and titles are read once; a later change in the adapter's pages shows only after
        // setViewPager runs again.
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap goes through the pager, whose listener callbacks then move the
                    // indicator and recolour the tabs.
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        // Starts at the pager's current page with no offset, so the indicator sits fully under
        // that tab before any scrolling.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentPositionOffset = 0f;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // With shouldExpand, tabs of zero width and weight 1 share the width equally;
            // otherwise each is as wide as its text plus padding.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setBackgroundResource(tabBackgroundResId);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tab.setTextColor(i == selectedPosition ? selectedTabTextColor : tabTextColor);
        }
        invalidate();
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        // offset is the pixel share of a tab the pager has moved past; for example, tab left 300,
        // offset 60 and scrollOffset 52 give scrollTo(308).
        int newScrollX = tab.getLeft() + offset;
        // At the first tab with no offset, the bar goes to its left edge rather than subtracting
        // scrollOffset into a negative scroll.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();

        rectPaint.setColor(underlineColor);
        // Underline spans the whole tab row, not just the visible part, and is drawn first so the
        // indicator covers it.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Blends only while partway towards an existing next tab; on the last tab the indicator
        // stays under it.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear interpolation: current left 0, next left 200 and offset 0.25 give 0.25·200 +
            // 0.75·0 = 50.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        dividerPaint.setColor(dividerColor);
        // One vertical divider at the right edge of every tab but the last, inset by
        // dividerPadding at top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (tabCount > 0) {
                // Converts the page fraction into pixels of the current tab's width; for example,
                // a 160 px tab at offset 0.5 gives 80.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When paging settles, the bar snaps so the current page's tab sits at its resting
                // scroll position.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /**
     * The value is in pixels and is applied with COMPLEX_UNIT_PX; the constructor's default is 14
     * sp converted to pixels.
     */
    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.tabTextColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColor(int textColor) {
        this.selectedTabTextColor = textColor;
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }
}
