package com.ixtanex.app.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * x axis labelled from a list: point i shows list[i], points outside the list show nothing.
 */
public class ListValueFormatter implements IAxisValueFormatter {

    private List<String> mValues;

    public ListValueFormatter(List<String> mValues) {
        // The list is held by reference, so later changes to it show in later labels.
        this.mValues = mValues;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Truncates, so 1.9 shows list[1]. Values past either end show blank.
        int index = (int) value;
        return index >= 0 && index < mValues.size() ? mValues.get(index) : "";
    }
}
