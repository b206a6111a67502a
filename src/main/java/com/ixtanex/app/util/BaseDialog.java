package com.ixtanex.app.util;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog in the given style showing the given layout.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int style, int layout) {
        super(context, style);
        // The layout is set in the constructor, so its views exist right after construction.
        setContentView(layout);
    }
}
