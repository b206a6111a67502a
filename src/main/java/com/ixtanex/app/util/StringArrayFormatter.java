/*
 * Labels chart axis values from a fixed string array and wraps by index, so with seven labels
 * value 9 becomes index 2.
 */
package com.ixtanex.app.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class StringArrayFormatter implements IAxisValueFormatter {

    private String [] array;

    public StringArrayFormatter(String[] array ){
        this.array = array;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        return array [ (int) value % array.length ];
    }
}
