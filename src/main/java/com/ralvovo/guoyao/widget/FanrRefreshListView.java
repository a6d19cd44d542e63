/*
 * When scrolling comes to rest with the last row visible, sets isLoading, shows the footer spinner
 * and calls OnLoadMoreListener.loadMore. canLoadMore starts false, so setCanLoadMore(true) is
 * needed before any load. isLoading blocks further requests until the caller reports back with
 * onLoadComplete or onLoadCompleteNoMore; without that report, no later load is triggered.
 */
package com.ralvovo.guoyao.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvovo.guoyao.R;

/**
 * ListView that asks for the next page when the user scrolls to its end, showing a "loading"
 * footer until the page is reported back with onLoadComplete / onLoadCompleteNoMore.
 */
public class FanrRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Spinner-and-text row toggled with GONE so it takes no space when idle; the wrapper around it
     * stays attached as the footer.
     */
    private final LinearLayout footerContent;
    private boolean canLoadMore;
    private boolean isLoading;
    private OnLoadMoreListener onLoadMoreListener;

    public FanrRefreshListView(Context context) {
        this(context, null);
    }

    public FanrRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        footerContent = new LinearLayout(context);
        footerContent.setOrientation(LinearLayout.HORIZONTAL);
        footerContent.setGravity(Gravity.CENTER);
        footerContent.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        footerContent.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setText("正在加载…");
        text.setTextColor(ContextCompat.getColor(context, R.color.text_74));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(padding, 0, 0, 0);
        footerContent.addView(text);
        footerContent.setVisibility(View.GONE);

        LinearLayout footer = new LinearLayout(context);
        footer.addView(footerContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Wrapping footerContent lets its visibility change without removing or re-adding a
        // footer; the false flag makes the footer row unselectable.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * The page asked for has arrived and more may follow.
     */
    public void onLoadComplete() {
        isLoading = false;
        footerContent.setVisibility(View.GONE);
    }

    /**
     * The page asked for has arrived and it was the last one: no more loading, and (the only
     * handling the code asks for) no footer.
     */
    public void onLoadCompleteNoMore(NoMoreHandler handler) {
        // Unlike onLoadComplete, this also clears canLoadMore, so scrolling triggers nothing more
        // until setCanLoadMore(true).
        isLoading = false;
        canLoadMore = false;
        footerContent.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer: with 20 data rows the count is 21, and the load fires when
        // position 20, the footer, is the last one visible.
        if (scrollState == SCROLL_STATE_IDLE && canLoadMore && !isLoading && onLoadMoreListener != null
                && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            // Flag and footer are set before the callback so a completion reported synchronously
            // inside loadMore is not undone afterwards.
            isLoading = true;
            footerContent.setVisibility(View.VISIBLE);
            onLoadMoreListener.loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface OnLoadMoreListener {
        void loadMore();
    }

    public enum NoMoreHandler {
        NO_MORE_LOAD_NOT_SHOW_FOOTER_VIEW
    }
}
