/*
 * A serializable holder for hourly heart-rate data: grouped StepData items, a list of plain
 * Integer values, a StatisticBean and one last StepData entry. All fields are null until their
 * setters run.
 */
package com.ixtanex.app.module.device.po;

import com.ixtanex.app.common.StepData;

import java.io.Serializable;
import java.util.List;

public class ClingHourHeartRateResponse implements Serializable {


    private List<StepData> group;
    /**
     * Unlike group, detail holds bare Integer values instead of StepData objects.
     */
    private List<Integer> detail;
    private StatisticBean statistic;
    private StepData last;

    public StepData getLast() {
        return last;
    }

    public void setLast(StepData last) {
        this.last = last;
    }

    public List<StepData> getGroup() {
        return group;
    }

    public void setGroup(List<StepData> group) {
        this.group = group;
    }

    public List<Integer> getDetail() {
        return detail;
    }

    public void setDetail(List<Integer> detail) {
        this.detail = detail;
    }

    public StatisticBean getStatistic() {
        return statistic;
    }

    public void setStatistic(StatisticBean statistic) {
        this.statistic = statistic;
    }
}
