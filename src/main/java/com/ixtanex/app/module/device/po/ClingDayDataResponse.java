/*
 * Holds the reply of a by-day query: one StepData per day in group, their statistic, and an error
 * text.
 */
package com.ixtanex.app.module.device.po;

import com.ixtanex.app.common.StepData;

import java.util.List;

/**
 * Sums by day of data/queryDataGroupByDay.do with their statistic.
 */
public class ClingDayDataResponse {
    /**
     * A String, so it stays null unless the reply sets it.
     */
    private String error;
    /**
     * Each day's sum is a StepData, the same type that the record list uses.
     */
    private List<StepData> group;
    private StatisticBean statistic;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<StepData> getGroup() {
        return group;
    }

    public void setGroup(List<StepData> group) {
        this.group = group;
    }

    public StatisticBean getStatistic() {
        return statistic;
    }

    public void setStatistic(StatisticBean statistic) {
        this.statistic = statistic;
    }
}
