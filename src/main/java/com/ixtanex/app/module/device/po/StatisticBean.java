/*
 * Carries four int aggregates (average, minimum, total and maximum) as a serializable value
 * holder. It computes nothing itself, and each field stays 0 until set.
 */
package com.ixtanex.app.module.device.po;

import java.io.Serializable;

public class StatisticBean implements Serializable {
    private int avgValue;//均值
    private int minValue;//最小值
    private int totalValue;//总值
    private int maxValue;

    public int getAvgValue() {
        return avgValue;
    }

    public void setAvgValue(int avgValue) {
        this.avgValue = avgValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(int totalValue) {
        this.totalValue = totalValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }
}
