/*
 * Labels the step y axis with the value cut to an integer: 1234.8 → "1234".
 */
package com.ixtanex.app.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * 步数y轴: 整数步数
 */
public class StepNoAxisValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return (int) value + "";
    }
}
