package com.ixtanex.app.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Locale;

/**
 * x axis of a day's per-minute chart: the minute of the day (0..1439) as "HH:mm", e.g. 540 → "09:00".
 */
public class HourValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Wrapped into 0..1439 even for negative values: -60 gives "23:00" and 1500 gives "01:00".
        int minute = ((int) value % (24 * 60) + 24 * 60) % (24 * 60);
        return String.format(Locale.CHINA, "%02d:%02d", minute / 60, minute % 60);
    }
}
