// Stand-in for the CircleDialog library's CircleDialog: a builder for a dialog with a title, a
// body text and a negative and a positive button, shown as a support DialogFragment. A button
// closes the dialog, then calls its listener with the button view.
package com.mylhyl.circledialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TextParams;

/**
 * Builds a dialog of a title, a scrolling body text and up to two buttons on the platform
 * AlertDialog, hosted in a support DialogFragment. onStart rebinds each button so that a click
 * dismisses the dialog first and then calls the builder's listener. Of the body text settings,
 * only gravity exists here and is applied.
 */
public final class CircleDialog {

    private CircleDialog() {
    }

    public static class Builder {

        private final Params params = new Params();

        public Builder() {
        }

        /** Highest the dialog's body may grow, as a fraction of the screen height. */
        public Builder setMaxHeight(float fraction) {
            params.maxHeight = fraction;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            params.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setText(String text) {
            params.text = text;
            return this;
        }

        public Builder configText(ConfigText configText) {
            configText.onConfig(params.textParams);
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        /**
         * The ButtonParams handed to the callback holds no settings and is never read when the
         * dialog is built. Unlike the library, whose button params carry settings such as text
         * color and size, this call changes nothing on screen.
         */
        public Builder configPositive(ConfigButton configButton) {
            configButton.onConfig(params.positiveParams);
            return this;
        }

        public DialogFragment show(FragmentManager manager) {
            CircleDialogFragment fragment = new CircleDialogFragment();
            fragment.params = params;
            fragment.show(manager, "circleDialog");
            return fragment;
        }
    }

    static class Params {
        float maxHeight;
        boolean canceledOnTouchOutside = true;
        boolean cancelable = true;
        String title;
        String text;
        final TextParams textParams = new TextParams();
        String negativeText;
        View.OnClickListener negativeListener;
        String positiveText;
        View.OnClickListener positiveListener;
        final ButtonParams positiveParams = new ButtonParams();
    }

    public static class CircleDialogFragment extends DialogFragment {

        Params params;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (params == null) {
                // Recreated by the system: the builder's listeners are gone, so is the dialog.
                setShowsDialog(false);
                dismissAllowingStateLoss();
                return;
            }
            setCancelable(params.cancelable);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (params.title != null) {
                builder.setTitle(params.title);
            }
            if (params.text != null) {
                builder.setView(createBody(context));
            }
            if (params.negativeText != null) {
                builder.setNegativeButton(params.negativeText, null);
            }
            if (params.positiveText != null) {
                builder.setPositiveButton(params.positiveText, null);
            }
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
            return dialog;
        }

        @Override
        public void onStart() {
            super.onStart();
            // The dialog is shown now, so its buttons exist.
            AlertDialog dialog = (AlertDialog) getDialog();
            if (dialog != null) {
                bindButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), params.negativeListener);
                bindButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), params.positiveListener);
            }
        }

        private void bindButton(Button button, final View.OnClickListener listener) {
            if (button == null) {
                return;
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }

        private View createBody(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (20 * density);
            TextView textView = new TextView(context);
            textView.setText(params.text);
            textView.setGravity(params.textParams.gravity);
            textView.setPadding(padding, padding, padding, padding);
            ScrollView scrollView = new ScrollView(context);
            scrollView.addView(textView);
            int maxHeight = params.maxHeight > 0
                    ? (int) (context.getResources().getDisplayMetrics().heightPixels * params.maxHeight) : 0;
            MaxHeightLayout body = new MaxHeightLayout(context, maxHeight);
            body.addView(scrollView);
            return body;
        }
    }

    /** A frame that measures its content no higher than maxHeight (0: no limit). */
    static class MaxHeightLayout extends FrameLayout {

        private final int maxHeight;

        MaxHeightLayout(Context context, int maxHeight) {
            super(context);
            this.maxHeight = maxHeight;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (maxHeight > 0) {
                int size = MeasureSpec.getSize(heightMeasureSpec);
                int mode = MeasureSpec.getMode(heightMeasureSpec);
                if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
