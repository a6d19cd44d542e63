/*
 * Confirm/cancel dialog whose texts and listeners are stored in fields by showAlertContent and
 * read back when onCreateView builds the layout. The shorter overloads supply the current button
 * texts and make the dialog cancelable, then delegate to the full overload, which applies
 * cancelable and shows the dialog.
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
 * Question with a confirm and a cancel button. A button tap closes the dialog, then calls that
 * button's listener (the cancel button only closes it when it has none).
 */
public class FanrAlertDialog extends FanrDialog {

    /**
     * Defaults used by the short overloads; the full overload overwrites them, so a reused
     * instance keeps the last texts it was given.
     */
    private String confirmText = "确定";
    private String cancelText = "取消";
    private String content;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    /**
     * Each call returns a new instance, so no state is shared between dialogs.
     */
    public static FanrAlertDialog getInstance() {
        return new FanrAlertDialog();
    }

    public void showAlertContent(FragmentManager manager, String content, View.OnClickListener confirmListener) {
        showAlertContent(manager, content, confirmListener, null);
    }

    public void showAlertContent(FragmentManager manager, String content, View.OnClickListener confirmListener,
                                 View.OnClickListener cancelListener) {
        // Passes the current field values as button texts, so the defaults apply unless an earlier
        // call on this instance changed them.
        showAlertContent(manager, confirmText, cancelText, content, true, confirmListener, cancelListener);
    }

    public void showAlertContent(FragmentManager manager, String confirmText, String cancelText, String content,
                                 View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        showAlertContent(manager, confirmText, cancelText, content, true, confirmListener, cancelListener);
    }

    /**
     * @param cancelable whether Back or a tap outside also closes the dialog
     */
    public void showAlertContent(FragmentManager manager, String confirmText, String cancelText, String content,
                                 boolean cancelable, View.OnClickListener confirmListener,
                                 View.OnClickListener cancelListener) {
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.content = content;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        // Affects only Back and outside taps; both buttons close the dialog either way.
        setCancelable(cancelable);
        // showDialog adds the fragment with the class's simple name as its tag.
        showDialog(manager);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fanr_alert, container, false);
        ((TextView) view.findViewById(R.id.dialog_fanr_content)).setText(content);
        TextView confirm = (TextView) view.findViewById(R.id.dialog_fanr_confirm);
        TextView cancel = (TextView) view.findViewById(R.id.dialog_fanr_cancel);
        confirm.setText(confirmText);
        cancel.setText(cancelText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss comes before the listener, so the listener cannot keep this dialog open.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        return view;
    }
}
