/*
 * Labels chart x values from a list, counting from 1 and wrapping: value 1 gives entry 0, and
 * value 8 over seven entries gives entry 0 again. An empty list shows the number itself.
 */
package com.ixtanex.app.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * barChart时间x轴数据
 */
public class WeekDateValueFormatter implements IAxisValueFormatter {

    private List<String> mValues;


    public WeekDateValueFormatter(List<String> mValues) {
        this.mValues = mValues;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mValues.size() == 0 ? ((int) value) + "" : mValues.get(((int) value -1) % mValues.size());
    }


}
