/*
 * A dialog that drops its title in the constructor and, in onCreate, shows a bare ProgressBar as
 * its content on a transparent window background.
 */
package zilla.libzilla.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A borderless dialog showing only a progress spinner while work runs.
 */
public class LoadingDialog extends Dialog implements IDialog {

    public LoadingDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before any content is set, and content is only set
        // later, in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the dialog does not dismiss it, while cancelable is left unchanged, so
        // the back key still can.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
