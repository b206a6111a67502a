/*
 * Builds SpannableStrings that draw the numbers in time and step text large and the unit letters
 * at 15 dip. Time text without a usable unit falls back to "0min", and setSpan2Text also handles
 * an hours part before the minutes.
 */
package com.ixtanex.app.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;

public class SpannableStringUtil {


    /**
     * 将mins即大单位的格式变小
     */
    public static SpannableString setSpanText(String time) {
        // Only an empty string passes this test. A one-character string such as "5" has no "min",
        // so it falls back below.
        if (time.length() <= 1 && TextUtils.isEmpty(time.subSequence(0, time.length()))) {
            time = "0min";
        }
        int index = time.indexOf("min");
        if (index == -1) {
            time = "0min";
            index = time.indexOf("min");
        }
        SpannableString msp = new SpannableString(time);
        // For "12min", index is 2, so "12" is drawn at 25 and "min" at 15.
        msp.setSpan(new AbsoluteSizeSpan(25, true), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(15, true), index, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }


    /**
     * 兼容h 与min 同时存在的格式
     */
    public static SpannableString setSpan2Text(String time) {
        SpannableString msp;
        if (TextUtils.isEmpty(time) || time.length() <= 2) {
            msp = setSpanText("0min");
        } else {
            // For "1h30min", index1st is 1 and index2nd is 3. Without "min", as in "2h5", index2nd
            // becomes the length 3 and the last span is empty.
            int index1st = time.lastIndexOf("h");
            int index2nd = time.lastIndexOf("min");
            if (index2nd == -1) {
                index2nd = time.length();
            }
            if (index1st == -1) {
                msp = setSpanText("0min");
            } else {
                msp = new SpannableString(time);
                msp.setSpan(new AbsoluteSizeSpan(25, true), 0, index1st, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new AbsoluteSizeSpan(15, true), index1st, index1st + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Log.d("index1st", index1st + " " + index2nd);
                msp.setSpan(new AbsoluteSizeSpan(25, true), index1st + 1, index2nd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new AbsoluteSizeSpan(15, true), index2nd, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        return msp;
    }


    /**
     * 步数中间大单位的格式变小
     */
    public static SpannableString setStepCenterString(String value) {
        SpannableString msp = new SpannableString(value);
        // Every character but the last is sized 28 and the last one 15, so value needs at least
        // one character.
        msp.setSpan(new AbsoluteSizeSpan(28, true), 0, value.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(15, true), value.length() - 1, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

}
