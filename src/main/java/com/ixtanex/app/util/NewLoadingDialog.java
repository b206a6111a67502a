/*
 * A title-less dialog with a spinner and a message, built in code.
 */
package com.ixtanex.app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message, shown while a request runs.
 */
public class NewLoadingDialog extends Dialog {

    public NewLoadingDialog(Context context, String message, boolean cancelable) {
        super(context);
        // The window feature has to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        // A touch outside never dismisses the dialog; the back key dismisses it only when it is
        // cancelable.
        setCanceledOnTouchOutside(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels, used as the outer padding and as the gap before the text.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }

    /**
     * Dismisses only when the dialog is showing, so calling close twice does no harm.
     */
    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }
}
