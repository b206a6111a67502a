package com.ixtanex.app.util;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Value labels of the sleep bars (minutes per day): "N分" under an hour, "N时M分" from an hour, nothing for 0.
 */
public class MinuteToHourValueFormatter implements IValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Any fraction is dropped: 59.9 shows "59分".
        int minute = (int) value;
        if (minute == 0) {
            return "";
        }
        // For example 45 gives "45分", 90 gives "1时30分" and 60 gives "1时0分".
        return minute < 60 ? minute + "分" : minute / 60 + "时" + minute % 60 + "分";
    }
}
