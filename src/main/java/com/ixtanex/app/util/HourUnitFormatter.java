/*
 * Labels hourly bars, which sit at hour + 1, with their start hour: x 1 → "0时", x 24 → "23时".
 */
package com.ixtanex.app.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * 按小时的柱状图x轴: 柱子x = 小时 + 1, 标签为该小时的起点(1 -> 0时)
 */
public class HourUnitFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return ((int) value - 1) + "时";
    }
}
