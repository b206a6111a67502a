package com.ixtanex.app.module.device.po;

/**
 * One stage of a night's sleep graph: its factor name and its start time (HH:mm).
 */
public class SleepGraphItemBean {
    private String factorName;
    /**
     * time carries no date. As text, a stage past midnight sorts before evening ones.
     */
    private String time;

    public String getFactorName() {
        return factorName;
    }

    public void setFactorName(String factorName) {
        this.factorName = factorName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
