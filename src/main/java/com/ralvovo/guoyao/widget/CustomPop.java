/*
 * Popup menu whose two item clicks both go to one ActionSelect, with the tapped view passed along
 * so the receiver can tell the items apart by id. The constructor inflates the layout, routes both
 * clicks to this object and sets size, background and touch behaviour; setAction can be called at
 * any time before a tap.
 */
package com.ralvovo.guoyao.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralvovo.guoyao.R;

/**
 * Drop-down menu of the web page screen: "返回首页" (R.id.back_home) and "分享" (R.id.share_tv).
 * A tap on either is handed to the ActionSelect; the caller dismisses the window.
 */
public class CustomPop extends PopupWindow implements View.OnClickListener {

    private ActionSelect action;

    public CustomPop(Context context) {
        super(context);
        View content = LayoutInflater.from(context).inflate(R.layout.widget_custom_pop, null);
        content.findViewById(R.id.back_home).setOnClickListener(this);
        content.findViewById(R.id.share_tv).setOnClickListener(this);
        setContentView(content);
        // Width is 130 dp converted to pixels for the current screen density; height follows the
        // content.
        setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, context.getResources().getDisplayMetrics()));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));
        // Focusable plus outside-touchable, with a background set, lets Back or a tap outside
        // close the window.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setAction(ActionSelect action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // A tap before setAction has been called is silently dropped.
        if (action != null) {
            action.onItemClick(v);
        }
    }

    public interface ActionSelect {
        void onItemClick(View v);
    }
}
