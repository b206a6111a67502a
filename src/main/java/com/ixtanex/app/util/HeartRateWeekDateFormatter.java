package com.ixtanex.app.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * x axis of the week's heart-rate line, whose points are at 0, 1, 2…: point i is labelled list[i].
 */
public class HeartRateWeekDateFormatter implements IAxisValueFormatter {

    private List<String> mValues;

    public HeartRateWeekDateFormatter(List<String> mValues) {
        this.mValues = mValues;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        return index >= 0 && index < mValues.size() ? mValues.get(index) : "";
    }
}
