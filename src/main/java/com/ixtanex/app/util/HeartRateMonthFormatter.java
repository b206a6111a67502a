package com.ixtanex.app.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * x axis of the month's heart-rate line, whose point i is day i + 1 of the month: 0 → "1日".
 */
public class HeartRateMonthFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates: 2.7 gives "3日".
        return ((int) value + 1) + "日";
    }
}
