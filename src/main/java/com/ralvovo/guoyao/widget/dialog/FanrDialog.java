package com.ralvovo.guoyao.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Base of the app's dialogs: no title bar, and an optional listener told when the dialog goes.
 */
public abstract class FanrDialog extends DialogFragment {

    protected OnFanrDismissListener onFanrDismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    protected void showDialog(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    /**
     * Callers also dismiss a dialog they got but never showed; that is a no-op here.
     */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onFanrDismissListener != null) {
            onFanrDismissListener.onDismiss(this);
        }
    }

    public interface OnFanrDismissListener {
        void onDismiss(DialogFragment dialog);
    }
}
