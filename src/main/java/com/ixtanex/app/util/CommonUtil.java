package com.ixtanex.app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Version name, the index letter of a name and the guard against repeated taps.
 */
public class CommonUtil {

    /**
     * Shared by every caller, so a tap accepted on one button starts the window for all of them.
     */
    private static long lastClickTime;

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty, not null, when the package cannot be looked up.
            return "";
        }
    }

    /**
     * The index letter of a name: the first letter of its first character's pinyin (or of the
     * character itself), upper case; '#' when there is none.
     */
    public static char getHeadChar(String name) {
        // Null and "" both give '#'.
        if (TextUtils.isEmpty(name)) {
            return '#';
        }
        char first = name.charAt(0);
        // For a Chinese character this is its readings, such as "zhang1" for 张, giving 'Z'. It is
        // null for other characters, which then keep their own first letter.
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
        if (pinyin != null && pinyin.length > 0) {
            first = pinyin[0].charAt(0);
        }
        first = Character.toUpperCase(first);
        // Digits, symbols and non-Latin letters fall into '#'. For example "3rd" gives '#' and
        // "anna" gives 'A'.
        return first >= 'A' && first <= 'Z' ? first : '#';
    }

    /**
     * True when this tap follows the last accepted one within the given milliseconds.
     */
    public static boolean FastClick(int millis) {
        // Elapsed time since boot, so changing the wall clock cannot block or release taps.
        long now = SystemClock.elapsedRealtime();
        // The first tap of the process is always accepted. A rejected tap does not move
        // lastClickTime, so the window runs from the last accepted tap.
        if (lastClickTime != 0 && now - lastClickTime < millis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * FastClick for the Bluetooth buttons, whose connecting or disconnecting takes about three seconds.
     */
    public static boolean isFastClick() {
        return FastClick(3000);
    }
}
