/*
 * Single-button dialog: showTipsContent stores the text and dismiss listener in fields, then shows
 * the dialog, and onCreateView puts the text into the layout. The button only calls dismiss; the
 * close is reported by FanrDialog.onDismiss, which calls the stored listener.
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
 * A tip with one "知道了" button; the dismiss listener is told when it closes.
 */
public class FanrTipsDialog extends FanrDialog {

    private String content;

    public static FanrTipsDialog getInstance() {
        return new FanrTipsDialog();
    }

    public void showTipsContent(FragmentManager manager, String content, OnFanrDismissListener listener) {
        this.content = content;
        // Stored on the base-class field, so it is also told when Back or an outside tap closes
        // the dialog.
        this.onFanrDismissListener = listener;
        showDialog(manager);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fanr_tips, container, false);
        ((TextView) view.findViewById(R.id.dialog_fanr_content)).setText(content);
        view.findViewById(R.id.dialog_fanr_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
