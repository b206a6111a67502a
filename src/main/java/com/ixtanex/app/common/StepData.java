/*
 * Holds one figure sent by the server. ResultDatas carries a list of them, and
 * ClingDayDataResponse uses them as its day groups. Values and times are strings; only hour is an
 * int.
 */
package com.ixtanex.app.common;

import java.io.Serializable;

/**
 * One data figure of the server: a record, or a sum by day or hour (factorValue, avgValue as text; times "yyyy-MM-dd HH:mm:ss").
 */
public class StepData implements Serializable {
    private String factorName;
    /**
     * Kept as text rather than a number, so callers parse it themselves, and a null or non-numeric
     * value fails parsing.
     */
    private String factorValue;
    private String startTime;
    private String endTime;
    private String day;
    /**
     * Also text, parsed the same way as factorValue.
     */
    private String avgValue;
    /**
     * A primitive, so a figure without an hour reads as 0 rather than null.
     */
    private int hour;

    public String getFactorName() {
        return factorName;
    }

    public void setFactorName(String factorName) {
        this.factorName = factorName;
    }

    public String getFactorValue() {
        return factorValue;
    }

    public void setFactorValue(String factorValue) {
        this.factorValue = factorValue;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getAvgValue() {
        return avgValue;
    }

    public void setAvgValue(String avgValue) {
        this.avgValue = avgValue;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }
}
