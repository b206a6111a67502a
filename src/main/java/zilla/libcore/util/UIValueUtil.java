package zilla.libcore.util;

import android.widget.TextView;

/**
 * Reads values out of views.
 */
public class UIValueUtil {
    /**
     * The view must not be null; an empty view gives "".
     */
    public static String getTextViewValue(TextView textView) {
        return textView.getText().toString();
    }
}
