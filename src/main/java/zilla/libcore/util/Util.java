/*
 * Both methods show a short toast through Zilla.APP, so initSystem must have run; the resource id
 * overload resolves the string first.
 */
package zilla.libcore.util;

import android.widget.Toast;

import zilla.libcore.Zilla;

/**
 * Short toasts over the Application context.
 */
public class Util {
    public static void toastMsg(int resId) {
        toastMsg(Zilla.APP.getString(resId));
    }

    public static void toastMsg(String msg) {
        Toast.makeText(Zilla.APP, msg, Toast.LENGTH_SHORT).show();
    }
}
