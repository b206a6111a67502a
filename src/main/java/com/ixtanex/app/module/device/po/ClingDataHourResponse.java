/*
 * A serializable data holder for hourly results. It groups step data lists, sleep figures made of
 * integer totals and counts, string begin, end and percent values, a success string, a list of
 * sleep detail entries and a list of sleep graph items. It only stores and returns values and does
 * no checking or calculation.
 */
package com.ixtanex.app.module.device.po;

import com.ixtanex.app.common.StepData;

import java.io.Serializable;
import java.util.List;

public class ClingDataHourResponse implements Serializable {


    /**
     * The list fields stay null until their setters run, because nothing here creates an empty
     * list.
     */
    private List<StepData> group;
    private List<StepData> detail;

    /**
     * The int fields default to 0 when they are never set, so a 0 cannot be told apart from a
     * missing value.
     */
    private int sleepTarget;
    private List<StepData> sleepDetails;
    private int sleepTotal;
    private int dSleepTotal;
    private int sSleepTotal;
    private int awakeTimes;
    private int awakeTotal;
    /**
     * The string fields hold values exactly as they are set and are not parsed here; they are null
     * until set.
     */
    private String beginSleep;
    private String endSleep;
    private String success;
    private String sleepPercent;

    private List<SleepGraphItemBean> graphDetails;


    public List<StepData> getGroup() {
        return group;
    }

    public void setGroup(List<StepData> group) {
        this.group = group;
    }

    public List<StepData> getDetail() {
        return detail;
    }

    public void setDetail(List<StepData> detail) {
        this.detail = detail;
    }

    public int getSleepTarget() {
        return sleepTarget;
    }

    public void setSleepTarget(int sleepTarget) {
        this.sleepTarget = sleepTarget;
    }

    public List<StepData> getSleepDetails() {
        return sleepDetails;
    }

    public void setSleepDetails(List<StepData> sleepDetails) {
        this.sleepDetails = sleepDetails;
    }

    public int getSleepTotal() {
        return sleepTotal;
    }

    public void setSleepTotal(int sleepTotal) {
        this.sleepTotal = sleepTotal;
    }

    /**
     * The accessors keep the field's lowercase first letter after get and set, so callers must use
     * getdSleepTotal and setdSleepTotal, and getsSleepTotal and setsSleepTotal.
     */
    public int getdSleepTotal() {
        return dSleepTotal;
    }

    public void setdSleepTotal(int dSleepTotal) {
        this.dSleepTotal = dSleepTotal;
    }

    public int getsSleepTotal() {
        return sSleepTotal;
    }

    public void setsSleepTotal(int sSleepTotal) {
        this.sSleepTotal = sSleepTotal;
    }

    public int getAwakeTimes() {
        return awakeTimes;
    }

    public void setAwakeTimes(int awakeTimes) {
        this.awakeTimes = awakeTimes;
    }

    public int getAwakeTotal() {
        return awakeTotal;
    }

    public void setAwakeTotal(int awakeTotal) {
        this.awakeTotal = awakeTotal;
    }

    public String getBeginSleep() {
        return beginSleep;
    }

    public void setBeginSleep(String beginSleep) {
        this.beginSleep = beginSleep;
    }

    public String getEndSleep() {
        return endSleep;
    }

    public void setEndSleep(String endSleep) {
        this.endSleep = endSleep;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getSleepPercent() {
        return sleepPercent;
    }

    public void setSleepPercent(String sleepPercent) {
        this.sleepPercent = sleepPercent;
    }

    public List<SleepGraphItemBean> getGraphDetails() {
        return graphDetails;
    }

    public void setGraphDetails(List<SleepGraphItemBean> graphDetails) {
        this.graphDetails = graphDetails;
    }
}
