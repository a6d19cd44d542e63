package com.ralvovo.guoyao.view.navibar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovo.guoyao.R;

/**
 * Bottom tab bar: every direct child is a tab. The selected tab is drawn opaque (and in the theme
 * colour when it is a TextView), the others faded; a tap selects the tab and tells the listener.
 */
public class AlphaTabsIndicator extends LinearLayout {

    private static final float UNSELECTED_ALPHA = 0.6f;

    private OnTabChangedListner onTabChangedListner;

    public AlphaTabsIndicator(Context context) {
        this(context, null);
    }

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTabState(index);
                    if (onTabChangedListner != null) {
                        onTabChangedListner.onTabSelected(index);
                    }
                }
            });
        }
        updateTabState(0);
    }

    private void updateTabState(int selected) {
        int selectedColor = ContextCompat.getColor(getContext(), R.color.color_theme);
        int normalColor = ContextCompat.getColor(getContext(), R.color.text_74);
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            boolean isSelected = i == selected;
            tab.setSelected(isSelected);
            tab.setAlpha(isSelected ? 1f : UNSELECTED_ALPHA);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(isSelected ? selectedColor : normalColor);
            }
        }
    }

    public void setOnTabChangedListner(OnTabChangedListner onTabChangedListner) {
        this.onTabChangedListner = onTabChangedListner;
    }

    /**
     * Selects tab i as a tap on it would.
     */
    public void setTabCurrenItem(int tabCurrenItem) {
        if (tabCurrenItem >= 0 && tabCurrenItem < getChildCount()) {
            getChildAt(tabCurrenItem).performClick();
        }
    }
}
