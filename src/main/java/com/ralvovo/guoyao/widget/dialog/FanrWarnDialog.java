/*
 * Two-button notice built from fields that showTipsContent sets just before showing. Both buttons
 * go through dismiss, so FanrDialog.onDismiss informs the dismiss listener for either one. Only
 * the detail button also calls detailListener, after dismissing.
 */
package com.ralvovo.guoyao.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvovo.guoyao.R;

/**
 * Notice pop-up: title, text, "关闭" and "查看详情". "查看详情" closes the dialog, then calls the
 * click listener; the dismiss listener is told whenever it closes.
 */
public class FanrWarnDialog extends FanrDialog {

    private String title;
    private String content;
    private View.OnClickListener detailListener;

    public static FanrWarnDialog getInstance() {
        return new FanrWarnDialog();
    }

    /**
     * Same name as FanrTipsDialog's method, but this one also takes a title and a detail listener;
     * either listener may be null.
     */
    public void showTipsContent(FragmentManager manager, String title, String content,
                                OnFanrDismissListener dismissListener, View.OnClickListener detailListener) {
        this.title = title;
        this.content = content;
        this.onFanrDismissListener = dismissListener;
        this.detailListener = detailListener;
        showDialog(manager);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fanr_warn, container, false);
        ((TextView) view.findViewById(R.id.dialog_fanr_title)).setText(title);
        ((TextView) view.findViewById(R.id.dialog_fanr_content)).setText(content);
        view.findViewById(R.id.dialog_fanr_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button has no callback of its own; only the dismiss listener hears of it,
                // through the base class.
                dismiss();
            }
        });
        view.findViewById(R.id.dialog_fanr_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (detailListener != null) {
                    detailListener.onClick(v);
                }
            }
        });
        return view;
    }
}
